/*
 * Adapts a DataList, held by reference, for a list view. Count and items come straight from the
 * table, and getView reuses inflated rows through a holder stored as the view's tag.
 */
package com.fenvoza.medical.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.data.DataList;
import com.fenvoza.medical.app.R;

/**
 * Lists rows of the supplied DataList as a branch name followed by its status in parentheses.
 */
public class AssociaOrgAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context mContext;
	private DataList mDataTable;

	public AssociaOrgAdapter(Context context, DataList dataTable) {
		this.mContext = context;
		this.mDataTable = dataTable;
		this.inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mDataTable.getRowCount();
	}

	@Override
	public Object getItem(int position) {
		return mDataTable.getRow(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view already carries its holder in its tag, so the two TextView lookups
		// happen only when a row is first inflated.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.popwindow_item, null);
			holder.orgName = (TextView) convertView.findViewById(R.id.org_name);
			holder.orgStatus = (TextView) convertView.findViewById(R.id.org_status);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DataRecord bean = mDataTable.get(position);
		holder.orgName.setText(bean.getString("branchname"));
		// Wraps the status in parentheses, so a status of Active shows as "(Active)".
		holder.orgStatus.setText("(" + bean.getString("statusname") + ")");
		return convertView;
	}

	/**
	 * Caches the two TextViews of one inflated row, so rebinding needs no findViewById calls.
	 */
	class ViewHolder {

		TextView orgName;
		TextView orgStatus;

	}

}
