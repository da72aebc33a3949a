/*
 * Shows hot search words, one text row per record, taken from its Name value.
 */
package com.fenvoza.medical.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.medical.app.R;

/**
 * @Description: 热门搜索词adapter
 * 
 */
public class HotWordAdapter extends BaseAdapter {
	/**
	 * Null until setData runs; getCount then reports 0.
	 */
	private DataList	mDt;

	/**
	 * Replaces the list without refreshing; the caller has to notify.
	 */
	public void setData(DataList mDt) {
		this.mDt = mDt;
	}

	/**
	 * Appends into the list from setData, so setData must have supplied one first, and then
	 * refreshes the view.
	 */
	public void addData(DataList mDt) {
		for (int i = 0; i < mDt.size(); i++) {
			this.mDt.add(mDt.get(i));
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDt == null ? 0 : mDt.size();
	}

	@Override
	public DataRecord getItem(int position) {
		return mDt.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DataRecord row = mDt.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_list, null);
			holder.hotwordlist = (TextView) convertView.findViewById(R.id.hotword_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.hotwordlist.setText(row.getValue("Name"));
		return convertView;
	}

	private class ViewHolder {
		private TextView	hotwordlist;
	}
}
