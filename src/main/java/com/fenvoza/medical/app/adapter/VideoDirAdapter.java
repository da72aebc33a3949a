/*
 * Shows a flat list of directory names in the book catalog row layout. It hides that layout's icon
 * and image container so that only the name text remains. setData appends to rows already held and
 * does not refresh the view.
 */
package com.fenvoza.medical.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.medical.app.R;

public class VideoDirAdapter extends BaseAdapter {
	private DataList mDt = new DataList();

	public void setData(DataList data) {
		for (DataRecord row : data) {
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
		final DataRecord row = mDt.getDataRow(indx);
		ViewHolder holder;
		// The holder pattern runs the lookups once per inflated view.
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			View view = inflater.inflate(R.layout.item_book_catalog_list, null);
			holder.title = (TextView) view.findViewById(R.id.bookCatalogItemText);
			holder.img = (ImageView) view
					.findViewById(R.id.bookCatalogItemImg);
			holder.mLayout = (RelativeLayout) view.findViewById(R.id.itemBookTreeImgLayout);
			convertView = view;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both are hidden on every bind, so a recycled view never shows the tree icon.
		holder.mLayout.setVisibility(View.GONE);
		holder.img.setVisibility(View.GONE);//默认隐藏展开的图标
		holder.title.setText(row.getString("name"));
		// The single-argument setTextSize takes scaled pixels (sp), so this is 18sp.
		holder.title.setTextSize(18);
		return convertView;
	}

	private class ViewHolder {
		ImageView img;
		TextView title;
		RelativeLayout mLayout;
	}
}
