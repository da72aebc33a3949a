package com.fenvoza.medical.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.core.data.DataRow;
import com.fenvoza.core.data.DataTable;
import com.fenvoza.medical.app.R;

/**
 * Lists related resource names; setData appends to the rows already held and does not clear them.
 */
public class BookRelatedAdapter extends BaseAdapter {

	private DataTable mDt = new DataTable();

	/**
	 * No refresh is triggered here, so the caller must notify the list after adding rows.
	 */
	public void setData(DataTable dataList) {
		for (int i = 0; i < dataList.getRowCount(); i++) {
			DataRow b = dataList.getRow(i);
			mDt.addRow(b);
		}

	}

	@Override
	public int getCount() {
		return mDt == null ? 0 : mDt.getRowCount();
	}

	@Override
	public DataRow getItem(int position) {
		return mDt.getRow(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on each call, so convertView is not reused.
		convertView = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_related_listview, null);
		TextView tv = (TextView) convertView
				.findViewById(R.id.relatedListViewTextView);
		tv.setText(mDt.getRow(position).getString("resourcename"));
		return convertView;
	}
}
