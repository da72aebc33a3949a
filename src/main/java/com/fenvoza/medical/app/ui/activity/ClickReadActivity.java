/*
 * Shows one article or directory entry from a web endpoint in a pull-to-refresh WebView, and lets
 * the reader step to the previous or next entry using the neighbour ids that come back with each
 * response. GetNetDataTask posts the "Literature" command in the background, and its onPostExecute
 * fills shared fields (bookid, mArticleId, mLastid, mNextid, resourceType, mSubTitle,
 * mBelongTitles). The click handlers later read those fields to open the catalog, notes, chart and
 * search screens or to add a favourite. Favouriting runs through a popup in three steps:
 * CollectionListTask loads the user's tags, ActionTag creates a tag and then reloads that list,
 * and FavoritesActionTask posts the favourite; after a tag is created, the reload finds it by name
 * and files the article there. Font size moves in steps from 1 to 5 over WebSettings.TextSize. A
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, closes the screen.
 */
package com.fenvoza.medical.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.ImageTouchView;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.flingpage.RollListenerWebView;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Config;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.ReadBookCollectionTableAdapter;
import com.fenvoza.medical.app.model.UserInfo;
import com.fenvoza.medical.app.utilty.ActivityUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图书、文章 点击阅读
 */
@SuppressLint("NewApi")
public class ClickReadActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, ImageTouchView.OnImageClickListener, RollListenerWebView.ImageClickListener, RollListenerWebView.SwipeListener {
	/** 点击阅读webview */
	private RollListenerWebView mWebView;
	/**
	 * Taken from mWebView in initData; setFontSize and every font handler in onClick read or
	 * change it, so it must be set before any of them run.
	 */
	private WebSettings webSettings;
	/** 列表中传入的id */
	private String mId;
	/** 列表中传入的resourceType */
	private String mResourceType;
	/** 是否文章 */
	private boolean mIsDir;
	/** 头部 */
	private View mTitleBar;
	/** 书名 */
	private MarqueeTextView mHearTitle;
	/** 底部 */
	private LinearLayout mReadFootLayout;
	/** 字号- */
	private ImageButton mFontMinus;
	/** 字号+ */
	private ImageButton mFontplus;
	/** 底部返回 */
	private ImageButton mBack;
	/** 底部搜搜 */
	private ImageButton mSearch;
	/** 书章节列表中的bookid */
	private String bookid;
	/** 图片触摸 */
	private ImageTouchView mTouchImgView;
	/** 大图 */
	private LinearLayout mImageTouchLayout;
	/**
	 * The one article request allowed at a time. startThread cancels an unfinished one before
	 * starting the next, and a cancelled AsyncTask skips onPostExecute, so an older response
	 * cannot overwrite the newer article.
	 */
	private GetNetDataTask mNetTask;
	/** 返回首页 */
	private LinearLayout mBackHomeLayout;
	/** 返回顶部 */
	private LinearLayout mBackTopLayout;
	/** 收藏 */
	private CheckBox mCollection;
	/** 游客登录提示 */
	private LinearLayout mUserIdentity;
	/** 访问游客 */
	private TextView mReadTag;
	/**
	 * Its label is rewritten by GetNetDataTask, and onClick compares the label text to choose
	 * between the login screen and RepeatActivity.
	 */
	private Button mLogin;
	/**
	 * Blanked and made unclickable by GetNetDataTask when a logged-in user gets only an abstract;
	 * onClick also branches on its label.
	 */
	private Button mRegister;
	/** 是否新建收藏夹 */
	private boolean mIsDefTable = true;
	/** 加载中布局 */
	private LinearLayout mDialogLayout;
	/** 弹出的view */
	private View mContentView;
	/**
	 * A new PopupWindow is built around the shared mContentView on each favourite tap; the popup's
	 * confirm and cancel buttons dismiss it.
	 */
	private PopupWindow mPopup;
	/** 收藏夹列表 */
	private ListView mPopuCollectionTableList;
	/** 用户名 */
	private String mUserName;
	/** 用户ID */
	private String mUid;
	/** 用户所建的收藏夹名 */
	private String mCreateNewTagName;
	/** 收藏夹列表是否已加载过 */
	private boolean isVisit = false;
	/** 标记本文是否点击进来的 true上一篇 fasle下一篇 */
	private boolean isEnter = false;
	/** 标志本文是否收藏 */
	private boolean isCollect = false;
	/** 上下篇布局 */
	private LinearLayout mLoadLastLayout;
	/**
	 * Both previous and next hint layouts start hidden in initView, and every load path hides them
	 * again.
	 */
	private LinearLayout mLoadNextLayout;
	/**
	 * Shown by UpToDown and hidden again by AlphaListener when its fade animation ends.
	 */
	private LinearLayout mReadListFun;
	/** 阅读index */
	private String mArticleId;
	/**
	 * Shared image-loader singleton, used only to draw a tapped image into the zoomable
	 * mTouchImgView.
	 */
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	/** 副标题 */
	private String mSubTitle;
	/** 用于接受activity广播的内部类 */
	private FinishActivityReceiver mActReceiver;
	/**
	 * Filled from BelongTitles only when a logged-in user gets full text; it is sent as the
	 * resource title when CollectionListTask files the article into a newly created tag, while the
	 * direct add paths send mSubTitle.
	 */
	private String mBelongTitles;
	/**
	 * The two title animations are reused for the footer with the roles swapped: when the title
	 * bar plays the enter one the footer plays the leave one, and the other way round.
	 */
	private Animation mTitleBarEnterAnim = null; // 标题进入动画
	private Animation mTitleBarLeaveAnim = null; // 标题离开动画
	private LinearLayout mCheckReadLogin;
	private InputMethodManager imm;
	/** 字号大小 */
	private int mFontSize = 1;
	/** 上一篇 */
	private LinearLayout mPreviousLayout;
	/**
	 * Each bottom-bar item is an image and text pair; defAttrs sets all pairs to the normal look
	 * and setSelected highlights one.
	 */
	private ImageView mPreviousImg;
	private TextView mPreviousText;
	/** 目录 */
	private LinearLayout mCatalogLayout;
	private ImageView mCatalogImg;
	private TextView mCatalogText;
	/** 笔记 */
	private LinearLayout mNoteLayout;
	private ImageView mNoteImg;
	private TextView mNoteText;
	/** 表格 */
	private LinearLayout mChart;
	private ImageView mChartImg;
	private TextView mChartText;
	/** 下一篇 */
	private LinearLayout mNextLayout;
	private ImageView mNextImg;
	private TextView mNextText;
	/** 收藏 */
	private ImageView mCollectImg;
	private TextView mCollectText;
	/** 获取相邻 */
	private String mLastid = "0";
	/**
	 * "0" means there is no neighbour, both for this field and for mLastid. Both are overwritten
	 * from LastId and NextId on each OK response, and every previous/next handler refuses to load
	 * while the value is "0".
	 */
	private String mNextid = "0";
	/** 服务端返回的资源类型 */
	private String resourceType;
	/** 最大字号 */
	private LinearLayout mMaxLayout;
	private ImageView mMaxImg;
	private TextView mMaxText;
	/** 最小字号 */
	private LinearLayout mMinLayout;
	private ImageView mMinImg;
	private TextView mMinText;
	/**
	 * Wraps the RollListenerWebView. Pulling down loads the previous entry and pulling up loads
	 * the next; onRefreshComplete must be reached on every path, or the refresh indicator keeps
	 * showing.
	 */
	private com.handmark.pulltorefresh.library.PullToRefreshWebView mPullToRefreshWebView;
	/**
	 * Sends pull-down to is2Top and pull-up to is2Down.
	 */
	private PullToRefreshBase.OnRefreshListener2<RollListenerWebView> onRefreshListener;
	/** WebView展示动画 */
	private Animation mWebViewEnterAnim;
	/**
	 * mWebViewLeaveAnim holds webview_in and mWebViewEnterAnim holds webview_out; GetNetDataTask
	 * plays the enter one after moving to a previous entry and the leave one in every other case.
	 */
	private Animation mWebViewLeaveAnim;

	/**
	 * initView must run before initData, because initData reads mWebView and mDialogLayout and
	 * starts the first load. initReceiver registers the receiver that onDestroy unregisters.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_book_clickread);
		initView();
		initData();
		initReceiver();
	}

	/**
	 * Any broadcast with this action string finishes the screen through FinishActivityReceiver.
	 */
	private void initReceiver() {
		mActReceiver = new FinishActivityReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.fenvoza.medical.app.ui.activity.finishAct");
		registerReceiver(mActReceiver, filter);
	}

	/**
	 * Looks up every view and routes clicks from the article buttons, the bottom bar and the popup
	 * buttons to the single onClick dispatcher.
	 */
	private void initView() {
		mPullToRefreshWebView = (PullToRefreshWebView) findViewById(R.id.pullToRefreshWebView1);
		
		mDialogLayout = (LinearLayout) findViewById(R.id.clickReadDialogLayout);
		// The popup layout is inflated once and reused by every PopupWindow built later, so its
		// radio buttons, list and edit text keep their state between showings.
		mContentView = LayoutInflater.from(this).inflate(R.layout.layout_collect_popup_view, null);
		mContentView.findViewById(R.id.collectTableConfirm).setOnClickListener(this);
		mContentView.findViewById(R.id.collectTableCancel).setOnClickListener(this);
		mPopuCollectionTableList = (ListView) mContentView.findViewById(R.id.collectListView);
		mCollection = (CheckBox) findViewById(R.id.readBookCollection);
		mUserIdentity = (LinearLayout) findViewById(R.id.clickReadUserIdentity);
		mReadTag = (TextView) findViewById(R.id.readTag);
		mLogin = (Button) findViewById(R.id.checkReadLogin);
		mRegister = (Button) findViewById(R.id.checkReadRegister);

		mPreviousLayout = (LinearLayout) findViewById(R.id.readPreviousLayout);
		mPreviousImg = (ImageView) findViewById(R.id.readPreviousImg);
		mPreviousText = (TextView) findViewById(R.id.readPreviousText);
		mCatalogLayout = (LinearLayout) findViewById(R.id.readCatalogLayout);
		mCatalogImg = (ImageView) findViewById(R.id.readCatalogImg);
		mCatalogText = (TextView) findViewById(R.id.readCatalogText);
		mNoteLayout = (LinearLayout) findViewById(R.id.readNoteLayout);
		mNoteImg = (ImageView) findViewById(R.id.readNoteImg);
		mNoteText = (TextView) findViewById(R.id.readNoteText);
		mChart = (LinearLayout) findViewById(R.id.readChartLayout);
		mChartImg = (ImageView) findViewById(R.id.readChartImg);
		mChartText = (TextView) findViewById(R.id.readChartText);
		mNextLayout = (LinearLayout) findViewById(R.id.readNextLayout);
		mNextImg = (ImageView) findViewById(R.id.readNextImg);
		mNextText = (TextView) findViewById(R.id.readNextText);

		mSearch = (ImageButton) findViewById(R.id.funcation_home_btn);
		// 顶部标题
		mTitleBar = findViewById(R.id.enter_reference_head);
		// 滚动Webview
		mWebView = (RollListenerWebView) findViewById(R.id.checkedWebView);
		mHearTitle = (MarqueeTextView) findViewById(R.id.another_main_head_center);
		mReadFootLayout = (LinearLayout) findViewById(R.id.readFootLayout);
		mFontMinus = (ImageButton) findViewById(R.id.readBookFont_minus);
		mFontplus = (ImageButton) findViewById(R.id.readBookFont_plus);
		// 底部放回按钮
		mBack = (ImageButton) findViewById(R.id.back_home_btn);
		// 大图显示
		mTouchImgView = (ImageTouchView) findViewById(R.id.bookClickReadOntouchImg);
		mImageTouchLayout = (LinearLayout) findViewById(R.id.checkBookImageTouchLayout);
		mReadListFun = (LinearLayout) findViewById(R.id.readListFun);
		mBackHomeLayout = (LinearLayout) findViewById(R.id.readListBackHomeLayout);
		mBackTopLayout = (LinearLayout) findViewById(R.id.readListBackTopLayout);
		mLoadLastLayout = (LinearLayout) findViewById(R.id.loadlast);
		mLoadNextLayout = (LinearLayout) findViewById(R.id.loadnext);
		// 访问游客
		mCheckReadLogin = (LinearLayout) findViewById(R.id.checkReadLoginRegister);
		// Both hint layouts start hidden; nothing in this class makes them visible.
		mLoadLastLayout.setVisibility(View.GONE);
		mLoadNextLayout.setVisibility(View.GONE);
		
		// -----上下滚动更多功能

		mReadFootTopLayout = (LinearLayout) findViewById(R.id.readFootTopLayout);
		mCollectLayout = (LinearLayout) findViewById(R.id.collectLayout);
		mCollectImg = (ImageView) findViewById(R.id.collectImg);
		mCollectText = (TextView) findViewById(R.id.collectText);

		mMaxLayout = (LinearLayout) findViewById(R.id.FontMaxLayout);
		mMaxImg = (ImageView) findViewById(R.id.FontMaxImg);
		mMaxText = (TextView) findViewById(R.id.FontMaxText);
		mMinLayout = (LinearLayout) findViewById(R.id.FontMinLayout);
		mMinImg = (ImageView) findViewById(R.id.FontMinImg);
		mMinText = (TextView) findViewById(R.id.FontMinText);

		mCollectLayout.setOnClickListener(this);
		mMaxLayout.setOnClickListener(this);
		mMinLayout.setOnClickListener(this);

		mPreviousLayout.setOnClickListener(this);
		mCatalogLayout.setOnClickListener(this);
		mNoteLayout.setOnClickListener(this);
		mChart.setOnClickListener(this);
		mNextLayout.setOnClickListener(this);

		mFontMinus.setOnClickListener(this);
		mFontplus.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mSearch.setOnClickListener(this);
		mLogin.setOnClickListener(this);
		mRegister.setOnClickListener(this);
		mCollection.setOnClickListener(this);
		// Single choice mode plus unfocusable items, so row taps reach onItemClick instead of
		// being taken by focusable children.
		mPopuCollectionTableList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mPopuCollectionTableList.setItemsCanFocus(false);
		mPopuCollectionTableList.setOnItemClickListener(this);
		mCollection.setChecked(false);

		mBackHomeLayout.setOnClickListener(this);
		mBackTopLayout.setOnClickListener(this);
        // Replaces the view found by id with the WebView held inside the pull-to-refresh wrapper,
        // so every later load, scroll and listener call targets the wrapper's refreshable view.
        mWebView = (RollListenerWebView) mPullToRefreshWebView.getRefreshableView();
		
		onRefreshListener = new PullToRefreshBase.OnRefreshListener2<RollListenerWebView>(){

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<RollListenerWebView> refreshView) {
				Log.e("onclick", "top");
				is2Top();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<RollListenerWebView> refreshView) {
				Log.e("onclick", "down");
                is2Down();
				
			}
		
		};
		mPullToRefreshWebView.setOnRefreshListener(onRefreshListener);
		mTouchImgView.setImageFunOnListener(this);
		mWebView.setOnRightLeftListener(this);
		mWebView.setOnImageClickListener(this);
		// The checkbox gets no left padding from API level 11 upward; below that it gets 18 dp
		// converted to pixels.
		if (Build.VERSION.SDK_INT >= 11) {
			mCollection.setPadding(0, 0, 0, 0);
		} else {
			mCollection.setPadding(ActivityUtils.dp2px(18, this), 0, 0, 0);
		}
		// Guests see the login/register hint from the start; GetNetDataTask shows or hides it
		// again after each response.
		if (!AppContext.isLogin) {
			mUserIdentity.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Reads the id, resourceType and isDir extras. Guests send an empty user name and uid, which
	 * the server request carries as they are.
	 */
	private void initData() {
		Intent intent = getIntent();
		mId = intent.getStringExtra("id");
		mResourceType = intent.getStringExtra("resourceType");
		mIsDir = intent.getBooleanExtra("isDir", false);
		if (AppContext.isLogin) {
			UserInfo userInfo = AppContext.getInstance().getUser_2();
			mUserName = userInfo.getUserName();
			mUid = userInfo.getUid();
		} else {
			mUserName = "";
			mUid = "";
		}
		mTitleBarEnterAnim = AnimationUtils.loadAnimation(this, R.anim.read_book_titlebar_enter);
		mTitleBarLeaveAnim = AnimationUtils.loadAnimation(this, R.anim.read_book_titlebar_leave);

		// The "in" animation goes to the leave field and the "out" animation to the enter field;
		// see the field comment for when each one plays.
		mWebViewLeaveAnim = AnimationUtils.loadAnimation(this, R.anim.webview_in);
		mWebViewEnterAnim = AnimationUtils.loadAnimation(this, R.anim.webview_out);
		// When the ImageLoad preference is off, the WebView blocks network images.
		boolean imageload = Config.getBooleanValue(this, "ImageLoad");
		webSettings = mWebView.getSettings();
		webSettings.setBlockNetworkImage(!imageload);
		webSettings.setSupportZoom(true);
		// 字号大小
		setFontSize();
		// The first load passes isDir through; GetNetDataTask sends the id as ArticleID when it is
		// true and as DirectoryID when it is false.
		startThread(mUserName, mUid, mResourceType, mId, mIsDir);
		// Loads the tag list ahead of time for logged-in users. isVisit is still false here, so
		// this first load only fills the list and files nothing.
		if (!StringUtils.isEmpty(mUid) && AppContext.isLogin && !isVisit) {
			new CollectionListTask().execute(mUid);
		}
	}

	/**
	 * Maps the five WebSettings.TextSize values to 1 through 5; for example NORMAL gives 3. The
	 * font handlers use this same scale.
	 */
	private void setFontSize() {
		System.out.println("size  :   " + webSettings.getTextSize());

		if (webSettings.getTextSize() == TextSize.SMALLEST) {
			mFontSize = 1;
		} else if (webSettings.getTextSize() == TextSize.SMALLER) {
			mFontSize = 2;
		} else if (webSettings.getTextSize() == TextSize.NORMAL) {
			mFontSize = 3;
		} else if (webSettings.getTextSize() == TextSize.LARGER) {
			mFontSize = 4;
		} else if (webSettings.getTextSize() == TextSize.LARGEST) {
			mFontSize = 5;
		}
	}

	/**
	 * AsyncTask parameters are strings, so isDir is sent as "true" or "false" and parsed back with
	 * Boolean.valueOf. The loading overlay shown here is hidden by the new task's onPostExecute.
	 * Callers set mId only after this call, and the task never reads mId.
	 */
	private void startThread(String userName, String uid, String resourceType, String id, boolean isDir) {
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		mIsDir = isDir;
		mDialogLayout.setVisibility(View.VISIBLE);
		mNetTask = new GetNetDataTask();
		mNetTask.execute(userName, uid, resourceType, id, isDir + "");
	}

	/**
	 * 点击阅读的scrollview滚动接口回调
	 */
	public void onSChanged(int l, int t, int oldl, int oldt) {
		mTitleBar.startAnimation(mTitleBarLeaveAnim);
		mTitleBar.setVisibility(View.GONE);
		mReadFootTopLayout.startAnimation(mTitleBarEnterAnim);
		mReadFootTopLayout.setVisibility(View.GONE);
	}

	/**
	 * One dispatcher, keyed by view id, handles the activity's buttons and the popup's buttons. A
	 * fresh Intent is built on every click but only the branches that open screens use it.
	 */
	@SuppressLint("CutPasteId")
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		switch (v.getId()) {
		// 模拟图书阅读的小图标点击
		case R.id.readBookFont_minus:// -字号
			mFontplus.setAlpha(1.0f);
			mFontMinus.setAlpha(1.0f);
			mFontSize--;
			if (mFontSize < 0) {
				mFontSize = 1;
			}
			switch (mFontSize) {
			case 0:
				mFontMinus.setAlpha(0.5f);
				break;
			case 1:
				webSettings.setTextSize(TextSize.SMALLEST);
				mFontMinus.setAlpha(0.5f);
				break;
			case 2:
				webSettings.setTextSize(TextSize.SMALLER);
				break;
			case 3:
				webSettings.setTextSize(TextSize.NORMAL);
				break;
			case 4:
				webSettings.setTextSize(TextSize.LARGER);
				break;
			case 5:
				webSettings.setTextSize(TextSize.LARGEST);
				break;

			default:
				break;
			}
			break;
		// Steps the size up one notch and clamps at 5. At 5 the plus button is dimmed; further
		// presses stay at 5. The minus button is always restored to full opacity.
		case R.id.readBookFont_plus:// +字号
			mFontMinus.setAlpha(1.0f);
			mFontSize++;
			if (mFontSize > 5) {
				mFontSize = 5;
			}
			switch (mFontSize) {
			case 1:
				webSettings.setTextSize(TextSize.SMALLEST);
				break;
			case 2:
				webSettings.setTextSize(TextSize.SMALLER);
				break;
			case 3:
				webSettings.setTextSize(TextSize.NORMAL);
				break;
			case 4:
				webSettings.setTextSize(TextSize.LARGER);
				break;
			case 5:
				mFontplus.setAlpha(0.5f);
				webSettings.setTextSize(TextSize.LARGEST);
				break;
			case 6:
				mFontplus.setAlpha(0.5f);
				break;
			}
			break;
		case R.id.readListBackHomeLayout:
			startActivity(new Intent(this, MedicalMainActivity.class));
			break;
		case R.id.readListBackTopLayout:
			// Jumps the WebView straight to the top of the page.
			mWebView.setScrollY(0);
			break;
		// In Chinese-medicine mode the search is fixed to the ChinaMedBook type; otherwise it uses
		// the current mResourceType. Both limit the search to bookid, which stays null until the
		// first OK response.
		case R.id.funcation_home_btn: // 搜索栏
			intent.setClass(this, SearchActivity.class);
			if (AppContext.isChinaDocFlag) {
				// 中医查询
				intent.putExtra("chinaOrmedical", "ChinaMedBook");
				intent.putExtra("resourceType", "ChinaMedBook");
				intent.putExtra("chinaMedBookImag", "");
				intent.putExtra("medicineClassType", "");
				intent.putExtra("bookId", bookid);
				intent.putExtra("searchCondiTion", "inBook");
			} else {
				intent.putExtra("chinaOrmedical", "WestMedBook");
				intent.putExtra("resourceType", mResourceType);
				intent.putExtra("chinaMedBookImag", "");
				intent.putExtra("medicineClassType", "");
				intent.putExtra("bookId", bookid);
				intent.putExtra("searchCondiTion", "inBook");
			}
			startActivity(intent);
			break;

		case R.id.back_home_btn: // 底部返回按钮
			this.finish();
			break;
		// If the label equals msg_tag4 (set by GetNetDataTask when a logged-in user gets only an
		// abstract), IP-login users get a toast and others open RepeatActivity with "apply".
		// Otherwise the plain login screen opens. Both results come back through onActivityResult
		// under REQUESTCODE.
		case R.id.checkReadLogin: // 登录
			mRegister.setBackgroundColor(getResources().getColor(R.color.white));
			mLogin.setBackgroundResource(R.drawable.login);
			if (TextUtils.equals(mLogin.getText().toString(), getString(R.string.msg_tag4))) {
				if (AppContext.isIpLogin) {
					Toast.makeText(ClickReadActivity.this, getString(R.string.menu_tip3), Toast.LENGTH_SHORT).show();
					break;
				}
				intent.setClass(this, RepeatActivity.class);
				intent.putExtra("action", "apply");
				startActivityForResult(intent, LoginActivity.REQUESTCODE);
				break;
			}
			startActivityForResult(new Intent(this, LoginActivity.class), LoginActivity.REQUESTCODE);
			break;
		// If the label equals msg_tag5, IP-login users get a toast and others open RepeatActivity
		// with "Shopping", with no result expected. Otherwise LoginActivity opens with the extra
		// lr and a result request.
		case R.id.checkReadRegister: // 注册
			mLogin.setBackgroundColor(getResources().getColor(R.color.white));
			mRegister.setBackgroundResource(R.drawable.login);
			if (TextUtils.equals(mRegister.getText().toString(), getString(R.string.msg_tag5))) {
				if (AppContext.isIpLogin) {
					Toast.makeText(ClickReadActivity.this, getString(R.string.menu_tip3), Toast.LENGTH_SHORT).show();
					break;
				}
				intent.setClass(this, RepeatActivity.class);
				intent.putExtra("action", "Shopping");
				startActivity(intent);
				break;
			}
			intent.setClass(this, LoginActivity.class);
			intent.putExtra("lr", 329874);
			startActivityForResult(intent, LoginActivity.REQUESTCODE);
			break;
		case R.id.readBookCollection: // 收藏
			// Unchecked at once so the box shows only the server's answer; FavoritesActionTask
			// checks it on success. Because of this, the later !isChecked test always passes once
			// the guards before it are cleared.
			mCollection.setChecked(false);
			if (!AppContext.isLogin) {
				ActivityUtils.showText(this, getString(R.string.msg_tag2));
				break;
			}
			if (StringUtils.isEmpty(mArticleId)) {
				ActivityUtils.showText(this, getString(R.string.msg_tag3));
				break;
			}
			// While the guest or abstract-only hint is showing, favouriting is refused with the
			// same message as a missing article id.
			if (mUserIdentity.getVisibility() == View.VISIBLE) {
				ActivityUtils.showText(this, getString(R.string.msg_tag3));
				break;
			}
			if (AppContext.isLogin && !mCollection.isChecked() && StringUtils.isNotEmpty(mArticleId)) {
				final int ScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
				mContentView.findViewById(R.id.createTableLayout).setVisibility(View.VISIBLE);
				mContentView.findViewById(R.id.collectListView).setVisibility(View.GONE);
				RadioButton createTableBtn = (RadioButton) mContentView.findViewById(R.id.createTable);
				RadioButton existTableBtn = (RadioButton) mContentView.findViewById(R.id.existTable);
				createTableBtn.setChecked(true);
				mIsDefTable = true;
				createTableBtn.setOnClickListener(this);
				existTableBtn.setOnClickListener(this);
				// The popup is four fifths of the screen width, with the division done first: a
				// 1080 px screen gives 1080 / 5 * 4 = 864. It always opens in new-tag mode.
				mPopup = new PopupWindow(mContentView, ScreenWidth / 5 * 4, LayoutParams.WRAP_CONTENT);
				// A transparent background drawable is set. Focus and outside-touch are changed
				// after showing, so update() is needed to apply them to the popup already on
				// screen.
				mPopup.setBackgroundDrawable(new ColorDrawable(0));
				mPopup.showAtLocation(mWebView, Gravity.CENTER, 0, 0);
				mPopup.setFocusable(true);
				mPopup.setOutsideTouchable(true);
				mPopup.update();
			}
			break;
		case R.id.collectTableCancel: {
			// 取消
			// 隐藏输入法
			EditText popuEditText = (EditText) mContentView.findViewById(R.id.popuEditText);
			popuEditText.setFocusable(true);

			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(popuEditText.getWindowToken(), 0);
			mPopup.dismiss();
			break;
		}
		case R.id.collectTableConfirm: {
			// 确定
			String userName = AppContext.getInstance().getUser_2().getUserName();
			String uid = AppContext.getInstance().getUser_2().getUid();
			// This assumes the list holds a ReadBookCollectionTableAdapter, which
			// CollectionListTask installs. If the list was never loaded, the popup is closed and
			// nothing is sent.
			ReadBookCollectionTableAdapter collectAdapter = (ReadBookCollectionTableAdapter) mPopuCollectionTableList.getAdapter();
			if (collectAdapter == null) {
				mPopup.dismiss();
				break;
			}
			DataList mPopuCollectionTableData = collectAdapter.getData();
			EditText mPopuEditText = (EditText) mContentView.findViewById(R.id.popuEditText);
			// New-tag mode with an empty name first looks for an existing tag named msg_tag14. If
			// one is found, the article goes straight into it. If not, a tag is created with an
			// empty TagName, and the reload triggered by ActionTag searches for msg_tag14 to file
			// the article. A typed name creates that tag and is matched the same way after the
			// reload.
			if (mIsDefTable) {
				mCreateNewTagName = mPopuEditText.getText().toString();
				if (StringUtils.isEmpty(mCreateNewTagName)) {
					// 需要进行判断收藏夹的名称是否相同，如果相同，用户不需要输入，直接进行该收藏夹下添加
					String id = "";

					if (mPopuCollectionTableList != null) {
						for (DataRecord dr : mPopuCollectionTableData) {
							if (TextUtils.equals(getString(R.string.msg_tag14), dr.getString("name"))) {
								id = dr.getString("id");
								break;
							}
						}
					}

					if (StringUtils.isEmpty(id)) {
						mDialogLayout.setVisibility(View.VISIBLE);
						new ActionTag().execute(mUid, "Add", "", "");
					} else {
						mDialogLayout.setVisibility(View.VISIBLE);
						new FavoritesActionTask().execute(userName, uid, "Add", "", id, mArticleId, resourceType, mSubTitle, mHearTitle.getText().toString());
					}

				} else {
					// 创建收藏夹
					mDialogLayout.setVisibility(View.VISIBLE);
					new ActionTag().execute(mUid, "Add", "", mCreateNewTagName);

				}

			}
			// Existing-tag mode sends one FavoritesActionTask for every row whose isSelect is
			// "true". Several selected rows give several requests; none selected sends nothing.
			// The loading overlay is not shown on this path.
			if (!mIsDefTable) {
				// 访问该收藏夹并且添加
				for (DataRecord dr : mPopuCollectionTableData) {
					if (TextUtils.equals("true", dr.getString("isSelect"))) {
						new FavoritesActionTask().execute(userName, uid, "Add", "", dr.getString("id"), mArticleId, resourceType, mSubTitle, mHearTitle.getText().toString());
					}
				}
			}
			mPopuEditText.setFocusable(true);
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(mPopuEditText.getWindowToken(), 0);
			mPopup.dismiss();
			break;
		}
		case R.id.createTable:
			// 创建文件夹 标记
			mContentView.findViewById(R.id.createTableLayout).setVisibility(View.VISIBLE);
			mContentView.findViewById(R.id.collectListView).setVisibility(View.GONE);
			mIsDefTable = true;
			break;
		case R.id.existTable:
			// 选择已有收藏夹
			mContentView.findViewById(R.id.createTableLayout).setVisibility(View.GONE);
			mContentView.findViewById(R.id.collectListView).setVisibility(View.VISIBLE);
			mIsDefTable = false;
			break;

		// 更多功能
		case R.id.collectLayout:
			// Bottom-bar favourite. It highlights the item and toasts if the article is already
			// favourited, then blocks IP-login users, guests and a missing article id. It opens
			// the same popup as the checkbox, but gated on isCollect instead of the checkbox
			// state.
			defAttrs();
			setSelected(6);
			if (isCollect) {
				Toast.makeText(ClickReadActivity.this, "已收藏", Toast.LENGTH_SHORT).show();
			}
			if (AppContext.isLogin && AppContext.isIpLogin) {
				ActivityUtils.showText(this, getString(R.string.menu_tip0));
				break;
			}
			if (!AppContext.isLogin) {
				ActivityUtils.showText(this, getString(R.string.msg_tag2));
				break;
			}
			if (StringUtils.isEmpty(mArticleId)) {
				ActivityUtils.showText(this, getString(R.string.msg_tag3));
				break;
			}
			if (AppContext.isLogin && !isCollect  && StringUtils.isNotEmpty(mArticleId)) {
				final int ScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
				mContentView.findViewById(R.id.createTableLayout).setVisibility(View.VISIBLE);
				mContentView.findViewById(R.id.collectListView).setVisibility(View.GONE);
				RadioButton createTableBtn = (RadioButton) mContentView.findViewById(R.id.createTable);
				RadioButton existTableBtn = (RadioButton) mContentView.findViewById(R.id.existTable);
				createTableBtn.setChecked(true);
				mIsDefTable = true;
				createTableBtn.setOnClickListener(this);
				existTableBtn.setOnClickListener(this);
				mPopup = new PopupWindow(mContentView, ScreenWidth / 5 * 4, LayoutParams.WRAP_CONTENT);
				mPopup.setBackgroundDrawable(new ColorDrawable(0));
				mPopup.showAtLocation(mWebView, Gravity.CENTER, 0, 0);
				mPopup.setFocusable(true);
				mPopup.setOutsideTouchable(true);
				mPopup.update();
			}
			break;
		case R.id.FontMaxLayout: // 字号最大
			// Steps one size up rather than jumping to the largest, with the same clamp as the
			// plus button. Reaching 5 resets the item's look through setSelected(9) and shows a
			// toast saying the font is already at its largest.
			defAttrs();
			setSelected(7);
			mFontMinus.setAlpha(1.0f);
			mFontSize++;
			if (mFontSize > 5) {
				mFontSize = 5;
			}
			switch (mFontSize) {
			case 1:
				webSettings.setTextSize(TextSize.SMALLEST);
				break;
			case 2:
				webSettings.setTextSize(TextSize.SMALLER);
				break;
			case 3:
				webSettings.setTextSize(TextSize.NORMAL);
				break;
			case 4:
				webSettings.setTextSize(TextSize.LARGER);
				break;
			case 5:
				setSelected(9);
				webSettings.setTextSize(TextSize.LARGEST);
				break;
			case 6:
				setSelected(9);
				break;
			}
			break;
		case R.id.FontMinLayout: // 字号最小
			// Steps one size down, using the same 1/0 alternation as the minus button. Reaching 1
			// or 0 resets the item's look through setSelected(10) and shows a toast saying the
			// font is already at its smallest.
			defAttrs();
			setSelected(8);
			mFontSize--;
			if (mFontSize < 0) {
				mFontSize = 1;
			}
			switch (mFontSize) {
			case 0:
				setSelected(10);
				break;
			case 1:
				webSettings.setTextSize(TextSize.SMALLEST);
				setSelected(10);
				break;
			case 2:
				webSettings.setTextSize(TextSize.SMALLER);
				break;
			case 3:
				webSettings.setTextSize(TextSize.NORMAL);
				break;
			case 4:
				webSettings.setTextSize(TextSize.LARGER);
				break;
			case 5:
				webSettings.setTextSize(TextSize.LARGEST);
				break;
			}
			break;

		case R.id.readPreviousLayout: // 上一页
			// Loads mLastid as an ArticleID (isDir true). mId is updated so that a reload after
			// login fetches the same entry, and isEnter true selects the bottom-loading variants
			// and the enter animation.
			defAttrs();
			setSelected(1);
			if ("0".equals(mLastid)) {
				ActivityUtils.showText(ClickReadActivity.this, getString(R.string.msg_tag16));
				break;
			}
			startThread(mUserName, mUid, mResourceType, mLastid, true);
			mId = mLastid;
			isEnter = true;
			break;
		case R.id.readCatalogLayout: // 目录
			// The catalog is opened for bookid from the last OK response, with an empty book name.
			defAttrs();
			setSelected(2);
			intent.setClass(ClickReadActivity.this, BookCatalogActivity.class);
			intent.putExtra("bookid", bookid);
			intent.putExtra("resourceType", mResourceType);
			intent.putExtra("bookname", "");
			startActivity(intent);
			break;
		case R.id.readNoteLayout: // 笔记
			defAttrs();
			setSelected(3);
			// Notes are keyed by mId when the current load sent it as ArticleID (mIsDir true);
			// otherwise they use the ID the server returned.
			if (!AppContext.isLogin) {
				ActivityUtils.showText(this, getString(R.string.msg_tag2));
				break;
			}
			if (AppContext.isLogin) {
				// 阅读书，进入笔记列表
				intent.setClass(this, ReadBookNoteListActivity.class);
				if (mIsDir) {
					intent.putExtra("resourceID", mId);
				} else {
					intent.putExtra("resourceID", mArticleId);
				}
				intent.putExtra("resourceType", resourceType);
				intent.putExtra("resourceTitle", mSubTitle);
				startActivity(intent);
			}
			break;
		case R.id.readChartLayout: // 图表
			defAttrs();
			// Opens the image/table list for bookid with tag 1.
			setSelected(4);
			intent.setClass(this, ImageTableDirAcitivity.class);
			intent.putExtra("id", bookid);
			intent.putExtra("resourceType", mResourceType);
			intent.putExtra("tag", 1);
			startActivity(intent);
			break;
		case R.id.readNextLayout: // 下一页
			defAttrs();
			setSelected(5);
			// The WebView cache and history are cleared before the "0" check, so this happens even
			// when there is no next entry.
			mWebView.clearCache(true);
			mWebView.clearHistory();
			if ("0".equals(mNextid)) {
				ActivityUtils.showText(ClickReadActivity.this, getString(R.string.msg_tag15));
				break;
			}
			startThread(mUserName, mUid, mResourceType, mNextid, true);
			mId = mNextid;
			isEnter = false;
			break;

		default:
			break;
		}
	}

	/**
	 * 下拉刷新时加载上一篇
	 */
	@Override
	public void is2Top() {
		// A pull-down with no previous entry starts no task, so the refresh indicator has to be
		// closed here; on the loading path, GetNetDataTask closes it.
		if (!"0".equals(mLastid)) {
			mLoadLastLayout.setVisibility(View.GONE);
			mLoadNextLayout.setVisibility(View.GONE);
			startThread(mUserName, mUid, mResourceType, mLastid, true);
			mId = mLastid;
			isEnter = true;
		} else {
			mPullToRefreshWebView.onRefreshComplete();
			ActivityUtils.showText(this, getString(R.string.msg_tag16));
		}
	}

	/**
	 * 上拉刷新时加载下一篇
	 */
	@Override
	public void is2Down() {
		// Same as is2Top, but for the next entry; isEnter false selects the top-loading variants
		// and the leave animation.
		if (!"0".equals(mNextid)) {
			mLoadLastLayout.setVisibility(View.GONE);
			mLoadNextLayout.setVisibility(View.GONE);
			startThread(mUserName, mUid, mResourceType, mNextid, true);
			mId = mNextid;
			isEnter = false;
		} else {
			mPullToRefreshWebView.onRefreshComplete();
			ActivityUtils.showText(this, getString(R.string.msg_tag15));
		}
	}

	/**
	 * Horizontal swipes do nothing; both callbacks exist only to satisfy SwipeListener.
	 */
	@Override
	public void leftToRight() {
	}

	@Override
	public void rightToLeft() {
	}

	/**
	 * Shows the quick-function menu and plays a fade on it; the listener hides it when the fade
	 * ends, so the menu only appears for the length of the animation.
	 */
	@Override
	public void UpToDown() {
		mReadListFun.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha_book_list_fun);
		mReadListFun.startAnimation(animation);
		animation.setAnimationListener(new AlphaListener());
	}

	/**
	 * Hides the quick-function menu at the end of the fade started by UpToDown.
	 */
	private class AlphaListener implements AnimationListener {

		@Override
		public void onAnimationEnd(Animation arg0) {
			mReadListFun.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

	}

	/**
	 * A tap toggles the title bar and footer together. The title bar's visibility alone decides
	 * the direction, so the two always stay in step.
	 */
	@Override
	public void webViewOnClick() {
		System.out.println("点击webview");
		
		if (mTitleBar.getVisibility() == View.GONE) {
			mTitleBar.setVisibility(View.VISIBLE);
			mTitleBar.startAnimation(mTitleBarEnterAnim);
			mReadFootTopLayout.setVisibility(View.VISIBLE);
			mReadFootTopLayout.startAnimation(mTitleBarLeaveAnim);
		} else {
			mTitleBar.startAnimation(mTitleBarLeaveAnim);
			mTitleBar.setVisibility(View.GONE);
			mReadFootTopLayout.startAnimation(mTitleBarEnterAnim);
			mReadFootTopLayout.setVisibility(View.GONE);
		}
	}

	/** 收藏 */
	private LinearLayout mCollectLayout;
	/** 底部显示全部布局 */
	private LinearLayout mReadFootTopLayout;

	/**
	 * Codes 1 to 8 highlight one bar item each. Codes 9 and 10 put the max and min items back to
	 * normal and toast that the size limit is reached. Callers run defAttrs first, so only one
	 * item stays highlighted.
	 */
	private void setSelected(int i) {
		switch (i) {
		case 1:
			mPreviousImg.setImageResource(R.drawable.read_previous1);
			mPreviousText.setTextColor(getResources().getColor(R.color.color1));
			break;
		case 2:
			mCatalogImg.setImageResource(R.drawable.catalog1);
			mCatalogText.setTextColor(getResources().getColor(R.color.color1));
			break;
		case 3:
			mNoteImg.setImageResource(R.drawable.readnote_select);
			mNoteText.setTextColor(getResources().getColor(R.color.color1));
			break;
		case 4:
			mChartImg.setImageResource(R.drawable.graph1);
			mChartText.setTextColor(getResources().getColor(R.color.color1));
			break;
		case 5:
			mNextImg.setImageResource(R.drawable.next_select);
			mNextText.setTextColor(getResources().getColor(R.color.color1));
			break;
		case 6:
			mCollectImg.setImageResource(R.drawable.icon_collection_onclick);
			mCollectText.setTextColor(getResources().getColor(R.color.color1));
			break;
		case 7:
			mMaxImg.setImageResource(R.drawable.fontsize_add_onclick);
			mMaxText.setTextColor(getResources().getColor(R.color.color1));
			break;
		case 8:
			mMinImg.setImageResource(R.drawable.fontsize_minus_onclick);
			mMinText.setTextColor(getResources().getColor(R.color.color1));
			break;
		case 9:
			mMaxImg.setImageResource(R.drawable.fontsize_add);
			mMaxText.setTextColor(getResources().getColor(R.color.detailed_text_color));
			Toast.makeText(ClickReadActivity.this, "已经是最大字体", Toast.LENGTH_SHORT).show();
			break;
		case 10:
			mMinImg.setImageResource(R.drawable.fontsize_minus);
			mMinText.setTextColor(getResources().getColor(R.color.detailed_text_color));
			Toast.makeText(ClickReadActivity.this, "已经是最小字体", Toast.LENGTH_SHORT).show();
			break;

		}
	}

	/**
	 * Puts all eight bottom-bar items back to their normal icon and text colour.
	 */
	private void defAttrs() {
		mPreviousImg.setImageResource(R.drawable.read_previous);
		mPreviousText.setTextColor(getResources().getColor(R.color.detailed_text_color));
		mCatalogImg.setImageResource(R.drawable.catalog);
		mCatalogText.setTextColor(getResources().getColor(R.color.detailed_text_color));
		mNoteImg.setImageResource(R.drawable.read_note);
		mNoteText.setTextColor(getResources().getColor(R.color.detailed_text_color));
		mChartImg.setImageResource(R.drawable.graph);
		mChartText.setTextColor(getResources().getColor(R.color.detailed_text_color));
		mNextImg.setImageResource(R.drawable.read_next);
		mNextText.setTextColor(getResources().getColor(R.color.detailed_text_color));
		mCollectImg.setImageResource(R.drawable.heart);
		mCollectText.setTextColor(getResources().getColor(R.color.detailed_text_color));
		mMaxImg.setImageResource(R.drawable.fontsize_add);
		mMaxText.setTextColor(getResources().getColor(R.color.detailed_text_color));
		mMinImg.setImageResource(R.drawable.fontsize_minus);
		mMinText.setTextColor(getResources().getColor(R.color.detailed_text_color));
	}

	/**
	 * After a successful login, reloads the same entry with the new user so the full text can
	 * replace an abstract, hides the guest hint, and loads the tag list if it was never loaded.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == LoginActivity.REQUESTCODE) {
			if (resultCode == LoginActivity.RESULTCODE) {
				// 刷新界面
				if (AppContext.isLogin) {
					UserInfo userInfo = AppContext.getInstance().getUser_2();
					mUserName = userInfo.getUserName();
					mUid = userInfo.getUid();
					startThread(mUserName, mUid, mResourceType, mId, mIsDir);
					mUserIdentity.setVisibility(View.GONE);
					if (!StringUtils.isEmpty(mUid) && AppContext.isLogin && !isVisit) {
						new CollectionListTask().execute(mUid);
					}
				}
			}
		}
	}

	/**
	 * 收藏夹列表
	 */

	private class CollectionListTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Posts the TagList command with a JSON body holding only UID. On a JSON error the
			// result stays null.
			String uid = params[0];
			String result = null;
			NameValueList<String, String> nameValues = new NameValueList<String, String>();
			JSONObject json = new JSONObject();
			try {
				json.put("UID", uid);
				nameValues.put("Command", "TagList");
				nameValues.put("JSON", json.toString());
				result = NetworkUtils.postForm(ClickReadActivity.this, Constant.WEB_URL, nameValues);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// A body of "{}" means the user has no tags: the list gets an empty adapter, so
				// the confirm button still finds a non-null adapter.
				if (TextUtils.equals("{}", result)) {
					ReadBookCollectionTableAdapter adapter = new ReadBookCollectionTableAdapter();
					adapter.setData(new DataList());
					mPopuCollectionTableList.setAdapter(adapter);
					if (!isVisit) {
						isVisit = true;
					}
					return;
				}
				JSONObject json = new JSONObject(result);
				String status = json.getString("_FENVOZA_STATUS");
				if ("OK".equals(status)) {
					String resultLists = json.getString("_FENVOZA_RESULT");
					DataList dataList = DataListParser.parse(new JSONArray(resultLists));
					ReadBookCollectionTableAdapter adapter = new ReadBookCollectionTableAdapter();
					adapter.setData(dataList);
					mPopuCollectionTableList.setAdapter(adapter);
					// 往服务器添加标签后重新刷新列表，找到与用户输入名称相同的收藏夹，直接在其中收藏文章
					String userName = AppContext.getInstance().getUser_2().getUserName();
					String uid = AppContext.getInstance().getUser_2().getUid();
					// The first successful load only fills the list. Later loads come from
					// ActionTag after a tag is created; they look up the tag by mCreateNewTagName,
					// falling back to msg_tag14 when it is empty, and file the article there.
					if (!isVisit) {
						isVisit = true;
					} else {
						if (StringUtils.isEmpty(mCreateNewTagName)) {
							mCreateNewTagName = getString(R.string.msg_tag14);
						}
						String id = "";
						for (DataRecord dr : dataList) {
							// When several tags share the name, the last matching row wins because
							// later matches overwrite id.
							id = TextUtils.equals(mCreateNewTagName, dr.getString("name")) ? dr.getString("id") : id;
						}
						if (!StringUtils.isEmpty(id)) {
							// 直接在该收藏夹中添加收藏文章
							new FavoritesActionTask().execute(userName, uid, "Add", "", id, mArticleId, resourceType, mBelongTitles, mHearTitle.getText().toString());
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is stored in shared AppContext state through a new adapter instance
		// before the list's own adapter expands or collapses that row.
		AppContext.adapterCollect = new ReadBookCollectionTableAdapter();
		AppContext.getInstance().setCollectPosition(position);
		AppContext.adapterCollect.setPositionAndNotify();
		((ReadBookCollectionTableAdapter) parent.getAdapter()).ExpandOrCollapse(position);
	}

	/**
	 * 添加标签
	 */

	private class ActionTag extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Parameter order is UID, Action, TagID, TagName, sent with the Tag command.
			String uid = params[0]; // UID
			String action = params[1]; // ACTION
			String tagId = params[2]; // TagID
			String tagName = params[3];// TagName
			String result = null;
			NameValueList<String, String> nameValues = new NameValueList<String, String>();
			JSONObject json = new JSONObject();
			try {
				json.put("UID", uid);
				json.put("Action", action);
				json.put("TagID", tagId);
				json.put("TagName", tagName);
				nameValues.put("Command", "Tag");
				nameValues.put("JSON", json.toString());
				result = NetworkUtils.postForm(ClickReadActivity.this, Constant.WEB_URL, nameValues);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The overlay is hidden before parsing. On OK, the tag list is reloaded, and because
			// isVisit is already true that reload files the article into the new tag.
			mDialogLayout.setVisibility(View.GONE);
			try {
				JSONObject json = new JSONObject(result);
				String status = json.getString("_FENVOZA_STATUS");
				if (TextUtils.equals("OK", status)) {
					new CollectionListTask().execute(mUid);
					String message = json.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showText(ClickReadActivity.this, message);
				}
				if (TextUtils.equals("FAIL", status)) {
					String message = json.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showText(ClickReadActivity.this, message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics session start; it is paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics session end; it is paired with the onResume call above.
		MobclickAgent.onPause(this);
	}

	private class FavoritesActionTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Nine positional parameters: UserName, UID, Action, FavoritesID, TagID, ResourceID,
			// ResourceType, then a title sent as ResourceTitle and the header text sent as
			// MainTitle. Every caller passes "Add" and an empty FavoritesID.
			String userName = params[0]; // UserName
			String uid = params[1]; // UID
			String action = params[2]; // Action
			String favoritesId = params[3]; // FavoritesID
			String tagId = params[4];// TagID
			String resourceID = params[5];// ResourceID:
			String resourcetype = params[6];// ResourceType:
			String resourceTitle = params[7];// ResourceTitle
			String subTitle = params[8];// MainTitle
			String result = null;
			NameValueList<String, String> nameValues = new NameValueList<String, String>();
			JSONObject json = new JSONObject();
			try {
				json.put("UserName", userName);
				json.put("UID", uid);
				json.put("Action", action);
				json.put("FavoritesID", favoritesId);
				json.put("TagID", tagId);
				json.put("ResourceID", resourceID);
				json.put("ResourceType", resourcetype);
				json.put("ResourceTitle", resourceTitle);
				json.put("MainTitle", subTitle);
				nameValues.put("Command", "Favorites");
				nameValues.put("JSON", json.toString());
				result = NetworkUtils.postForm(ClickReadActivity.this, Constant.WEB_URL, nameValues);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mDialogLayout.setVisibility(View.GONE);
			try {
				JSONObject json = new JSONObject(result);
				String status = json.getString("_FENVOZA_STATUS");
				if (TextUtils.equals("OK", status)) {
					// Success locks in the favourite state for this article; GetNetDataTask resets
					// it when the next entry loads.
					mCollection.setChecked(true);
					isCollect = true;
					String message = json.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showText(ClickReadActivity.this, message);
				}
				if (TextUtils.equals("FAIL", status)) {
					String message = json.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showText(ClickReadActivity.this, message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 获取阅读文章
	 */
	private class GetNetDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String userName = params[0];
			String uid = params[1];
			String resourceType = params[2];
			String id = params[3];

			// isDir true sends the id as ArticleID and false as DirectoryID; IP-login users also
			// send their branch code.
			boolean isDir = Boolean.valueOf(params[4]);
			NameValueList<String, String> nameValues = new NameValueList<String, String>();
			JSONObject json = new JSONObject();
			String result = null;
			try {
				json.put("UserName", userName);
				json.put("UID", uid);
				json.put("ResourceType", resourceType);
				if (isDir) {
					json.put("ArticleID", id);

				} else {
					json.put("DirectoryID", id);
				}
				if (AppContext.isIpLogin) {
					json.put("BranchInnerCode", AppContext.getInstance().getUser_2().getBranchInnercode());
				}
				nameValues.put("Command", "Literature");
				nameValues.put("JSON", json.toString());
				result = NetworkUtils.postForm(ClickReadActivity.this, Constant.WEB_URL, nameValues);
				System.out.println("-----文献：" + result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The overlay and the refresh indicator are closed first, so a failed or empty
			// response does not leave either one showing.
			mDialogLayout.setVisibility(View.GONE);
			mPullToRefreshWebView.onRefreshComplete();
			if (StringUtils.isEmpty(result)) {
				mLoadLastLayout.setVisibility(View.GONE);
				mLoadNextLayout.setVisibility(View.GONE);
				Toast.makeText(ClickReadActivity.this, getResources().getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
				return;
			}
			try {
				JSONObject json = new JSONObject(result);
				String status = json.getString("_FENVOZA_STATUS");
				if ("OK".equals(status)) {
					mUserIdentity.setVisibility(View.GONE);
					String ContentText = "";
					// bookID, MainTitle, LastId and NextId are read with getString, so if any is
					// missing a JSONException skips the rest and the screen keeps the previous
					// entry.
					bookid = json.getString("bookID");
					// For a logged-in user, no _FENVOZA_MESSAGE means full text, and BelongTitles
					// and ResourceType must be present. A message means only an abstract, if any:
					// the hint shows msg_tag49, the login label becomes msg_tag4 and register is
					// blanked; IP-login users see both greyed.
					if (AppContext.isLogin) {
						if (json.isNull("_FENVOZA_MESSAGE")) {
							ContentText = json.getString("ContentText");
							mBelongTitles = json.getString("BelongTitles");
							resourceType = json.getString("ResourceType");
						} else {
							if (!json.isNull("Abstract")) {
								ContentText = "<P>" + json.getString("Abstract") + "</P>\n";
								mUserIdentity.setVisibility(View.VISIBLE);
								mReadTag.setText(getString(R.string.msg_tag49));
								mLogin.setText(getString(R.string.msg_tag4));
								mRegister.setText("");
								mRegister.setClickable(false);
								if (AppContext.isIpLogin) {
									mLogin.setTextColor(getResources().getColor(R.color.gray));
									mRegister.setTextColor(getResources().getColor(R.color.gray));
								}
							} else {
								mUserIdentity.setVisibility(View.VISIBLE);
								mReadTag.setText(getString(R.string.msg_tag49));
								mLogin.setText(getString(R.string.msg_tag4));
								mRegister.setText("");
								mRegister.setClickable(false);
								if (AppContext.isIpLogin) {
									mLogin.setTextColor(getResources().getColor(R.color.gray));
									mRegister.setTextColor(getResources().getColor(R.color.gray));
								}
							}
						}
					} else {
						// Guests get the abstract wrapped in a paragraph and the login hint. If
						// there is no abstract, the hint shows only when the server sent a
						// message.
						if (!json.isNull("Abstract")) {
							ContentText = "<P>" + json.getString("Abstract") + "</P>\n";
							mUserIdentity.setVisibility(View.VISIBLE);
						} else {
							if (!json.isNull("_FENVOZA_MESSAGE")) {
								mUserIdentity.setVisibility(View.VISIBLE);
							}
						}
					}
					// mArticleId is replaced only when ID is present; otherwise the previous value
					// stays and is used by notes and favourites.
					if (!json.isNull("ID")) {
						mArticleId = json.getString("ID");
					}
					// The favourite state is reset for every entry. IsFavor "YES" highlights the
					// bar item and locks the checkbox as checked.
					isCollect = false;
					mCollection.setChecked(false);
					mCollection.setClickable(true);
					if (!json.isNull("IsFavor")) {
						if (TextUtils.equals("YES", json.getString("IsFavor"))) {
							isCollect = true;
							defAttrs();
							setSelected(6);
							mCollection.setChecked(true);
							mCollection.setClickable(false);
						}
					}
					if (!json.isNull("ResourceType")) {
						mResourceType = json.getString("ResourceType");
					}
					if (!json.isNull("subTitle")) {
						mSubTitle = json.getString("subTitle");
					}
					// A non-empty ContentText always wins over the abstract built above.
					if (!json.isNull("ContentText")) {
						if (StringUtils.isNotEmpty(json.getString("ContentText"))) {
							ContentText = json.getString("ContentText");
						}
					}
					if (!json.isNull("ISBNCode")) {
						json.getString("ISBNCode");
					}

					String mainTitle = json.getString("MainTitle");
					mLastid = json.getString("LastId");
					mNextid = json.getString("NextId");
					mHearTitle.setText(mainTitle);
					// Four load variants: pad or phone layout by screen size, and bottom or top
					// placement by isEnter, each followed by its animation.
					if (ActivityUtils.isOver6Inch(ClickReadActivity.this)) {
						// 大于6寸
						if (isEnter) {
							mWebView.loadTextPadBottom(ContentText);
							mWebView.startAnimation(mWebViewEnterAnim);
						} else {
							mWebView.loadTextPad(ContentText);
							mWebView.startAnimation(mWebViewLeaveAnim);
						}
					} else {
						if (isEnter) {
							mWebView.loadTextBottom(ContentText);
							mWebView.startAnimation(mWebViewEnterAnim);
						} else {
							mWebView.loadText(ContentText);
							mWebView.startAnimation(mWebViewLeaveAnim);
						}
					}
					mLoadLastLayout.setVisibility(View.GONE);
					mLoadNextLayout.setVisibility(View.GONE);
				}
				// On FAIL only the server message is toasted, and the current page stays on
				// screen.
				if ("FAIL".equals(status)) {
					String message = json.getString("_FENVOZA_MESSAGE");
					Toast.makeText(ClickReadActivity.this, message, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClickBigImage(final String imagePath) {
		System.out.println("点击onClickBigImage");
		// Posts to the UI thread before touching views, so the callback works even when the
		// WebView invokes it off the main thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mImageTouchLayout.setVisibility(View.VISIBLE);
				mImageLoader.displayImage(imagePath, mTouchImgView, AppContext.options);
			}
		});

	}

	@Override
	public void onClickImage(String imageId) {
		System.out.println("点击onClickImage");
		Intent intent = new Intent();
		// Guests are sent to login with no result expected; logged-in users open the image detail
		// for imageId.
		if (!AppContext.isLogin) {
			intent.setClass(ClickReadActivity.this, LoginActivity.class);
			startActivity(intent);
		} else {
			intent.setClass(ClickReadActivity.this, ImageDetailActivity.class);
			intent.putExtra("id", imageId);
			startActivity(intent);
		}
	}

	@Override
	public void imageClick() {
		System.out.println("点击imageClick");
		// Tapping the enlarged image closes the overlay.
		mImageTouchLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initReceiver.
		unregisterReceiver(mActReceiver);
	}

	private class FinishActivityReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The isFinishing check avoids calling finish twice when the activity is already
			// closing.
			if (!ClickReadActivity.this.isFinishing()) {
				ClickReadActivity.this.finish();
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the enlarged image and consumes the key; otherwise the default back
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mImageTouchLayout.getVisibility() == View.VISIBLE) {
				mImageTouchLayout.setVisibility(View.GONE);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
