/*
 * Shows the resourcename field of each stored row as one line of text.
 */
package com.fenvoza.medical.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.data.DataList;
import com.fenvoza.medical.app.R;

public class BookRelatedAdapter extends BaseAdapter {

	/**
	 * Starts empty, so getCount is 0 before any setData call.
	 */
	private DataList mDt = new DataList();

	/**
	 * Appends to the rows already held instead of replacing them, and does not notify the view
	 * itself.
	 */
	public void setData(DataList dataList) {
		for (int i = 0; i < dataList.getRowCount(); i++) {
			DataRecord b = dataList.getRow(i);
			mDt.addRow(b);
		}

	}

	@Override
	public int getCount() {
		return mDt == null ? 0 : mDt.getRowCount();
	}

	@Override
	public DataRecord getItem(int position) {
		return mDt.getRow(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call, because convertView is never reused.
		convertView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_related_listview, null);
		TextView tv = (TextView) convertView
				.findViewById(R.id.relatedListViewTextView);
		tv.setText(mDt.getRow(position).getString("resourcename"));
		return convertView;
	}
}
