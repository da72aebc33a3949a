/*
 * Lists CatalogItem titles as plain text rows in the item_book_reference layout, appended through
 * addData.
 */
package com.fenvoza.medical.app.adapter;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.CatalogItem;
import com.fenvoza.medical.app.R;

import java.util.ArrayList;

/**
 * 图片出处列表
 *
 */
public class ImageTableSourceListAdapter extends BaseAdapter {
    private ArrayList<CatalogItem> mAllData = new ArrayList<CatalogItem>();

    /**
     * Appends in order without notifying the list, so rows added after the adapter is attached
     * appear only on the next refresh.
     */
    public void addData(ArrayList<CatalogItem> allData) {
        for (CatalogItem bean : allData) {
            mAllData.add(bean);
        }
    }


    @Override
    public int getCount() {
        return mAllData == null ? 0 : mAllData.size();
    }

    @Override
    public Object getItem(int i) {
        return mAllData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Resources res = viewGroup.getContext().getResources();
        // A new row is inflated per call; the title is then forced to the head_blue color and left
        // gravity, overriding whatever the layout sets.
        View convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_book_reference, null);
        TextView title = (TextView) convertView.findViewById(R.id.relationbook);
        title.setText(mAllData.get(i).getTitle());
        title.setTextColor(res.getColor(R.color.head_blue));
        title.setGravity(Gravity.LEFT);
        return convertView;
    }

}
