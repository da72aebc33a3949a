/*
 * Lists related book titles parsed from a JSON array string, one text row per record showing its
 * "MainTitle" field. addData replaces the whole table with the parsed result. Until a parse
 * succeeds the list is empty, because getCount treats a missing table as zero rows.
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
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.medical.app.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 相关图书的BaseAdapter主要提供获取数据和显示数据
 */
public class RelatedBookAdapter extends BaseAdapter {

    /** 数据中心 */
    private DataList mDt;

    /** 异步加载图片组件 */
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    /**
     * 初始化数据
     * @param jsonArray 相关图书列表的JSON格式
     */
    public void addData(String jsonArray) {
        // Each call replaces the table rather than appending, and notifyDataSetChanged is not
        // called here. If the string is not a valid JSON array, the exception is printed and the
        // previous table, or none, stays in place.
        try {
            mDt = DataListParser.fromJSONArray(new JSONArray(jsonArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
     * 在getView中主要抽取数据里的内容，显示到相关图书界面
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each row shows only the MainTitle field of its record.
        DataRecord row = mDt.getDataRow(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_reference, null);
            holder.relatedBookList = (TextView) convertView.findViewById(R.id.relationbook);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.relatedBookList.setText(row.getString("MainTitle"));
        return convertView;
    }

    /** 首先新建ViewHolder的类进行view绑定，放id。 */
    private class ViewHolder {
        TextView relatedBookList;
    }

}
