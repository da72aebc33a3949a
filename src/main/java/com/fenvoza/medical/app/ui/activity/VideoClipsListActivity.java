/*
 * Shows a paged list of video or lecture clips for one category, loaded from the web service ten
 * records at a time. Every load goes through startThread, which cancels any unfinished
 * GetNetDataTask and starts a new one that posts the category code, sort column, sort order and
 * page index as a JSON form field. onPostExecute then either replaces the list adapter or appends
 * to it. The fields loadingTag, mPageNum, the order flags and mType remember how the current list
 * was loaded, so a pull-up fetches the next page in the same order, while mRefresh and isUpPull
 * tell the response handler whether to stop the refresh indicator and whether to append. Sort
 * buttons, the filter screen result and pull-to-refresh all reset paging to page 0, while the two
 * popup menus and item taps only open other screens.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.popup.PopupMenu;
import com.fenvoza.popup.PopupMenuItem;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.LiteratureListAdapter;
import com.fenvoza.medical.app.adapter.VideoClipListAdapter;
import com.fenvoza.swipemenulistview.SwipeMenuListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频片段列表
 *
 */
public class VideoClipsListActivity extends Activity implements View.OnClickListener, SwipeMenuListView.OnRefreshListener {
	private MarqueeTextView mHearText;
	private Button bookClassify, loreClassify; // 顶部的两个大分类
	private LinearLayout mDefSort, mPublishSort, mBrowseSort, mSelectSort;
	private LinearLayout mBackHomeLayout, mBackTopLayout;// 底部两个标签
	private LinearLayout mDialogLayout;// 弹出窗口
	private LinearLayout mBookListFun;// 列表头部或尾部的功能按钮
	private ImageView mPublishTimeArrowImg, mBrowseArrowImg;// 排序类型分为正序逆序图片
	private ImageButton back, mHearFuncation; // 顶部的返回按钮
	private SwipeMenuListView mMenuListView;// 滑动的大分类显示列表
	private VideoClipListAdapter mAdapter; // 适配器
	private LiteratureListAdapter mListAdapter;
	private Resources mResources;
	private View mFootView; // 列表底部加载更多文件
	private TextView mHintLoadMore; // 上拉加载提示
	private ProgressBar mProgress; // 上拉进度条
	/**
	 * Value 4 marks a list loaded through the filter screen; -1 only holds until initData sets 1.
	 */
	private int loadingTag = -1;// 判断哪种排序方式进行加载数据 1默认、2是时间、3是浏览量
	/**
	 * Index of the last page requested in the current order; every new sort, filter or refresh
	 * sets it back to 0 and each pull-up adds one.
	 */
	private int mPageNum = 0;// 加载更多 请求的 页面数
	/**
	 * True from onRefresh until a parsed response stops the refresh indicator; while it is set,
	 * onUpPull does nothing.
	 */
	private boolean mRefresh = false;
	/**
	 * Set only after onUpPull has started its request, and read by onPostExecute to append the
	 * page instead of replacing the adapter.
	 */
	private boolean isUpPull = false; // 上拉加载
	/**
	 * Sort column sent with sort requests: default, pDate or hitCount. The two flags start at
	 * DESC, so the first tap on either sort button asks for ASC.
	 */
	private String mOrderColunm = "default",
			mPublishOrderFlag = "DESC", mBrowseOrderFlag = "DESC";// 排序方式,排序方式
	private String mCode = "";// 分类编号
	/**
	 * mClasstpye and mResourceType come from the starting Intent; mType holds the filter value
	 * returned by FilterActivity.
	 */
	private String mClasstpye, mResourceType, mType = "";
	private String mClassType;// 传递的分类类型
	/**
	 * The one request allowed in flight. startThread cancels it before replacing it, and a
	 * cancelled AsyncTask does not reach onPostExecute, so a late answer to an older sort cannot
	 * overwrite the newer list.
	 */
	private GetNetDataTask mNetTask;
	boolean mIsChDoc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_videoclip_list);
		// initView must run first, because initData writes to mHearText and starts a request whose
		// handler uses the footer views and list built there.
		initView();
		initData();
	}

	private void initView() {
		mDialogLayout = (LinearLayout) findViewById(R.id.videoClipDialogLayout);
		mFootView = View.inflate(this, R.layout.listview_footer, null);
		mHintLoadMore = (TextView) mFootView
				.findViewById(R.id.listViewFooterGroupText);
		mProgress = (ProgressBar) mFootView
				.findViewById(R.id.listViewFooterGroupProBar);
		mHearFuncation = (ImageButton) findViewById(R.id.funcation_home_btn);
		mHearText = (MarqueeTextView) findViewById(R.id.another_main_head_center);

		bookClassify = (Button) findViewById(R.id.literatureListBookClassify);// 学科分类
		loreClassify = (Button) findViewById(R.id.literatureListLoreClassify);// 主题分类

		mDefSort = (LinearLayout) findViewById(R.id.literatureListDefSort);// 默认排序
		mPublishSort = (LinearLayout) findViewById(R.id.literatureListPublishSort);// 发表时间排序
		mBrowseSort = (LinearLayout) findViewById(R.id.literatureListBrowseSort);// 浏览量排序
		mSelectSort = (LinearLayout) findViewById(R.id.literatureListSelectSort);// 筛选

		mPublishTimeArrowImg = (ImageView) findViewById(R.id.literatureListPublishTimeArrowImg);// 发表时间排序图片
		mBrowseArrowImg = (ImageView) findViewById(R.id.literatureListBrowseArrowImg);// 浏览量排序图片

		mBookListFun = (LinearLayout) findViewById(R.id.literatureListFun);
		mBackHomeLayout = (LinearLayout) findViewById(R.id.literatureListBackHomeLayout);
		mBackTopLayout = (LinearLayout) findViewById(R.id.literatureListBackTopLayout);
		back = (ImageButton) findViewById(R.id.back_home_btn);
		mMenuListView = (SwipeMenuListView) findViewById(R.id.swipeMenuVideoClipListView);
		mMenuListView.setOnItemClickListener(new MenuListViewListener());
		mMenuListView.setOnRefreshListener(this);

		bookClassify.setOnClickListener(this);
		loreClassify.setOnClickListener(this);
		mDefSort.setOnClickListener(this);
		mPublishSort.setOnClickListener(this);
		back.setOnClickListener(this);
		mBrowseSort.setOnClickListener(this);
		mSelectSort.setOnClickListener(this);
		mBackHomeLayout.setOnClickListener(this);
		mBackTopLayout.setOnClickListener(this);
		mHearFuncation.setOnClickListener(this);

		LinearLayout mPullUpLayout = (LinearLayout) View.inflate(this,
				R.layout.layout_linearlayout_footer, null);
		// The load-more view sits inside its own footer layout; every response hides it, and it is
		// shown again only while the next page loads or when the list has ended.
		mPullUpLayout.addView(mFootView);
		mMenuListView.addFooterView(mPullUpLayout);
	}

	private void initData() {
		mResources = getResources();
		Intent intent = getIntent();
		mCode = intent.getStringExtra("code");
		mResourceType = intent.getStringExtra("mResourceType");
		mClasstpye = intent.getStringExtra("mClassType");
		String title = intent.getStringExtra("title");
		mHearText.setText(title);
		loadingTag = 1;
		// First load uses the default order, an empty order flag, ten records and page 0;
		// loadingTag 1 lets a later pull-up continue in this order.
		startThread(mClasstpye, mCode, "", "default", "", "10", "0");
	}

	/*
	 * @param ClassType 大类代号 对象编号 根据不同类型传不同的值
	 * 即：ClassKind：1.按主题 根据查阅内容传查阅内容所对应的大类代号 2.按期刊 根据查阅的期刊传对象编号 3.按学科
	 * 根据查阅内容传查阅内容所对应的大类代号 ClassCode ClassCode:根据查阅内容传查阅内容所对象的对象编号 ContentType
	 * 如果选择了按时间筛选这个参数就传查阅的时间点如：20140101代表2014年1月1日 OrderColunm 排序如：hitCount代表按浏览量排序
	 * OrderFlag 排序方式根据需要传DESC/ASC():DESC代表降序：ASC代表升序 PageSize 一页的返回记录数
	 * PageIndex 页数
	 */

	private void startThread(String classType, String classCode,
			String contentType, String orderColunm, String orderFlag,
			String pageSize, String pageIndex) {
		if (mNetTask != null) {
			if (mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
				mNetTask.cancel(true);
			}
		}
		// Every new request starts as a replacing load; onUpPull sets isUpPull back to true only
		// after this call returns, so only its own request appends.
		isUpPull = false;
		mNetTask = new GetNetDataTask();
		mNetTask.execute(classType, classCode, contentType, orderColunm,
				orderFlag, pageSize, pageIndex);
	}

	@Override
	public void onRefresh() {
		mRefresh = true;
		mOrderColunm = "default";
		mPageNum = 0;
		loadingTag = 1;
		// Refresh always returns to the default order from page 0 and drops any filter, even if
		// the list was sorted or filtered; mRefresh lets the response stop the pull-down
		// indicator.
		startThread(mClasstpye, mCode, "", "default", "", "10", "0");
	}

	@Override
	public void onUpPull() {
		// A pull-up is ignored while a refresh is pending, so the refresh's replacing load is not
		// cancelled by a paging request.
		if (!mRefresh) {
			mFootView.setVisibility(View.VISIBLE);
			mHintLoadMore.setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
			mMenuListView.setSelection(130);
			// Example: after the first page (0) a pull-up asks for PageIndex "1", and the next
			// pull asks for "2", each with PageSize "10".
			mPageNum++;
			// With no list shown yet (the first load failed or found nothing), this asks page 0 again.
			if (mAdapter == null) {
				mPageNum = 0;
			}
			String pageIndex = mPageNum + "";
			// The next page reuses the sort that loaded the current list: 1 is default, 2 is
			// publish time, 3 is view count, 4 is the filtered default order. Any other tag only
			// bumps mPageNum and starts no request.
			switch (loadingTag) {
			case 1:
				startThread(mClasstpye, mCode, "", "default", "", "10",
						pageIndex);
				break;
			case 2:
				startThread(mClasstpye, mCode, "", mOrderColunm,
						mPublishOrderFlag, "10", pageIndex);
				break;
			case 3:
				startThread(mClasstpye, mCode, "", mOrderColunm,
						mBrowseOrderFlag, "10", pageIndex);
				break;
			case 4:
				startThread(mClasstpye, mCode, mType, "default", "", "10",
						pageIndex);
				break;
			default:
				break;
			}
			// Set after startThread, which clears the flag; the response arrives later on the main
			// thread, so it sees true and appends. Without an adapter the page-0 result replaces
			// the list instead.
			isUpPull = mAdapter != null;
		}
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_home_btn:// 返回按钮
			finish();
			break;
		case R.id.literatureListBookClassify:// 学科分类按钮
			showPopuLeft(v);
			break;
		case R.id.literatureListBrowseSort:// 浏览量排序
			mOrderColunm = "hitCount";
			mPageNum = 0;
			loadingTag = 3;
			// The flag flips on each tap: starting from DESC, the first tap sends ASC with the
			// downward arrow and the second sends DESC with the upward arrow.
			if (!"ASC".equals(mBrowseOrderFlag)) {
				mBrowseArrowImg.setImageResource(R.drawable.arrow_downward);
				mBrowseOrderFlag = "ASC";
			} else {
				mBrowseArrowImg.setImageResource(R.drawable.arrow_upward);
				mBrowseOrderFlag = "DESC";
			}
			startThread(mClasstpye, mCode, "", mOrderColunm, mBrowseOrderFlag,
					"10", "0");
			break;
		case R.id.literatureListDefSort:// 默认排序
			mOrderColunm = "default";
			mPageNum = 0;
			loadingTag = 1;
			startThread(mClasstpye, mCode, "", mOrderColunm, "", "10", "0");
			break;
		case R.id.literatureListLoreClassify:// 主题分类按钮
			showPopuRight(v);
			break;
		// The publish-time flag flips the same way but is kept apart from the browse flag, and
		// neither arrow is reset when the other sort is chosen.
		case R.id.literatureListPublishSort:// 发表时间排序
			mOrderColunm = "pDate";
			mPageNum = 0;
			loadingTag = 2;
			if (!"ASC".equals(mPublishOrderFlag)) {
				mPublishTimeArrowImg.setImageResource(R.drawable.arrow_downward);
				mPublishOrderFlag = "ASC";
			} else {
				mPublishTimeArrowImg.setImageResource(R.drawable.arrow_upward);
				mPublishOrderFlag = "DESC";
			}
			startThread(mClasstpye, mCode, "", mOrderColunm, mPublishOrderFlag,
					"10", "0");
			break;
		case R.id.literatureListSelectSort:// 筛选按钮
			String title = mHearText.getText().toString();
			Intent i11 = new Intent(this, FilterActivity.class);
			i11.putExtra("title", title);
			// The chosen filter comes back through onActivityResult under the same request code.
			startActivityForResult(i11, FilterActivity.requestCode);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The filter result goes into mType, which is sent with this request and its paging. The
		// sort buttons and refresh send an empty ContentType, so the filter is dropped on the
		// next such load. mPageNum and loadingTag are reset here.
		if (requestCode == FilterActivity.requestCode
				&& resultCode == FilterActivity.resultCode) {
			mType = data.getStringExtra("type");
			mPageNum = 0;
			loadingTag = 4;
			startThread(mClasstpye, mCode, mType, "default", "", "10", "0");
		}
	}

	private void showPopuLeft(View button) {
		String[] stringArray = new String[] { mResources
				.getString(R.string.classify_chimgrule) };
		PopupMenu menu = new PopupMenu(this, 1);
		for (int i = 0; i < stringArray.length; i++) {
			PopupMenuItem item = new PopupMenuItem(i, stringArray[i]);
			menu.addItem(item);
		}
		menu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
			@Override
			public void onItemClick(PopupMenu sender, int itemPosition,
					int itemId) {
				switch (itemId) {
				// The menu holds a single entry with id 0, so this case handles every tap; code
				// and Prop3 both carry the int 6.
				case 0: // 学科分类
					Intent intent = new Intent();
					intent.putExtra("resourceType", mResourceType);// 资源类型
					intent.putExtra("code", 6);
					intent.putExtra("Prop3", 6);
					intent.putExtra("title", sender.getItem(itemPosition).getTitle());
					intent.setClass(VideoClipsListActivity.this,
							BookClassifyTree.class);
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		});
		menu.show(button);
		menu.setPopupMode(4);
	}

	private void showPopuRight(View button) {
		String[] stringArray = new String[] {
				mResources.getString(R.string.classify4),
				mResources.getString(R.string.classify8),
				mResources.getString(R.string.classify9),
				mResources.getString(R.string.classify10), };
		PopupMenu menu = new PopupMenu(this, 1);
		for (int i = 0; i < stringArray.length; i++) {
			PopupMenuItem item = new PopupMenuItem(i, stringArray[i]);
			menu.addItem(item);
		}
		menu.setOnItemClickListener(new PopupMenu.OnItemClickListener() {
			@Override
			public void onItemClick(PopupMenu sender, int itemPosition,
					int itemId) {
				Intent infoIntent = new Intent();
				infoIntent.putExtra("resourceType", mResourceType);
				// The new title joins the current header and the chosen entry, e.g. header "A" and
				// entry "B" give "A・B".
				String prefix = mHearText.getText().toString() + "・";
				infoIntent.putExtra("title", prefix
						+ sender.getItem(itemPosition).getTitle());

				// Menu position maps to a value sent in both code and Prop3: 0 to 1, 1 to 4, 2 to
				// 3, 3 to 5. Any other id sends neither extra.
				switch (itemId) {
				case 0:
					infoIntent.putExtra("code", 1);
					infoIntent.putExtra("Prop3", 1);
					break;
				case 1:
					infoIntent.putExtra("code", 4);
					infoIntent.putExtra("Prop3", 4);
					break;
				case 2:
					infoIntent.putExtra("code", 3);
					infoIntent.putExtra("Prop3", 3);
					break;
				case 3:
					infoIntent.putExtra("code", 5);
					infoIntent.putExtra("Prop3", 5);
					break;
				default:
					break;
				}
				infoIntent.setClass(VideoClipsListActivity.this,
						SubjectThreeActivity.class);
				startActivity(infoIntent);
			}
		});
		menu.show(button);
		menu.setPopupMode(4);
	}

	private class MenuListViewListener implements
			android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Rows without a record, such as the footer added in initView, return null here and
			// are ignored.
			DataRecord record = (DataRecord) parent.getItemAtPosition(position);
			if (record == null) {
				return;
			}
			Intent intent = new Intent();
			intent.setClass(VideoClipsListActivity.this, VideoPlayActivity.class);
			// Playback always opens as VideoBook with an empty catalog id, whatever mResourceType
			// this list was opened with.
			intent.putExtra("videoid", record.getString("id"));
			intent.putExtra("resourceType", "VideoBook");
			intent.putExtra("catalogId", "");
			startActivity(intent);
		}

	}

	private class GetNetDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... param) {
			String result = null;
			try {
				String classType = param[0];
				String classCode = param[1];
				String contentType = param[2];
				String orderColunm = param[3];
				String orderFlag = param[4];
				String pageSize = param[5];
				String pageIndex = param[6];

				// The request is a form with a Command field chosen from mResourceType and a JSON
				// field holding the query; a resource type other than VideoBook or LectureBook
				// sends no Command.
				NameValueList<String, String> map = new NameValueList<String, String>();
				JSONObject json = new JSONObject();
				// JSONObject drops a key whose value is null, so a null class type or code from
				// the Intent is left out rather than sent.
				json.put("ClassType", classType);
				json.put("ClassCode", classCode);
				json.put("ContentType", contentType);
				json.put("OrderColunm", orderColunm);
				json.put("OrderFlag", orderFlag);
				json.put("PageSize", pageSize);
				json.put("PageIndex", pageIndex);

				if (TextUtils.equals("VideoBook",mResourceType)) {
					map.put("Command", "VideoClipsList");
				}
				if (TextUtils.equals("LectureBook",mResourceType)) {
					map.put("Command", "LectureClipsList");
				}

				map.put("JSON", json.toString());
				// Only JSONException is caught; result stays null when building the JSON fails.
				result = NetworkUtils
						.postForm(VideoClipsListActivity.this, Constant.WEB_URL, map);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Both the footer and the loading overlay are hidden first; only the end-of-list
			// branch shows the footer again.
			mFootView.setVisibility(View.GONE);
			mDialogLayout.setVisibility(View.GONE);
			// A body of exactly {} is the end-of-list answer: the footer switches from the spinner
			// to the load-end text and the adapter is left as it is.
			if (TextUtils.equals("{}", result)) {
				isUpPull = false;
				mFootView.setVisibility(View.VISIBLE);
				mHintLoadMore.setVisibility(View.VISIBLE);
				mHintLoadMore.setText(mResources.getString(R.string.load_end));
				mProgress.setVisibility(View.GONE);
				if (mRefresh) {
					mMenuListView.stopRefresh();
					mRefresh = false;
				}
			} else {
				try {
					// A null result becomes an empty string, which JSONObject rejects, so the
					// catch below runs without touching the list or the refresh indicator.
					JSONObject jsonObject = new JSONObject(result == null ? "" : result);
					String status;
					if (!jsonObject.isNull("_FENVOZA_STATUS")) {
						status = jsonObject.getString("_FENVOZA_STATUS");
					} else {
						status = "FAIL";
					}

					if ("OK".equals(status)) {
						// A status of OK that also carries _FENVOZA_MESSAGE returns here, before the
						// refresh indicator is stopped, so mRefresh stays true and onUpPull
						// ignores every pull until a later response clears it.
						if (!jsonObject.isNull("_FENVOZA_MESSAGE")) {
							return;
						}
						// _FENVOZA_RESULT holds the records as a JSON array string, which
						// DataListParser turns into the DataList the adapter shows.
						String resultJsonArray = jsonObject
								.getString("_FENVOZA_RESULT");
						DataList list = DataListParser
								.parse(new JSONArray(resultJsonArray));

						// isUpPull decides between replacing the adapter (first page, refresh, new
						// sort or filter) and appending to it. It is cleared when a page is
						// appended, when the list ends, and whenever a new request starts.
						if (isUpPull == false) {
							mAdapter = new VideoClipListAdapter();
							mAdapter.setData(list);
							mMenuListView.setAdapter(mAdapter);
						} else {
							isUpPull = false;
							mAdapter.addData(list);
						}
					}
					// The refresh indicator is stopped whether the status is OK or not, as long as
					// the body parsed as JSON. A missing _FENVOZA_STATUS counts as FAIL.
					if (mRefresh) {
						mMenuListView.stopRefresh();
						mRefresh = false;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
