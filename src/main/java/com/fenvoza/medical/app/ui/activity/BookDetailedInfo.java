/*
 * Shows one book's details. It reads "bookid" and "booktype" from the launching intent, then posts
 * a "Resource" command carrying them as JSON to Constant.WEB_URL on a background AsyncTask. The
 * reply fills the title, author, edition, publisher, date, ISBN, cover and introduction. When the
 * reply's RelatedList is not "[]", a nested list of related books is shown, and tapping one opens
 * another instance of this same activity. Bottom tabs open the catalog, reading and chart screens
 * using the book id, resource type and the DirectoryID from the reply. The single request task is
 * cancelled in onPause if still unfinished and restarted in onResume when it was cancelled.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.ListViewForScrollView;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Config;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.BookRelatedAdapter;
import com.fenvoza.medical.app.utilty.ActivityUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookDetailedInfo extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private MarqueeTextView headMarqueeTV;

	private TextView mCataLogText;

	private TextView mClickReadText;

	private TextView mImgChatText;

	/**
	 * Book id from the "bookid" extra; it is sent as BookID and forwarded to search, catalog,
	 * reading and chart screens.
	 */
	private String mBookId;

	/**
	 * Loading panel: startThread shows it, and only a non-empty reply hides it, so after a failed
	 * request it stays visible under the toast.
	 */
	private LinearLayout mDetaileDialog;

	private LinearLayout mClickReadLayout;

	private LinearLayout mCatalogLayout;

	private LinearLayout mImgChatLayout;

	private ImageView mCatalogImg;

	private ImageView mClickReadImg;

	private ImageView mImgChatImg;

	private ImageButton back_home;

	private ImageButton mSearch;

	private TextView bookName;

	private TextView bookCreator;

	private TextView bookEdition;

	private TextView bookPublisher;

	private TextView bookPublishDate;

	private TextView bookISBNCode;

	private ImageView bookimage;

	private TextView mbookInroduction;
	// !图书介绍没有参考文献信息
	private TextView mbookInroductionall;

	private ScrollView mScrollViewBook;

	private ListViewForScrollView referenceBookList;
	// /参考文献嵌套的listview

	private Resources mResources;

	private ImageLoader mImageLoader;

	/**
	 * Related-book records parsed from RelatedList and handed to the list adapter; onItemClick
	 * reads them back through the list.
	 */
	private DataList mDt;

	/**
	 * The one outstanding request; startThread cancels an unfinished task before replacing it, and
	 * onPause/onResume use its cancelled state to decide on a restart.
	 */
	private GetNetData mNetTask;

	/**
	 * Resource type from the "booktype" extra; sent as ResourceType and forwarded as
	 * "resourceType" to the screens this one opens.
	 */
	private String mBooktype;

	private LinearLayout mrelateLinearLayout;
	
	private LinearLayout mintroductLinearLayout;
	
	private LinearLayout mintroductallLinearLayout;

	/**
	 * Set from the reply's DirectoryID; until a request succeeds it is null, so cover and read
	 * taps start nothing while StringUtils.isEmpty(mDirectoryID) holds.
	 */
	private String mDirectoryID;

	public BookDetailedInfo() {
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_enter_reference);

		// initView must run before initData, because startThread shows mDetaileDialog and the
		// task's result writes into the views found here.
		initView();

		initData();

	}

	private void initData() {
		Intent intent = getIntent();
		mBookId = intent.getStringExtra("bookid");
		mBooktype = intent.getStringExtra("booktype");

		startThread(mBookId, mBooktype);

	}

	private void initView() {
		mResources = getResources();

		// Tapping the cover opens ClickReadActivity at mDirectoryID, like the read tab but without
		// the book id and without changing tab highlights.
		findViewById(R.id.bookEnterCover).setOnClickListener(this);

		mDetaileDialog = (LinearLayout) findViewById(R.id.enferenDialogLayout);
		// 加载框
		back_home = (ImageButton) findViewById(R.id.back_home_btn);
		headMarqueeTV = (MarqueeTextView) findViewById(R.id.another_main_head_center);
		bookName = (TextView) findViewById(R.id.book_name);
		bookCreator = (TextView) findViewById(R.id.book_creator);
		bookEdition = (TextView) findViewById(R.id.book_edition);
		bookPublisher = (TextView) findViewById(R.id.book_publisher);
		bookPublishDate = (TextView) findViewById(R.id.book_publish_date);
		bookISBNCode = (TextView) findViewById(R.id.book_isbn_code);
		mbookInroduction = (TextView) findViewById(R.id.book_introduction);
		mbookInroductionall = (TextView) findViewById(R.id.book_introductionall);
		mSearch = (ImageButton) findViewById(R.id.funcation_home_btn);
		mScrollViewBook = (ScrollView) findViewById(R.id.scrollviewBook);
		// scrollView

		referenceBookList = (ListViewForScrollView) findViewById(R.id.referenceBookRecommend);
		// listview

		mrelateLinearLayout = (LinearLayout) findViewById(R.id.relateLinearLayout);
		//!图书介绍没有参考文献信息，直接显示图书介绍
		mintroductLinearLayout = (LinearLayout) findViewById(R.id.introductLinearLayout);
		
		mintroductallLinearLayout = (LinearLayout) findViewById(R.id.introductallLinearLayout);
		mCatalogLayout = (LinearLayout) findViewById(R.id.detailedInfoCatalogLayout);
		mCatalogImg = (ImageView) findViewById(R.id.catalogLayoutImg);
		mCataLogText = (TextView) findViewById(R.id.catalogLayoutText);

		mClickReadLayout = (LinearLayout) findViewById(R.id.detailedInfoClickReadLayout);
		mClickReadImg = (ImageView) findViewById(R.id.clickReadImg);
		mClickReadText = (TextView) findViewById(R.id.clickReadText);

		mImgChatLayout = (LinearLayout) findViewById(R.id.detailedInfoImgChatLayout);
		mImgChatImg = (ImageView) findViewById(R.id.imgChatImg);
		mImgChatText = (TextView) findViewById(R.id.imgChatText);

		bookimage = (ImageView) findViewById(R.id.book_picture);

		back_home.setOnClickListener(this);
		mCatalogLayout.setOnClickListener(this);
		mClickReadLayout.setOnClickListener(this);
		mImgChatLayout.setOnClickListener(this);

		referenceBookList.setOnItemClickListener(this);
		mSearch.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent serves every branch; each case sets its own target class and extras.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.back_home_btn:
			// 返回上一页
			finish();

			break;
		case R.id.funcation_home_btn:
			// 点击向功能主页跳转--全文检索
			intent.setClass(BookDetailedInfo.this, SearchActivity.class);
			intent.putExtra("bookId", mBookId);
			// For the Chinese-medicine mode the search scope is fixed to "ChinaMedBook"; otherwise
			// this book's own type is used, and both search within the book.
			if (AppContext.isChinaDocFlag) {
				intent.putExtra("chinaOrmedical", "ChinaMedBook");
				intent.putExtra("resourceType", "ChinaMedBook");
				intent.putExtra("chinaMedBookImag", "");
				intent.putExtra("medicineClassType", "");
				intent.putExtra("searchCondiTion", "inBook");
			} else {
				intent.putExtra("chinaOrmedical", "WestMedBook");
				intent.putExtra("resourceType", mBooktype);
				intent.putExtra("chinaMedBookImag", "");
				intent.putExtra("medicineClassType", "");
				intent.putExtra("searchCondiTion", "inBook");
			}

			if (!StringUtils.isEmpty(mBookId))
				startActivity(intent);
			break;
		case R.id.bookEnterCover:
			intent.setClass(BookDetailedInfo.this, ClickReadActivity.class);
			intent.putExtra("id", mDirectoryID);
			intent.putExtra("resourceType", mBooktype);
			if (!StringUtils.isEmpty(mDirectoryID)) {
				startActivity(intent);
			}

			break;
		case R.id.detailedInfoCatalogLayout:// 目录
			// Each tab branch marks itself with its highlighted drawable and the head color and
			// resets the other two tabs, so exactly one tab looks selected after a tap.
			mCatalogImg.setImageResource(R.drawable.catalog1);
			mCataLogText
					.setTextColor(getResources().getColor(R.color.head));

			mClickReadImg.setImageResource(R.drawable.readclick);
			mClickReadText.setTextColor(getResources().getColor(
					R.color.detailed_text_color));

			mImgChatImg.setImageResource(R.drawable.graph);
			mImgChatText.setTextColor(getResources().getColor(
					R.color.detailed_text_color));

			intent.setClass(BookDetailedInfo.this, BookCatalogActivity.class);
			intent.putExtra("bookid", mBookId);
			intent.putExtra("resourceType", mBooktype);

			// Unlike the read tab, the catalog opens without waiting for the reply, since it only
			// needs the intent's book id.
			startActivity(intent);

			break;
		case R.id.detailedInfoClickReadLayout:// 点击阅读
			mClickReadImg.setImageResource(R.drawable.readclick1);
			mClickReadText
					.setTextColor(getResources().getColor(R.color.head));

			mCatalogImg.setImageResource(R.drawable.catalog);
			mCataLogText.setTextColor(getResources().getColor(
					R.color.detailed_text_color));

			mImgChatImg.setImageResource(R.drawable.graph);
			mImgChatText.setTextColor(getResources().getColor(
					R.color.detailed_text_color));

			intent.setClass(BookDetailedInfo.this, ClickReadActivity.class);
			intent.putExtra("bookid", mBookId);
			intent.putExtra("id", mDirectoryID);
			intent.putExtra("resourceType", mBooktype);
			if (!StringUtils.isEmpty(mDirectoryID)) {
				startActivity(intent);
			}

			break;
		case R.id.detailedInfoImgChatLayout:// 图表列表
			mImgChatImg.setImageResource(R.drawable.graph1);
			mImgChatText
					.setTextColor(getResources().getColor(R.color.head));

			mClickReadImg.setImageResource(R.drawable.readclick);
			mClickReadText.setTextColor(getResources().getColor(
					R.color.detailed_text_color));

			mCatalogImg.setImageResource(R.drawable.catalog);
			mCataLogText.setTextColor(getResources().getColor(
					R.color.detailed_text_color));
			intent.setClass(BookDetailedInfo.this, ImageTableDirAcitivity.class);
			// The chart screen receives the book id under "id" together with tag 1.
			intent.putExtra("id", mBookId);
			intent.putExtra("resourceType", mBooktype);
			intent.putExtra("tag", 1);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	private void startThread(String BookID, String bookType) {
		// The panel is shown again on every (re)start, including the restart from onResume.
		mDetaileDialog.setVisibility(View.VISIBLE);
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		// A fresh task is created each time because an AsyncTask instance can be executed only
		// once.
		mNetTask = new GetNetData();
		mNetTask.execute(BookID, bookType);

	}

	/**
	 * Takes the book id and resource type as its two parameters and yields the raw reply text, or
	 * null.
	 */
	private class GetNetData extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String bookId = params[0];
			String bookType = params[1];
			String str = null;
			try {
				NameValueList<String, String> nameValues = new NameValueList<String, String>();
				JSONObject jsonText = new JSONObject();
				jsonText.put("BookID", bookId);
				jsonText.put("ResourceType", bookType);
				nameValues.put("Command", "Resource");
				nameValues.put("JSON", jsonText.toString());
				// If the post or the JSON parsing throws, the exception is printed; str stays null
				// only when the post itself failed, and onPostExecute treats that as a network
				// failure.
				str = NetworkUtils.postForm(BookDetailedInfo.this,
						Constant.WEB_URL, nameValues);

				JSONObject msgObj = new JSONObject(str);
				String status = msgObj.getString("_FENVOZA_STATUS");
				if ("OK".equals(status)) {
					return str;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return str;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// An empty or null result only shows the network_fail toast; nothing is filled and the
			// loading panel remains.
			if (StringUtils.isEmpty(result)) {
				Toast.makeText(BookDetailedInfo.this,
						mResources.getString(R.string.network_fail),
						Toast.LENGTH_SHORT).show();
			} else {
				mDetaileDialog.setVisibility(View.GONE);
				try {
					JSONObject obj = new JSONObject(result);
					String intro;
					// A missing or null Introduction falls back to the msg_tag1 string instead of
					// throwing.
					if (obj.isNull("Introduction")) {
						intro = getString(R.string.msg_tag1);
					} else {
						intro = obj.getString("Introduction");
					}
					// Each getString throws JSONException when its key is absent, which skips
					// every later step; the panel is already hidden by then.
					String mainTitle = obj.getString("MainTitle");
					String creator = obj.getString("Creator");
					String edition = obj.getString("Edition");
					String publisher = obj.getString("Publisher");
					String publishDate = obj.getString("PublishDate");
					String iSBNCode = obj.getString("ISBNCode");
					String ResourceName = obj.getString("ResourceName");
					ActivityUtils.setScrollViewToTop(mScrollViewBook);
					mDirectoryID = obj.getString("DirectoryID");

					bookName.setText(mainTitle);
					bookCreator.setText(creator);
					bookEdition.setText(edition);
					bookPublisher.setText(publisher);
					bookPublishDate.setText(publishDate);
					bookISBNCode.setText(iSBNCode);
					// The cover image is fetched only when the "ImageLoad" setting is on;
					// otherwise the ImageView keeps its layout default.
					if (Config.getBooleanValue(BookDetailedInfo.this,
							"ImageLoad"))
						mImageLoader.displayImage(obj.getString("LogoFile"), bookimage);

					headMarqueeTV.setText(ResourceName);
					
					// RelatedList is read as text, so an empty JSON array arrives as the two
					// characters "[]", which the next check matches exactly.
					String str =obj.getString("RelatedList");
					
					  // With no related books, the related list and short intro block are hidden
					  // and the full-width intro block shows the text; otherwise the short block
					  // sits beside the list. Either way, eight spaces indent the first line.
					  if(str.equals("[]")){
						  mrelateLinearLayout.setVisibility(View.GONE);
						  mintroductLinearLayout.setVisibility(View.GONE);
						  mintroductallLinearLayout.setVisibility(View.VISIBLE);
						  mbookInroductionall.setText("        "+intro);
					  }else{
						  mrelateLinearLayout.setVisibility(View.VISIBLE);
						  mintroductLinearLayout.setVisibility(View.VISIBLE);
						  mintroductallLinearLayout.setVisibility(View.GONE);
						  mbookInroduction.setText("        "+intro);
						  JSONArray jsonData = new JSONArray(str);
						  // onItemClick casts each list item to DataRecord, so the adapter must
						  // expose the parsed records through getItem.
						  mDt = DataListParser.parse(jsonData);
						  BookRelatedAdapter adapter = new BookRelatedAdapter();
						  adapter.setData(mDt);
						  referenceBookList.setAdapter(adapter);
					  }
					
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with MobclickAgent.onResume in onResume, so the analytics session tracks each
		// visible period.
		MobclickAgent.onPause(this);
		// The request is cancelled on pause, and onResume starts it again if it was cancelled.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The record's "resourceid" and "resourcetype" become the new screen's "bookid" and
		// "booktype", the same extras initData reads.
		DataRecord dr = (DataRecord) parent.getItemAtPosition(position);
		String bookId = dr.getString("resourceid");
		String bookType = dr.getString("resourcetype");

		Intent intent = new Intent();
		// Opening this same class stacks a new detail screen, so back returns to the previous
		// book.
		intent.setClass(this, BookDetailedInfo.class);
		intent.putExtra("bookid", bookId);
		intent.putExtra("booktype", bookType);
		startActivity(intent);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// On the first resume after onCreate the task is running or finished, not cancelled, so no
		// duplicate request starts.
		if (mNetTask != null && mNetTask.isCancelled()) {
			startThread(mBookId, mBooktype);
		}
	}

}
