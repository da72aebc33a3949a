/*
 * Shows a paged list of books fetched from a server and lets the user re-sort it, pull to refresh,
 * load more pages, and jump to classification, catalog, chart, detail and search screens. onCreate
 * calls initView and then initData, and initData starts the first request through startThread.
 * GetNetDataTask posts the request in the background, and onPostExecute either builds a new
 * BookListAdapter or appends a page to the existing one. The sort, refresh and load-more handlers
 * share state through loadingTag, mOrderColunm, the two order flags, mPageNum, isUpPull and
 * mRefresh. Each handler sets that state before it calls startThread, which keeps only the newest
 * task running.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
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
import com.fenvoza.popup.PopupMenu;
import com.fenvoza.popup.PopupMenuItem;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.BookListAdapter;
import com.fenvoza.medical.app.utilty.ActivityUtils;
import com.fenvoza.swipemenulistview.SwipeMenu;
import com.fenvoza.swipemenulistview.SwipeMenuCreator;
import com.fenvoza.swipemenulistview.SwipeMenuItem;
import com.fenvoza.swipemenulistview.SwipeMenuListView;
import com.fenvoza.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener;
import com.fenvoza.swipemenulistview.SwipeMenuListView.OnRefreshListener;
import com.fenvoza.swipemenulistview.SwipeMenuListView.OnScrollStateListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single instance is the listener for its own buttons, the swipe-menu buttons on each row,
 * pull-to-refresh and load-more, and list scroll state.
 */
public class BookListActivity extends Activity implements OnClickListener,OnMenuItemClickListener,OnRefreshListener,OnScrollStateListener {
	private SwipeMenuListView mMenuListView;
	/**
	 * Loading layout. The sort handlers and AgainNetRequest make it visible, and onPostExecute
	 * hides it once a non-empty reply arrives.
	 */
	private LinearLayout mDialogLayout;
	/**
	 * Footer that shows either the progress bar during load-more or the load-over text once no
	 * rows are left.
	 */
	private View mFootView;
	private TextView mHintLoadMore;
	private ProgressBar mProgress;
	private MarqueeTextView mHearText;
	private ImageButton mBack;
	private ImageButton mHearFuncation;
	private Button bookClassify;
	private Button loreClassify;
	private LinearLayout mDefSort;
	private LinearLayout mPublishSort;
	private LinearLayout mBrowseSort;
	
	private ImageView mPublishTimeArrowImg;
	private ImageView mBrowseArrowImg;
	/**
	 * Function bar that scrollState shows on tag 1, then fades out and hides on tag 0.
	 */
	private LinearLayout mBookListFun;
	private LinearLayout mBackHomeLayout;
	private LinearLayout mBackTopLayout;

	/* 请求的参数，用来加载不同的分类数据*/
	private String  mResourceType;
	/**
	 * Sent as ClassCode. It stays "" unless the launching Intent has Tag set to true.
	 */
	private String  mCode;
	/**
	 * 1 for default sort, 2 for publish date, 3 for browse count, and -1 until initData sets it to
	 * 1. onUpPull and onRefresh use it to choose which order flag to send.
	 */
	private int  loadingTag = -1;
	/**
	 * Column name sent for the current sort: "default", "pDate" or "hitCount".
	 */
	private String mOrderColunm;
	/**
	 * Each publish-sort click flips this flag. Because it starts as "ASC", the first click sends
	 * "DESC".
	 */
	private String  mPublishOrderFlag;
	private String mBrowseOrderFlag;
	/**
	 * Zero-based page index. onUpPull increments it; a sort change or refresh resets it to 0.
	 */
	private int mPageNum = 0;
	/**
	 * True while a pull-to-refresh is waiting for its reply. While it is set, onUpPull does
	 * nothing.
	 */
	private boolean  mRefresh = false;
	
	
	private static String TAG = "BookListActivity";
	
	/**
	 * The latest request. startThread cancels any unfinished earlier task, so only one is active
	 * at a time.
	 */
	private GetNetDataTask mNetTask;
	/**
	 * Parameters of the latest startThread call, kept so onResume can replay them after onPause
	 * cancels the task.
	 */
	private String[] mTaskParams;
	/**
	 * Chooses what the next successful reply does: append to mListAdapter when true, or replace
	 * the adapter when false.
	 */
	private boolean  isUpPull = false;
	/**
	 * Null until the first successful page arrives. Every fresh load replaces it.
	 */
	private BookListAdapter mListAdapter;
	
	/**
	 * Set at the start of initData. The swipe menu creator, the click handlers and onPostExecute
	 * all read it afterwards.
	 */
	private Resources mResources;
	

	/**是否为中文的文档*/
	boolean mIsChDoc;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The sort state is set here before initData, but the first request always sends "default"
		// and "DESC".
		setContentView(R.layout.layout_book_list);
		mOrderColunm = "default";
		mPublishOrderFlag = "ASC";
		mBrowseOrderFlag = "ASC";
		mCode = "";
		// initView must run first, because initData writes the title into mHearText, which
		// initView looks up.
		initView();
		initData();
	}
	
	//给SwipeMenuListView的Item设置菜单项
	private SwipeMenuCreator creator = new SwipeMenuCreator() {

		@Override
		public void create(SwipeMenu menu) {
			// 创建目录项
			SwipeMenuItem bookCatalog = new SwipeMenuItem(getApplicationContext());
			bookCatalog.setWidth(ActivityUtils.dp2px(60, BookListActivity.this));
			bookCatalog.setTitle(getResources().getString(R.string.book_catalog) );
			bookCatalog.setTitleSize(18);
			bookCatalog.setTitleColor(Color.WHITE);
			bookCatalog.setIcon(R.drawable.book_coatlog_icon);
			bookCatalog.setBackground(mResources.getDrawable(R.drawable.shape_menu_bg1));
			menu.addMenuItem(bookCatalog);
			
			// 添加图文表达
			SwipeMenuItem imgTable = new SwipeMenuItem(getApplicationContext());
			imgTable.setWidth(ActivityUtils.dp2px(60, BookListActivity.this));
			imgTable.setTitle(getString(R.string.book_imgChat));
			imgTable.setTitleSize(18);
			imgTable.setTitleColor(Color.WHITE);
			imgTable.setIcon(R.drawable.book_chart_icon);
			imgTable.setBackgroundResource(R.drawable.swipe_menu_bj);
			menu.addMenuItem(imgTable);
		}
	};

	/**
	 * Reads the resource type, an optional class code and the title from the launching Intent,
	 * then requests page 0 in default order.
	 */
	private void initData() {
		mResources = getResources();
		Intent intent = getIntent();
		mResourceType = intent.getStringExtra("mResourceType");
		mIsChDoc = AppContext.isChinaDocFlag;
		// The code extra is read only when Tag is true. Otherwise mCode keeps the "" set in
		// onCreate and an empty ClassCode is sent.
		if (intent.getBooleanExtra("Tag", false)) {
			mCode = intent.getStringExtra("code");
		}
		String maintitle = intent.getStringExtra("title");
		mHearText.setText(maintitle);
		mPageNum = 0;
		//默认加载，综合排序进行加载
		loadingTag = 1;	
		// Page size is fixed at "10", and mPageNum + "" gives "0" here.
		startThread(mResourceType, mCode, "default", "DESC", "10", mPageNum+"");
	}

	/**
	 * Looks up the views and registers this activity as listener for the buttons, sort bars,
	 * refresh, load-more, swipe menu and scroll state.
	 */
	private void initView() {
		mFootView = View.inflate(this, R.layout.listview_footer,null);
		mHintLoadMore = (TextView) mFootView.findViewById(R.id.listViewFooterGroupText);
		mProgress = (ProgressBar) mFootView.findViewById(R.id.listViewFooterGroupProBar);
		mDialogLayout = (LinearLayout) findViewById(R.id.bookListdialogLayout);
		mHearFuncation = (ImageButton) findViewById(R.id.funcation_home_btn);
		mHearText = (MarqueeTextView) findViewById(R.id.another_main_head_center);
		mBack = (ImageButton) findViewById(R.id.back_home_btn);
		bookClassify = (Button) findViewById(R.id.bookListBookClassify);
		loreClassify = (Button) findViewById(R.id.bookListLoreClassify);
		
		mDefSort = (LinearLayout) findViewById(R.id.bookListDefSort);
		mPublishSort = (LinearLayout) findViewById(R.id.bookListPublishSort);
		mBrowseSort = (LinearLayout) findViewById(R.id.bookListBrowseSort);
		
		mPublishTimeArrowImg = (ImageView) findViewById(R.id.bookListPublishTimeArrowImg);
		mBrowseArrowImg = (ImageView) findViewById(R.id.bookListBrowseArrowImg);
		mBookListFun = (LinearLayout) findViewById(R.id.bookListFun);
		mBackHomeLayout = (LinearLayout) findViewById(R.id.bookListBackHomeLayout);
		mBackTopLayout = (LinearLayout) findViewById(R.id.bookListBackTopLayout);
		
		//包裹“加载更多”视图的底部线性布局
		LinearLayout footerLayout = (LinearLayout) View.inflate(this, R.layout.layout_linearlayout_footer, null);
		mMenuListView = (SwipeMenuListView) findViewById(R.id.swipeMenuBookListView);
		// 给SwipeMenuListView的Item设置菜单项
		mMenuListView.setMenuCreator(creator);
		mMenuListView.setOnItemClickListener(new MenuListViewListener());
		mMenuListView.setOnRefreshListener(this);
		mMenuListView.setOnMenuItemClickListener(this);
		
		bookClassify.setOnClickListener(this);
		loreClassify.setOnClickListener(this);
		mDefSort.setOnClickListener(this);
		mPublishSort.setOnClickListener(this);
		mBrowseSort.setOnClickListener(this);
		mMenuListView.setScrollStateListener(this);
		mBackHomeLayout.setOnClickListener(this);
		mBackTopLayout.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mHearFuncation.setOnClickListener(this);
		mDefSort.setBackgroundResource(R.drawable.shape_replace_bg_lightgray);
		// mFootView sits inside footerLayout, so onPostExecute and onUpPull can toggle its
		// visibility while the footer row itself stays in the list.
		footerLayout.addView(mFootView);
		mMenuListView.addFooterView(footerLayout);
		
	}

	/**
	 * The argument order matches params[0] to params[5] in doInBackground. For example,
	 * ("MedicalBook", "", "pDate", "DESC", "10", "0") asks for the first ten books by publish
	 * date, descending.
	 */
	private void startThread(String resourceType,String code,String OrderColunm,String OrderFlag,String pageSize,String pageIndex){
		// A cancelled AsyncTask ends in onCancelled rather than onPostExecute, so a superseded
		// request never updates the list.
		if (mNetTask != null && mNetTask.getStatus() != Status.FINISHED) {
			mNetTask.cancel(true);
		}
		mNetTask = new GetNetDataTask();
		mTaskParams = new String[] {resourceType,code,OrderColunm,OrderFlag,pageSize,pageIndex};
		mNetTask.execute(mTaskParams);
	}
	
	/**
	 * A refresh restarts at page 0 with the class code and the order of the current sort, as
	 * onUpPull asks for the later pages. mRefresh stays true until onPostExecute clears it.
	 */
	@Override
	public void onRefresh() {
		isUpPull = false;
		mRefresh = true;
		mPageNum = 0;
		// For example, with loadingTag 2 and mPublishOrderFlag "ASC" this sends "pDate" and "ASC".
		// With loadingTag 1 it sends "default" and "DESC".
		startThread(mResourceType, mCode, mOrderColunm,
				loadingTag == 3 ? mBrowseOrderFlag : loadingTag == 2 ? mPublishOrderFlag : "DESC", "10", "0");
	}

	@Override
	public void onUpPull() {
		// Load-more is ignored while a refresh is pending. Otherwise it shows the footer progress
		// bar, moves to the next page and marks the reply to be appended.
		if (!mRefresh) {
			mFootView.setVisibility(View.VISIBLE);
			mHintLoadMore.setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
			mMenuListView.setSelection(130);
			mPageNum ++;
			isUpPull = true;
			// With no list shown yet (the first load failed or found nothing), this asks page 0 again.
			if (mListAdapter == null) {
				mPageNum = 0;
				isUpPull = false;
			}
			String pageIndex = mPageNum + "";
			// The request reuses the current sort. For example, after page 0 in browse order, one
			// pull sends "hitCount" with mBrowseOrderFlag and pageIndex "1".
			switch (loadingTag) {
			case 1:
				startThread( mResourceType,  mCode,  "default",  "DESC",  "10", pageIndex); 
				break;
			case 2:
				startThread(mResourceType,  mCode,  mOrderColunm,  mPublishOrderFlag,  "10", pageIndex);
				break;
			case 3:
				startThread(mResourceType,  mCode,  mOrderColunm,  mBrowseOrderFlag,  "10", pageIndex);
				break;

			default:
				break;
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

		// Cancelling on pause prevents a reply from updating views while the screen is in the
		// background. onResume starts the request again.
		if (mNetTask != null && mNetTask.getStatus() != Status.FINISHED) {
			mNetTask.cancel(true);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mNetTask != null && mNetTask.getStatus() != Status.FINISHED) {
			mNetTask.cancel(true);
		}
	}
	/**
	 * Row button 0 opens the catalog and button 1 opens the chart directory. Both pass the row's
	 * id and contenttype, but under different extra keys ("bookid" and "id").
	 */
	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int indexs) {
		Intent intent = new Intent();
		// The position indexes mListAdapter directly, so this needs an adapter that a successful
		// load has already set.
		DataRecord mRecord = mListAdapter.getItem(position);
		String bookid = mRecord.getString("id");
		String resourceType = mRecord.getString("contenttype");
		switch (indexs) {
			//查看目录
			case 0:
				intent.setClass(BookListActivity.this, BookCatalogActivity.class);
				intent.putExtra("bookid", bookid);
				intent.putExtra("resourceType", resourceType);
				startActivity(intent);
				break;
			//查看图文
			case 1:
				intent.setClass(BookListActivity.this, ImageTableDirAcitivity.class);
				intent.putExtra("id",bookid);
				intent.putExtra("resourceType", resourceType);
				intent.putExtra("tag", 1);
				startActivity(intent);
				break;
		}
	}
	
	
	@Override
	public void onClick(View v) {

		// The three sort cases share one pattern: show the loading layout, highlight the pressed
		// bar, reset the page and isUpPull, then request page 0.
		switch (v.getId()) {
		case R.id.back_home_btn:
			finish();
			break;
		case R.id.funcation_home_btn:
			Intent searchIntent = new Intent(BookListActivity.this, SearchActivity.class);
			// The Chinese-doc branch sends the fixed value "ChinaMedBook" as resourceType. The
			// other branch forwards mResourceType. The remaining extras are empty in both.
			if (AppContext.isChinaDocFlag) {
				//当搜索的参数区分为“中国医生”和“外国医生”使用的标识是"ChinaMedBook"和"WestMedBook"
				searchIntent.putExtra("chinaOrmedical", "ChinaMedBook");
				searchIntent.putExtra("resourceType", "ChinaMedBook");
				searchIntent.putExtra("chinaMedBookImag", "");
				searchIntent.putExtra("medicineClassType", "");
				//设置具体的哪一本书的id
				searchIntent.putExtra("bookId", "");
			} else {
				searchIntent.putExtra("chinaOrmedical", "WestMedBook");
				searchIntent.putExtra("resourceType", mResourceType);
				searchIntent.putExtra("chinaMedBookImag", "");
				searchIntent.putExtra("medicineClassType", "");
				//设置具体的哪一本书的id
				searchIntent.putExtra("bookId", "");
			}
			startActivity(searchIntent);
			break;
		case R.id.bookListBackHomeLayout:
			finish();
			break;
		case R.id.bookListBackTopLayout:
			mMenuListView.setSelection(0);
			break;
		case R.id.bookListBookClassify:				//点击图书分类
			showPopuLeft(v);
			// The text colors mark which classify button opened its popup. scrollState tag 1 sets
			// both back to black.
			bookClassify.setTextColor(mResources.getColor(R.color.sky_blue));
			loreClassify.setTextColor(mResources.getColor(R.color.black));
			
			break;
		case R.id.bookListDefSort:					//点击综合排序
			mDialogLayout.setVisibility(View.VISIBLE);
			mDefSort.setBackgroundResource(R.drawable.shape_replace_bg_lightgray);
			mPublishSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			mBrowseSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			// mOrderColunm is set too, so a later onRefresh sends the same "default" column. The
			// order is always "DESC" for this sort.
			mOrderColunm = "default";
			mPageNum = 0;
			isUpPull = false;
			loadingTag = 1;
			startThread(mResourceType, mCode, "default", "DESC","10","0");
			break;
		case R.id.bookListLoreClassify:				//点击知识分类
			showPopuRight(v);
			loreClassify.setTextColor(mResources.getColor(R.color.sky_blue));
			bookClassify.setTextColor(mResources.getColor(R.color.black));
			break;
		case R.id.bookListPublishSort:				//点击出版时间排序
			mDialogLayout.setVisibility(View.VISIBLE);
			mDefSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			mPublishSort.setBackgroundResource(R.drawable.shape_replace_bg_lightgray);
			mBrowseSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			loadingTag = 2;
			isUpPull = false;
			mOrderColunm = "pDate";
			mPageNum = 0;
			// mPublishOrderFlag starts as "ASC". The first click therefore sends "DESC" with the
			// down arrow, the second sends "ASC" with the up arrow, and so on.
			if (!"ASC".equals(mPublishOrderFlag)) {
				mPublishTimeArrowImg.setImageResource(R.drawable.arrow_upward);
				mPublishOrderFlag = "ASC";
			} else {
				mPublishTimeArrowImg.setImageResource(R.drawable.arrow_downward);
				mPublishOrderFlag = "DESC";
			}
			startThread(mResourceType, mCode, mOrderColunm, mPublishOrderFlag,"10","0");
			break;
		case R.id.bookListBrowseSort:				//点击浏览量排序
			mDialogLayout.setVisibility(View.VISIBLE);
			mDefSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			mPublishSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			mBrowseSort.setBackgroundResource(R.drawable.shape_replace_bg_lightgray);
			mOrderColunm = "hitCount";
			isUpPull = false;
			mPageNum = 0;
			loadingTag = 3;
			// Browse order toggles the same way, but with its own flag, so each sort keeps its own
			// direction between clicks.
			if (!"ASC".equals(mBrowseOrderFlag)) {
				mBrowseArrowImg.setImageResource(R.drawable.arrow_upward);
				mBrowseOrderFlag = "ASC";
			} else {
				mBrowseArrowImg.setImageResource(R.drawable.arrow_downward);
				mBrowseOrderFlag = "DESC";
			}
			startThread(mResourceType, mCode, mOrderColunm, mBrowseOrderFlag,"10","0");
			break;
		}
	}
	
	/**
	 * 知识分类按钮弹出库弹窗
	 * @param anchor
	 */
	private void showPopuRight(View anchor) {
		String[] strings;
		
		//中国医生、"参考书"、"医学图书"和其他类型各自创建不同的弹窗
		if (mIsChDoc) {
			strings = new String[]{ mResources.getString(R.string.classify1),
									mResources.getString(R.string.classify2),
									mResources.getString(R.string.classify3),
									mResources.getString(R.string.classify4),
									mResources.getString(R.string.classify5),
									mResources.getString(R.string.classify6)
			};
			PopupMenu popMenu = new PopupMenu(this, 1);
			// Each item's id is its array index, so the id switch in each click listener follows
			// the order of strings.
			for (int i = 0; i < strings.length; i++) {
				popMenu.addItem(new PopupMenuItem(i, strings[i]));
			}
			popMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {

				@Override
				public void onItemClick(PopupMenu source, int position, int id) {

					Intent intent = new Intent();
					//id是从0开始 和case的数子从0开始
					intent.putExtra("resourceType", mResourceType);
					intent.putExtra("ischdoc", mIsChDoc);
					// The code/Prop3 pairs do not follow position order. For example, id 0 sends
					// code 4 with Prop3 44, and id 1 sends code 3 with Prop3 33.
					switch (id) {
						case 0:
							String title = source.getItem(position).getTitle();
							intent.putExtra("code", 4);
							intent.putExtra("Prop3", 44);
							intent.putExtra("title", title);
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
					intent.setClass(BookListActivity.this, SubjectThreeActivity.class);
					startActivity(intent);
				}
			});
			popMenu.show(anchor);
			popMenu.setDirection(4);
		}
		else if ("ReferenceBook".equals(mResourceType)) {
			strings = new String[]{mResources.getString( R.string.classify4),
					mResources.getString( R.string.classify8),
					mResources.getString(R.string.classify9),
					mResources.getString(R.string. classify10)};
			PopupMenu popMenu = new PopupMenu(this, 1);
			for (int i = 0; i < strings.length; i++) {
				popMenu.addItem(new PopupMenuItem(i, strings[i]));
			}
			popMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {

				@Override
				public void onItemClick(PopupMenu source, int position, int id) {
					Intent intent = new Intent();
					//id是从0开始 和case的数子从0开始
					intent.putExtra("resourceType", mResourceType);
					// The title sent for reference books is the current header text, a separator
					// character, then the item title. This branch sends no ischdoc extra.
					String itemTitle = mHearText.getText().toString() + "\u30fb";
					intent.putExtra("title", itemTitle + source.getItem(position).getTitle());
					switch (id) {
						case 0:
							intent.putExtra("code", 1);
							intent.putExtra("Prop3", 1);
							break;
						case 1:
							intent.putExtra("code", 4);
							intent.putExtra("Prop3", 4);
							break;
						case 2:
							intent.putExtra("code", 3);
							intent.putExtra("Prop3", 3);
							break;
						case 3:
							intent.putExtra("code", 5);
							intent.putExtra("Prop3", 5);
							break;
					}
					intent.setClass(BookListActivity.this, SubjectThreeActivity.class);
					startActivity(intent);
				}
			});
			popMenu.show(anchor);
			popMenu.setDirection(4);
		} else if("MedicalBook".equals(mResourceType)){
			// MedicalBook has a single item, which sends code 2 and Prop3 2.
			strings = new String[]{mResources.getString(R.string.classify11)};
			PopupMenu popMenu = new PopupMenu(this, 1);
			for (int i = 0; i < strings.length; i++) {
				popMenu.addItem(new PopupMenuItem(i, strings[i]));
			}
			popMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {

				@Override
				public void onItemClick(PopupMenu source, int position, int id) {
					Intent intent = new Intent();
					//id是从0开始 和case的数子从0开始
					intent.putExtra("resourceType", mResourceType);
					intent.putExtra("ischdoc", mIsChDoc);
					switch (id) {
						case 0:
							intent.putExtra("title", source.getItem(position).getTitle());
							intent.putExtra("code", 2);
							intent.putExtra("Prop3", 2);
							break;
					}
					intent.setClass(BookListActivity.this, SubjectThreeActivity.class);
					startActivity(intent);
				}
			});
			popMenu.show(anchor);
			popMenu.setDirection(4);
		} else{
			// Any other resource type gets one item that sends code 1 and Prop3 1.
			strings = new String[]{mResources.getString( R.string.classify4)};
			PopupMenu popMenu = new PopupMenu(this, 1);
			for (int i = 0; i < strings.length; i++) {
				popMenu.addItem(new PopupMenuItem(i, strings[i]));
			}
			popMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {

				@Override
				public void onItemClick(PopupMenu source, int position, int id) {
					Intent intent = new Intent();
					//id是从0开始 和case的数子从0开始
					intent.putExtra("resourceType", mResourceType);
					intent.putExtra("ischdoc", mIsChDoc);
					switch (id) {
						case 0:
							intent.putExtra("title", source.getItem(position).getTitle());
							intent.putExtra("code", 1);
							intent.putExtra("Prop3", 1);
							break;
					}
					intent.setClass(BookListActivity.this, SubjectThreeActivity.class);
					startActivity(intent);
				}
			});
			popMenu.show(anchor);
			popMenu.setDirection(4);
		}
	}

	/**
	 * 图书分类按钮弹出库弹窗
	 * @param anchor
	 */
	private void showPopuLeft(View anchor){
		String strings[];
		String title1 = mResources.getString(R.string.classify7);
		String title2 = mResources.getString(R.string.classify_chimgrule);
		//中国医生图书创建两项弹窗，其他类型只创建一项
		if (mIsChDoc) {
			strings = new String[] { title1, title2 };
			PopupMenu popMenu = new PopupMenu(this, 1);
			for (int i = 0; i < strings.length; i++) {
				popMenu.addItem(new PopupMenuItem(i, strings[i]));
			}
			popMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {

				@Override
				public void onItemClick(PopupMenu source, int position, int id) {
					Intent intent = new Intent();
					intent.putExtra("resourceType", mResourceType);
					intent.putExtra("title", source.getItem(position).getTitle());
					if (id == 0) {
						intent.putExtra("Prop3", 7);
					} else if (id == 1) {
						intent.putExtra("Prop3", 6);
					}
					intent.putExtra("code", 6);
					intent.setClass(BookListActivity.this, BookClassifyTree.class);
					startActivity(intent);
				}
			});
			popMenu.show(anchor);
			popMenu.setDirection(4);
			
		}
		else{
			  
			strings = new String[]{title2};
			PopupMenu popMenu = new PopupMenu(this, 1);
			for (int i = 0; i < strings.length; i++) {
				popMenu.addItem(new PopupMenuItem(i, strings[i]));
			}
			popMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {

				@Override
				public void onItemClick(PopupMenu source, int position, int id) {
					Intent intent = new Intent();
					intent.putExtra("resourceType", mResourceType);
					intent.putExtra("title", source.getItem(position).getTitle());
					intent.putExtra("code", 6);
					intent.putExtra("Prop3", 6);
					intent.setClass(BookListActivity.this, BookClassifyTree.class);
					startActivity(intent);
				}
				});
			popMenu.show(anchor);
			popMenu.setDirection(4);
			
		
		}
			
	}
	
	/**
	 * Opens BookDetailedInfo for the tapped row, passing its id, contenttype and maintitle.
	 */
	private class MenuListViewListener implements android.widget.AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> paren, View v, int position,
				long arg3) {
			Intent intent = new Intent();
			DataRecord mRecord = (DataRecord) paren.getItemAtPosition(position);
			// A position with no record is ignored. This covers a footer added without data.
			if (mRecord == null) {
				return;
			}
			String bookid = mRecord.getString("id");
			String resourceType = mRecord.getString("contenttype");
			String bookname = mRecord.getString("maintitle");
			intent.setClass(BookListActivity.this, BookDetailedInfo.class);
			intent.putExtra("bookid", bookid);
			intent.putExtra("booktype", resourceType);
			intent.putExtra("bookname", bookname);
			startActivity(intent);
		}
	}
	
	/**
	 * 请求网络数据
	 */
	private class GetNetDataTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			String ResourceType = params[0];
			String ClassCode = params[1];
			String OrderColunm = params[2];
			String OrderFlag = params[3];
			String PageSize = params[4];
			String PageIndex = params[5];
			// The form has two fields: Command, fixed to "ResourceList", and JSON, which carries
			// the six request parameters as a JSON string.
			NameValueList<String, String> list = new NameValueList<String, String>();
			JSONObject json = new JSONObject();
			String result = null;
			try {
				json.put("ResourceType", ResourceType);
				json.put("ClassCode", ClassCode);
				json.put("OrderColunm", OrderColunm);
				json.put("OrderFlag", OrderFlag);
				json.put("PageSize", PageSize);
				json.put("PageIndex", PageIndex);
				list.put("Command", "ResourceList");
				list.put("JSON", json.toString());
				result = NetworkUtils.postForm(BookListActivity.this, Constant.WEB_URL, list);
				Log.e(TAG, "ResourceList result:"+result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		
		/**
		 * Runs on the UI thread. A null or empty result, including the null left by a
		 * JSONException in doInBackground, ends any pull-to-refresh and shows a toast, leaving
		 * the list and footer as they were.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Ends the pull-to-refresh spinner once any reply has arrived.
			if (mRefresh) {
				mRefresh = false;
				mMenuListView.onRefreshComplete();
			}
			DataList bookList;
			if (StringUtils.isEmpty(result)) {
				Toast.makeText(BookListActivity.this, mResources.getString( R.string.network_fail), Toast.LENGTH_SHORT).show();
			}else {
				//成功获取数据，将圆形进度条影藏
				if (mDialogLayout.getVisibility() == View.VISIBLE) {
					mDialogLayout.setVisibility(View.GONE);
				}
				//使加载更多隐藏
				mFootView.setVisibility(View.GONE);
				//已经加载完
				if ("[]".equals(result)) {
					isUpPull = false;
					mFootView.setVisibility(View.VISIBLE);
					mHintLoadMore.setVisibility(View.VISIBLE);
					mHintLoadMore.setText(mResources.getString( R.string.load_over));
					mProgress.setVisibility(View.GONE);
				} else {
					try {
						JSONObject jsonObject = new JSONObject(result);
						String status = "FAIL";
						// A missing _FENVOZA_STATUS counts as "FAIL", so only an explicit "OK"
						// reaches the list.
						if (!jsonObject.isNull("_FENVOZA_STATUS")) {
							status = jsonObject.getString("_FENVOZA_STATUS");
						}
						//返回成功
						if ("OK".equals(status)) {
							//如果"_FENVOZA_MESSAGE"不为null，使"加载更多"的文本影藏，显示"加载完毕"
							if (!jsonObject.isNull("_FENVOZA_MESSAGE")) {
								String msgString = jsonObject.getString("_FENVOZA_MESSAGE");
								System.out.println("msg: "+msgString);
								isUpPull = false;
								mFootView.setVisibility(View.VISIBLE);
								mHintLoadMore.setVisibility(View.VISIBLE);
								mHintLoadMore.setText(mResources.getString( R.string.load_over));
								mProgress.setVisibility(View.GONE);
								return;
							}
							String resultString = jsonObject.getString("_FENVOZA_RESULT");
							//将返回的json数组解析成数据列表
							bookList = DataListParser.parse(new JSONArray(resultString));
							// A fresh load builds a new adapter. For example, after a sort click,
							// page 0 gives a new adapter with up to 10 rows, and a later load-more
							// with page 1 appends through addData.
							if (!isUpPull) {
								mListAdapter = new BookListAdapter();
								mListAdapter.setData(bookList);
								mMenuListView.setAdapter(mListAdapter);
							} else {
								// mListAdapter is only non-null after a first successful fresh
								// load; until then onUpPull asks page 0 again.
								isUpPull = false;
								mListAdapter.addData(bookList);
							}
						}
						// "FAIL" also covers a reply with no status field. The dialog appears only
						// when a Status field is present as well, and its button calls
						// AgainNetRequest.
						if ("FAIL".equals(status) && !jsonObject.isNull("Status")) {
							String message = jsonObject.getString("Message");
							ActivityUtils.showText(BookListActivity.this, message);
							//弹出提示框
							new AlertDialog.Builder(BookListActivity.this)
							.setMessage(mResources.getString( R.string.msg_tag13))
							.setNegativeButton(mResources.getString(R.string.register_login), new AgainNetRequest())
							.setNeutralButton(mResources.getString(R.string.cancel), null)
							.create().show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Only the current task ends the refresh. For example, if onRefresh starts task B
			// while A is cancelled, A's onCancelled sees mNetTask == B and leaves mRefresh set for
			// B.
			if (mNetTask == this && mRefresh) {
				mRefresh = false;
				mMenuListView.onRefreshComplete();
			}
		}
	}
	
	
	//点击确认按钮后，再次开启联网请求
	private class AgainNetRequest implements DialogInterface.OnClickListener{
		@Override
		public void onClick(DialogInterface dialog, int which) {
			mDialogLayout.setVisibility(View.VISIBLE);
			startThread(mResourceType , mCode, "default", "DESC", "10", "0");
		}
	}
	
	@Override
	public void scrollState(int tag) {
		// Tag 1 shows the function bar and resets both classify colors. Tag 0 fades it out, and
		// AlphaListener hides it. Any other tag does nothing.
		switch (tag) {
		case 1:
			mBookListFun.setVisibility(View.VISIBLE);
			loreClassify.setTextColor(mResources.getColor(R.color.black));
			bookClassify.setTextColor(mResources.getColor(R.color.black));
			break;
		case 0:
			Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.alpha_book_list_fun);
			mBookListFun.startAnimation(loadAnimation);
			loadAnimation.setAnimationListener(new AlphaListener());
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The task is re-run only when the last one was cancelled, as onPause does to an
		// unfinished task. The replay uses the saved mTaskParams, so it asks for the same page and
		// order.
		if (mNetTask != null && mNetTask.isCancelled()) {
			mNetTask = new GetNetDataTask();
			mNetTask.execute(mTaskParams);
		}
	}
	
	//透明度动画效果
	private class AlphaListener implements AnimationListener{

		@Override
		public void onAnimationStart(Animation animation) {}

		@Override
		public void onAnimationEnd(Animation animation) {
			mBookListFun.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {}
		
	}
	
	
}
