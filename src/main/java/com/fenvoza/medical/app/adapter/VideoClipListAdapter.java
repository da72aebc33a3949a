/*
 * Lists video clips kept in mAllData. Both setData and addData append to that list, so no rows are
 * replaced or cleared; only addData refreshes the view. getView shows the lock icon when
 * AppContext.hasPriv returns false for the row's content type, add time and publish year. It loads
 * the row's LogoFile into the thumbnail through the shared ImageLoader only when the "ImageLoad"
 * setting is on.
 */
package com.fenvoza.medical.app.adapter;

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

public class VideoClipListAdapter extends BaseAdapter {
	private DataList mAllData = new DataList();
	/**
	 * The process-wide loader returned by getInstance, shared with the other adapters that call
	 * it.
	 */
	private ImageLoader mImageLoader = ImageLoader.getInstance();

	/**
	 * Appends without a refresh, so the caller must call notifyDataSetChanged if the list is
	 * already showing.
	 */
	public void setData(DataList data) {
		for (DataRecord row : data) {
			mAllData.insertRow(row);
		}
	}

	public void addData(DataList data) {
		for (DataRecord row : data) {
			mAllData.insertRow(row);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mAllData.getRowCount();
	}

	@Override
	public DataRecord getItem(int position) {
		return mAllData.getDataRow(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final DataRecord row = mAllData.getDataRow(position);
		// Views are inflated once and reused through the tagged holder.
		if (convertView==null) {
			holder=new ViewHolder();
			convertView=View.inflate(parent.getContext(), R.layout.item_video_clip_list, null);
			holder.mClipsImg=(ImageView) convertView.findViewById(R.id.videoClipsImg);
			holder.mClipsTitle=(TextView) convertView.findViewById(R.id.clipsTitle);
			holder.mClipsAuthor=(TextView) convertView.findViewById(R.id.clipsAuthor);
			holder.mClipsFileSize=(TextView) convertView.findViewById(R.id.clipsFileSize);
			holder.mClipsClearDuration=(TextView) convertView.findViewById(R.id.clipsClearDuration);
			holder.mClipsPublishDate=(TextView) convertView.findViewById(R.id.clipsPublishDate);
			holder.mClipsFormattitle=(TextView) convertView.findViewById(R.id.clipsFormattitle);
			holder.itemCoverBookLock=(ImageView) convertView.findViewById(R.id.itemCoverBookLock);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		// INVISIBLE keeps the icon's space in the layout, so text positions stay the same whether
		// the icon is shown or not.
		boolean b = AppContext.hasPriv(row.getString("contenttype"), row.getString("addtime"), row.getString("publishyear"));
		if (b) {
			holder.itemCoverBookLock.setVisibility(View.INVISIBLE);
		} else {
			holder.itemCoverBookLock.setVisibility(View.VISIBLE);
		}
		holder.mClipsTitle.setText(row.getString("title"));
		holder.mClipsAuthor.setText(row.getString("creator"));
		// The stored size is shown as is, with "M" appended.
		holder.mClipsFileSize.setText(row.getString("filesize")+"M");
		holder.mClipsClearDuration.setText(parent.getContext().getString(R.string.msg_tag24)+row.getString("duration"));
		holder.mClipsPublishDate.setText(parent.getContext().getString(R.string.msg_tag25)+row.getString("publishdate"));
		holder.mClipsFormattitle.setText(parent.getContext().getString(R.string.msg_tag26)+row.getString("maintitle"));
		// When the setting is off, displayImage is not called and the image view is left as it is.
		if (Config.getBooleanValue(parent.getContext(), "ImageLoad")) {
			mImageLoader.displayImage(row.getString("LogoFile"),holder.mClipsImg, AppContext.options);
		}
		return convertView;
	}
	
	private class ViewHolder{
		
		ImageView mClipsImg;
		TextView mClipsTitle;
		TextView mClipsAuthor;
		TextView mClipsFileSize;
		TextView mClipsClearDuration;
		TextView mClipsPublishDate;
		TextView mClipsFormattitle;
		ImageView itemCoverBookLock;
	}
	
	
}
