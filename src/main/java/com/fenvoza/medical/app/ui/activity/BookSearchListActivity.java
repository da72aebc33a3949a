/*
 * Shows book search results as a paged list loaded from the server, with pull-to-refresh, pull-up
 * paging and a category panel that reruns the search. The search word, search type and resource
 * type come from the launching Intent. Every load goes through startThread, which keeps at most
 * one GetNetDataTask running, posts a BookSearch command and hands the result string to
 * onPostExecute. The shared fields mPageIndex, isUpPull and mRefresh tell onPostExecute whether to
 * append a page, replace the list or roll the page index back. Tapping a row opens a video or a
 * book detail screen, chosen by the row's content type.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.BookSearchListAdapter;
import com.fenvoza.swipemenulistview.SwipeMenuListView;
import com.fenvoza.swipemenulistview.SwipeMenuListView.OnRefreshListener;
import com.fenvoza.swipemenulistview.SwipeMenuListView.OnScrollStateListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity handles the click, refresh and scroll-state callbacks itself, so one instance
 * receives both the list's events and the buttons' clicks.
 */
public class BookSearchListActivity extends Activity implements OnClickListener, OnRefreshListener, OnScrollStateListener {
	private static String TAG = BookSearchListActivity.class.getSimpleName();
	private SwipeMenuListView bookListView;
	private BookSearchListAdapter listAdapter;
	private LinearLayout mBookResultListFun;
	private LinearLayout mBackHomeLayout;
	private LinearLayout mBackTopLayout;
	private ImageButton mBack;
	private ImageButton mfunction;
	private MarqueeTextView mHearText;
	private LinearLayout medAllLinearLayout;
	private Button mbooklibraryClassify;
	private GetNetDataTask mNetTask;
	private ProgressDialog mDialog;
	private Resources mResources;
	/**
	 * True while a pull-down refresh is in flight; onUpPull does nothing until onPostExecute
	 * clears it and stops the refresh animation.
	 */
	private boolean mRefresh = false;
	/**
	 * True when the pending request is a next page to append to listAdapter, rather than a first
	 * page that replaces it.
	 */
	private boolean isUpPull = false;
	/**
	 * Set to 1 by initData; onUpPull only starts a request while it is 1.
	 */
	private int loadingTag = -1;
	private TextView search_popo0;
	private TextView search_popo1;
	private TextView search_popo2;
	private TextView search_popo3;
	private TextView search_popo4;
	private TextView search_popo5;
	private TextView search_popo6;
	private TextView search_popo7;
	private TextView search_popoall;
	/**
	 * 列表尾提示
	 */
	private View footView;
	/**
	 * Request parameters read by GetNetDataTask. All but mAccureType are copied from the Intent
	 * extras, and mResourceType is replaced when a category is chosen.
	 */
	private String  mSearchType, mResourceType, mSearchWord, mAccureType;
	/**
	 * Sent as a string, so each request asks for ten rows.
	 */
	private String mPageSize;
	/**
	 * Zero-based page sent as PageIndex; it starts at 0 for the first load.
	 */
	private int mPageIndex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_booksearchresult_list);
		// initView must run first, because initData ends in startThread, which shows the mDialog
		// created in initView.
		initView();
		initData();
		// Wires the back button and the category toggle; the other clicks reach onClick(View),
		// registered in initView.
		onClick();
	}
	/** 
	* 初始化参数
	*/
	private void initData() {
		mResources = getResources();
		Intent len = getIntent();
		// Enables paging in onUpPull.
		loadingTag = 1;
		mPageSize = "10";
		mResourceType = len.getStringExtra("resourceType");
		mSearchWord = len.getStringExtra("searchWord");
		mSearchType = len.getStringExtra("searchType");
		// For example, "a@_@b" splits into two parts and gives "normal,normal". String.split drops
		// trailing empty parts, so "a@_@" yields only "normal". With no search word, mAccureType
		// stays null.
		if(StringUtils.isNotEmpty(mSearchWord)){
		    String str[] = mSearchWord.split("@_@");
		    // 每个检索词对应一个 normal 匹配方式
		    for(int i=0;i<str.length;i++){
		    	if(StringUtils.isEmpty(mAccureType)){
		    		mAccureType = "normal";
		    	}else{
		    		mAccureType = mAccureType+",normal";
		    	}
		    }
		  
		}
		 
		// The first page is requested as soon as the parameters are set, with mPageIndex still 0.
		startThread();
	}
	
	private void initView() {
		footView = LayoutInflater.from(this).inflate(R.layout.list_footer_view, null);
		mHearText = (MarqueeTextView) findViewById(R.id.another_main_head_center);
		mBack = (ImageButton) findViewById(R.id.back_home_btn);
		mfunction = (ImageButton) findViewById(R.id.funcation_home_btn);
		// The right-hand header button is hidden on this screen.
		mfunction.setVisibility(View.GONE);
		mHearText.setText(getResources().getString(R.string.search_result));
		bookListView = (SwipeMenuListView) findViewById(R.id.swipeMenuBookSearchResultListView);
		mBookResultListFun = (LinearLayout) findViewById(R.id.booksearchresultListFun);
		mBackHomeLayout = (LinearLayout) findViewById(R.id.booksearchresultListBackHomeLayout);
		mBackTopLayout = (LinearLayout) findViewById(R.id.booksearchresultListBackTopLayout);
		mbooklibraryClassify = (Button) findViewById(R.id.booksearchresultListLibrary);
		mDialog = new ProgressDialog(this);
		// Touching outside does not dismiss the progress dialog; onPostExecute dismisses it when
		// the request ends.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setMessage(getText(R.string.plase_later));
		// The list reports pull-down, pull-up and scroll-state events back to this activity.
		bookListView.setOnRefreshListener(this);
		bookListView.setScrollStateListener(this);
		mBackHomeLayout.setOnClickListener(this);
		mBackTopLayout.setOnClickListener(this);
		medAllLinearLayout = (LinearLayout) findViewById(R.id.MedAllLinearLayout);//分类选择的医学资源全部   
		bookListView.setOnItemClickListener(new MenuListViewListener());//子项点击事件
		search_popo0 = (TextView) findViewById(R.id.search_popo0);
		search_popo1 = (TextView) findViewById(R.id.search_popo1);
		search_popo2 = (TextView) findViewById(R.id.search_popo2);
		search_popo3 = (TextView) findViewById(R.id.search_popo3);
		search_popo4 = (TextView) findViewById(R.id.search_popo4);
		search_popo5 = (TextView) findViewById(R.id.search_popo5);
		search_popo6 = (TextView) findViewById(R.id.search_popo6);
		search_popo7 = (TextView) findViewById(R.id.search_popo7);
		search_popoall = (TextView) findViewById(R.id.Med_all_tv);  
		// All nine category labels route to onClick(View), which maps each id to a resource type.
		search_popo0.setOnClickListener(this);
		search_popo1.setOnClickListener(this);
		search_popo2.setOnClickListener(this);
		search_popo3.setOnClickListener(this);
		search_popo4.setOnClickListener(this);
		search_popo5.setOnClickListener(this);
		search_popo6.setOnClickListener(this);
		search_popo7.setOnClickListener(this);
		search_popoall.setOnClickListener(this);
	}
	
	/**
	 * 开始网络请求
	 */
	private void startThread() {
		mDialog.show();
		// Only one request runs at a time. An unfinished task is cancelled, and a cancelled
		// AsyncTask does not call onPostExecute, so its stale result cannot overwrite the list or
		// the paging flags.
		if (mNetTask != null && mNetTask.getStatus() != Status.FINISHED) {
			mNetTask.cancel(true);
		}
		mNetTask = new GetNetDataTask();
		mNetTask.execute();
	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Marks a refresh in flight, so pull-up paging is ignored until it ends.
		mRefresh = true;
		isUpPull = false;
		// A refresh always fetches the first page again, and because isUpPull is false the result
		// replaces the adapter.
		mPageIndex = 0;
		startThread();
	}
	
	/**
	 * 上拉加载
	 */
	@Override
	public void onUpPull() {
		// Ignored while a refresh is pending, so an up-pull cannot start on top of one.
		if (!mRefresh) {
			// The index is advanced before the request; a failed request rolls it back, while one
			// that returns no rows leaves it advanced.
			mPageIndex++;
			isUpPull = true;
			// With no list shown yet (the first load failed or found nothing), this asks page 0 again.
			if (listAdapter == null) {
				mPageIndex = 0;
				isUpPull = false;
			}
			// Only tag 1 starts a request; any other value would leave the advanced index in place
			// without loading.
			switch (loadingTag) {
			case 1://网络请求
				startThread();
				break;
	
			default:
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling stops onPostExecute from touching the dialog and the list after the activity
		// is gone.
		if (mNetTask != null && mNetTask.getStatus() != Status.FINISHED) {
			mNetTask.cancel(true);
		}
	}
	
	@Override
	public void scrollState(int id) {
		switch (id) {
		// When scrolling stops, the floating back-home and back-to-top bar fades out, and
		// AlphaListener hides it when the fade ends.
		case OnScrollListener.SCROLL_STATE_IDLE:
			Animation slideHiddenAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_book_list_fun);
			mBookResultListFun.startAnimation(slideHiddenAnim);
			slideHiddenAnim.setAnimationListener(new AlphaListener());
			break;
			
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// Touching to scroll shows the bar again at once, even in the middle of a fade.
			mBookResultListFun.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	
	private class AlphaListener implements AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
			
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// GONE takes the bar out of the layout and stops it from taking touches until the next
			// touch scroll.
			mBookResultListFun.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
	}
	 private void onClick(){
			mBack.setOnClickListener(new OnClickListener() { 
		   
				@Override 
				public void onClick(View v) { 
					finish();
				} 
			});
			
			mbooklibraryClassify.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each tap toggles the category panel. Opening it highlights the current
					// category in sky blue and every other label in black.
					if(medAllLinearLayout.getVisibility() == View.GONE){
						medAllLinearLayout.setVisibility(View.VISIBLE);
						if ("ChinaMedBook".equals(mResourceType)) {
							search_popo0.setTextColor(getResources().getColor(R.color.sky_blue));   
							search_popo1.setTextColor(getResources().getColor(R.color.black));
							search_popo2.setTextColor(getResources().getColor(R.color.black));
							search_popo3.setTextColor(getResources().getColor(R.color.black));
							search_popo4.setTextColor(getResources().getColor(R.color.black));
							search_popo5.setTextColor(getResources().getColor(R.color.black));
							search_popo6.setTextColor(getResources().getColor(R.color.black));
							search_popo7.setTextColor(getResources().getColor(R.color.black));
							search_popoall.setTextColor(getResources().getColor(R.color.black));
						}else if ("ReferenceBookName".equals(mResourceType)) {
							search_popo0.setTextColor(getResources().getColor(R.color.black));   
							search_popo1.setTextColor(getResources().getColor(R.color.sky_blue));
							search_popo2.setTextColor(getResources().getColor(R.color.black));
							search_popo3.setTextColor(getResources().getColor(R.color.black));
							search_popo4.setTextColor(getResources().getColor(R.color.black));
							search_popo5.setTextColor(getResources().getColor(R.color.black));
							search_popo6.setTextColor(getResources().getColor(R.color.black));
							search_popo7.setTextColor(getResources().getColor(R.color.black));
							search_popoall.setTextColor(getResources().getColor(R.color.black));
						}else if ("CaseBookName".equals(mResourceType)) {
							search_popo0.setTextColor(getResources().getColor(R.color.black));   
							search_popo1.setTextColor(getResources().getColor(R.color.black));
							search_popo2.setTextColor(getResources().getColor(R.color.sky_blue));
							search_popo3.setTextColor(getResources().getColor(R.color.black));
							search_popo4.setTextColor(getResources().getColor(R.color.black));
							search_popo5.setTextColor(getResources().getColor(R.color.black));
							search_popo6.setTextColor(getResources().getColor(R.color.black));
							search_popo7.setTextColor(getResources().getColor(R.color.black));
							search_popoall.setTextColor(getResources().getColor(R.color.black));
						}else if ("MedicalBookName".equals(mResourceType)) {
							search_popo0.setTextColor(getResources().getColor(R.color.black));   
							search_popo1.setTextColor(getResources().getColor(R.color.black));
							search_popo2.setTextColor(getResources().getColor(R.color.black));
							search_popo3.setTextColor(getResources().getColor(R.color.sky_blue));
							search_popo4.setTextColor(getResources().getColor(R.color.black));
							search_popo5.setTextColor(getResources().getColor(R.color.black));
							search_popo6.setTextColor(getResources().getColor(R.color.black));
							search_popo7.setTextColor(getResources().getColor(R.color.black));
							search_popoall.setTextColor(getResources().getColor(R.color.black));
						}else if ("GuideBookName".equals(mResourceType)) {
							search_popo0.setTextColor(getResources().getColor(R.color.black));   
							search_popo1.setTextColor(getResources().getColor(R.color.black));
							search_popo2.setTextColor(getResources().getColor(R.color.black));
							search_popo3.setTextColor(getResources().getColor(R.color.black));
							search_popo4.setTextColor(getResources().getColor(R.color.sky_blue));
							search_popo5.setTextColor(getResources().getColor(R.color.black));
							search_popo6.setTextColor(getResources().getColor(R.color.black));
							search_popo7.setTextColor(getResources().getColor(R.color.black));
							search_popoall.setTextColor(getResources().getColor(R.color.black));
						}else if ("ImageBookName".equals(mResourceType)) {
							search_popo0.setTextColor(getResources().getColor(R.color.black));   
							search_popo1.setTextColor(getResources().getColor(R.color.black));
							search_popo2.setTextColor(getResources().getColor(R.color.black));
							search_popo3.setTextColor(getResources().getColor(R.color.black));
							search_popo4.setTextColor(getResources().getColor(R.color.black));
							search_popo5.setTextColor(getResources().getColor(R.color.black));
							search_popo6.setTextColor(getResources().getColor(R.color.sky_blue));
							search_popo7.setTextColor(getResources().getColor(R.color.black));
							search_popoall.setTextColor(getResources().getColor(R.color.black));
						}else if ("VideoBookName".equals(mResourceType)) {
							search_popo0.setTextColor(getResources().getColor(R.color.black));   
							search_popo1.setTextColor(getResources().getColor(R.color.black));
							search_popo2.setTextColor(getResources().getColor(R.color.black));
							search_popo3.setTextColor(getResources().getColor(R.color.black));
							search_popo4.setTextColor(getResources().getColor(R.color.black));
							search_popo5.setTextColor(getResources().getColor(R.color.sky_blue));
							search_popo6.setTextColor(getResources().getColor(R.color.black));
							search_popo7.setTextColor(getResources().getColor(R.color.black));
							search_popoall.setTextColor(getResources().getColor(R.color.black));
						}else if ("LectureBookName".equals(mResourceType)) {
							search_popo0.setTextColor(getResources().getColor(R.color.black));   
							search_popo1.setTextColor(getResources().getColor(R.color.black));
							search_popo2.setTextColor(getResources().getColor(R.color.black));
							search_popo3.setTextColor(getResources().getColor(R.color.black));
							search_popo4.setTextColor(getResources().getColor(R.color.black));
							search_popo5.setTextColor(getResources().getColor(R.color.black));
							search_popo6.setTextColor(getResources().getColor(R.color.black));
							search_popo7.setTextColor(getResources().getColor(R.color.sky_blue));
							search_popoall.setTextColor(getResources().getColor(R.color.black));
						}else{
							search_popo0.setTextColor(getResources().getColor(R.color.black));   
							search_popo1.setTextColor(getResources().getColor(R.color.black));
							search_popo2.setTextColor(getResources().getColor(R.color.black));
							search_popo3.setTextColor(getResources().getColor(R.color.black));
							search_popo4.setTextColor(getResources().getColor(R.color.black));
							search_popo5.setTextColor(getResources().getColor(R.color.black));
							search_popo6.setTextColor(getResources().getColor(R.color.black));
							search_popo7.setTextColor(getResources().getColor(R.color.black));
							search_popoall.setTextColor(getResources().getColor(R.color.sky_blue));
						}
					}else{
						// Closing the panel leaves mResourceType and the list unchanged.
						medAllLinearLayout.setVisibility(View.GONE);
					}
				}
			});
		} 
	
	
	
	/**
	 * 网络请求
	 *
	 */
	private class GetNetDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// Stays null unless the server answers; a null or blank value makes onPostExecute show
			// the network-failure toast.
			String str = null;
			ParamMap<String, String> map = new ParamMap<String,String>();
			JSONObject jsonObj = new JSONObject();
			try {
				// Reads the current user on the background thread; a guest sends "" for both.
				String userName = AppContext.getInstance().getCurrentUser().getUserName();
				String uid = AppContext.getInstance().getCurrentUser().getUid();
				jsonObj.put("UserName", userName);
				jsonObj.put("UID", uid);
				// Android's JSONObject.put removes a key whose value is null, so a missing extra
				// is left out of the request.
				jsonObj.put("ResourceType", mResourceType);
				jsonObj.put("PageSize", mPageSize);
				jsonObj.put("PageIndex", mPageIndex);
				jsonObj.put("SearchWord", mSearchWord);
				jsonObj.put("SearchType", mSearchType);
				jsonObj.put("AccureType", mAccureType);
			
				// The form carries two fields: the command name and the whole parameter object as
				// a JSON string.
				map.put("Command", "BookSearch");
				map.put("JSON", jsonObj.toString());
			
				str = NetworkUtils.postForm(BookSearchListActivity.this, Constant.WEB_URL, map);
				System.out.println("--------------->>>>>>>>>>>>>" + str);
				System.out.println("map>>>>>>>>>>>>>" + jsonObj.toString());
				// An empty or non-JSON response throws JSONException here, which is caught, and the
				// raw response string is returned instead of null.
				JSONObject json = new JSONObject(str);
				// Only an OK status yields the result payload, which onPostExecute parses as a
				// JSON array; any other status returns null.
				if ("OK".equals(json.getString("_FENVOZA_STATUS"))) {
					str = json.getString("_FENVOZA_RESULT");
				} else {
					str = null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} 
			return str;
		}
		

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed before any branch, so it closes on every outcome.
			mDialog.dismiss();
			// A blank result shows a toast, rolls back a pending up-pull and stops a pending
			// refresh, so later up-pulls are not blocked.
			if (StringUtils.isBlank(result)) {
				Toast.makeText(BookSearchListActivity.this, getResources().getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
				if (isUpPull) {
					isUpPull = false;
					mPageIndex--;
				}
				if(mRefresh) {
					mRefresh = false;
					bookListView.stopRefresh();
				}
			} else {
				try {
					// A result that is not a JSON array throws here. It is only logged, the list
					// stays as it was, and the refresh below is still stopped.
					DataList dataList = DataListParser.toDataTable(new JSONArray(result));
					if (dataList.getRowCount() > 0) {
						// Appending relies on listAdapter existing; onUpPull leaves isUpPull set
						// only when an adapter is already in place.
						if (isUpPull) { // 上拉加载
							isUpPull = false;
							listAdapter.addData(dataList);
						} else {//首次加载或刷新
							// A new adapter replaces every row shown before. This happens on the
							// first load, on a refresh and after a category change.
							listAdapter = new BookSearchListAdapter(BookSearchListActivity.this);
							listAdapter.setData(dataList);
							bookListView.setAdapter(listAdapter);
						}
					} else {
						// No rows on page 0 means the search found nothing. No rows on a later
						// page means there is nothing more to load, and isUpPull is cleared.
						if (mPageIndex == 0) {
							Toast.makeText(BookSearchListActivity.this, mResources.getString(R.string.search_word), Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(BookSearchListActivity.this, mResources.getString(R.string.search_alldata), Toast.LENGTH_SHORT).show();
							isUpPull = false;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs whether parsing succeeded or failed, so the pull-down indicator does not
				// keep spinning after a non-blank answer.
				if(mRefresh) {
					mRefresh = false;
					bookListView.stopRefresh();
				} 
			}
		}
	}
	/**
	 * 按钮监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.booksearchresultListBackHomeLayout:
			// Opens the main screen on top of this one; this screen is not finished.
			startActivity(new Intent(this, MedicalMainActivity.class));
			break;
		case R.id.booksearchresultListBackTopLayout:
			// Jumps straight to the first row.
			bookListView.setSelection(0);
			break;
		case R.id.search_popo0:  
			resourceSelect("ChinaMedBook");
			break;
		case R.id.search_popo1:  
			resourceSelect("ReferenceBookName");
			break;
		case R.id.search_popo2: 
			resourceSelect("CaseBookName");
			break;
		case R.id.search_popo3: 
			resourceSelect("MedicalBookName");
			break;
		case R.id.search_popo4: 
			resourceSelect("GuideBookName");
			break;
		case R.id.search_popo5: 
			resourceSelect("VideoBookName");
			break;
		case R.id.search_popo6: 
			resourceSelect("ImageBookName");
			break;
		case R.id.search_popo7: 
			resourceSelect("LectureBookName");
			break;
			// The All label sends an empty resource type.
			case R.id.Med_all_tv: 
				resourceSelect("");
				break;
		default:
			break;
		}
		
	}
	/**
	 * Switching category restarts from page 0 and hides the panel. isUpPull is cleared, so the new
	 * category's first page replaces the old list.
	 */
	private void resourceSelect(String str){
			mResourceType = str;
			isUpPull = false;
			mPageIndex = 0;
			startThread();
			medAllLinearLayout.setVisibility(View.GONE);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reports the page start to the Umeng analytics session; onPause reports the matching end.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 列表点击事件
	 *
	 */
	private class MenuListViewListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// The list counts SwipeMenuListView's header, so the row is taken through the list.
			DataRecord data = (DataRecord) adapterView.getItemAtPosition(position);
			// contenttype chooses the detail screen and is passed on as its type extra.
			String str = data.getString("contenttype");
			//视频和课件进入视频详情，其余进入图书详情
			if("VideoBook".equals(str)||"LectureBook".equals(str)){
				Intent intent = new Intent(BookSearchListActivity.this, VideoDetailedActivity.class);
				// The row's bookid is passed to the video screen under the key "videoid".
				intent.putExtra("videoid", data.getString("bookid"));
				intent.putExtra("resourceType", str);
				startActivity(intent);
			}else{
			// The book detail screen also receives the title, read from maintitle.
			Intent intent = new Intent(BookSearchListActivity.this, BookDetailedInfo.class);
			intent.putExtra("bookid", data.getString("bookid"));
			intent.putExtra("booktype", str);
			intent.putExtra("bookname", data.getString("maintitle"));
			startActivity(intent);
			 }
		}
	}
}
