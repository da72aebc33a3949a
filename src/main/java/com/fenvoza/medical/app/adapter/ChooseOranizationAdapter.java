/*
 * Feeds an organisation Spinner from a DataList and puts a placeholder entry at position 0 ahead
 * of the records, so position n shows record n-1. setDataAndNotify swaps in a new list and
 * refreshes the Spinner.
 */
package com.fenvoza.medical.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.medical.app.R;

/**
 * @Description: 选择机构的spinner适配器
 * 
 */
public class ChooseOranizationAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflate;
    private DataList mDataTable;

    public ChooseOranizationAdapter(Context context, DataList mDataTable) {
        this.mLayoutInflate = LayoutInflater.from(context);
        this.mDataTable = mDataTable;
    }

    public void setDataAndNotify(DataList data) {
        this.mDataTable = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra slot for the placeholder: 3 organisations give a count of 4. A null list gives
        // 0, with no placeholder either.
        return mDataTable == null ? 0 : mDataTable.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the placeholder and has no record behind it.
        if (position == 0) {
            return null;
        } else {
            return mDataTable.getRow(position - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflate.inflate(R.layout.v2simple_spinneritem, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.oranization_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // With an empty list the only row is the placeholder showing a no-data text; otherwise it
        // reads as a prompt to choose, and rows from 1 on show the name of record position-1.
        if (mDataTable.size() == 0) {
            if (position == 0) {
                holder.tvName.setText("--暂无数据--");
            }
        } else {
            if (position == 0) {
                holder.tvName.setText("--请选择--");
            } else {
                DataRecord dr = mDataTable.get(position - 1);
                holder.tvName.setText(dr.getValue("name"));
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
    }

}
