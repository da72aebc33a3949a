/*
 * Shows RelatedItem entries as one text row each in the item_related_listview layout.
 */
package com.fenvoza.medical.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.RelatedItem;
import com.fenvoza.medical.app.R;

import java.util.ArrayList;

/**
 * 相关搜索
 *
 */
public class ImageRelatedAdapter extends BaseAdapter
{
    private ArrayList<RelatedItem> allData = new ArrayList<RelatedItem>();

    /**
     * Appends to the existing items without notifying observers, so two calls show both batches.
     */
    public void setData(ArrayList<RelatedItem> result) {
        for(RelatedItem bean : result){
            allData.add(bean);
        }
    }


    @Override
    public int getCount()
    {
        return allData.size();
    }

    @Override
    public RelatedItem getItem(int position)
    {
        return allData.get(position);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        // Inflates a fresh row on every call and ignores the recycled view, so nothing from a
        // previous item can carry over.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_related_listview, null);
        TextView name = (TextView) convertView.findViewById(R.id.relatedListViewTextView);
        name.setText(allData.get(position).getName());

        return convertView;
    }

}
