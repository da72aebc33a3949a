/*
 * Shows a paged, sortable list of image records loaded from the server, with category popups, a
 * filter screen and a search entry. onCreate builds the views, then initData reads the launching
 * intent and sends page 0. Every request goes through startThread, which cancels any unfinished
 * GetNetDataTask, keeps the arguments in mLastParams and runs a new task. The task posts the query
 * and, in onPostExecute, either replaces the adapter or appends the page, depending on isUpPull.
 * The fields mPageNum, loadingTag, mOrderColunm, the two order flags and mType carry the current
 * query between sort clicks, paging and refresh. onPause cancels an unfinished task and onResume
 * runs it again from mLastParams.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView.OnScrollListener;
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
import com.fenvoza.medical.app.adapter.ImageListAdapter;
import com.fenvoza.medical.app.utilty.ActivityUtils;
import com.fenvoza.swipemenulistview.SwipeMenu;
import com.fenvoza.swipemenulistview.SwipeMenuCreator;
import com.fenvoza.swipemenulistview.SwipeMenuItem;
import com.fenvoza.swipemenulistview.SwipeMenuListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageListActivity extends Activity implements View.OnClickListener,
		SwipeMenuListView.OnMenuItemClickListener, SwipeMenuListView.OnRefreshListener,
		SwipeMenuListView.OnScrollStateListener {
	
	/** 本页资源字符串 */
	private Resources mResources;

	private SwipeMenuListView mMenuListView;

	/** 起始页数 */
	private int mPageNum = 0;
	/** 标志上下拉刷新 */
	private boolean mRefresh = false;
	/**
	 * Set to true only by onUpPull, and only once an adapter exists. Sort clicks, onRefresh, an
	 * appended page and a "[]" reply set it back to false.
	 */
	private boolean isUpPull = false;

	/** listview 默认排序字段 */
	private String mOrderColunm = "default";
	/** listview 出版时间排序 */
	private String mPublishOrderFlag = "ASC";
	/** listview 浏览排序 */
	private String mBrowseOrderFlag = "ASC";
	/** 分类编号 */
	private String mCode;
	/** 分类资源类型 */
	private String mClassType;
	/** 资源类型 */
	private String mResourceType = "";
	/** 筛选的内容类型 */
	private String mType = "";
	
	/** 底部加载动画视图 */
	private View mFootView;
	/** 更多 */
	private TextView mHintLoadMore;
	/** 进度条 */
	private ProgressBar mProgress;
	/** 加载逻辑标志 */
	private int loadingTag = -1;
	
	private ImageButton back;
	private ImageListAdapter mListAdapter;

	/** 网络请求对象 */
	private GetNetDataTask mNetTask;
	/** 最近一次请求参数 */
	private String[] mLastParams;
	/** 加载动画 */
	private LinearLayout mDialogLayout;

	// 默认排序
	private LinearLayout mDefSort;
	// 出版时间
	private LinearLayout mPublishSort;
	// 浏览
	private LinearLayout mBrowseSort;
	// 筛选
	private LinearLayout mSelectSort;

	// 出版排序图标
	private ImageView	mPublishTimeArrowImg;
	// 浏览排序图标
	private ImageView mBrowseArrowImg;

	/** 书籍目录和章节分类标题栏 */
	private LinearLayout mBookListFun;
	/** 返回和回到顶部 */
	private LinearLayout mBackHomeLayout,mBackTopLayout;
	/** 顶部功能按钮 */
	private ImageButton mHearFuncation;
	/** 顶部标题 */
	private MarqueeTextView mHearText;
	
	/** 图书分类 */
	private Button bookClassify;
	/** 资源分类 */
	private Button loreClassify;

	/**
	 * initView must run before initData, because initData writes to mHearText and mDialogLayout,
	 * which initView looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_image_list);
		initView();
		initData();
	}
	
	/**
	 * Reads the category from the launching intent. The code extra is read only when the boolean
	 * extra Tag is true; otherwise mCode stays null, and JSONObject.put with a null value leaves
	 * ClassCode out of the request.
	 */
	private void initData() {
		mResources = getResources();
		Intent intent = getIntent();
		mClassType = intent.getStringExtra("mClassType");
		mResourceType = intent.getStringExtra("mResourceType");
		if (intent.getBooleanExtra("Tag", false)) {
			mCode = intent.getStringExtra("code");
		}
		String title = intent.getStringExtra("title");
		mHearText.setText(title);
		mPageNum = 0;
		// Tag 1 marks the default order, so the first onUpPull asks for the next page in that
		// order.
		loadingTag = 1;
		mDialogLayout.setVisibility(View.VISIBLE);
		// The first page is asked for in default order with an empty order flag and content type,
		// 10 rows per page, page index 0.
		startThread(mResourceType, mCode, "default", "", "", mClassType, "10",
				"0");
	}

	/**
	 * Looks up the views and wires every click, refresh, swipe-menu and scroll callback to this
	 * activity or its inner listeners.
	 */
	private void initView() {
		mFootView = View.inflate(this,R.layout.listview_footer,null);
		mHintLoadMore = (TextView) mFootView.findViewById(R.id.listViewFooterGroupText);
		mProgress = (ProgressBar) mFootView.findViewById(R.id.listViewFooterGroupProBar);
		
		mHearFuncation = (ImageButton) findViewById(R.id.funcation_home_btn);
		mHearText = (MarqueeTextView) findViewById(R.id.another_main_head_center);
		bookClassify = (Button)findViewById(R.id.imageListBookClassify);
		loreClassify = (Button)findViewById(R.id.imageListLoreClassify);
		mDialogLayout = (LinearLayout)findViewById(R.id.imageListDialogLayout);
		mDefSort = (LinearLayout)findViewById(R.id.imageListDefSort);
		mPublishSort = (LinearLayout)findViewById(R.id.imageListPublishSort);
		mBrowseSort = (LinearLayout)findViewById(R.id.imageListBrowseSort);
		mSelectSort = (LinearLayout)findViewById(R.id.imageListSelectSort);
		mPublishTimeArrowImg = (ImageView)findViewById(R.id.imageListPublishTimeArrowImg);
		mBrowseArrowImg = (ImageView)findViewById(R.id.imageListBrowseArrowImg);
		mBookListFun = (LinearLayout)findViewById(R.id.imageListFun);
		
		mBackHomeLayout = (LinearLayout)findViewById(R.id.imageListBackHomeLayout);
		mBackTopLayout = (LinearLayout)findViewById(R.id.imageListBackTopLayout);
		
		LinearLayout footerLayout=(LinearLayout)View.inflate(ImageListActivity.this,R.layout.layout_linearlayout_footer, null);
		back = (ImageButton) findViewById(R.id.back_home_btn);
		// creator is a field that is initialised when the activity object is constructed, so it is
		// already set when onCreate reaches this line.
		mMenuListView = (SwipeMenuListView) findViewById(R.id.swipeMenuListView);mMenuListView.setMenuCreator(creator);
		
		mMenuListView.setOnItemClickListener(new MenuListViewListener());
		mMenuListView.setOnRefreshListener(this);
		mMenuListView.setOnMenuItemClickListener(this);
		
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
		
		// The footer is added only here. onUpPull and onPostExecute later change only the
		// visibility of mFootView and its text and progress children.
		footerLayout.addView(mFootView);
		mMenuListView.addFooterView(footerLayout);
		
	}
	
	/**
	 * Builds two 60dp swipe items for a row: index 0 is titled with the catalog string and index 1
	 * with the chart string. onMenuItemClick receives these indexes.
	 */
	private SwipeMenuCreator creator = new SwipeMenuCreator() {

		@Override
		public void create(SwipeMenu menu) {
			// create catalog item
			SwipeMenuItem openItem = new SwipeMenuItem(
					getApplicationContext());
			// set item width
			openItem.setWidth(ActivityUtils
					.dp2px(60, ImageListActivity.this));
			// set item title
			openItem.setTitle(getResources().getString(R.string.book_catalog));
			// set item title fontsize
			openItem.setTitleSize(18);
			// set item title font color
			openItem.setTitleColor(Color.WHITE);
			openItem.setIcon(R.drawable.book_coatlog_icon);
			// mResources is assigned in initData, so this line depends on initData having run
			// before the list asks for a menu.
			openItem.setBackground(mResources.getDrawable(R.drawable.shape_menu_bg1));
			// add to menu
			menu.addMenuItem(openItem);
			// create chart item
			SwipeMenuItem deleteItem = new SwipeMenuItem(
					getApplicationContext());
			// set item width
			deleteItem.setWidth(ActivityUtils
					.dp2px(60, ImageListActivity.this));
			// set item title
			deleteItem.setTitle(getResources().getString(R.string.book_imgChat));
			// set item title fontsize
			deleteItem.setTitleSize(18);
			// set item title font color
			deleteItem.setTitleColor(Color.WHITE);
			deleteItem.setIcon(R.drawable.book_chart_icon);
			deleteItem.setBackground(R.drawable.swipe_menu_bj);
			// add to menu
			menu.addMenuItem(deleteItem);
		}
	};
	
	/**
	 * 构建AsyncTask，获取网络数据
	 * 
	 * @param resourceType
	 * @param code
	 * @param orderLumn
	 * @param orderFlag
	 * @param contentType
	 * @param classType
	 * @param pageSize
	 * @param pageIndex
	 */
	private void startThread(String resourceType, String code,
			String orderLumn, String orderFlag, String contentType,
			String classType, String pageSize, String pageIndex) {
		// A cancelled AsyncTask calls onCancelled instead of onPostExecute, so only the newest
		// request's reply reaches the list.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		// The order of these values must match the indexes read in doInBackground, 0 to 7. The
		// array is also kept so that onResume can rerun a request that onPause cancelled.
		mLastParams = new String[] { resourceType, code, orderLumn, orderFlag,
				contentType, classType, pageSize, pageIndex };
		mNetTask = new GetNetDataTask();
		mNetTask.execute(mLastParams);
	}

	/**
	 * 下拉刷新回调
	 */
	@Override
	public void onRefresh() {
		// mRefresh makes onPostExecute collapse the refresh header, and it blocks onUpPull until
		// the reply arrives.
		isUpPull = false;
		mRefresh = true;
		mPageNum = 0;
		// The order flag follows loadingTag. For example, tag 2 with mPublishOrderFlag "DESC"
		// sends mOrderColunm "pDate" with "DESC" for page 0. Tags 1 and -1 fall back to "ASC".
		startThread(mResourceType, mCode, mOrderColunm,
				loadingTag == 3 ? mBrowseOrderFlag : loadingTag == 2 ? mPublishOrderFlag : "ASC", mType,
				mClassType, "10", "0");
	}

	/**
	 * 上拉加载回调
	 */
	@Override
	public void onUpPull() {
		// Paging is skipped while a pull-to-refresh is still pending, so the two loads never
		// overlap.
		if (!mRefresh) {
			mFootView.setVisibility(View.VISIBLE);
			mHintLoadMore.setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
			mMenuListView.setSelection(130);
			// 页码+1
			mPageNum++;
			isUpPull = true;
			// With no list shown yet (the first load failed or found nothing), this asks page 0 again.
			if (mListAdapter == null) {
				mPageNum = 0;
				isUpPull = false;
			}
			String pageIndex = mPageNum + "";
			// loadingTag records which sort the first page used, so later pages keep the same
			// order. 1 means default, 2 publish time and 3 views. Every tag sends mClassType.
			switch (loadingTag) {
			case 1:
				startThread(mResourceType, mCode, "default", "ASC", mType, mClassType,
						"10", pageIndex);
				break;
			case 2: // 时间排序
				startThread(mResourceType, mCode, mOrderColunm,
						mPublishOrderFlag, mType, mClassType, "10", pageIndex);
				break;
			case 3: // 浏览排序
				startThread(mResourceType, mCode, mOrderColunm,
						mBrowseOrderFlag, mType, mClassType, "10", pageIndex);
				break;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		/** ----自定义统计---- */
		MobclickAgent.onPause(this);
		/** 停止加载数据 */
		if (null != mNetTask && mNetTask.getStatus() != AsyncTask.Status.FINISHED)
			mNetTask.cancel(true);
	}

	/*
	 * SwipeMenuListView 滑动,菜单 Item 监听回调
	 */
	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		// Reads the row from mListAdapter, which onPostExecute sets before any row can be swiped.
		// The bookid, literaturetype and maintitle values are passed on.
		DataRecord record = mListAdapter.getItem(position);
		String _ID = record.getString("bookid");
		String _Resource = record.getString("literaturetype");
		String bookName = record.getString("maintitle");
		Intent intent = new Intent();
		// Both swipe indexes, 0 and 1, open the same catalog screen with the same extras,
		// including tag 1.
		switch (index) {
		case 0:
			intent.setClass(this, ImageTableDirAcitivity.class);
			intent.putExtra("id", _ID);
			intent.putExtra("resourceType", _Resource);
			intent.putExtra("bookname", bookName);
			intent.putExtra("tag", 1);
			startActivity(intent);
			break;
		case 1:
			intent.setClass(this, ImageTableDirAcitivity.class);
			intent.putExtra("id", _ID);
			intent.putExtra("resourceType", _Resource);
			intent.putExtra("bookname", bookName);
			intent.putExtra("tag", 1);
			startActivity(intent);
			break;
		}
	}

	/** ListView滑动状态回调 */
	@Override
	public void scrollState(int state) {
		// A touch scroll shows the function bar and turns both classify buttons back to black.
		// Idle fades the bar out, and AlphaListener hides it when the fade ends.
		switch (state) {
		case OnScrollListener.SCROLL_STATE_FLING:
			System.out.println("--->>  滚动状态  ");
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			System.out.println("--->>  空闲状态");
			Animation alphaAnim = AnimationUtils.loadAnimation(this,
					R.anim.alpha_book_list_fun);
			mBookListFun.startAnimation(alphaAnim);
			alphaAnim.setAnimationListener(new AlphaListener());
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			mBookListFun.setVisibility(View.VISIBLE);
			loreClassify.setTextColor(mResources.getColor(R.color.black));
			bookClassify.setTextColor(mResources.getColor(R.color.black));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageListBookClassify:
			// The button that was tapped turns sky blue and the other turns black. The next touch
			// scroll in scrollState turns both back to black.
			showPopuLeft(v);
			bookClassify.setTextColor(mResources.getColor(R.color.sky_blue));
			loreClassify.setTextColor(mResources.getColor(R.color.black));
			break;
		case R.id.imageListLoreClassify:
			showPopuRight(v);
			loreClassify.setTextColor(mResources.getColor(R.color.sky_blue));
			bookClassify.setTextColor(mResources.getColor(R.color.black));
			break;
		case R.id.imageListDefSort:
			// 默认排序
			mDialogLayout.setVisibility(View.VISIBLE);
			// The selected sort tab gets the replace background and the other two get the gray
			// one. The publish and browse cases below follow the same pattern.
			mDefSort.setBackgroundResource(R.drawable.shape_replace_bg_lightgray);
			mPublishSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			mBrowseSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			mDialogLayout.setVisibility(View.VISIBLE);
			mOrderColunm = "default";
			// 页码从0重新开始
			mPageNum = 0;
			isUpPull = false;
			loadingTag = 1;
			// Default sort sends "ASC" as the order flag, while the first load in initData sent an
			// empty flag.
			startThread(mResourceType, mCode, "default", "ASC", mType, mClassType,
					"10", "0");
			break;
		case R.id.imageListPublishSort:
			mDialogLayout.setVisibility(View.VISIBLE);
			mPublishSort.setBackgroundResource(R.drawable.shape_replace_bg_lightgray);
			mDefSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			mBrowseSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			loadingTag = 2;
			mOrderColunm = "pDate";
			mPageNum = 0;
			isUpPull = false;
			// Each tap flips the direction. The flag starts as "ASC", so the first tap sends
			// "DESC" with the down arrow and the second sends "ASC" with the up arrow.
			if (!"ASC".equals(mPublishOrderFlag)) {
				mPublishTimeArrowImg.setImageResource(R.drawable.arrow_upward);
				mPublishOrderFlag = "ASC";
			} else {
				mPublishTimeArrowImg.setImageResource(R.drawable.arrow_downward);
				mPublishOrderFlag = "DESC";
			}
			startThread(mResourceType, mCode, mOrderColunm, mPublishOrderFlag, mType,
					mClassType, "10", "0");
			break;
		case R.id.imageListBrowseSort:
			mDialogLayout.setVisibility(View.VISIBLE);
			mBrowseSort.setBackgroundResource(R.drawable.shape_replace_bg_lightgray);
			mPublishSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			mDefSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			// 浏览排序
			mOrderColunm = "hitCount";
			mPageNum = 0;
			isUpPull = false;
			loadingTag = 3;
			// Same toggle as the publish sort, kept in its own flag, so each column remembers its
			// last direction.
			if (!"ASC".equals(mBrowseOrderFlag)) {
				mBrowseArrowImg.setImageResource(R.drawable.arrow_upward);
				mBrowseOrderFlag = "ASC";
			} else {
				mBrowseArrowImg.setImageResource(R.drawable.arrow_downward);
				mBrowseOrderFlag = "DESC";
			}
			startThread(mResourceType, mCode, mOrderColunm, mBrowseOrderFlag, mType,
					mClassType, "10", "0");
			break;
		case R.id.imageListSelectSort:
			// 筛选
			Intent intent = new Intent(this, FilterActivity.class);
			intent.putExtra("title", mHearText.getText().toString());
			this.startActivityForResult(intent, FilterActivity.requestCode);
			break;
		case R.id.funcation_home_btn:
			Intent searchIntent = new Intent(this, SearchActivity.class);
			// The extras depend on AppContext.isChinaDocFlag. Only the resourceType,
			// chinaOrmedical and chinaMedBookImag values differ, and the other three extras are
			// always empty strings.
			if (AppContext.isChinaDocFlag) {
				/**
				 * chinaOrmedical显示中西医内容
				 */
				searchIntent.putExtra("chinaOrmedical", "ChinaMedBook");
				searchIntent.putExtra("resourceType", "");
				searchIntent.putExtra("chinaMedBookImag", "Ima");
			} else {
				searchIntent.putExtra("chinaOrmedical", "WestMedBook");
				searchIntent.putExtra("resourceType", "ImageBook");
				searchIntent.putExtra("chinaMedBookImag", "");
			}
			searchIntent.putExtra("medicineClassType", "");
			searchIntent.putExtra("bookId", "");
			searchIntent.putExtra("searchCondiTion", "");
			startActivity(searchIntent);
			break;
		case R.id.imageListBackHomeLayout:
			finish();
		case R.id.imageListBackTopLayout:
			mMenuListView.setSelection(0);
			break;
		case R.id.back_home_btn:
			finish();
			break;
		}
	}

	/** 处理筛选回调 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only FilterActivity's own request code together with its result code is handled. Any
		// other result leaves the list and query unchanged.
		if (requestCode == FilterActivity.requestCode
				&& resultCode == FilterActivity.resultCode) {
			mType = data.getStringExtra("type");
			// The filter type goes out as ContentType on this page 0 in the default order and on
			// every later request, including paging and refresh.
			mPageNum = 0;
			mOrderColunm = "default";
			loadingTag = 1;
			startThread(mResourceType, mCode, "default", "", mType, mClassType,
					"10", "0");
		}
	}

	/** 资源右分类 */
	private void showPopuRight(View v) {
		// Both branches build a four-item menu and differ only in the titles of items 1 to 3. In
		// both, indexes 0 to 3 send code and Prop3 of 1, 4, 3 and 5 to SubjectThreeActivity.
		if (AppContext.isChinaDocFlag) {
			String[] titles = {
					mResources.getString(R.string.classify4),
					mResources.getString(R.string.classify1),
					mResources.getString(R.string.classify2),
					mResources.getString(R.string.classify3) };
			PopupMenu popupMenu = new PopupMenu(this, 1);
			for (int i = 0; i < titles.length; i++)
				popupMenu.addItem(new PopupMenuItem(i, titles[i]));
			popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
				@Override
				public void onItemClick(PopupMenu source,
						int pos, int index) {
					Intent intent = new Intent();
					intent.putExtra("resourceType", "ImageBook");
					// The new screen's title is the current header, a middle dot and the chosen
					// item. For example, header "A" with item "B" gives "A・B".
					String title = mHearText.getText().toString()+"・";
					intent.putExtra("title", title+source.getItem(pos)
							.getTitle());
					switch (index) {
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
					intent.setClass(ImageListActivity.this, SubjectThreeActivity.class);
					startActivity(intent);
				}
			});
			popupMenu.show(v);
			// 显示里边内容多少  
			popupMenu.setVisibleItemCount(4);
		}
		if (!AppContext.isChinaDocFlag) {
			String title1 = mResources.getString(R.string.classify8);
			String title2 = mResources.getString(R.string.classify9);
			String title3 = mResources.getString(R.string.classify10);
			String[] titles = {
					mResources.getString(R.string.classify4), title1, title2,
					title3 };
			PopupMenu popupMenu = new PopupMenu(this, 1);
			for (int i = 0; i < titles.length; i++)
				popupMenu.addItem(new PopupMenuItem(i, titles[i]));
			popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
				@Override
				public void onItemClick(PopupMenu source,
						int pos, int index) {
					Intent intent = new Intent();
					intent.putExtra("resourceType", "ImageBook");
					String title = mHearText.getText().toString()+"・";
					intent.putExtra("title", title+source.getItem(pos)
							.getTitle());
					switch (index) {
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
					intent.setClass(ImageListActivity.this, SubjectThreeActivity.class);
					startActivity(intent);
				}
			});
			popupMenu.show(v);
			popupMenu.setVisibleItemCount(4);
		}
	}

	/** 图书左分类 */
	private void showPopuLeft(View v) {
		// With the flag set there are two items: index 0 sends Prop3 7 and index 1 sends Prop3 6,
		// both with code 6. Without the flag there is one item that sends Prop3 6, code 6 and Tag
		// "Law". The title is the item's title alone.
		if (AppContext.isChinaDocFlag) {
			String[] titles = {
					mResources.getString(R.string.classify7),
					mResources.getString(R.string.classify_chimgrule) };
			PopupMenu popupMenu = new PopupMenu(this, 1);
			for (int i = 0; i < titles.length; i++) {
				popupMenu.addItem(new PopupMenuItem(i, titles[i]));
			}

			popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
				@Override
				public void onItemClick(PopupMenu source,
						int pos, int index) {
					Intent intent = new Intent();
					intent.putExtra("resourceType", "ImageBook");
					intent.putExtra("title", source.getItem(pos)
							.getTitle());
					switch (index) {
					case 0:
						intent.putExtra("Prop3", 7);
						break;
					case 1:
						intent.putExtra("Prop3", 6);
						break;
					}
					intent.putExtra("code", 6);
					intent
							.setClass(ImageListActivity.this, BookClassifyTree.class);
					startActivity(intent);
				}
			});

			popupMenu.show(v);
			popupMenu.setVisibleItemCount(4);
		} else {
			String[] titles = { mResources
					.getString(R.string.classify_chimgrule) };
			PopupMenu popupMenu = new PopupMenu(this, 1);
			for (int i = 0; i < titles.length; i++) {
				popupMenu.addItem(new PopupMenuItem(i, titles[i]));
			}
			popupMenu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
				@Override
				public void onItemClick(PopupMenu source,
						int pos, int index) {
					Intent intent = new Intent();
					intent.putExtra("resourceType", "ImageBook");
					intent.putExtra("title", source.getItem(pos)
							.getTitle());
					intent.putExtra("Prop3", 6);
					intent.putExtra("Tag","Law");
					intent.putExtra("code", 6);
					intent
							.setClass(ImageListActivity.this, BookClassifyTree.class);
					startActivity(intent);
				}
			});
			popupMenu.show(v);
			popupMenu.setVisibleItemCount(4);
		}
	}

	/** 动画执行情况监听 */
	private class AlphaListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Runs after the idle fade from scrollState. Until the next touch scroll sets it
			// visible again, the bar stays gone.
			mBookListFun.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}

	/** 列表项点击监听 */
	private class MenuListViewListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			// The item is read through the list's own adapter. When the tapped position gives no
			// record, the method returns without opening anything.
			DataRecord dataRecord = (DataRecord) parent.getAdapter().getItem(
					position);
			if (dataRecord == null) {
				return;
			}
			String imgId = dataRecord.getString("id");
			intent.setClass(ImageListActivity.this,
					ImageDetailActivity.class);
			intent.putExtra("id", imgId);
			intent.putExtra("bookid", dataRecord.getString("bookid"));
			intent.putExtra("resourceType", dataRecord.getString("literaturetype"));
			intent.putExtra("mClassType", mClassType);
			// The title joins the image number and the title with no separator. For example, "12"
			// and "Heart" give "12Heart".
			intent.putExtra("titleName", dataRecord.getString("imagenumber") + dataRecord.getString("title"));
			intent.putExtra("imagenumber", dataRecord.getString("imagenumber"));
			intent.putExtra("logofile", dataRecord.getString("logofile"));
			startActivity(intent);
		}
	}

	/*
	 * 网络请求类
	 */
	private class GetNetDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String resourceType = params[0];
			String classCode = params[1];
			String orderLumn = params[2];
			String orderFlag = params[3];
			String contentType = params[4];
			String classType = params[5];
			String pageSize = params[6];
			String pageIndex = params[7];
			String recevieJson = null;
			NameValueList<String, String> postData = new NameValueList<String, String>();
			JSONObject pairs = new JSONObject();
			try {
				pairs.put("ResourceType", resourceType);
				pairs.put("ClassCode", classCode);
				pairs.put("OrderColunm", orderLumn);
				pairs.put("OrderFlag", orderFlag);
				pairs.put("ContentType", contentType);
				pairs.put("PageSize", pageSize);
				pairs.put("PageIndex", pageIndex);
				// A non-empty class type is sent as a number, so "3" becomes 3. An empty string is
				// sent as an empty string.
				if (!"".equals(classType)) {
					pairs.put("ClassType", Integer.valueOf(classType).intValue());
				} else {
					pairs.put("ClassType", classType);
				}
				postData.put("Command", "ImageList");
				postData.put("JSON", pairs.toString());
				recevieJson = NetworkUtils.postForm(ImageListActivity.this,
						Constant.WEB_URL, postData);
				System.out.println("图片列表："+recevieJson);
			} catch (JSONException e) {
			}
			return recevieJson;
		}

		/*
		 * 加载数据后操作
		 */
		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			// The loading overlay is hidden before the reply is checked, so it disappears on
			// success and on failure alike.
			mDialogLayout.setVisibility(View.GONE);
			// stopRefresh is called only for pull-to-refresh loads. It runs before the reply is
			// checked, so the header always collapses.
			if (mRefresh) {
				mMenuListView.stopRefresh();
				mRefresh = false;
			}
			if (StringUtils.isEmpty(result)) {
				Toast.makeText(ImageListActivity.this, 
						mResources.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
			} else {
				try {
					// The literal "[]" is compared before parsing, because new JSONObject would
					// throw on an array. It means there are no more rows: the footer then shows
					// the end-of-list text, and the list is left unchanged.
					if ("[]".equals(result)) {
						isUpPull = false;
						mFootView.setVisibility(View.VISIBLE);
						mHintLoadMore.setVisibility(View.VISIBLE);
						mHintLoadMore
								.setText(mResources.getString(R.string.load_over));
						mProgress.setVisibility(View.GONE);
						return;
					}
					JSONObject jsonObject = new JSONObject(result);
					// A reply with a Status key is a service message and not a list. For "FAIL",
					// the message is shown and a dialog offers a retry through AgainNetRequest.
					// Any Status value returns without touching the list.
					boolean isStringISNull=jsonObject.isNull("Status");
					if (isStringISNull==false) {
						String string = jsonObject
								.getString("Status");
						if ("FAIL".equals(string)) {
							String message = jsonObject.getString("Message");
							ActivityUtils.showText(ImageListActivity.this, message);
							new AlertDialog.Builder(ImageListActivity.this).setMessage(mResources.getString(R.string.msg_tag13))
							.setNegativeButton(mResources.getString(R.string.register_login), new AgainNetRequest())
							.setNeutralButton(mResources.getString(R.string.cancel),null).create().show();
						}
						return;
					}
					if (mDialogLayout.getVisibility() == View.VISIBLE) {
						mDialogLayout.setVisibility(View.GONE);
					}
					// Hides the footer, which also removes the progress bar that onUpPull showed
					// for the next page.
					mFootView.setVisibility(View.GONE);
					// Rows are listed only when _FENVOZA_STATUS is "OK". Its _FENVOZA_RESULT array
					// becomes the DataList.
					String status = jsonObject.getString("_FENVOZA_STATUS");
					if ("OK".equals(status)) {
						// 将json字符串换成JSONArray对象
						String jArray = jsonObject.getString("_FENVOZA_RESULT");
						DataList list = DataListParser.parse(new JSONArray(jArray));
						// isUpPull decides between replacing the adapter (a first page, a new sort
						// or a refresh) and appending the next page. It is cleared after the
						// append and at the end of the rows, so the next non-paging load rebuilds
						// the list.
						if (!isUpPull) {
							mListAdapter = new ImageListAdapter();
							mListAdapter.setData(list);
							mMenuListView.setAdapter(mListAdapter);
						} else {
							isUpPull = false;
							mListAdapter.addData(list);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 构造再次申请网络请求方法 */
	private class AgainNetRequest implements
			DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Retries page 0 in default order with an empty order flag, content type and class
			// type, instead of reusing mLastParams, mType or mClassType.
			startThread(mResourceType, mCode, "default", "", "", "", "10", "0");
		}
	}
	
	 @Override
	    public void onResume() {
	        super.onResume();
	        /**-----自定义统计----*/
	        MobclickAgent.onResume(this);
	        // Reruns only a task that onPause cancelled. On the first resume after onCreate the
	        // task is still running and is left alone. A cancelled next-page load is resent with
	        // its own page index, and isUpPull is still set, so the reply is appended.
	        if (mNetTask != null && mNetTask.isCancelled()) {
	            mNetTask = new GetNetDataTask();
	            mNetTask.execute(mLastParams);
	        }
	 }
}
