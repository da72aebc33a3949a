/*
 * Shows a list of card records as rows with the card number, type, day count and time. setData
 * stores the list without redrawing, and addData appends to it and redraws. getView binds one
 * record per row, reusing recycled row views through a ViewHolder kept in the view tag.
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

public class MyCardAdapter extends BaseAdapter {

	/**
	 * Holds the list given to setData itself, not a copy, so addData also appends into the
	 * caller's list.
	 */
	private DataList mDt;

	/**
	 * Does not call notifyDataSetChanged, so the caller must refresh the list after changing the
	 * data.
	 */
	public void setData(DataList dt) {
		mDt = dt;
	}

	/**
	 * setData must have been called with a non-null list first, because this appends into mDt.
	 */
	public void addData(DataList dt) {
		for (int i = 0; i < dt.size(); i++) {
			mDt.add(dt.get(i));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows as zero rows, so the list can be attached before any data arrives.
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
		// A new row is inflated only when there is no recycled view; otherwise the holder cached
		// in the tag gives the views without calling findViewById again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycard_list, null);
			holder.Card_Num = (TextView)convertView.findViewById(R.id.cardnumber);
			holder.Card_Type = (TextView)convertView.findViewById(R.id.cardtype);
			holder.Card_Day  = (TextView)convertView.findViewById(R.id.carddaynumber);
			holder.Card_Time = (TextView)convertView.findViewById(R.id.cardtime);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Each TextView is set from a fixed record key, so a missing key shows whatever getString
		// returns for it.
		holder.Card_Num.setText(dr.getString("cardno"));
		holder.Card_Type.setText(dr.getString("librarytypename"));
		holder.Card_Day.setText(dr.getString("bookusetime"));
		holder.Card_Time.setText(dr.getString("modifytime"));
		return convertView;
	}

	private class ViewHolder {
		TextView Card_Num,Card_Day,
				 Card_Type,Card_Time;
	}

}
