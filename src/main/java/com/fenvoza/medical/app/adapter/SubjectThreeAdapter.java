/*
 * Shows a tree of rows as a flat list that expands and collapses. addData puts every row in
 * mAllCacheDt but only rows whose "Level" equals startLevel in mAllDt, the visible list. It also
 * records each row's parent id in allParentIdArr, which later tells whether a row has children.
 * Tapping a row's icon runs expandOrCollapse, which flips the row's "Status" and then either
 * inserts its direct children from the cache right below it or removes its descendants, before
 * refreshing. Flags are strings: "Status" open or closed, "Prop1" has children, "Prop2" "1";
 * getView shows the icon only when Prop1 is "true" and Prop2 is "1".
 */
package com.fenvoza.medical.app.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.medical.app.R;

import java.util.LinkedList;

public class SubjectThreeAdapter extends BaseAdapter {

	/**
	 * Visible rows in display order; the indexes given to getView and CheckClick refer to this
	 * list.
	 */
	private DataList mAllDt = new DataList();
	/**
	 * Every row passed to addData; expanding a row looks up its children here.
	 */
	private DataList mAllCacheDt = new DataList();
	DataRecord expandedRow;
	/**
	 * Rebuilt on each addData call, so it holds the parent ids of the latest batch only,
	 * duplicates included.
	 */
	private LinkedList<String> allParentIdArr;
	/**
	 * Rows whose level equals this string form the top of the tree; it defaults to "0".
	 */
	private String startLevel = "0";

	public SubjectThreeAdapter() {
		super();
	}

	public SubjectThreeAdapter(String startLevel) {
		super();
		this.startLevel = startLevel;
	}

	/**
	 * Every row starts closed. E.g. with startLevel "1", a row of Level "1" goes into both lists
	 * and a row of Level "2" only into the cache.
	 */
	public void addData(DataList data) {
		allParentIdArr = new LinkedList<String>();
		for (int i = 0; i < data.getRowCount(); i++) {
			DataRecord row = data.getDataRow(i);
			row.set("Status", "false");
			String ParentID = row.getString("ParentID");
			allParentIdArr.add(ParentID);
			mAllCacheDt.insertRow(row);
			if (startLevel.equals(row.getString("Level"))) {// 从某个层级之前的都不要
				row.set("Prop1", "false");
				row.set("Prop2", "1");
				mAllDt.insertRow(row);
			}
		}
		System.out.println("tostring  "+allParentIdArr.toString());
	}

	/**
	 * The status is read before it is flipped: a closed row gets its children added, an open row
	 * has them removed.
	 */
	private void expandOrCollapse(int position) {
		expandedRow = mAllDt.getDataRow(position);
		String id = expandedRow.getString("id");
		boolean status = Boolean.valueOf(expandedRow.getString("Status"));
		expandedRow.set("Status", (!status) + "");
		if (status == false) {
			filterAddLevel(position);
		} else {
			filterRemoveLevel(id);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * 查找删除下一层 递归
	 * 
	 * @param parentid
	 */
	private void filterRemoveLevel(String parentid) {
		for (int i = 0; i < mAllDt.getRowCount(); i++) {
			DataRecord dr = mAllDt.getDataRow(i);
			if (dr.getString("ParentId").equals(parentid)) {
				if (Boolean.valueOf(dr.getString("Status"))) {
					filterRemoveLevel(dr.getString("id"));
				}
				dr.set("Status", "false");
				mAllDt.deleteRow(i);
				i = 0;
			}
		}
	}

	/**
	 * 查找增加下一层
	 * 
	 * @param position
	 */
	private void filterAddLevel(int position) {
		// Works on expandedRow, which expandOrCollapse sets, so it is only valid from there.
		// Children go in at position+1, +2 and so on in cache order; e.g. a parent at 4 with
		// children A and B puts A at 5 and B at 6.
		String id = expandedRow.getString("id");
		for (int j = 0; j < mAllCacheDt.getRowCount(); j++) {
			DataRecord dr = mAllCacheDt.getDataRow(j);
			if (dr.getString("ParentId").equals(id)) {
				String pid = dr.getString("id");
				// A child whose id is some row's parent id has children of its own, so it gets the
				// flags that show the toggle icon.
				boolean found = allParentIdArr.contains(pid);// parentID
																// 是否包含此id
				if (!found) {
					dr.set("Prop1", "false");
				} else {
					dr.set("Prop2", "1");
					dr.set("Prop1", "true");
				}
				mAllDt.insertRow(dr, ++position);
			}
		}
	}

	@Override
	public int getCount() {
		return mAllDt == null ? 0 : mAllDt.getRowCount();
	}

	@Override
	public Object getItem(int indx) {
		return mAllDt.getDataRow(indx);
	}

	@Override
	public long getItemId(int indx) {
		return indx;
	}

	@Override
	public View getView(int indx, View view, ViewGroup parent) {
		    Resources res = parent.getResources();
			ViewHolder holder;
			DataRecord data = mAllDt.getDataRow(indx);

			if (view == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(parent.getContext());
				view = inflater.inflate(R.layout.item_book_catalog_list, null);
				holder.title = (TextView) view.findViewById(R.id.bookCatalogItemText);
				holder.img = (ImageView) view.findViewById(R.id.bookCatalogItemImg);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Reads "level", which must hold an integer string or getView throws.
			int level = Integer.valueOf(data.getString("level"));
			// addData set Prop1 to "false" on top-level rows, so here a top-level row is marked as
			// having children when some row names it as parent.
			if (startLevel.equals(level+"")) {
				String id = data.getString("id");
				boolean found = allParentIdArr.contains(id);
				if (found) {
					data.set("Prop1", "true");
				}
			}
			String Prop2 = data.getString("Prop2");
			// Hidden by default on every bind so a recycled view drops its icon; tree_jia is shown
			// while closed and tree_jian while open.
			holder.img.setVisibility(View.GONE);
			if ("true".equals(data.getString("Prop1")) && "1".equals(Prop2)) {
				holder.img.setVisibility(View.VISIBLE);
				holder.img.setImageResource(R.drawable.tree_jia);
				if (Boolean.valueOf(data.getString("Status"))) {
					holder.img.setImageResource(R.drawable.tree_jian);
				}
			}

			// A new listener on every bind ties the recycled icon to the row now at this index.
			holder.img.setOnClickListener(new CheckClick(indx));
			
			// Colours follow depth below startLevel: the top level is white, or head while open,
			// and the next two levels are level_co2 and level_co3. Deeper rows get level_co4 only
			// when startLevel is "0"; other startLevel values set no colour.
			if ("0".equals(startLevel)) {
				switch (level) {
				case 0:
					view.setBackgroundColor(res.getColor(R.color.white));
					if (Boolean.valueOf(data.getString("Status"))) {
						view.setBackgroundColor(res.getColor(R.color.head));
					}
					break;
				case 1:
					view.setBackgroundColor(res.getColor(R.color.level_co2));
					break;
				case 2:
					view.setBackgroundColor(res.getColor(R.color.level_co3));
					break;
				default:
					view.setBackgroundColor(res.getColor(R.color.level_co4));
					break;
				}
			}

			if (startLevel.equals("1")) {
				switch (level) {
				case 1:
					view.setBackgroundColor(res.getColor(R.color.white));
					if (Boolean.valueOf(data.getString("Status"))) {
						view.setBackgroundColor(res.getColor(R.color.head));
					}
					break;
				case 2:
					view.setBackgroundColor(res.getColor(R.color.level_co2));
					break;
				case 3:
					view.setBackgroundColor(res.getColor(R.color.level_co3));
					break;
				default:

					break;
				}
			}

			if (startLevel.equals("2")) {
				switch (level) {
				case 2:
					view.setBackgroundColor(res.getColor(R.color.white));
					if (Boolean.valueOf(data.getString("Status"))) {
						view.setBackgroundColor(res.getColor(R.color.head));
					}
					break;
				case 3:
					view.setBackgroundColor(res.getColor(R.color.level_co2));
					break;
				case 4:
					view.setBackgroundColor(res.getColor(R.color.level_co3));
					break;
				default:

					break;
				}
			}
			holder.title.setText(data.getString("Name"));
			// Indents 35 px per level below startLevel, e.g. startLevel "1" and level 3 give 70;
			// for "0" both branches give the same result.
			if (!"0".equals(startLevel)) {
				holder.title.setPadding((level-Integer.valueOf(startLevel)) * 35, 3, 3, 3);
			} else {
				holder.title.setPadding(level * 35, 3, 3, 3);
			}
			

		return view;
	}

	private class ViewHolder {
		ImageView img;
		TextView title;
	}

	/**
	 * Keeps the index from bind time and passes it to expandOrCollapse on tap.
	 */
	private class CheckClick implements OnClickListener {
		private int position;

		public CheckClick(int positon) {
			position = positon;
		}

		@Override
		public void onClick(View v) {
			expandOrCollapse(position);
		}
	}
}
