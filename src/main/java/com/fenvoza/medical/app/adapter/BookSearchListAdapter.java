/*
 * Backs the e-book search result list: each DataRecord in mDt becomes one row with a cover image,
 * a title rendered as HTML, the author, the publish date and an indented summary, plus a lock icon
 * when AppContext.hasPriv rejects the record. Callers hand over the result set with setData and
 * append further pages with addData, which adds into the list setData supplied. Tapping a row, on
 * its outer layout or on the transparent button laid over the title WebView, opens
 * VideoDetailedActivity for VideoBook and LectureBook records and BookDetailedInfo for every other
 * type.
 */
package com.fenvoza.medical.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.utils.Log;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Config;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.ui.activity.BookDetailedInfo;
import com.fenvoza.medical.app.ui.activity.VideoDetailedActivity;

import org.apache.commons.lang.StringUtils;

/**
 * @Description: 电子书搜索列表适配器
 * 
 */
public class BookSearchListAdapter extends BaseAdapter {
	/**
	 * Used to build and start the detail intents; the constructor only takes an Activity, and
	 * startActivity is called on it without FLAG_ACTIVITY_NEW_TASK, which Android accepts from an
	 * Activity context.
	 */
	private Context				context;
	private ImageLoader			mImageLoader	= ImageLoader.getInstance();
	/**
	 * Null until setData runs; getCount then reports 0, so the list shows no rows.
	 */
	private DataList			mDt;

	public BookSearchListAdapter(Activity context) {
		this.context = context;
	}

	public void setData(DataList mDt) {
		this.mDt = mDt;
	}

	/**
	 * Appends each record of the next page after the current ones, in order and without filtering
	 * duplicates, then refreshes the list.
	 */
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final so the row click listener below can capture this exact record.
		final DataRecord row = mDt.get(position);
		ViewHolder holder;
		// View holder pattern: child views are looked up once per inflated row, and recycled rows
		// carry their holder in the tag, including the title button created further down.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_booksearchresult_list, null);
			holder.bookImageView = (ImageView) convertView.findViewById(R.id.BookSearchListItemImage);
			holder.titleWebView = (WebView) convertView.findViewById(R.id.BookSearchListItemTitle);
			holder.authorTextView = (TextView) convertView.findViewById(R.id.BookSearchListItemAuthor);
			holder.publishTextView = (TextView) convertView.findViewById(R.id.BookSearchListItemPublishingTime);
			holder.summaryTextView = (TextView) convertView.findViewById(R.id.BookSearchListItemIntroduction);
			holder.fatherLayout = (LinearLayout) convertView.findViewById(R.id.fatherLayout);
			holder.itemCoverBookLock = (ImageView) convertView.findViewById(R.id.itemCoverBookLock);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Log.e("book hasPriv", "====type:" + row.getValue("contenttype"));
		Log.e("book hasPriv", "====addtime:" + row.getValue("addtime"));
		Log.e("book hasPriv", "====publishyear:" + row.getValue("publishyear"));
		Log.e("book hasPriv", "====" + AppContext.hasPriv(row.getValue("contenttype"), row.getValue("addtime"), row.getValue("publishyear")));
		// The lock is hidden when the user has privilege for this content type, add time and
		// publish year, and shown otherwise; INVISIBLE keeps its space in the layout.
		if (AppContext.hasPriv(row.getValue("contenttype"), row.getValue("addtime"), row.getValue("publishyear"))) {
			holder.itemCoverBookLock.setVisibility(View.INVISIBLE);
		} else {
			holder.itemCoverBookLock.setVisibility(View.VISIBLE);
		}
		String bookType = row.getValue("contenttype");
		String maintitle = row.getValue("maintitle");
		String introduction = row.getValue("introduction");
		String publishyear = row.getValue("publishdate");
		// An empty or missing creator shows the placeholder 无 instead of a blank author.
		String author = StringUtils.isNotEmpty(row.getValue("creator")) ? row.getValue("creator") : "无";
		String MEDICAL_URL = "http://books.example/medical";
		// Video and lecture covers are looked up by ISRC, all other books by ISBN; a VideoBook
		// record with isrc X gives a path ending in /img.zhtml?ISRC=X&Type=2&TimeCode=mobile.
		String imgUrl = MEDICAL_URL + ("VideoBook".equals(bookType) || "LectureBook".equals(bookType) ? "/img.zhtml?ISRC=" + row.getValue("isrc") + "&Type=2&TimeCode=mobile" : "/img.zhtml?ISBN=" + row.getValue("isbncode") + "&Type=2&TimeCode=mobile");
		// The title goes into a WebView so CSS line clamping can cut it at two lines with an
		// ellipsis, in the accent colour #f3a461.
		String html = "<html>\n" + "<style>a:link { color: black; text-decoration: none;}</style>" + "<body>" + "<div style='line-height:15px;text-overflow: -o-ellipsis-lastline;overflow: hidden;text-overflow: ellipsis;display: -webkit-box;-webkit-line-clamp: 2;-webkit-box-orient: vertical; '>" + "<font color='#f3a461' size='3'>" + maintitle + "</font>" + "</div>" + "</body>" + "</html>";
		holder.titleWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		// Covers are fetched only while the ImageLoad preference is on; when it is off the
		// ImageView keeps whatever the recycled row last showed.
		boolean isLoadingBook = Config.getBooleanValue(parent.getContext(), "ImageLoad");
		if (StringUtils.isNotEmpty(imgUrl) && isLoadingBook) {
			mImageLoader.displayImage(imgUrl, holder.bookImageView, AppContext.options);
		}
		holder.authorTextView.setText(author);
		holder.publishTextView.setText(publishyear);
		// Four leading spaces indent the first line of the summary.
		String summary = "    " + introduction;
		holder.summaryTextView.setText(summary);
		// Captures row, so a tap opens the record bound here, with the same destinations and
		// extras as lvButtonListener.
		holder.fatherLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String bookType = row.getValue("contenttype");
				if ("VideoBook".equals(bookType) || "LectureBook".equals(bookType)) {
					Intent i = new Intent(context, VideoDetailedActivity.class);
					i.putExtra("videoid", row.getValue("bookid"));
					i.putExtra("resourceType", bookType);
					context.startActivity(i);
				} else {
					Intent i = new Intent(context, BookDetailedInfo.class);
					i.putExtra("bookid", row.getValue("bookid"));
					i.putExtra("booktype", bookType);
					i.putExtra("bookname", row.getValue("maintitle"));
					context.startActivity(i);
				}
			}
		});
		// Transparent button over the title WebView so that taps on the title open the item
		Button btn = holder.titleButton;
		// Only the first bind of a holder creates and adds the button, so a recycled WebView holds
		// one button; later binds just resize it and replace its listener.
		if (btn == null) {
			btn = new Button(context);
			holder.titleButton = btn;
			holder.titleWebView.addView(btn);
		}
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Screen width by 1000 pixels of height makes the button span the whole title area.
		btn.setHeight(1000);
		btn.setWidth(width);
		btn.setBackgroundColor(context.getResources().getColor(R.color.full_transparent));
		// A new listener per bind carries the current position, because the recycled button may
		// have served another row before.
		btn.setOnClickListener(new lvButtonListener(position));
		return convertView;
	}

	/**
	 * Caches one row's child views; titleButton stays null until getView first adds it.
	 */
	private class ViewHolder {
		private ImageView	bookImageView;
		private WebView		titleWebView;
		private TextView	authorTextView;
		private TextView	publishTextView;
		private TextView	summaryTextView;
		private LinearLayout fatherLayout;
		private ImageView itemCoverBookLock;
		private Button titleButton;
	}

	/**
	 * Click handler for the title button; it keeps only the position and looks the record up in
	 * mDt when tapped.
	 */
	class lvButtonListener implements View.OnClickListener {

		private int	position;

		lvButtonListener(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
			// Reads whatever record sits at this index in mDt at click time.
			final DataRecord row = mDt.get(position);
			String bookType = row.getValue("contenttype");
			// Same routing as the row listener: videos and lectures pass videoid and resourceType,
			// other books pass bookid, booktype and bookname.
			if ("VideoBook".equals(bookType) || "LectureBook".equals(bookType)) {
				Intent i = new Intent(context, VideoDetailedActivity.class);
				i.putExtra("videoid", row.getValue("bookid"));
				i.putExtra("resourceType", bookType);
				context.startActivity(i);
			} else {
				Intent i = new Intent(context, BookDetailedInfo.class);
				i.putExtra("bookid", row.getValue("bookid"));
				i.putExtra("booktype", bookType);
				i.putExtra("bookname", row.getValue("maintitle"));
				context.startActivity(i);
			}
		}

	}
}
