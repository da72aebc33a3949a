/*
 * Shows a paged list of literature records fetched from a server, with three sort modes (default,
 * publish date, hit count), a filter screen, two classification popups, pull-to-refresh and
 * pull-up paging. Every load goes through startThread, which cancels any unfinished GetNetDataTask
 * and starts a new one that posts the sort, filter and page fields as JSON. onPostExecute reads
 * the reply and either replaces the list adapter or appends to it, depending on isUpPull. The
 * click, refresh and filter handlers share mPageNum, loadingTag, mOrderColunm, the two order
 * flags, mRefresh, isUpPull, mCode and mType, and each sets these before calling startThread.
 * initView must run before initData, because initData writes to views that initView looks up.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.popup.PopupMenuItem;
import com.fenvoza.popup.PopupMenu;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.LiteratureListAdapter;
import com.fenvoza.medical.app.utilty.ActivityUtils;
import com.fenvoza.swipemenulistview.SwipeMenuListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click, refresh and scroll-state listener, so onClick, onRefresh, onUpPull and
 * scrollState are called by the views wired up in initView.
 */
public class LiteratureListActivity extends Activity implements View.OnClickListener, SwipeMenuListView.OnRefreshListener, SwipeMenuListView.OnScrollStateListener {

	private ImageButton back;
	private Button bookClassify;
	private Button loreClassify;
	/**
	 * Read from the "mResourceType" extra, sent as ResourceType in every request and passed on to
	 * the search, classification and reading screens.
	 */
	private String mResourceType; // 大类别
	private LiteratureListAdapter mListAdapter;
	private SwipeMenuListView mMenuListView;
	private View mFootView;
	private TextView mHintLoadMore;
	private ProgressBar mProgress;
	/**
	 * onUpPull reads this to pick the order flag for later pages, and onRefresh reads it for page
	 * 0; initData sets it to 1 before any pull can happen.
	 */
	private int loadingTag = -1; // 1 进入页面或点击“默认排序”，加载数据；-1 初始值
									// 2 点击“时间排序”，加载数据
	// 3 点击 “被阅读频次”加载数据
	private GetNetDataTask mNetTask;
	private LinearLayout mDialogLayout;
	/**
	 * Zero-based page index sent as PageIndex; each non-paging load resets it to 0, and each
	 * accepted pull-up adds 1.
	 */
	private int mPageNum = 0;
	/**
	 * True from onRefresh until its reply is handled; while it is set, onUpPull does nothing, and
	 * onPostExecute uses it to decide whether to stop the refresh indicator.
	 */
	private boolean mRefresh = false;
	/**
	 * True only while a paging request is pending; onPostExecute appends rows when it is true and
	 * builds a new adapter when it is false.
	 */
	private boolean isUpPull = false;
	/**
	 * Takes "default", "pDate" or "hitCount", set by the sort buttons and reset to "default" by a
	 * filter result.
	 */
	private String mOrderColunm = "default"; // 排序字段(点击按钮，改变此字段)
	/**
	 * Flipped on every publish-sort click, so starting from "ASC" the first click sends "DESC" and
	 * the second sends "ASC" again.
	 */
	private String mPublishOrderFlag = "ASC"; // 排序标志(点击按钮，改变此标志)
	private ImageButton mHearFuncation;
	private MarqueeTextView mHearText;
	private LinearLayout mBookListFun;
	private Resources mResources;
	boolean mIsChDoc;
	private String mClassType;
	private LinearLayout mDefSort;// 默认
	private LinearLayout mPublishSort;// 按时间排序
	private LinearLayout mBrowseSort;// 浏览频次
	private LinearLayout mSelectSort;// 查询
	private LinearLayout mBackHomeLayout;
	private LinearLayout mBackTopLayout;
	private ImageView mPublishTimeArrowImg;
	private ImageView mBrowseArrowImg;
	/**
	 * Flipped on every hit-count click, in the same way as mPublishOrderFlag.
	 */
	private String mBrowseOrderFlag = "ASC";
	/**
	 * Sent as ClassCode; it stays empty unless the starting intent carries Tag=true.
	 */
	private String mCode = "";
	/**
	 * Sent as ContentType; it is empty until FilterActivity returns a "type".
	 */
	private String mType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_literature_list);
		// initView must come first: initData sets the title on mHearText and shows mDialogLayout,
		// and both are found in initView.
		initView();
		initData();

	}

	/**
	 * Reads the launch extras and starts the first load: page 0, default column, an empty order
	 * flag, 10 rows per page, with the full-screen loading layer shown.
	 */
	private void initData() {
		mResources = getResources();
		Intent intent = getIntent();
		mResourceType = intent.getStringExtra("mResourceType");
		mClassType = intent.getStringExtra("mClassType");
		// "code" is read only when Tag is true, so without that flag the request's ClassCode stays
		// empty.
		boolean booleanExtra = intent.getBooleanExtra("Tag", false);
		if(booleanExtra){
			mCode = intent.getStringExtra("code");
		}
		String title = intent.getStringExtra("title");
		mHearText.setText(title);

		// 发送网络请求
		mPageNum = 0; // 页码
		loadingTag = 1; // 标记，区分激活了哪个排序按钮
		mDialogLayout.setVisibility(View.VISIBLE);
		startThread(mResourceType, mCode, "default",
				"", mType, mClassType, "10", "0");
	}

	/**
	 * Finds the views and registers this activity as their listener. The list footer is a wrapper
	 * layout that holds mFootView, so later visibility changes act on mFootView while the wrapper
	 * stays attached to the list.
	 */
	private void initView() {
		mFootView = View.inflate(this, R.layout.listview_footer, null);
		mHintLoadMore = (TextView) mFootView
				.findViewById(R.id.listViewFooterGroupText);
		mProgress = (ProgressBar) mFootView
				.findViewById(R.id.listViewFooterGroupProBar);

		mHearFuncation = (ImageButton) findViewById(R.id.funcation_home_btn);
		mHearText = (MarqueeTextView) findViewById(R.id.another_main_head_center);

		bookClassify = (Button) findViewById(R.id.literatureListBookClassify);
		loreClassify = (Button) findViewById(R.id.literatureListLoreClassify);
		mDialogLayout = (LinearLayout) findViewById(R.id.literatureDialogLayout);
		mDefSort = (LinearLayout) findViewById(R.id.literatureListDefSort);
		mPublishSort = (LinearLayout) findViewById(R.id.literatureListPublishSort);
		mBrowseSort = (LinearLayout) findViewById(R.id.literatureListBrowseSort);
		mSelectSort = (LinearLayout) findViewById(R.id.literatureListSelectSort);
		mPublishTimeArrowImg = (ImageView) findViewById(R.id.literatureListPublishTimeArrowImg);
		mBrowseArrowImg = (ImageView) findViewById(R.id.literatureListBrowseArrowImg);
		mBookListFun = (LinearLayout) findViewById(R.id.literatureListFun);
		mBackHomeLayout = (LinearLayout) findViewById(R.id.literatureListBackHomeLayout);
		mBackTopLayout = (LinearLayout) findViewById(R.id.literatureListBackTopLayout);

		back = (ImageButton) findViewById(R.id.back_home_btn);
		mMenuListView = (SwipeMenuListView) findViewById(R.id.swipeMenuLiteratureListView);
		mMenuListView.setOnItemClickListener(new MenuListViewListener());
		mMenuListView.setOnRefreshListener(this);

		bookClassify.setOnClickListener(this);
		loreClassify.setOnClickListener(this);
		mDefSort.setOnClickListener(this);
		mPublishSort.setOnClickListener(this);
		back.setOnClickListener(this);
		mBrowseSort.setOnClickListener(this);
		mSelectSort.setOnClickListener(this);
		mMenuListView.setScrollStateListener(this);
		mBackHomeLayout.setOnClickListener(this);
		mBackTopLayout.setOnClickListener(this);
		mHearFuncation.setOnClickListener(this);
		LinearLayout linearLayout = (LinearLayout) View.inflate(this,
				R.layout.layout_linearlayout_footer, null);
		linearLayout.addView(mFootView);
		mMenuListView.addFooterView(linearLayout);
	}

	/**
	 * The argument order must match the indexes doInBackground reads: 0 resource type through 7
	 * page index.
	 */
	private void startThread(String rtype, String classCode,
			String orderColunm, String orderFlag, String contentType,
			String ClassType, String pageSize, String pageIndex) {
		// 取消未完成的task
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			// A cancelled AsyncTask skips onPostExecute, so a late reply from an older request
			// cannot overwrite the list or the paging flags set for the new one.
			mNetTask.cancel(true);
		}
		mNetTask = new GetNetDataTask();
		mNetTask.execute(rtype, classCode, orderColunm, orderFlag, contentType,
				ClassType, pageSize, pageIndex);
	}

	@Override
	public void onRefresh() {
		// mRefresh blocks pull-up paging until this reply arrives. isUpPull=false makes the reply
		// replace the adapter instead of appending.
		mRefresh = true;
		isUpPull = false;
		mPageNum = 0;
		// Refresh asks page 0 in the order that onUpPull asks the later pages of the current sort.
		startThread(mResourceType, mCode, mOrderColunm,
				loadingTag == 3 ? mBrowseOrderFlag : loadingTag == 2 ? mPublishOrderFlag : "ASC",
				mType, mClassType, "10", "0");
	}

	@Override
	public void onUpPull() {
		// A pull-up during a refresh is ignored, so the refresh and a paging request never compete
		// for the list.
		if (!mRefresh) {
			mFootView.setVisibility(View.VISIBLE);
			mHintLoadMore.setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
			mMenuListView.setSelection(130);// 滑动到加载栏
			// Example: after page 0 loads, the first pull sends PageIndex "1" and the next sends
			// "2", each asking for 10 rows.
			mPageNum = mPageNum + 1;
			isUpPull = true;
			// With no list shown yet (the first load failed or found nothing), this asks page 0 again.
			if (mListAdapter == null) {
				mPageNum = 0;
				isUpPull = false;
			}
			String page = "" + mPageNum;
			// Each sort mode sends its own order flag, so later pages follow the order of the
			// first page.
			switch (loadingTag) {
			case 1:
				startThread(mResourceType, mCode, "default",
						"ASC", mType, mClassType, "10", page);
				break;
			case 2:
				startThread(mResourceType, mCode, mOrderColunm,
						mPublishOrderFlag, mType, mClassType, "10", page);
				break;
			case 3:
				startThread(mResourceType, mCode, mOrderColunm,
						mBrowseOrderFlag, mType, mClassType, "10", page);
				break;
			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps a reply that arrives after the screen closes from reaching
		// onPostExecute and touching its views.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED)
			mNetTask.cancel(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_home_btn:
			this.finish();
			break;
		case R.id.funcation_home_btn:
			// The static AppContext.isChinaDocFlag decides which category string the search screen
			// receives.
			String chinaOrmedical = AppContext.isChinaDocFlag ? "ChinaMedBook"
					: "WestMedBook";
			Intent intent = new Intent(this, SearchActivity.class);
			intent.putExtra("chinaOrmedical", chinaOrmedical);
			intent.putExtra("resourceType", mResourceType);
			intent.putExtra("chinaMedBookImag", "");
			intent.putExtra("medicineClassType", mClassType);
			intent.putExtra("bookId", "");
			intent.putExtra("searchCondiTion", "");
			startActivity(intent);
			break;
		case R.id.literatureListBookClassify:
			// Opening a classify popup highlights its button; scrollState resets both buttons to
			// black on the next touch of the list.
			showPopuLeft(v);
			bookClassify.setTextColor(mResources.getColor(R.color.sky_blue));
			loreClassify.setTextColor(mResources.getColor(R.color.black));
			break;
		case R.id.literatureListLoreClassify:
			showPopuRight(v);
			loreClassify.setTextColor(mResources.getColor(R.color.sky_blue));
			bookClassify.setTextColor(mResources.getColor(R.color.black));
			break;
		case R.id.literatureListDefSort:
			// 默认排序
			mDialogLayout.setVisibility(View.VISIBLE);
			// Default sort leaves the two order flags and arrow images unchanged, so returning to
			// a date or hit-count sort keeps toggling from the last flag used there.
			mDefSort.setBackgroundResource(R.drawable.shape_replace_bg_lightgray);
			mPublishSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			mBrowseSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			mOrderColunm = "default";
			mPageNum = 0;
			loadingTag = 1;
			isUpPull = false;
			startThread(mResourceType, mCode, "default",
					"ASC", mType, mClassType, "10", "0");
			break;
		case R.id.literatureListPublishSort:
			mDialogLayout.setVisibility(View.VISIBLE);
			mPublishSort.setBackgroundResource(R.drawable.shape_replace_bg_lightgray);
			mDefSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			mBrowseSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			loadingTag = 2;
			isUpPull = false;
			mOrderColunm = "pDate";
			mPageNum = 0;
			// Toggle: a current flag of "DESC" becomes "ASC" with an up arrow, and "ASC" becomes
			// "DESC" with a down arrow; the new flag is sent with page 0.
			if (!"ASC".equals(mPublishOrderFlag)) {
				mPublishTimeArrowImg.setImageResource(R.drawable.arrow_upward);
				mPublishOrderFlag = "ASC";
			} else {
				mPublishTimeArrowImg.setImageResource(R.drawable.arrow_downward);
				mPublishOrderFlag = "DESC";
			}
			startThread(mResourceType, mCode, mOrderColunm,
					mPublishOrderFlag, mType, mClassType, "10", "0");
			break;
		case R.id.literatureListBrowseSort:
			mDialogLayout.setVisibility(View.VISIBLE);
			mBrowseSort.setBackgroundResource(R.drawable.shape_replace_bg_lightgray);
			mDefSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			mPublishSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			mOrderColunm = "hitCount";
			mPageNum = 0;
			loadingTag = 3;
			isUpPull = false;
			// Same toggle as publish sort, using the hit-count flag and arrow.
			if (!"ASC".equals(mBrowseOrderFlag)) {
				mBrowseArrowImg.setImageResource(R.drawable.arrow_upward);
				mBrowseOrderFlag = "ASC";
			} else {
				mBrowseArrowImg.setImageResource(R.drawable.arrow_downward);
				mBrowseOrderFlag = "DESC";
			}
			startThread(mResourceType, mCode, mOrderColunm,
					mBrowseOrderFlag, mType, mClassType, "10", "0");

			break;
		case R.id.literatureListSelectSort:
			// 查询
			String title = mHearText.getText().toString();
			Intent intentSelect = new Intent(this, FilterActivity.class);
			intentSelect.putExtra("title", title);
			// The reply comes back in onActivityResult, matched against FilterActivity's request
			// and result codes.
			startActivityForResult(intentSelect, FilterActivity.requestCode);
			break;
		case R.id.literatureListBackHomeLayout:
			this.finish();

		case R.id.literatureListBackTopLayout:
			// Scrolls the list back to its first row.
			mMenuListView.setSelection(0);
			break;
		}

	}

	/**
	 * Lists six category titles; choosing one opens SubjectThreeActivity with the title and a
	 * fixed code/Prop3 pair for that entry.
	 */
	private void showPopuRight(View v) {
		String[] strs = { mResources.getString(R.string.classify1),
				mResources.getString(R.string.classify2),
				mResources.getString(R.string.classify3),
				mResources.getString(R.string.classify4),
				mResources.getString(R.string.classify5),
				mResources.getString(R.string.classify6) };
		PopupMenu popupMenu = new PopupMenu(this, 1);
		for (int i = 0; i < strs.length; i++) {
			popupMenu.addItem(new PopupMenuItem(i, strs[i]));
		}
		popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {

			@Override
			public void onItemClick(PopupMenu source, int position, int which) {
				Intent intent = new Intent();
				intent.putExtra("resourceType", mResourceType);
				intent.putExtra("ischdoc", mIsChDoc);
				// which values 0 to 5 each send a fixed pair; any other value sends only
				// resourceType and ischdoc, with no title or code.
				switch (which) {
				case 0:
					String string = source.getItem(position).getTitle();
					intent.putExtra("code", 4);
					intent.putExtra("Prop3", 44);
					intent.putExtra("title", string);
					break;
				case 1:
					intent.putExtra("title", source.getItem(position).getTitle());
					intent.putExtra("code", 3);
					intent.putExtra("Prop3", 33);
					break;
				case 2:
					intent.putExtra("title", source.getItem(position).getTitle());
					intent.putExtra("code", 5);
					intent.putExtra("Prop3", 55);
					break;
				case 3:
					intent.putExtra("title", source.getItem(position).getTitle());
					intent.putExtra("code", 1);
					intent.putExtra("Prop3", 11);
					// Only this entry adds the extra Prop3-1 field.
					intent.putExtra("Prop3-1", 1);
					break;
				case 4:
					intent.putExtra("title", source.getItem(position).getTitle());
					intent.putExtra("code", 12);
					intent.putExtra("Prop3", 1212);
					break;
				case 5:
					intent.putExtra("title", source.getItem(position).getTitle());
					intent.putExtra("code", 2);
					intent.putExtra("Prop3", 22);
					break;
				}
				intent.setClass(LiteratureListActivity.this,
						SubjectThreeActivity.class);
				startActivity(intent);
			}
		});
		popupMenu.show(v);
		popupMenu.setDisplayMode(4);

	}

	/**
	 * Lists two category titles; both open BookClassifyTree with code 6, and which picks Prop3 7
	 * or 6.
	 */
	private void showPopuLeft(View v) {
		String[] strs = { mResources.getString(R.string.classify7),
				mResources.getString(R.string.classify_chimgrule) };
		PopupMenu popupMenu = new PopupMenu(this, 1);
		for (int i = 0; i < strs.length; i++) {
			popupMenu.addItem(new PopupMenuItem(i, strs[i]));
		}
		popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {

			@Override
			public void onItemClick(PopupMenu source, int position, int which) {
				Intent intent = new Intent();
				intent.putExtra("resourceType", mResourceType);
				intent.putExtra("ischdoc", mIsChDoc);
				intent.putExtra("title", source.getItem(position).getTitle());
				// A which value other than 0 or 1 sends no Prop3.
				if (which == 0) {
					intent.putExtra("Prop3", 7);
				} else if (which == 1) {
					intent.putExtra("Prop3", 6);

				}
				intent.putExtra("code", 6);
				intent.setClass(LiteratureListActivity.this,
						BookClassifyTree.class);
				startActivity(intent);
			}
		});
		popupMenu.show(v);
		popupMenu.setDisplayMode(4);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a filter result with FilterActivity's result code is handled, so a cancelled filter
		// leaves the list as it was.
		if (requestCode == FilterActivity.requestCode&& resultCode == FilterActivity.resultCode) {
			mType = data.getStringExtra("type");
			mPageNum = 0;
			mOrderColunm = "default";
			loadingTag = 1;
			// Like the first load, this sends page 0 with the default column and an empty order
			// flag, but with the new mType; mCode stays the same.
			startThread(mResourceType, mCode, "default",
					"", mType, mClassType, "10", "0");
		}
	}


	@Override
	public void scrollState(int state) {
		switch (state) {
		case 0:
			// 空闲状态
			System.out.println("--->>  空闲状态");
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.alpha_book_list_fun);
			mBookListFun.startAnimation(animation);
			// AlphaListener hides the bar when the fade ends, so it stays hidden until the next
			// touch.
			animation.setAnimationListener(new AlphaListener());
			break;
		case 1:
			mBookListFun.setVisibility(View.VISIBLE);
			loreClassify.setTextColor(mResources.getColor(R.color.black));
			bookClassify.setTextColor(mResources.getColor(R.color.black));
			// 手指刚碰触listView  菜单栏必现
			break;
		case 2:
			// 滚动状态
			System.out.println("--->>  滚动状态  ");
			break;

		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call below to report this screen's session to the analytics
		// agent.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Its only action is in onAnimationEnd; the start and repeat callbacks do nothing.
	 */
	private class AlphaListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The fade does not change visibility by itself, so the bar is set to GONE here; state
			// 1 in scrollState makes it visible again.
			mBookListFun.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

	}

	// 点击文献条目，打开阅读页面
	private class MenuListViewListener implements AdapterView.OnItemClickListener {

		/**
		 * Opens ClickReadActivity for the tapped record, passing its id and bookid and a
		 * resourceType that depends on the record's basicdata field.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent i = new Intent();
			Intent intent = new Intent(LiteratureListActivity.this, ClickReadActivity.class);
			DataRecord itemAtPosition = (DataRecord) parent.getItemAtPosition(position);
			// Rows with no DataRecord, such as the footer added in initView, return null and open
			// nothing.
			if (itemAtPosition == null) {
				return;
			}
			
			String mId = itemAtPosition.getString("id");
			String basicdata = itemAtPosition.getString("basicdata");
			String bookid = itemAtPosition.getString("bookid");
			intent.putExtra("id", mId);// 文献id
			intent.putExtra("bookid", bookid);

			// basicdata "" sends resourceType "basicdata" and "none" sends this screen's resource
			// type; any other value, or null, sends no resourceType.
			if (String.valueOf(TextUtils.equals(basicdata, "")).equals("true")) {
				intent.putExtra("resourceType", "basicdata");
			}
			if (TextUtils.equals(basicdata, "none")) {
				
				intent.putExtra("resourceType", mResourceType);
			}
			intent.putExtra("isDir", true);
			startActivity(intent);

		}

	}

	/**
	 * The background step builds the request JSON and posts it as a form with
	 * Command=LiteratureList; the UI step reads the reply and updates the list, footer and refresh
	 * state.
	 */
	private class GetNetDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// classCode分类编号
			// orderColunm排序字段 : default 默认排序
			// orderFlag排序标志:ASC为正序，DESC为倒叙
			String rType = params[0];
			String classCode = params[1];
			String orderColunm = params[2];
			String orderFlag = params[3];
			String contentType = params[4];
			String ClassType = params[5];
			String pageSize = params[6];
			String pageIndex = params[7];

			NameValueList<String, String> nameValuePairs = new NameValueList<String, String>();
			JSONObject obj = new JSONObject();
			String json = null;
			try {
				obj.put("ResourceType", rType);
				obj.put("ClassCode", classCode);
				obj.put("OrderColunm", orderColunm);
				obj.put("OrderFlag", orderFlag);
				obj.put("ContentType", contentType);
				obj.put("ClassType", ClassType);
				obj.put("PageSize", pageSize);
				obj.put("PageIndex", pageIndex);

				nameValuePairs.put("Command", "LiteratureList");
				nameValuePairs.put("JSON", obj.toString());
			// The reply string, which may be empty, is what onPostExecute branches on.
			json = NetworkUtils.postForm(LiteratureListActivity.this,
					Constant.WEB_URL, nameValuePairs);
				System.out.println("文献列表："+json);
			} catch (JSONException e) {

				e.printStackTrace();
			}
			// Stays null if building the JSON throws, and onPostExecute treats null as a network
			// failure.
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// An empty or null reply shows the network-failure toast and stops only the refresh
			// indicator.
			if (StringUtils.isEmpty(result)) {
				Toast.makeText(LiteratureListActivity.this,
						mResources.getString(R.string.network_fail),
						Toast.LENGTH_SHORT).show();
				if (mRefresh) {
					mRefresh = false;
					mMenuListView.stopRefresh();
				}
			} else {
				// Any non-empty reply hides the full-screen loading layer and the footer progress.
				// An empty or null reply shows a toast and leaves the loading layer up.
				if (mDialogLayout.getVisibility() == View.VISIBLE) {
					mDialogLayout.setVisibility(View.GONE);
				}
				mFootView.setVisibility(View.GONE);
				// A bare "{}" reply marks the end of the rows: the footer shows the load-over text
				// without a spinner, and the current rows stay.
				if (TextUtils.equals("{}", result)) {
					isUpPull = false;
					mFootView.setVisibility(View.VISIBLE);
					mHintLoadMore.setVisibility(View.VISIBLE);
					mHintLoadMore.setText(mResources.getString(R.string.load_over));
					mProgress.setVisibility(View.GONE);
				} else {

					try {
						JSONObject jsonObject = new JSONObject(result);
						// Any reply with a non-null Status ends here. Only "FAIL" shows its
						// message, plus a dialog whose negative button repeats the first load
						// through AgainNetRequest.
						if (!jsonObject.isNull("Status")) {
							if ("FAIL".equals(jsonObject.getString("Status"))) {
								String message = jsonObject.getString("Message");
								ActivityUtils.showText(LiteratureListActivity.this,
										message);
								new AlertDialog.Builder(LiteratureListActivity.this)
								.setMessage(
										mResources.getString(R.string.msg_tag13))
								.setNegativeButton(
										mResources.getString(R.string.register_login),
										new AgainNetRequest())
								.setNeutralButton(mResources.getString(R.string.cancel), null)
								.create().show();

							}
							// The return below skips the stop block at the end, so the refresh
							// indicator has to be stopped here too.
							if (mRefresh) {
								mRefresh = false;
								mMenuListView.stopRefresh();
							}
							return;
						} else {
							// If the reply has no "_FENVOZA_STATUS", a JSONException is thrown. It
							// is caught below, and the refresh spinner is still stopped.
							String status = jsonObject.getString("_FENVOZA_STATUS");
							if ("OK".equals(status)) {
								// Any "_FENVOZA_MESSAGE" in an OK reply is treated as end of data,
								// and the list is left as it is.
								if (!jsonObject.isNull("_FENVOZA_MESSAGE")) {
									isUpPull = false;
									ActivityUtils.showText(LiteratureListActivity.this,
											mResources.getString(R.string.load_end));

								} else {
									// The rows arrive as a JSON array encoded in a string, which
									// is parsed again into a DataList.
									String json = jsonObject.getString("_FENVOZA_RESULT");
									DataList parser = DataListParser.parse(new JSONArray(json));
									// A non-paging load (first entry, sort change, filter,
									// refresh) replaces the adapter, so the list restarts from
									// page 0. Paging appends to the existing adapter; onUpPull
									// pages only once one exists.
									if (!isUpPull) {
										mListAdapter = new LiteratureListAdapter();
										mListAdapter.setData(parser);
										mMenuListView.setAdapter(mListAdapter);

									} else {
										// Clear the paging flag after an append; the end of the
										// rows clears it too, so the next load replaces.
										isUpPull = false;
										mListAdapter.addData(parser); // 点击加载更多的数据集合
									}

								}

							}
							if (TextUtils.equals("FAIL", status)) {

							}
						}
					} catch (JSONException e) {

						e.printStackTrace();
					}
					// Runs for the "{}" reply, for parsed replies and after a parse error, so a
					// refresh always ends once a non-empty reply arrives.
					if (mRefresh) {
						mRefresh = false;
						mMenuListView.stopRefresh();
					}
				}

			}

		}

		// 重新请求服务器
				private class AgainNetRequest implements DialogInterface.OnClickListener {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Sends the same request shape as the first load: page 0, default column,
						// empty order flag, with the current mCode and mType.
						startThread(mResourceType, mCode, "default", "",
								mType, mClassType, "10", "0");
					}
				}

	}

}
