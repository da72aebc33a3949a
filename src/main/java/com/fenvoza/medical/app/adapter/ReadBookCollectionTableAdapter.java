/*
 * Lists collection names as single-choice rows for a popup. setData appends records and marks each
 * one unselected. Checked and ExpandOrCollapse both set a record's isSelect flag to "true" and
 * redraw. A row shows checked only when its flag is set and its position matches the collect
 * position held by AppContext.
 */
package com.fenvoza.medical.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;

public class ReadBookCollectionTableAdapter extends BaseAdapter {
	/**
	 * Starts empty and is only appended to, so the getCount null check never applies in practice.
	 */
	private DataList mAllDt = new DataList();

	/**
	 * Writes isSelect as "false" into the caller's records themselves, and appends rather than
	 * replaces, without redrawing.
	 */
	public void setData(DataList dt) {
		for (DataRecord dr : dt) {
			dr.set("isSelect", "false");
			mAllDt.add(dr);
		}
	}

	/**
	 * Only redraws. It is needed after AppContext's collect position changes, since getView reads
	 * that position on each bind.
	 */
	public void setPositionAndNotify() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mAllDt == null ? 0 : mAllDt.size();
	}

	@Override
	public DataRecord getItem(int position) {
		return mAllDt.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Holds only the last row bound by getView. Checked flags the record at the position it is
	 * passed.
	 */
	CheckedTextView checkedTextView;
	int adapterFlag = 0;

	public void Checked(int position) {
		mAllDt.set(position, "isSelect", "true");
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused.
		DataRecord dr = mAllDt.get(position);
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.collection_popup_select, null);
		checkedTextView = (CheckedTextView) view.findViewById(R.id.selectCheckedText);
		checkedTextView.setText(dr.getString("name"));
		String _isSelect = dr.getString("isSelect");
		/*
		 * 先默认置为不选中,再选中已选中的那一项
		 */
		checkedTextView.setChecked(false);
		// Flags are never set back to "false" here. If rows 0 and 2 are both "true" and the
		// collect position is 2, only row 2 shows checked.
		if (TextUtils.equals("true", _isSelect)) {
			if (AppContext.getInstance().getCollectPosition() == position) {
				checkedTextView.setChecked(true);
			} else {
				checkedTextView.setChecked(false);
			}
		}
		return view;
	}

	/**
	 * Has the same effect as Checked: sets the flag to "true" and redraws.
	 */
	public void ExpandOrCollapse(int position) {
		mAllDt.set(position, "isSelect", "true");
		this.notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's own list, including the isSelect flags it has written.
	 */
	public DataList getData() {
		return mAllDt;
	}

}
