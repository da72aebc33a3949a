/*
 * Lists related videos, each row showing only its "title" field. setData appends to the list
 * already held and does not refresh the view, so the caller must refresh it.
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

public class VideoPlayRelevantAdapter extends BaseAdapter {
	private DataList mAllData = new DataList();

	public void setData(DataList data) {
		for (DataRecord row : data) {
			mAllData.insertRow(row);
		}
	}

	@Override
	public int getCount() {
		return mAllData == null ? 0 : mAllData.getRowCount();
	}

	@Override
	public DataRecord getItem(int position) {
		return mAllData.getDataRow(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DataRecord row = mAllData.getDataRow(position);
		// A new view is inflated on every call and convertView is ignored, so nothing from an
		// earlier row carries over, at the cost of one inflation per row shown.
		convertView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_video_relevant, null);
		TextView itemlistView = (TextView) convertView.findViewById(R.id.video_relevant_maintitle);
		itemlistView.setText(row.getString("title"));
		return convertView;
	}

}
