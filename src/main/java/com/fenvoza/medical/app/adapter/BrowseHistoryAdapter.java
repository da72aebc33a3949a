/*
 * Lists the reading history: each record shows its browse time, resource title and book name in 《》
 * brackets. Every row has two click targets with different destinations: the title area goes
 * through SourceTitle to the viewed resource itself, and the source area goes through Source to
 * the book it belongs to. Both look the record up by position in mDt at click time and store it in
 * sourceRow before building the intent.
 */
package com.fenvoza.medical.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.ui.activity.BookDetailedInfo;
import com.fenvoza.medical.app.ui.activity.ClickReadActivity;
import com.fenvoza.medical.app.ui.activity.ImageDetailActivity;
import com.fenvoza.medical.app.ui.activity.VideoDetailedActivity;
import com.fenvoza.medical.app.ui.activity.VideoPlayActivity;

/**
 * @Description: 阅读记录adapter
 * 
 */
public class BrowseHistoryAdapter extends BaseAdapter {
	/**
	 * Intents are built with the application context but started through this context, without
	 * FLAG_ACTIVITY_NEW_TASK, which Android accepts from an Activity context.
	 */
	private Context		context;
	/**
	 * Overwritten by each click in SourceTitle or Source, so it holds the record tapped last.
	 */
	DataRecord			sourceRow;
	/**
	 * Starts as an empty list so getCount is 0 and addData can append before any setData call.
	 */
	private DataList	mDt	= new DataList();

	public BrowseHistoryAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Replaces the list without refreshing the view; the caller has to notify.
	 */
	public void setData(DataList mDt) {
		this.mDt = mDt;
	}

	public void addData(DataList mDt) {
		for (int i = 0; i < mDt.size(); i++) {
			this.mDt.add(mDt.get(i));
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDt == null ? 0 : mDt.size();
	}

	@Override
	public DataRecord getItem(int position) {
		return mDt.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Opens the resource named by resourceid: ImageBook goes to ImageDetailActivity, VideoBook and
	 * LectureBook to VideoPlayActivity with bookid as catalogId, and any other type, a missing one
	 * included, to ClickReadActivity with isDir true.
	 */
	private void SourceTitle(int position) {
		sourceRow = mDt.get(position);
		String bookType = sourceRow.getValue("resourcetype");
		String resourceId = sourceRow.getValue("resourceid");
		String bookId = sourceRow.getValue("bookid");
		if ("ImageBook".equals(bookType)) {
			Intent i = new Intent(context.getApplicationContext(), ImageDetailActivity.class);
			i.putExtra("id", resourceId);
			i.putExtra("bookid", bookId);
			i.putExtra("resourceType", bookType);
			context.startActivity(i);
		} else if ("VideoBook".equals(bookType) || "LectureBook".equals(bookType)) {
			Intent i = new Intent(context.getApplicationContext(), VideoPlayActivity.class);
			i.putExtra("videoid", resourceId);
			i.putExtra("resourceType", bookType);
			i.putExtra("catalogId", bookId);
			context.startActivity(i);
		} else {
			Intent i = new Intent(context.getApplicationContext(), ClickReadActivity.class);
			i.putExtra("id", resourceId);
			i.putExtra("resourceType", bookType);
			i.putExtra("bookid", bookId);
			i.putExtra("isDir", true);
			context.startActivity(i);
		}
	}

	/**
	 * Opens the parent book: ImageBook still goes to ImageDetailActivity with the resource id,
	 * videos and lectures go to VideoDetailedActivity keyed by bookid rather than resourceid, and
	 * other types go to BookDetailedInfo together with the book name.
	 */
	public void Source(int position) {
		sourceRow = mDt.get(position);
		String bookType = sourceRow.getValue("resourcetype");
		String resourceId = sourceRow.getValue("resourceid");
		String bookId = sourceRow.getValue("bookid");
		String bookTitle = sourceRow.getValue("bookname");
		if ("ImageBook".equals(bookType)) {
			Intent i = new Intent(context.getApplicationContext(), ImageDetailActivity.class);
			i.putExtra("id", resourceId);
			i.putExtra("bookid", bookId);
			i.putExtra("resourceType", bookType);
			context.startActivity(i);
		} else if ("VideoBook".equals(bookType) || "LectureBook".equals(bookType)) {
			Intent i = new Intent(context.getApplicationContext(), VideoDetailedActivity.class);
			i.putExtra("videoid", bookId);
			i.putExtra("resourceType", bookType);
			context.startActivity(i);
		} else {
			Intent i = new Intent(context.getApplicationContext(), BookDetailedInfo.class);
			i.putExtra("bookid", bookId);
			i.putExtra("booktype", bookType);
			i.putExtra("bookname", bookTitle);
			context.startActivity(i);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DataRecord row = mDt.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_browsehistory, null);
			holder.BH_Time = (TextView) convertView.findViewById(R.id.browsehistory_time);
			holder.BH_Title = (TextView) convertView.findViewById(R.id.history_title);
			holder.BH_Source = (TextView) convertView.findViewById(R.id.history_source);
			holder.sourceTitle_LinearLayout = (LinearLayout) convertView.findViewById(R.id.sourceTitleLinearLayout);
			holder.source_LinearLayout = (LinearLayout) convertView.findViewById(R.id.sourceLinearLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.BH_Time.setText(row.getValue("browsetime"));
		holder.BH_Title.setText(row.getValue("resourcetitle"));
		holder.BH_Source.setText("《" + row.getValue("bookname") + "》");
		// Listeners are rebuilt on every bind so a recycled row never keeps the position of the
		// row it showed before.
		holder.sourceTitle_LinearLayout.setOnClickListener(new sourceTitleClick(position));
		holder.source_LinearLayout.setOnClickListener(new sourceClick(position));
		return convertView;
	}

	/**
	 * Holds the row position handed to SourceTitle when the title area is tapped.
	 */
	private class sourceTitleClick implements View.OnClickListener {

		private int	position;

		public sourceTitleClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			SourceTitle(position);
		}
	}

	/**
	 * Holds the row position handed to Source when the source area is tapped.
	 */
	private class sourceClick implements View.OnClickListener {
		private int	position;

		public sourceClick(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Source(position);
		}
	}

	private class ViewHolder {
		private TextView		BH_Time;
		private TextView		BH_Title;
		private TextView		BH_Source;
		private LinearLayout	sourceTitle_LinearLayout;
		private LinearLayout	source_LinearLayout;
	}
}
