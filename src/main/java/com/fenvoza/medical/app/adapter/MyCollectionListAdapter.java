/*
 * Shows collection folders as one title row each, in the form name followed by the count in
 * brackets. setData appends records to an internal list, and getView binds them through a
 * ViewHolder cached in the row tag.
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

public class MyCollectionListAdapter extends BaseAdapter {
	/**
	 * Starts empty and is never replaced, so getCount needs no null check.
	 */
	private DataList mAllData = new DataList();

	/**
	 * Appends rather than replaces, so calling it twice lists the records twice; it does not
	 * redraw the list.
	 */
	public void setData(DataList dtList) {
		for (DataRecord dr : dtList) {
			mAllData.add(dr);
		}
	}

	@Override
	public int getCount() {
		return mAllData.size();
	}

	@Override
	public DataRecord getItem(int position) {
		return mAllData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DataRecord dr = mAllData.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_collectiom_list, null);
			holder.title = (TextView) convertView.findViewById(R.id.collectionItemTitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String seq = dr.getString("name");
		String totalcount = dr.getString("totalcount");
		// For name "Heart" and totalcount "3" the row reads "Heart ( 3 ) ".
		holder.title.setText(seq + " ( " + totalcount + " ) ");
		return convertView;
	}

	private class ViewHolder {
		TextView title;
	}

	/**
	 * Returns the adapter's own list, so changes made by the caller show in the adapter at its
	 * next redraw.
	 */
	public DataList getFavoritesTagTable() {
		return mAllData;
	}
}
