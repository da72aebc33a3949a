/*
 * Shows favourite resources parsed from a JSON array string, one row per record with its source
 * book and title. setData replaces the list with a freshly parsed one, while addData parses more
 * records, appends them and redraws. getView binds rows through a ViewHolder cached in the row
 * tag.
 */
package com.fenvoza.medical.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.medical.app.R;

import org.json.JSONArray;
import org.json.JSONException;

public class MyFavoritesListAdapter extends BaseAdapter {
	private DataList mAllData;

	/**
	 * Replaces the list but does not redraw. If the string is not a valid JSON array, the
	 * exception is only printed and the previous list, or null, stays in place.
	 */
	public void setData(String value) {
		try {
			mAllData = DataListParser.parse(new JSONArray(value));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		// Null data, from no setData call or from a failed first parse, shows as zero rows.
		return mAllData == null ? 0 : mAllData.size();
	}

	@Override
	public DataRecord getItem(int position) {
		return mAllData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DataRecord dr = mAllData.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myfavorites_list, null);
			holder.soutceTitle = (TextView) convertView.findViewById(R.id.favoritesSourceTitle);
			holder.titleName = (TextView) convertView.findViewById(R.id.favoritesTitleName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Wraps the prop4alias value as the source label, for example "来源:《Anatomy》".
		holder.soutceTitle.setText("来源:《" + dr.getString("prop4alias") + "》");
		holder.titleName.setText(dr.getString("resourcetitle"));
		return convertView;
	}

	private class ViewHolder {
		TextView soutceTitle, titleName;
	}

	/**
	 * Appends the parsed records, but mAllData must already be set, or this throws.
	 */
	public void addData(String value) {
		try {
			DataList dl = DataListParser.parse(new JSONArray(value));
			for (DataRecord dr : dl) {
				mAllData.add(dr);
			}
			// Runs only when parsing succeeds; on a JSONException nothing is added and nothing is
			// redrawn.
			notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
