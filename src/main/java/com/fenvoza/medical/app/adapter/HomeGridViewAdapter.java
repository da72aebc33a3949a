/*
 * Backs the home page grid of tiles, each an icon resource and a title taken from two parallel
 * arrays.
 */
package com.fenvoza.medical.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.common.data.GridItem;
import com.fenvoza.medical.app.R;

import java.util.ArrayList;

/**
 * @Description: 首页gridview适配器
 * 
 */
public class HomeGridViewAdapter extends BaseAdapter {

	private ArrayList<GridItem>	data	= new ArrayList<GridItem>();

	/**
	 * Appends tiles without clearing or refreshing; itemTitles needs at least as many entries as
	 * itemImages, or the loop throws ArrayIndexOutOfBoundsException.
	 */
	public void setData(int[] itemImages, String[] itemTitles) {
		for (int i = 0; i < itemImages.length; i++) {
			data.add(new GridItem(itemImages[i], itemTitles[i]));
		}
	}

	public void addData(int[] itemImages, String[] itemTitles) {
		// Unlike setData, this replaces all tiles and then refreshes the grid.
		data.clear();
		for (int i = 0; i < itemImages.length; i++) {
			data.add(new GridItem(itemImages[i], itemTitles[i]));
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public GridItem getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridItem row = data.get(position);
		// Every call inflates a new tile; convertView is not reused.
		convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_gridview, null);
		TextView textView = (TextView) convertView.findViewById(R.id.home_grid_item_text);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.home_grid_item_img);
		imageView.setImageResource(row.getIconRes());
		textView.setText(row.getTitle());
		return convertView;
	}

}
