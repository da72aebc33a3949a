/*
 * Lists past searches, each row showing the search time, result count and one line built from the
 * search type, search type name, resource type name and search content. setData supplies the table
 * by reference, and addData appends to that same table and refreshes the list, so setData must
 * come first.
 */
package com.fenvoza.medical.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.data.DataList;
import com.fenvoza.medical.app.R;

/**
 * 历史检索列表
 */
public class RerievalHistoryAdapter extends BaseAdapter {
    /** 数据中心 */
    private DataList mDt;
    /*** 异步加载图片组件 */
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    /**
     * 绑定数据
     * @param dt
     */
    public void setData(DataList dt) {
        // Keeps the caller's table object itself, so later addData calls insert into it. No
        // refresh is issued here.
        this.mDt = dt;
    }

    /**
     * 加载数据
     * @param dt
     */
    public void addData(DataList dt) {
        // Requires an earlier setData with a non-null table, since mDt starts null.
        for (int i = 0; i < dt.getRowCount(); i++) {
            mDt.insertRow(dt.getDataRow(i));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mDt == null) ? 0 : mDt.getRowCount();
    }

    @Override
    public DataRecord getItem(int position) {
        return mDt.getDataRow(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * getView中进行数据的解析，然后放到相应地布局中显示出来
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DataRecord row = mDt.getDataRow(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_retrievalhistory, null);
            holder.AH_Time = (TextView) convertView.findViewById(R.id.search_time);
            holder.AH_Total = (TextView) convertView.findViewById(R.id.search_total);
            holder.AH_Content = (TextView) convertView.findViewById(R.id.search_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Fixed labels are prefixed to the raw field values.
        holder.AH_Time.setText("检索时间：" + row.getString("searchtime"));
        holder.AH_Total.setText("结果数量：" + row.getString("searchresultnum"));
        // An empty searchtypes gets no brackets, so the text begins with a space followed by three
        // bracketed fields, e.g. " [name]  [resource]  [content]". Otherwise all four fields are
        // bracketed.
        if ("".equals(row.getString("searchtypes"))) {
            holder.AH_Content.setText(row.getString("searchtypes") + " [" + row.getString("searchtypename") + "]  [" + row.getString("resourcetypename") + "]  [" + row.getString("searchcontent") + "]");
        } else {
            holder.AH_Content.setText("[" + row.getString("searchtypes") + "]  [" + row.getString("searchtypename") + "]  [" + row.getString("resourcetypename") + "]  [" + row.getString("searchcontent")
                    + "]");
        }

        return convertView;
    }

    private class ViewHolder {
        TextView AH_Time;
        TextView AH_Total;
        TextView AH_Content;
    }
}
