/*
 * Shows the user's access rights as rows with library type, end time and remaining days. setData
 * stores the given list without redrawing, and addData appends to it and redraws. getView binds
 * each record through a ViewHolder cached in the row tag.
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

public class MyPowerListAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept itself, not copied, so appends made by addData also show in that
	 * list.
	 */
	private DataList mDt;

	/**
	 * Does not notify the list, so the caller must refresh it after setting new data.
	 */
	public void setData(DataList dt) {
		mDt = dt;
	}

	/**
	 * setData must have been called first with a non-null list, since the records are appended
	 * into mDt.
	 */
	public void addData(DataList dt) {
		for (int i = 0; i < dt.size(); i++) {
			mDt.add(dt.get(i));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null data shows as an empty list instead of failing.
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
		DataRecord dr = mDt.get(position);
		ViewHolder holder = null;
		// Inflates and looks up the views only for a new row; a recycled row brings its holder in
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mypower_list, null);
			holder.mypowerTypeItem = (TextView)convertView.findViewById(R.id.mypower_librarytype);
			holder.mypowerEndtimeItem = (TextView)convertView.findViewById(R.id.mypower_endtime);
			holder.mypowerDaysItem = (TextView)convertView.findViewById(R.id.mypower_days);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Values are shown as stored under librarytypename, endtime and days, without formatting.
		holder.mypowerTypeItem.setText(dr.getString("librarytypename"));
		holder.mypowerEndtimeItem.setText(dr.getString("endtime"));
		holder.mypowerDaysItem.setText(dr.getString("days"));
		return convertView;
	}

	private class ViewHolder {
		TextView mypowerTypeItem,mypowerEndtimeItem, mypowerDaysItem;
	}

}
