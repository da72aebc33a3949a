/*
 * Shows a book catalogue tree from one flat DataList whose rows link to their parents through id
 * and pid. setData caches every row and shows only level "0" rows. Tapping a row's icon toggles
 * it: its direct children are inserted from the cache after it, or all its shown descendants are
 * removed. Row state is kept as strings on the shared records: isExpanded, and imgResources, which
 * picks the icon.
 */
package com.fenvoza.medical.app.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.data.DataList;
import com.fenvoza.medical.app.R;

public class BookCatalogAdapter extends BaseAdapter {

	/**
	 * Rows on screen in display order; the adapter's count, items and views all read from this
	 * list.
	 */
	private DataList mAllData = new DataList();
	/**
	 * All rows from setData, in input order, used as the source when expanding.
	 */
	private DataList mAllCache = new DataList();
	DataRecord expandedRow;

	public void setData(DataList dataList) {
		for (int i = 0; i < dataList.getRowCount(); i++) {
			DataRecord b = dataList.getRow(i);
			mAllCache.addRow(b);

			if ("0".equals(b.getString("level"))) {
				mAllData.addRow(b);
			}
		}

	}

	/**
	 * Expanding sets imgResources to "3" and collapsing sets it to "1"; these are the codes
	 * getView maps to the minus and plus icons.
	 */
	private void ExpandOrCollapse(int position) {
		expandedRow = mAllData.getRow(position);
		boolean isExpanded = Boolean.valueOf(expandedRow.getString("isExpanded"));
		expandedRow.set("isExpanded", (!isExpanded) + "");

		if (!isExpanded) {
			expandedRow.set("imgResources", "3");
			filterAddLevel(position);
		} else {
			expandedRow.set("imgResources", "1");
			filterRemoveLevel(expandedRow.getString("id"));
		}
		notifyDataSetChanged();
	}

	/**
	 * Removes each shown row whose pid equals fcode, recursing first into expanded ones. It also
	 * resets their flags to collapsed, so a later expand shows them closed.
	 */
	private void filterRemoveLevel(String fcode) {
		for (int i = 0; i < mAllData.getRowCount(); i++) {
			DataRecord mm = mAllData.getRow(i);
			if (mm.getString("pid").equals(fcode)) {
				if (Boolean.valueOf(mm.getString("isExpanded"))) {
					filterRemoveLevel(mm.getString("id"));
				}
				mm.set("isExpanded", "false");
				mm.set("imgResources", "1");
				mAllData.deleteRow(i);
				i = 0;
			}
		}
	}

	/**
	 * Only direct children are inserted, one after another below position in cache order. For
	 * example, expanding the row at 1 with two children puts them at 2 and 3.
	 */
	private void filterAddLevel(int position) {
		String dbook = expandedRow.getString("id");
		for (int i = 0; i < mAllCache.getRowCount(); i++) {
			DataRecord c = mAllCache.getRow(i);
			if (c.getString("pid").equals(dbook)) {
				mAllData.insertRow(c, ++position);
			}
		}
	}

	@Override
	public int getCount() {
		return mAllData == null ? 0 : mAllData.getRowCount();
	}

	@Override
	public Object getItem(int position) {
		return mAllData.getRow(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Resources mResources = parent.getContext().getResources();
		final DataRecord bean = mAllData.getRow(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_book_catalog_list, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.bookCatalogItemText);
			holder.img = (ImageView) convertView
					.findViewById(R.id.bookCatalogItemImg);
			holder.mLayout = (RelativeLayout)convertView.findViewById(R.id.itemBookTreeImgLayout);
			holder.line = (View)convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Visibility is reset first because a recycled view may have been hidden for a childless
		// row.
		holder.img.setVisibility(View.VISIBLE);
		holder.mLayout.setVisibility(View.VISIBLE);
		String status = bean.getString("imgResources");
		if ("0".equals(status)) {
			holder.img.setVisibility(View.GONE);
			holder.mLayout.setVisibility(View.GONE);
		}
		if ("1".equals(status)) {
			holder.img.setImageResource(R.drawable.tree_jia);
		}
		if ("3".equals(status)) {
			holder.img.setImageResource(R.drawable.tree_jian);
		}

		// A row flagged as having no children hides the icon whatever imgResources says.
		if ("false".equals(bean.getString("isHaveCh"))) {
			holder.img.setVisibility(View.GONE);
			holder.mLayout.setVisibility(View.GONE);
		}

		holder.img.setOnClickListener(new CheckClick(position));
		
		
		int level = Integer.valueOf(bean.getString("level"));
		// Levels 0 to 3 each get their own background, and an expanded top-level row is
		// highlighted. Other levels keep whatever background the view already had.
		switch (level) {
		case 0:
			convertView.setBackgroundColor(mResources.getColor(R.color.white));
			boolean isExpanded = Boolean.valueOf(bean.getString("isExpanded"));
			if(isExpanded) {
				convertView.setBackgroundColor(mResources.getColor(R.color.level_co1));
			}
			break;
		case 1:
			convertView.setBackgroundColor(mResources.getColor(R.color.level_co2));
			break;
		case 2:
			convertView.setBackgroundColor(mResources.getColor(R.color.level_co3));
			break;
		case 3:
			convertView.setBackgroundColor(mResources.getColor(R.color.level_co4));
			break;
		}
		
		

		holder.title.setText(bean.getString("name"));
		holder.title.setPadding(level * 35, 3, 3, 3);
		return convertView;
	}

	private class CheckClick implements View.OnClickListener {
		private int position;

		public CheckClick(int p) {
			this.position = p;
		}

		@Override
		public void onClick(View arg0) {
			ExpandOrCollapse(position);
		}

	}

	private class ViewHolder {
		ImageView img;
		TextView title;
		RelativeLayout mLayout;
		View line;
	}
}
