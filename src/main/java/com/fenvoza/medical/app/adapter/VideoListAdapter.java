/*
 * Lists videos from a DataList that setData hands over; addData appends more rows and refreshes.
 * getView cuts the creator down to its first comma-separated name and shows the lock icon when
 * AppContext.hasPriv denies access. It loads the cover through ImageLoader when "ImageLoad" is on
 * and strips "00:00:00" from the publish date.
 */
package com.fenvoza.medical.app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Config;
import com.fenvoza.medical.app.R;

public class VideoListAdapter extends BaseAdapter {
	/**
	 * Null until setData; getCount treats null as empty, but addData and getView need setData
	 * first.
	 */
	private DataList mDt;
	private ImageLoader mImageLoader = ImageLoader.getInstance();

	public void setData(DataList dt) {
		this.mDt = dt;
	}

	public void addData(DataList data) {
		for (int i = 0; i < data.getRowCount(); i++) {
			mDt.insertRow(data.getDataRow(i));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDt == null ? 0 : mDt.getRowCount();
	}

	@Override
	public DataRecord getItem(int position) {
		return mDt.getDataRow(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DataRecord row = mDt.getDataRow(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_video_list, null);
			holder.itemImgVideoList = (ImageView) convertView
					.findViewById(R.id.itemCoverVideoList);
			holder.itemTitleVideoList = (TextView) convertView
					.findViewById(R.id.itemTitleVideoList);
			holder.itemAuthorVideoList = (TextView) convertView
					.findViewById(R.id.itemAuthorVideoList);
			holder.itemPublishingTimeVideoList = (TextView) convertView
					.findViewById(R.id.itemPublishingTimeVideoList);
			holder.itemIntroductionVideoList = (TextView) convertView
					.findViewById(R.id.itemIntroductionVideoList);
			holder.itemCoverBookLock = (ImageView) convertView
					.findViewById(R.id.itemCoverBookLock);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// "Creator" must not be null here; e.g. "A,B" becomes "A", and "A" is left as it is.
		String mCreator = row.getString("Creator");
		if (mCreator.indexOf(",") != -1) {
			mCreator = mCreator.split(",")[0];
		}
		boolean b = AppContext.hasPriv(row.getString("contenttype"),
				row.getString("addtime"), row.getString("publishyear"));
		if (b) {
			holder.itemCoverBookLock.setVisibility(View.INVISIBLE);
		} else {
			holder.itemCoverBookLock.setVisibility(View.VISIBLE);
		}
		if (Config.getBooleanValue(parent.getContext(), "ImageLoad")) {
			mImageLoader.displayImage(row.getString("LogoFile"),holder.itemImgVideoList, AppContext.options);
		}
		holder.itemTitleVideoList.setText(row.getString("MainTitle"));
		holder.itemAuthorVideoList.setText("作者：" + mCreator);
		// A value ending in " 00:00:00" keeps its date part plus the space before the time.
		holder.itemPublishingTimeVideoList.setText("出版日期："
				+ row.getString("PublishDate").replace("00:00:00", ""));
		// The four leading spaces indent the first line of the introduction.
		holder.itemIntroductionVideoList.setText("    "
				+ row.getString("Introduction"));
		return convertView;
	}

	private class ViewHolder {
		ImageView itemImgVideoList;
		TextView itemTitleVideoList;
		TextView itemAuthorVideoList;
		TextView itemPublishingTimeVideoList;
		TextView itemIntroductionVideoList;
		ImageView itemCoverBookLock;

	}
}
