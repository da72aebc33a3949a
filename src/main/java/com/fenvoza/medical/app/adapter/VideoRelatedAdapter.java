/*
 * Shows a one-line list of each row's "resourcename". setData appends rows one by one to those
 * already held and does not refresh the view.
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

public class VideoRelatedAdapter extends BaseAdapter {
	private DataList mDt = new DataList();

	public void setData(DataList data) {
		for (int i = 0; i < data.getRowCount(); i++) {
			DataRecord row = data.getDataRow(i);
			mDt.insertRow(row);
		}
	}

	@Override
	public int getCount() {
		return mDt == null ? 0 : mDt.getRowCount();
	}

	@Override
	public DataRecord getItem(int indx) {
		return mDt.getDataRow(indx);
	}

	@Override
	public long getItemId(int indx) {
		return indx;
	}

	@Override
	public View getView(int indx, View convertView, ViewGroup parent) {
		// Each call inflates a new view instead of reusing convertView, so every row shown costs a
		// fresh inflation.
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view = inflater.inflate(R.layout.item_related_listview, null);
		TextView t = (TextView) view.findViewById(R.id.relatedListViewTextView);
		t.setText(mDt.getDataRow(indx).getString("resourcename"));
		convertView = view;
		return convertView;
	}

}
