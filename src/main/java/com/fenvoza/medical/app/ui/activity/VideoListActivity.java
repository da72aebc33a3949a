/*
 * Shows a paged list of video or lecture books loaded from the server. The list can be sorted by
 * default order, publish date or view count, refreshed by pulling down and extended by pulling up.
 * Every load goes through startThread, which cancels any unfinished request and runs a
 * GetNetDataTask; its onPostExecute either replaces the adapter or appends a page, depending on
 * isUpPull. The sort handlers, onRefresh and onUpPull share loadingTag, mPageNum, mOrderColunm and
 * the two order flags, so later pages keep the same order. Row taps, the swipe menu and the
 * category pop-ups open other screens, and onPause/onResume cancel an unfinished request and run
 * it again from the saved mTaskParams.
 */
package com.fenvoza.medical.app.ui.activity;

import static android.widget.AbsListView.OnScrollListener.SCROLL_STATE_FLING;
import static android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
import static android.widget.AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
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
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.VideoListAdapter;
import com.fenvoza.medical.app.utilty.ActivityUtils;
import com.fenvoza.swipemenulistview.SwipeMenu;
import com.fenvoza.swipemenulistview.SwipeMenuCreator;
import com.fenvoza.swipemenulistview.SwipeMenuItem;
import com.fenvoza.swipemenulistview.SwipeMenuListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频列表界面
 */
public class VideoListActivity extends Activity implements View.OnClickListener, SwipeMenuListView.OnMenuItemClickListener, SwipeMenuListView.OnRefreshListener, SwipeMenuListView.OnScrollStateListener {

	private MarqueeTextView mHearText;// 医门学堂栏目切换显示的标题
	private SwipeMenuListView mMenuListView;
	private VideoListAdapter mListAdapter;
	private ImageView mPublishTimeArrowImg, mBrowseArrowImg;// 排序图标箭头
	private LinearLayout mDialogLayout;// 加载界面
	private LinearLayout mPublishSort, mBrowseSort, mDefSort;// 排列
	private LinearLayout mBookListFun;
	private ImageButton mHearFuncation;// 搜索图标
	/**
	 * Only the newest task is held, because startThread replaces it, so onPause and onResume only
	 * ever see the latest request.
	 */
	private GetNetDataTask mNetTask;// 获取数据异步加载
	/**
	 * Arguments of the last request, in the order code, order column, order flag, page size, page
	 * index. Set together with mNetTask, so it is non-null whenever mNetTask is.
	 */
	private String[] mTaskParams;
	/**
	 * -1 before the first load, then 1 for default order, 2 for publish-date order and 3 for
	 * view-count order; onRefresh and onUpPull choose the order flag from it.
	 */
	private int loadingTag = -1;// 标识
	/**
	 * Zero-based index of the last page asked for; a pull-up adds one and a failed pull-up takes
	 * it back.
	 */
	private int mPageNum = 0;
	private TextView mHintLoadMore;
	private ProgressBar mProgress;
	private View mFootView;
	/**
	 * True while a pull-down refresh runs; onUpPull does nothing then, and onPostExecute clears it
	 * and stops the refresh header.
	 */
	private boolean mRefresh = false;
	/**
	 * Set by onUpPull so the next result is appended instead of replacing the list.
	 */
	private boolean isUpPull = false;
	/**
	 * Sent as OrderColunm; the sort buttons set it to "default", "pDate" or "hitCount".
	 */
	private String mOrderColunm = "default";//排序的字段
	/**
	 * Each click on a sort button flips its flag before the request, so starting from "ASC" the
	 * first click asks for "DESC".
	 */
	private String mPublishOrderFlag = "ASC";
	private String mBrowseOrderFlag = "ASC";
	private Resources mResources;
	private String mResourceType;// 判断从那个模块跳转过来的
	/**
	 * Sent as ClassCode; stays empty unless the starting intent sets the Tag extra.
	 */
	private String mCode = "";
	private LinearLayout mBackHomeLayout;// 返回和"列表顶部"的按钮
	private LinearLayout mBackTopLayout;
	private ImageButton back;
	private Button bookClassify, loreClassify;// 类型图书的分类

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_video_list);
		// Views must be found before initData, which writes the title and shows the loading
		// layout.
		initView();
		initData();
	}

	private void initData() {
		mResources = getResources();
		Intent extra = getIntent();
		mResourceType = extra.getStringExtra("mResourceType");
		// Without the Tag extra, mCode stays "" and the request goes out with an empty ClassCode.
		boolean hasClassified = extra.getBooleanExtra("Tag", false);
		if (hasClassified)// 如果传过来的值是真的话代表直接查询id
			mCode = extra.getStringExtra("code");
		String titleName = extra.getStringExtra("title");
		mHearText.setText(titleName);
		mPageNum = 0;
		// The first load uses default order, so later pull-ups go through case 1 of onUpPull.
		loadingTag = 1;
		// Stays visible until onPostExecute hides it, whatever the outcome.
		mDialogLayout.setVisibility(View.VISIBLE);
		// First page: default column, DESC, page size 10, page index 0.
		startThread(mCode, "default", "DESC", "10", "0");
	}

	private void initView() {
		mFootView = View.inflate(this, R.layout.listview_footer, null);
		mHintLoadMore = (TextView) mFootView.findViewById(R.id.listViewFooterGroupText);
		mProgress = (ProgressBar) mFootView.findViewById(R.id.listViewFooterGroupProBar);
		mHearFuncation = (ImageButton) findViewById(R.id.funcation_home_btn);
		mHearText = (MarqueeTextView) findViewById(R.id.another_main_head_center);
		bookClassify = (Button) findViewById(R.id.videoListBookClassify);
		loreClassify = (Button) findViewById(R.id.videoListLoreClassify);
		mDialogLayout = (LinearLayout) findViewById(R.id.videoListDialogLayout);

		mDefSort = (LinearLayout) findViewById(R.id.videoListDefSort);
		mPublishSort = (LinearLayout) findViewById(R.id.videoListPublishSort);
		mBrowseSort = (LinearLayout) findViewById(R.id.videoListBrowseSort);

		mPublishTimeArrowImg = (ImageView) findViewById(R.id.videoListPublishTimeArrowImg);
		mBrowseArrowImg = (ImageView) findViewById(R.id.videoListBrowseArrowImg);

		mBookListFun = (LinearLayout) findViewById(R.id.videoListFun);
		mBackHomeLayout = (LinearLayout) findViewById(R.id.videoListBackHomeLayout);
		mBackTopLayout = (LinearLayout) findViewById(R.id.videoListBackTopLayout);
		// mFootView is placed inside this wrapper, and the wrapper becomes the list footer; later
		// code only shows and hides mFootView.
		LinearLayout emptyView = (LinearLayout) View.inflate(this, R.layout.layout_linearlayout_footer, null);
		back = (ImageButton) findViewById(R.id.back_home_btn);
		mMenuListView = (SwipeMenuListView) findViewById(R.id.swipeMenuListView);
		// set creator
		mMenuListView.setMenuCreator(creator);
		// The creator gives every row one swipe item, and onMenuItemClick handles it as index 0.
		mMenuListView.setOnItemClickListener(new MenuListViewListener());
		mMenuListView.setOnRefreshListener(this);
		// 设置图书侧滑菜单显示的操作
		mMenuListView.setOnMenuItemClickListener(this);

		bookClassify.setOnClickListener(this);
		loreClassify.setOnClickListener(this);
		mDefSort.setOnClickListener(this);
		mPublishSort.setOnClickListener(this);
		back.setOnClickListener(this);
		mBrowseSort.setOnClickListener(this);
		mMenuListView.setScrollStateListener(this);
		mBackHomeLayout.setOnClickListener(this);
		mBackTopLayout.setOnClickListener(this);
		mHearFuncation.setOnClickListener(this);
		emptyView.addView(mFootView);
		mMenuListView.addFooterView(emptyView);
	}

	/**
	 * 开启异步加载数据
	 * 
	 * @param code
	 * @param orderColumn
	 * @param orderFlag
	 * @param pageCount
	 * @param pageIndex
	 */
	private void startThread(String code, String orderColumn, String orderFlag, String pageCount, String pageIndex) {
		// A cancelled AsyncTask does not deliver onPostExecute, so a response to the earlier
		// request cannot replace or extend the list.
		if (null != mNetTask && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		// Kept so that onResume can run the same request again if onPause cancels it.
		mTaskParams = new String[] { code, orderColumn, orderFlag, pageCount, pageIndex };
		mNetTask = new GetNetDataTask();
		mNetTask.execute(mTaskParams);
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// Clearing isUpPull makes the result replace the adapter.
		isUpPull = false;
		mRefresh = true;
		mPageNum = 0;
		// Refresh always asks for page 0 in the current order. For example, with loadingTag 2 and
		// mPublishOrderFlag "DESC" it sends pDate, DESC, 10, 0; with loadingTag 1 it sends the
		// default column with DESC.
		startThread(mCode, mOrderColunm,
				loadingTag == 3 ? mBrowseOrderFlag : loadingTag == 2 ? mPublishOrderFlag : "DESC", "10", "0");
	}

	// 上拉加载更多
	@Override
	public void onUpPull() {
		// Skipped while a refresh runs, since a page request here would cancel the refresh through
		// startThread.
		if (!mRefresh) {
			mFootView.setVisibility(View.VISIBLE);
			mHintLoadMore.setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
			// 加了脚布局后显示了底部，需要显示一下脚布局
			mMenuListView.setSelection(130);
			// Example: after the first page (index 0) this asks for index 1; if that request
			// fails, onPostExecute drops the index back to 0.
			mPageNum++;
			isUpPull = true;
			// With no list shown yet (the first load failed or found nothing), this asks page 0 again.
			if (mListAdapter == null) {
				mPageNum = 0;
				isUpPull = false;
			}
			String pageindex = mPageNum + "";
			// loadingTag -1 matches no case, so no request is made until initData has set it.
			switch (loadingTag) {
			case 1:
				// Later default-order pages follow the first page's "DESC" order.
				startThread(mCode, "default", "DESC", "10", pageindex);
				break;
			case 2:
				startThread(mCode, mOrderColunm, mPublishOrderFlag, "10", pageindex);
				break;
			case 3:
				startThread(mCode, mOrderColunm, mBrowseOrderFlag, "10", pageindex);
				break;
			}
		}
	}

	/**
	 * 
	 * 加载网络数据
	 * 
	 * 
	 */
	private class GetNetDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Params arrive in the order startThread built them.
			String classCode = params[0];
			String orderColumn = params[1];
			String orderFlag = params[2];
			String pageCount = params[3];
			String pageIndex = params[4];
			// Stays null when building the JSON throws, and onPostExecute treats that the same as
			// a network failure.
			String result = null;
			NameValueList<String, String> list = new NameValueList<String, String>();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("ClassCode", classCode);
				jsonObject.put("OrderColunm", orderColumn);
				jsonObject.put("OrderFlag", orderFlag);
				jsonObject.put("PageSize", pageCount);
				jsonObject.put("PageIndex", pageIndex);
				// Only VideoBook and LectureBook choose a Command; any other type posts without
				// one.
				if ("VideoBook".equals(mResourceType))
					list.put("Command", "VideoList");
				else if ("LectureBook".equals(mResourceType))
					list.put("Command", "LectureList");
				list.put("JSON", jsonObject.toString());
				// The blocking post runs here, off the UI thread, and its response string goes to
				// onPostExecute.
				result = NetworkUtils.postForm(VideoListActivity.this, Constant.WEB_URL, list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The first-load overlay is hidden on every outcome.
			mDialogLayout.setVisibility(View.GONE);
			if (StringUtils.isEmpty(result)) {
				Toast.makeText(VideoListActivity.this, mResources.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
				// A failed pull-up takes back its page increment, so the next pull-up asks for the
				// same page again.
				if (isUpPull) {
					isUpPull = false;
					mPageNum--;
					mProgress.setVisibility(View.GONE);
					mFootView.setVisibility(View.GONE);
				}
				if (mRefresh) {
					mRefresh = false;
					mMenuListView.stopRefresh();
				}
			} else {
				if (mDialogLayout.getVisibility() == View.VISIBLE) {
					mDialogLayout.setVisibility(View.GONE);
				}
				mFootView.setVisibility(View.GONE);
				// "{}" marks the end of the rows: the footer stays visible with the load-over text
				// and no progress bar, and isUpPull is cleared.
				if (TextUtils.equals("{}", result)) {
					isUpPull = false;
					mFootView.setVisibility(View.VISIBLE);
					mHintLoadMore.setVisibility(View.VISIBLE);
					mHintLoadMore.setText(mResources.getString(R.string.load_over));
					mProgress.setVisibility(View.GONE);
				} else {
					try {
						JSONObject json = new JSONObject(result);
						// Any non-null Status counts as an error. Its Message is shown, the
						// dialog's login button reruns the default first-page request through
						// AgainNetRequest, and the method returns here.
						if (!json.isNull("Status")) {
							String errorMsg = json.getString("Message");
							ActivityUtils.showText(VideoListActivity.this, errorMsg);
							Dialog dialog = new AlertDialog.Builder(VideoListActivity.this).setMessage(mResources.getString(R.string.msg_tag13))
									.setNegativeButton(mResources.getString(R.string.register_login), new AgainNetRequest())
									.setNeutralButton(mResources.getString(R.string.cancel), null).create();
							dialog.show();
							return;
						}
						// 获取最终状态码
						if ((!json.isNull("_FENVOZA_STATUS")) && ("OK".equals(json.getString("_FENVOZA_STATUS")))) {
							String arrayJSON = json.getString("_FENVOZA_RESULT");
							// _FENVOZA_RESULT holds a JSON array as a string, which is parsed into
							// the row list.
							DataList NetDataList = DataListParser.parse(new JSONArray(arrayJSON));
							// isUpPull tells the two result kinds apart: false replaces the whole
							// adapter (first load, refresh, sort change), true appends a page to
							// the existing adapter. It is reset after an append and at the end of
							// the rows.
							if (!isUpPull) {
								mListAdapter = new VideoListAdapter();
								mListAdapter.setData(NetDataList);
								// 绑定数据给SwipeMenuListView
								mMenuListView.setAdapter(mListAdapter);
							} else {
								isUpPull = false;
								mListAdapter.addData(NetDataList);
							}
						}
					} catch (JSONException e) {
						// A malformed body is only logged, and the list stays as it was.
						e.printStackTrace();
					}
					// Reached after every parse attempt in this branch, so the refresh header
					// stops even when the body held no rows.
					if (mRefresh) {
						mRefresh = false;
						mMenuListView.stopRefresh();
					}
				}
			}
		}
	}

	// 没网络重新加载
	private class AgainNetRequest implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Reloads with the default column, DESC and page 0 whatever sort was shown; loadingTag
			// and mPageNum keep their values.
			startThread(mCode, "default", "DESC", "10", "0");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// A request that was running when the screen paused is cancelled here and started again
		// in onResume.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			// The cancelled task stays in mNetTask, and onResume finds it through isCancelled.
			mNetTask.cancel(true);
		}
	}

	// 侧滑菜单项
	private SwipeMenuCreator creator = new SwipeMenuCreator() {

		@Override
		public void create(SwipeMenu menu) {
			// create "open" item
			SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
			// set item width
			openItem.setWidth(ActivityUtils.dp2px(60, VideoListActivity.this));// 设置菜单宽度
			openItem.setTitle(getResources().getString(R.string.book_catalog));// 设置标题
			openItem.setTitleSize(18);// 设置字体大小
			openItem.setTitleColor(Color.WHITE);// 设置标题颜色
			openItem.setIcon(R.drawable.book_coatlog_icon);
			openItem.setBackground(mResources.getDrawable(R.drawable.shape_menu_bg1));
			// add to menu
			menu.addMenuItem(openItem);
		}
	};

	// 图书侧滑菜单显示的操作
	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		switch (index) {
		case 0:
			Intent in = new Intent();
			// position indexes the adapter's rows, and the row's id and maintitle are passed on as
			// the id and title extras.
			DataRecord dRecord = mListAdapter.getItem(position);
			in.putExtra("id", dRecord.getString("id"));
			in.putExtra("title", dRecord.getString("maintitle"));
			// Any type other than VideoBook opens the lecture directory screen.
			if (mResourceType.equals("VideoBook"))
				in.setClass(this, VideoDirActivity.class);
			else
				in.setClass(this, LectureDirActivity.class);
			startActivity(in);
			break;
		default:
			break;
		}
	}

	private class MenuListViewListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Reads the item from the parent, not from mListAdapter, and returns when that
			// position holds no record.
			DataRecord record = (DataRecord) parent.getItemAtPosition(position);
			if (record == null) {
				return;
			}
			String videoId = record.getString("id");

			Intent intent = new Intent(VideoListActivity.this, VideoDetailedActivity.class);

			intent.putExtra("videoid", videoId);
			intent.putExtra("resourceType", mResourceType);

			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		// The two classify buttons open pop-ups and highlight themselves. Each of the three sort
		// buttons highlights itself, resets mPageNum and isUpPull so the answer replaces the list,
		// and requests page 0.
		switch (v.getId()) {
		case R.id.videoListBookClassify:
			showPopuLeft(v);
			bookClassify.setTextColor(mResources.getColor(R.color.sky_blue));
			loreClassify.setTextColor(mResources.getColor(R.color.black));
			break;
		case R.id.videoListLoreClassify:
			showPopuRight(v);
			loreClassify.setTextColor(mResources.getColor(R.color.sky_blue));
			bookClassify.setTextColor(mResources.getColor(R.color.black));
			break;
		case R.id.videoListPublishSort:// 发布时间
			mDefSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			mPublishSort.setBackgroundResource(R.drawable.shape_replace_bg_lightgray);
			mBrowseSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			loadingTag = 2;
			isUpPull = false;
			mOrderColunm = "pDate";
			mPageNum = 0;
			// Flip: "ASC" becomes "DESC" with a downward arrow, and any other value becomes "ASC"
			// with an upward arrow, so clicks alternate starting with DESC.
			if (!"ASC".equals(mPublishOrderFlag)) {
				mPublishTimeArrowImg.setImageResource(R.drawable.arrow_upward);// 箭头向上
				mPublishOrderFlag = "ASC";
			} else {
				mPublishTimeArrowImg.setImageResource(R.drawable.arrow_downward);// 箭头向下
				mPublishOrderFlag = "DESC";
			}
			startThread(mCode, mOrderColunm, mPublishOrderFlag, "10", "0");
			break;
		case R.id.videoListDefSort:// 排序
			mDefSort.setBackgroundResource(R.drawable.shape_replace_bg_lightgray);
			mPublishSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			mBrowseSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			mOrderColunm = "default";
			mPageNum = 0;
			loadingTag = 1;
			isUpPull = false;
			// Same request as initData: default column, DESC, page 0.
			startThread(mCode, "default", "DESC", "10", "0");
			break;
		case R.id.videoListBrowseSort:
			mDefSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			mPublishSort.setBackgroundResource(R.drawable.shape_gray_bg_lightgray);
			mBrowseSort.setBackgroundResource(R.drawable.shape_replace_bg_lightgray);
			mOrderColunm = "hitCount";
			mPageNum = 0;
			loadingTag = 3;
			isUpPull = false;
			if (!"ASC".equals(mBrowseOrderFlag)) {
				mBrowseArrowImg.setImageResource(R.drawable.arrow_upward);// 箭头向上
				mBrowseOrderFlag = "ASC";
			} else {
				mBrowseArrowImg.setImageResource(R.drawable.arrow_downward);// 箭头向下
				mBrowseOrderFlag = "DESC";
			}
			startThread(mCode, mOrderColunm, mBrowseOrderFlag, "10", "0");
			break;
		case R.id.videoListBackHomeLayout:// 返回
			finish();
		case R.id.videoListBackTopLayout:// 返回到顶部
			// Selecting position 0 scrolls the list back to its first row.
			mMenuListView.setSelection(0);
			break;
		case R.id.back_home_btn:
			finish();
			break;
		case R.id.funcation_home_btn:
			// 如果是电子书默认为西医的，部分才有中医
			Intent intentSearch = new Intent(VideoListActivity.this, SearchActivity.class);
			// Search gets a fixed "WestMedBook" value and empty strings for the other filters;
			// only the resource type comes from this screen.
			intentSearch.putExtra("chinaOrmedical", "WestMedBook");
			intentSearch.putExtra("resourceType", mResourceType);
			intentSearch.putExtra("chinaMedBookImag", "");
			intentSearch.putExtra("medicineClassType", "");
			intentSearch.putExtra("bookId", "");
			intentSearch.putExtra("searchCondiTion", "");
			startActivity(intentSearch);
			break;
		default:
			break;
		}
	}

	/**
	 * 医门学堂
	 * 
	 * @param v
	 */
	private void showPopuRight(View v) {
		// Four category titles; the pop-up index maps them to codes 1, 4, 3 and 5 below.
		String[] dateMedicine = new String[] { mResources.getString(R.string.classify4), mResources.getString(R.string.classify8),
				mResources.getString(R.string.classify9), mResources.getString(R.string.classify10), };

		com.fenvoza.popup.PopupMenu popuMenu = new com.fenvoza.popup.PopupMenu(VideoListActivity.this, 1);
		for (int i = 0; i < dateMedicine.length; i++) {
			popuMenu.addItem(new com.fenvoza.popup.PopupMenuItem(i, dateMedicine[i]));
		}
		popuMenu.setOnItemClickListener(new com.fenvoza.popup.PopupMenu.OnItemClickListener() {

			@Override
			public void onItemClick(com.fenvoza.popup.PopupMenu source, int pos, int index) {
				Intent intent = new Intent();
				intent.putExtra("resourceType", mResourceType);
				String titleName = mHearText.getText().toString();
				// The chosen title is appended after the current header title and a separator
				// character, so the next screen shows the path.
				titleName += "\u30fb";
				intent.putExtra("title", titleName + source.getItem(pos).getTitle());
				// Example: picking the second entry (index 1) sends code 4 and Prop3 4, both as
				// int extras.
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
				intent.setClass(VideoListActivity.this, SubjectThreeActivity.class);
				startActivity(intent);
			}
		});
		popuMenu.show(v);
		popuMenu.setMode(4);
	}

	/**
	 * 类型图书
	 * 
	 * @param v
	 */
	private void showPopuLeft(View v) {
		// A single category; index 0 opens the classification tree with code and Prop3 set to 6
		// and only the entry's own title, not the header path.
		String[] ss = new String[] { mResources.getString(R.string.classify_chimgrule), };
		com.fenvoza.popup.PopupMenu popuMenu = new com.fenvoza.popup.PopupMenu(VideoListActivity.this, 1);
		for (int i = 0; i < ss.length; i++) {
			popuMenu.addItem(new com.fenvoza.popup.PopupMenuItem(i, ss[i]));
		}
		popuMenu.setOnItemClickListener(new com.fenvoza.popup.PopupMenu.OnItemClickListener() {

			@Override
			public void onItemClick(com.fenvoza.popup.PopupMenu source, int pos, int index) {
				switch (index) {
				case 0:
					Intent intent = new Intent();
					intent.putExtra("resourceType", mResourceType);
					intent.putExtra("code", 6);
					intent.putExtra("Prop3", 6);
					intent.putExtra("title", source.getItem(pos).getTitle());
					intent.setClass(VideoListActivity.this, BookClassifyTree.class);
					startActivity(intent);
					break;
				}
			}
		});
		popuMenu.show(v);
		popuMenu.setMode(4);
	}

	/**
	 * 隐藏底部功能框动画
	 *
	 */
	private class AlphaListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// 隐藏底部功能框
			mBookListFun.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

	}

	@Override
	public void scrollState(int tag) {
		// Idle fades the bottom bar out, a touch scroll shows it again and clears the highlight on
		// both classify buttons, and a fling only logs.
		switch (tag) {
		case SCROLL_STATE_IDLE:
			System.out.println("--->>  空闲状态");
			Animation alpha = AnimationUtils.loadAnimation(this, R.anim.alpha_book_list_fun);
			mBookListFun.startAnimation(alpha);
			// AlphaListener turns the bar GONE when this fade ends.
			alpha.setAnimationListener(new AlphaListener());
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			mBookListFun.setVisibility(View.VISIBLE);
			loreClassify.setTextColor(mResources.getColor(R.color.black));
			bookClassify.setTextColor(mResources.getColor(R.color.black));
			break;
		case SCROLL_STATE_FLING:
			System.out.println("--->>  滚动状态  ");
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// A task cancelled in onPause is run again with the same saved arguments. isUpPull and
		// mRefresh keep their values, so the new result is appended or used as a replacement just
		// as the cancelled one would have been.
		if (mNetTask != null && mNetTask.isCancelled()) {
			startThread(mTaskParams[0], mTaskParams[1], mTaskParams[2], mTaskParams[3], mTaskParams[4]);
		}
	}
}
