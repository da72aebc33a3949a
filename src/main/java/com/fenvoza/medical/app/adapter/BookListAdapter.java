/*
 * Lists book records with cover, title, first author, publish date, introduction and a lock icon.
 * It uses one DataList that setData installs by reference and addData appends to. Covers load
 * through the shared Universal Image Loader instance, and only when the ImageLoad setting is on.
 */
package com.fenvoza.medical.app.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.data.DataList;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Config;
import com.fenvoza.medical.app.R;

public class BookListAdapter extends BaseAdapter {

	private DataList mDt;
	private ImageLoader mImageLoader = ImageLoader.getInstance();

	/**
	 * Keeps the caller's list itself rather than copying it, and does not notify the view.
	 */
	public void setData(DataList dt) {
		mDt = dt;
	}

	/**
	 * Appends to the list installed by setData, so setData must run first. If mDt is still null
	 * and dataList has rows, this throws NullPointerException.
	 */
	public void addData(DataList dataList) {
		for (int i = 0; i < dataList.getRowCount(); i++) {
			DataRecord b = dataList.getRow(i);
			mDt.addRow(b);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDt == null ? 0 : mDt.getRowCount();
	}

	@Override
	public DataRecord getItem(int position) {
		return mDt.getRow(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DataRecord bean = mDt.getRow(position);

		Resources mResources = parent.getResources();
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_book_list, null);
			holder.itemImgBookList = (ImageView) convertView
					.findViewById(R.id.itemCoverBookList);
			holder.itemTitleBookList = (TextView) convertView
					.findViewById(R.id.itemTitleBookList);
			holder.itemAuthorBookList = (TextView) convertView
					.findViewById(R.id.itemAuthorBookList);
			holder.itemPublishingTimeBookList = (TextView) convertView
					.findViewById(R.id.itemPublishingTimeBookList);
			holder.itenIntroductionBookList = (TextView) convertView
					.findViewById(R.id.itenIntroductionBookList);
			holder.itemCoverBookLock = (ImageView) convertView.findViewById(R.id.itemCoverBookLock);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Creator can hold several comma-separated names and only the first is shown, so "A,B"
		// displays as A.
		String creator = bean.getString("Creator");
		if (creator.indexOf(",") != -1) {
			creator = creator.split(",")[0];
		}
		// The lock overlay shows when AppContext.hasPriv denies this content type, add time and
		// publish year.
		if(!AppContext.hasPriv(bean.getString("contenttype"), bean.getString("addtime"), bean.getString("publishyear"))) {
			holder.itemCoverBookLock.setVisibility(View.VISIBLE);
		}else{
			holder.itemCoverBookLock.setVisibility(View.INVISIBLE);
		}
		holder.itemTitleBookList.setText(bean.getString("MainTitle"));
		holder.itemAuthorBookList.setText(mResources.getString(R.string.book_author)
				+ creator);
		holder.itemPublishingTimeBookList.setText(mResources
				.getString(R.string.book_ublishing)
				+ bean.getString("PublishDate").replace("00:00:00", ""));
		holder.itenIntroductionBookList.setText("    " + bean.getString("Introduction"));
		if (Config.getBooleanValue(parent.getContext(), "ImageLoad")) {
			mImageLoader.displayImage(bean.getString("LogoFile"), holder.itemImgBookList, AppContext.options);
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView itemImgBookList;
		TextView itemTitleBookList;
		TextView itemAuthorBookList;
		TextView itemPublishingTimeBookList;
		TextView itenIntroductionBookList;
		ImageView itemCoverBookLock;
	}

}
