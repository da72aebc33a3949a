/*
 * Drives a lazily loaded, checkable tree. setData takes the starting rows; expanding a row fetches
 * its children from DirectoryThreeBl and inserts them right after it, while collapsing deletes all
 * of its shown descendants. Checking a row flows down to the shown children of expanded rows. For
 * rows not at Level 2, checking also flows up through their ancestors to Level 2. All state lives
 * in string fields of the shared DataList rows, and each change ends in notifyDataSetChanged.
 */
package com.fenvoza.medical.app.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.data.DataList;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.bl.DirectoryThreeBl;

import java.util.ArrayList;

/**
 * Checkbox tree over one DataList: Prop1 says whether a row has children, Prop2 holds the icon
 * state ("1" collapsed with children, "2" expanded, "0" leaf) and Status holds the checked flag as
 * "true" or "false".
 */
public class AvdSearchTreeAdapter extends BaseAdapter {
	
	private DataList mAllDt = new DataList();
	private ArrayList<DataList> mSelectData = new ArrayList<DataList>();
	
	/**
	 * Toggles the checked state of the row at position through selectResponse rather than
	 * expanding it; expanding goes through the row icon's CheckClick.
	 */
	public void expandOrCollapse(int position) {
		selectResponse(mAllDt.getRow(position));
	}
	
	/**
	 * Appends rows without clearing earlier ones and asks DirectoryThreeBl for a child count for
	 * every row. Rows with no children keep whatever Prop2 they arrived with.
	 */
	public void setData(DataList dataList) {
		for (int i = 0; i < dataList.getRowCount(); i++) {
			DataRecord b = dataList.getRow(i);
			int childCount = DirectoryThreeBl.avdSearchTreeCount(b
					.getString("ID"));
				
			String isHeve = "false";
			if (childCount != 0) {
				isHeve = "true";
				b.set("Prop2", "1");
			}
			b.set("Status", "false");
			b.set("Prop1", isHeve);
			mAllDt.addRow(b);
		}
	}

	/**
	 * Deletes each shown row whose ParentID is pindex, first recursing into expanded ones so their
	 * deeper descendants go too. The index is reset after a delete because the rows after it shift
	 * down.
	 */
	private void filterRemoveLevel(String pindex) {
		for (int i = 0; i < mAllDt.getRowCount(); i++) {
			if (TextUtils.equals(pindex, mAllDt.getRow(i).getString("ParentID"))) {
				if (mAllDt.getRow(i).getString("Prop2").equals("2")) {
					filterRemoveLevel(mAllDt.getRow(i).getString("ID"));
				}
				mAllDt.deleteRow(i);
				i = 0;
			}
		}
	}

	/**
	 * Children are inserted one slot further down each time, so the children of the row at
	 * position 3 land at 4, 5 and 6 in fetch order, each taking pStatus as its checked flag. A
	 * child with no children of its own, or at Level 4 or deeper, becomes a leaf with Prop2 "0"
	 * and cannot expand.
	 */
	private void filterAddLevel(int position, String pIndex, String pStatus) {
		DataList mcondAll = DirectoryThreeBl
				.getAvdSearchTreeChild("6", pIndex);
		for (DataRecord b : mcondAll) {
			int childCount = DirectoryThreeBl
					.avdSearchTreeCount(b.getString("ID"));
			String isHeve = "true";
			String level = "1";
			int l = Integer.valueOf(b.getString("Level"));
			if (childCount == 0 || l >= 4) {
				isHeve = "false";
				level = "0";
			}

			b.set("Prop2", level);
			b.set("Prop1", isHeve);
			b.set("Status", pStatus);
			mAllDt.insertRow(b, ++position);
		}
	}

	@Override
	public int getCount() {
		return mAllDt == null ? 0 : mAllDt.getRowCount();
	}

	@Override
	public Object getItem(int position) {
		return mAllDt.getRow(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DataRecord bean = mAllDt.getRow(position);

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_advancedsearch_tree_list, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.avdsearch_title);
			holder.img = (ImageView) convertView
					.findViewById(R.id.avdsearch_img);
			holder.mSelectBox = (CheckBox) convertView
			.findViewById(R.id.avdsearch_select);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Listeners are replaced on every bind because a recycled view may have been bound to a
		// different position.
		holder.img.setOnClickListener(new CheckClick(position));

		holder.mSelectBox.setOnClickListener(new CheckBoxSelectListener(position));
		
		String isHeve = bean.getString("Prop1");
		String imgid = bean.getString("Prop2");
		if (TextUtils.equals(isHeve, "false")) {
			holder.img.setVisibility(View.INVISIBLE);
		}

		if (TextUtils.equals(isHeve, "true") && TextUtils.equals(imgid, "1")) {
			holder.img.setVisibility(View.VISIBLE);
			holder.img.setImageResource(R.drawable.avdsearch_jia);
		}
		if (TextUtils.equals(imgid, "2")) {
			holder.img.setVisibility(View.VISIBLE);
			holder.img.setImageResource(R.drawable.avdsearch_jian);
		}
		
		final String checkSelect = bean.getString("Status");
		// Reset first so that a recycled checkbox does not keep the previous row's check.
		holder.mSelectBox.setChecked(false);
		if (TextUtils.equals(checkSelect, "true")) {
			holder.mSelectBox.setChecked(true);
		}
		holder.title.setText(bean.getString("Name"));
		int level = Integer.valueOf(bean.getString("Level"));
		// Level 2 rows get no icon padding and each deeper level adds 35 pixels, so a Level 3 row
		// is indented 35.
		holder.img.setPadding((level -2) * 35, 3, 3, 3);
		return convertView;
	}

	/**
	 * Both tests compare checkSelect as captured before the change, so only one branch fires per
	 * call. The Level 2 branch and the other branch differ only when checking: a row not at Level
	 * 2 also marks its ancestors through setUnSelectStatus. If the row is expanded, the new state
	 * is copied to its shown descendants.
	 */
	private void selectResponse(DataRecord bean) {
		final String lvel = bean.getString("Level");
		final String img = bean.getString("Prop2");
		final String id = bean.getString("ID");
		if (TextUtils.equals("2", lvel)) {
			String checkSelect = bean.getString("Status");
			if (TextUtils.equals(checkSelect, "true")) {
				bean.set("Status", "false");
				if (TextUtils.equals(img, "2")) {
					setSelectStatus(id, "false");
				}
			}
			if (TextUtils.equals(checkSelect, "false")) {
				bean.set("Status", "true");
				if (TextUtils.equals(img, "2")) {
					setSelectStatus(id, "true");
				}
			}
		}
		if (!TextUtils.equals("2", lvel)) {
			String checkSelect = bean.getString("Status");
			if (TextUtils.equals(checkSelect, "true")) {
				bean.set("Status", "false");
				if (TextUtils.equals(img, "2")) {
					setSelectStatus(id, "false");
				}
			}
			if (TextUtils.equals(checkSelect, "false")) {
				bean.set("Status", "true");
				String pindex = bean.getString("ParentID");
				setUnSelectStatus(pindex, "true");
				if (TextUtils.equals(img, "2")) {
					setSelectStatus(id, "true");
				}
			}
		
		}
		
		notifyDataSetChanged();
	}

	/**
	 * Marks the row whose ID is pIndex, then climbs through ParentID until it has marked a Level 2
	 * row. Since selectResponse only passes "true", unchecking a child never unchecks its parent.
	 */
	private void setUnSelectStatus(String pIndex, String pStatus) {
		for (DataRecord m : mAllDt) {
			if (TextUtils.equals(m.getString("ID"), pIndex)) {
				m.set("Status", pStatus);

				if (TextUtils.equals(pStatus, "false")) {
				}
				String lvel = m.getString("Level");
				if(!TextUtils.equals(lvel, "2")) {
					setUnSelectStatus(m.getString("ParentID"), pStatus);
				}
			}
		}
	}

	private boolean chIsSelect(String pcode) {
		for (DataRecord m : mAllDt) {
			if (TextUtils.equals(pcode, m.getString("ParentId"))) {
				String check = m.getString("Status");
				if (TextUtils.equals(check, "true")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Sets pStatus on each shown direct child of pIndex, and recurses only into children that are
	 * expanded, since collapsed ones have no shown children.
	 */
	private void setSelectStatus(String pIndex, String pStatus) {
		for (DataRecord m : mAllDt) {
			if (TextUtils.equals(pIndex, m.getString("ParentID"))) {
				m.set("Status", pStatus);
				if(TextUtils.equals(m.getString("Prop2"), "2")) {
					setSelectStatus(m.getString("ID"), pStatus);
				}
			}
		}
		notifyDataSetChanged();
	}
	
	
	public DataList getData() {
		return mAllDt;
	}
	
	/**
	 * Tapping the icon of a row with Prop2 "1" expands it and with "2" collapses it. Leaves marked
	 * "0" do nothing beyond the refresh.
	 */
	private class CheckClick implements View.OnClickListener {
		private int position;

		public CheckClick(int p) {
			this.position = p;
		}

		@Override
		public void onClick(View arg0) {
			DataRecord b = mAllDt.getRow(position);
			String imgid = b.getString("Prop2");
			if (TextUtils.equals(imgid, "1")) {
				b.set("Prop2", "2");
				String id = b.getString("ID");
				String status = b.getString("status");
				filterAddLevel(position, id, status);
			}
			if (TextUtils.equals(imgid, "2")) {
				b.set("Prop2", "1");
				String id = b.getString("ID");
				filterRemoveLevel(id);
			}
			notifyDataSetChanged();

		}

	}
	
	private class CheckBoxSelectListener implements View.OnClickListener {

		private int mPostion;
		
		public CheckBoxSelectListener(int p) {
			mPostion = p;
		}
		
		@Override
		public void onClick(View paramView) {
			DataRecord bean = mAllDt.getRow(mPostion);
			selectResponse(bean);
		}
		
	}

	private class ViewHolder {
		ImageView img;
		TextView title;
		CheckBox mSelectBox;
	}
}
