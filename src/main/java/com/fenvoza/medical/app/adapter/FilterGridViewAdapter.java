/*
 * Shows a grid of filter labels and highlights at most one chosen cell. addData appends labels
 * without refreshing the grid, and setSelect records the chosen position and redraws.
 */
package com.fenvoza.medical.app.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvoza.medical.app.R;

import java.util.ArrayList;

/**
 * @Description: 筛选适配器 
 * 
 */
public class FilterGridViewAdapter extends BaseAdapter {

	private ArrayList<String>	mContentType	= new ArrayList<String>();

	/**
	 * -1 means no cell is highlighted.
	 */
	private int	selectPostion	= -1;
	public void addData(ArrayList<String> newData) {
		for (String s : newData) {
			mContentType.add(s);
		}
	}
	
	public void setSelect(int postion) {
		this.selectPostion = postion;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mContentType == null ? 0 : mContentType.size();
	}

	@Override
	public Object getItem(int position) {
		return mContentType.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Resources resource = parent.getContext().getResources();
		// convertView is ignored and a fresh cell inflated on every call, so a cell never carries
		// over the highlight background of another position.
		convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_grid_text, null);
		TextView itemGridBtn = (TextView) convertView.findViewById(R.id.itemGridBtn);
		LinearLayout itemLayout = (LinearLayout) convertView.findViewById(R.id.item_grid_text_layout);
		itemGridBtn.setText(mContentType.get(position));
		// Only the selected cell gets the highlight shape; the others keep the background from the
		// layout.
		if (selectPostion != -1 && selectPostion == position) {
			itemLayout.setBackgroundDrawable(resource.getDrawable(R.drawable.shape_blue_bg_lightgray_filter));
		}

		return convertView;
	}

}
