/*
 * Shows the rows returned by the server's "Search" command, ten at a time, and lets the user
 * narrow them by library, resource type, category and content type. Filter choices, the together
 * toggle, pull-to-refresh and pull-up all request data through startThread, which cancels any
 * unfinished GetNetDataTask and starts a new one. The task builds a simple or an advanced JSON
 * request off the UI thread. On success its onPostExecute either replaces the list adapter or
 * appends a page. Shared fields hold the current filters, the zero-based page number and the
 * refresh and pull-up flags, and every new filter or refresh resets the page to 0 before the
 * request.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.SearchResultListAdapter;
import com.fenvoza.swipemenulistview.SwipeMenuListView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every button and filter label, dispatching on the view id in
 * onClick, and receives the list's pull-to-refresh, pull-up and scroll-state callbacks through the
 * two SwipeMenuListView interfaces.
 */
public class SearchResultListActivity extends Activity implements View.OnClickListener, SwipeMenuListView.OnRefreshListener,SwipeMenuListView.OnScrollStateListener{

	private static String TAG = "SearchResultListActivity";
	/**
	 * Selects what onUpPull does. Only the value 1, which initData sets, starts a fetch; cases 0
	 * and 2 are empty. The starting value -1 matches no case, so a pull-up that arrived before
	 * initData ran would request nothing.
	 */
	private int loadingTag = -1;
	/**
	 * The result list; it carries the footer added in initView, reports item taps to
	 * MenuListViewListener, and reports refresh, pull-up and scroll-state events back to this
	 * activity.
	 */
	private SwipeMenuListView mMenuListView;
	/**
	 * Null until the first non-empty page is parsed in onPostExecute, and replaced with a new
	 * adapter for every first page. onUpPull checks it for null to decide whether a pull-up can
	 * ask for a later page or must start again at page 0.
	 */
	private SearchResultListAdapter mListAdapter;
	/**
	 * Footer row holding the load-more hint and the spinner. onUpPull shows it with the spinner
	 * while a page loads, onPostExecute hides it on success and shows it with the load-over hint
	 * when the server returns no more rows.
	 */
	private View mFootView;
	private TextView mHintLoadMore;
	private ProgressBar mProgress;
	/**
	 * Zero-based index of the page last requested, with 10 rows per page. Filters, the together
	 * toggle and refresh set it to 0, onUpPull increments it, and a failed pull-up decrements it
	 * again so the next pull-up asks for the same page. The advanced branch of doInBackground
	 * reads this field directly instead of its pageIndex argument.
	 */
	private int mPageNum = 0;
	/**
	 * True while a pull-to-refresh request is waiting for its answer. onUpPull does nothing while
	 * it is set, and onPostExecute stops the refresh indicator and clears it on both the failure
	 * and the success path.
	 */
	private boolean mRefresh = false;
	/**
	 * True while the pending request is a pull-up page. onPostExecute uses it to choose between
	 * appending to the current adapter and building a new one, and to know whether a failure must
	 * roll mPageNum back by one.
	 */
	private boolean isUpPull  = false;
	private Button mlibraryClassify,mcontentClassify,msearchtogether;
	/**
	 * mResultListFun is the function bar shown while the user drags the list and faded out when
	 * scrolling stops; mDialogLayout is the loading layout shown before each new search and hidden
	 * once a non-blank result arrives.
	 */
	private LinearLayout mBackHomeLayout,mBackTopLayout,mResultListFun,mDialogLayout;
	private ProgressDialog mDialog;
	/**
	 * The one request in flight. startThread and onDestroy cancel it when it has not finished;
	 * AsyncTask does not deliver onPostExecute for a cancelled task, so an older response cannot
	 * overwrite the list built for a newer request.
	 */
	private GetNetDataTask mNetTask;
	/**
	 * Assigned in initData and used for every string and color lookup in the handlers; those
	 * handlers are only reached after onCreate has run initData.
	 */
	private Resources mResources;
	/**
	 * Current simple-search filters, read from the launching Intent and overwritten by the filter
	 * handlers. They are passed to startThread in a fixed order, and the advanced branch of
	 * doInBackground reads several of them straight from these fields. Any extra that was not
	 * supplied leaves its field null.
	 */
	String mSearchType,mchinaOrmedical,mchinaMedBookAll,mresourceType,mchinaMedBookImag,
	mmedicineClassType,mbookID,misShowTogether,marticleType,mSearchWord;
	/**
	 * mChiMed is the library panel toggled by the library button and holding the China/West nav
	 * labels; mChinaSearchAll and mMedSearchAll are the category lists for each library;
	 * mChiSelect and mMedSelect are the content-type panels for each library. The filter helpers
	 * hide all five before reloading.
	 */
	private LinearLayout mMedSearchAll,mChinaSearchAll,mChiMed,mMedSelect,mChiSelect;
	/**
	 * Filter labels. The handlers mark the current choice by coloring its label sky blue and every
	 * other label in the same group black; msearchChi and msearchMed are the library nav labels
	 * that switch between the two category lists.
	 */
	private TextView msearchp1,msearchp2,msearchp3,msearchp4,msearchp5,msearchp6,
	msearchp7,msearchmedpall,msearchp21,msearchp22,msearchp23,msearchp24,msearchp25,
	msearchp26,msearchp27,msearchp28,msearchchiall,mchin_select1,mchin_select2,mchin_select3,
	mchin_select4,mchin_selectall,mmed_select1,mmed_select2,mmed_select3,mmed_select4,mmed_select5,
	mmed_select6,mmed_select7,mmed_select8,mmed_select9,mmed_select10,mmed_select11,mmed_select12,
	mmed_select13,mmed_select14,mmed_select15,mmed_select16,mmed_select17,mmed_select18,mmed_select19,
	mmed_select20,mmed_select21,mmed_selectall,msearchChi,msearchMed;
	/**
	 * mtogether switches between "together" and an empty string and starts null; maccureType is
	 * built in initData from the search word and is sent only by simple searches.
	 */
	String mtogether,maccureType,mreferenceClassType;
	/**
	 * mHearFuncation opens the search screen and mBack finishes this activity; both are handled in
	 * onClick.
	 */
	private ImageButton mHearFuncation,mBack;	
	private MarqueeTextView mHearText;
	private int tag = 1;
	boolean mIsChDoc;
	/**
	 * Advanced-search values taken from the Intent. They go into the advanced request, into the
	 * map handed to the adapter, and back out to AdvancedSearchActivity when the condition button
	 * is tapped; nothing in this class changes them after initData.
	 */
	private String aSearchValue,aSearchPart,aLogicCause,aBeginTime,aEndTime
	,aAccureType,aOrderBy,aOrderByUpAndDown;
	String searchCondition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_searchresult_list);
		// initView must come before initData: it finds mDialogLayout and the list views, and
		// initData makes the loading layout visible and starts the first request right away.
		initView();
		initData();
	}
	
	private void initData()
	{
		// Everything below reads extras by fixed key; a missing extra leaves the field null, and
		// null filter values are passed on to startThread as they are.
		mResources = getResources();
		Intent intent = getIntent();
		mSearchType = intent.getStringExtra("searchType");
		mchinaOrmedical = intent.getStringExtra("chinaOrMedical");
		mchinaMedBookAll = intent.getStringExtra("chinaMedBookAll");
		mresourceType = intent.getStringExtra("resourceType");
		mchinaMedBookImag = intent.getStringExtra("chinaMedBookImag");
		mmedicineClassType = intent.getStringExtra("medicineClassType");
		mbookID = intent.getStringExtra("bookId");
		misShowTogether = intent.getStringExtra("isShowTogether");
		marticleType = intent.getStringExtra("articleType");
		mSearchWord = intent.getStringExtra("searchWord");
		//高级搜索参数		
		aSearchValue = intent.getStringExtra("searchValue");
		// The advanced values are read whatever the search type is; only a non-"SimpleSearch" type
		// makes doInBackground send them.
		aSearchPart = intent.getStringExtra("searchPart");
		aLogicCause = intent.getStringExtra("logicCause");
		aBeginTime = intent.getStringExtra("beginTime");
		aEndTime = intent.getStringExtra("endTime");
		aAccureType = intent.getStringExtra("accureType");
		aOrderBy = intent.getStringExtra("orderBy");
		aOrderByUpAndDown = intent.getStringExtra("orderByUpAndDown");
		
		
		mDialog = new ProgressDialog(this);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setMessage(getText(R.string.plase_later));		
		// A fresh screen starts at page 0, and loadingTag 1 enables the fetch branch of onUpPull.
		mPageNum = 0;
		loadingTag = 1;
		// Builds one "normal" entry per segment of the search word split on "@_@", joined with
		// commas. For example "a@_@b" splits into two parts and gives "normal,normal", and a word
		// without the separator gives "normal". A null or empty word skips the loop and leaves
		// maccureType null.
		if(StringUtils.isNotEmpty(mSearchWord))
		{
			// String.split drops trailing empty segments, so "a@_@" yields one part and one
			// "normal", not two.
			String watchType[] = mSearchWord.split("@_@");
			for(int i=0;i<watchType.length;i++)
			{
				// maccureType starts null, so the first pass takes the isEmpty branch and later
				// passes append ",normal".
				if(StringUtils.isEmpty(maccureType))
				{maccureType="normal";}else {maccureType=maccureType+",normal";}			
			}	
		}
		// The loading layout stays visible until onPostExecute receives a non-blank result; a
		// failed request leaves it showing.
		mDialogLayout.setVisibility(View.VISIBLE);
		// Page size "10" and page index "0" go in as strings; the simple branch of doInBackground
		// sends them as given, while the advanced branch ignores them and uses "10" and mPageNum.
		startThread(mSearchWord,mSearchType,mtogether,maccureType,mresourceType,marticleType,
				mreferenceClassType,mmedicineClassType,mchinaOrmedical,mchinaMedBookAll,misShowTogether,
				mbookID,"10","0", mchinaMedBookImag);
	}

	private void initView()
	{
		mDialogLayout = (LinearLayout) findViewById(R.id.searchResultDialogLayout);
		// The footer is inflated on its own and found through mFootView, so later code can switch
		// its hint and spinner without looking them up again.
		mFootView = View.inflate(this, R.layout.listview_footer, null);
		mHintLoadMore = (TextView) mFootView.findViewById(R.id.listViewFooterGroupText);
		mProgress = (ProgressBar) mFootView.findViewById(R.id.listViewFooterGroupProBar);
		mHearFuncation = (ImageButton) findViewById(R.id.funcation_home_btn);
		mHearText = (MarqueeTextView) findViewById(R.id.another_main_head_center);
		mBack = (ImageButton) findViewById(R.id.back_home_btn);		
		mHearText.setText("搜索结果");
		mMenuListView = (SwipeMenuListView) findViewById(R.id.swipeMenuSearchResultListView);		
		mlibraryClassify=(Button)findViewById(R.id.searchresultListLibrary);
		mcontentClassify=(Button)findViewById(R.id.searchresultListContentClassify);
		mResultListFun = (LinearLayout) findViewById(R.id.searchresultListFun);
		mBackHomeLayout = (LinearLayout) findViewById(R.id.searchresultListBackHomeLayout);
		mBackTopLayout = (LinearLayout) findViewById(R.id.searchresultListBackTopLayout);
		msearchtogether=(Button)findViewById(R.id.search_together_btn);
		// The footer is wrapped in a LinearLayout before being added; the wrapper is what the list
		// holds, while visibility changes apply to mFootView inside it.
		LinearLayout layout = (LinearLayout)View.inflate(SearchResultListActivity.this, R.layout.layout_linearlayout_footer, null); 
		layout.addView(mFootView);
		// addFooterView is given no data object, so a tap on this row yields null from
		// getItemAtPosition, which MenuListViewListener ignores.
		mMenuListView.addFooterView(layout);
		mMenuListView.setOnItemClickListener(new MenuListViewListener()); 
		
		//西医列表
		mMedSearchAll=(LinearLayout)findViewById(R.id.MedAllLinearLayout);
	    // Each category, content-type and nav label is looked up here and registered below; a new
	    // label needs a field, a lookup, a listener and a case in onClick.
	    msearchp1=(TextView)findViewById(R.id.search_popo1);
	    msearchp2=(TextView)findViewById(R.id.search_popo2);
	    msearchp3=(TextView)findViewById(R.id.search_popo3);
	    msearchp4=(TextView)findViewById(R.id.search_popo4);
	    msearchp5=(TextView)findViewById(R.id.search_popo5);
	    msearchp6=(TextView)findViewById(R.id.search_popo6);
	    msearchp7=(TextView)findViewById(R.id.search_popo7);
	    msearchmedpall=(TextView)findViewById(R.id.Med_all_tv);
	    //中医列表
	    mChinaSearchAll=(LinearLayout)findViewById(R.id.ChinaAllLinearLayout);
	    msearchp21=(TextView)findViewById(R.id.search_popo21);
	    msearchp22=(TextView)findViewById(R.id.search_popo22);
	    msearchp23=(TextView)findViewById(R.id.search_popo23);
	    msearchp24=(TextView)findViewById(R.id.search_popo24);
	    msearchp25=(TextView)findViewById(R.id.search_popo25);
	    msearchp26=(TextView)findViewById(R.id.search_popo26);
	    msearchp27=(TextView)findViewById(R.id.search_popo27);
	    msearchp28=(TextView)findViewById(R.id.search_popo28);
	    msearchchiall=(TextView)findViewById(R.id.China_all_tv);
	    //中医选择列表
	    mchin_select1=(TextView)findViewById(R.id.search_c1);
	    mchin_select2=(TextView)findViewById(R.id.search_c2);
	    mchin_select3=(TextView)findViewById(R.id.search_c3);
	    mchin_select4=(TextView)findViewById(R.id.search_c4);
	    mchin_selectall=(TextView)findViewById(R.id.search_c5);
	   //西医选择列表
	    mmed_select1=(TextView)findViewById(R.id.select_m1);
	    mmed_select2=(TextView)findViewById(R.id.select_m2);
	    mmed_select3=(TextView)findViewById(R.id.select_m3);
	    mmed_select4=(TextView)findViewById(R.id.select_m4);
	    mmed_select5=(TextView)findViewById(R.id.select_m5);
	    mmed_select6=(TextView)findViewById(R.id.select_m6);
	    mmed_select7=(TextView)findViewById(R.id.select_m7);
	    mmed_select8=(TextView)findViewById(R.id.select_m8);
	    mmed_select9=(TextView)findViewById(R.id.select_m9);
	    mmed_select10=(TextView)findViewById(R.id.select_m10);
	    mmed_select11=(TextView)findViewById(R.id.select_m11);
	    mmed_select12=(TextView)findViewById(R.id.select_m12);
	    mmed_select13=(TextView)findViewById(R.id.select_m13);
	    mmed_select14=(TextView)findViewById(R.id.select_m14);
	    mmed_select15=(TextView)findViewById(R.id.select_m15);
	    mmed_select16=(TextView)findViewById(R.id.select_m16);
	    mmed_select17=(TextView)findViewById(R.id.select_m17);
	    mmed_select18=(TextView)findViewById(R.id.select_m18);
	    mmed_select19=(TextView)findViewById(R.id.select_m19);
	    mmed_select20=(TextView)findViewById(R.id.select_m20);
	    mmed_select21=(TextView)findViewById(R.id.select_m21);
	    mmed_selectall=(TextView)findViewById(R.id.select_medall);
	    //导航按钮
	    msearchChi=(TextView)findViewById(R.id.searchChina);
	    msearchMed=(TextView)findViewById(R.id.searchMed);
	    // mChiMed, mChiSelect and mMedSelect start in whatever visibility the layout gives them;
	    // only the click handlers change them afterwards.
	    mChiMed=(LinearLayout)findViewById(R.id.ChinaMedLinearLayout);
	    mChiSelect=(LinearLayout)findViewById(R.id.ChinaSelectLinearLayout);
	    mMedSelect=(LinearLayout)findViewById(R.id.MedSelectLinearLayout);
		
		// Every label and button routes to onClick, which dispatches on the view id, so a new
		// clickable view needs both a listener here and a case there.
		msearchChi.setOnClickListener(this);
		msearchMed.setOnClickListener(this);
		// Pull-to-refresh and pull-up from the list arrive at onRefresh and onUpPull through this
		// registration.
		mMenuListView.setOnRefreshListener(this);		
		mBack.setOnClickListener(this);
		mHearFuncation.setOnClickListener(this);
		mlibraryClassify.setOnClickListener(this);
		mcontentClassify.setOnClickListener(this);
		msearchtogether.setOnClickListener(this);
		msearchp1.setOnClickListener(this);
		msearchp2.setOnClickListener(this);
		msearchp3.setOnClickListener(this);
		msearchp4.setOnClickListener(this);
		msearchp5.setOnClickListener(this);
		msearchp6.setOnClickListener(this);
		msearchp7.setOnClickListener(this);
		msearchmedpall.setOnClickListener(this);
		msearchp21.setOnClickListener(this);
		msearchp22.setOnClickListener(this);
		msearchp23.setOnClickListener(this);
	    msearchp24.setOnClickListener(this);
	    msearchp25.setOnClickListener(this);
	    msearchp26.setOnClickListener(this);
	    msearchp27.setOnClickListener(this);
	    msearchp28.setOnClickListener(this);
	    msearchchiall.setOnClickListener(this);
	    mmed_select1.setOnClickListener(this);
	    mmed_select2.setOnClickListener(this);
	    mmed_select3.setOnClickListener(this);
	    mmed_select4.setOnClickListener(this);
	    mmed_select5.setOnClickListener(this);
	    mmed_select6.setOnClickListener(this);
	    mmed_select7.setOnClickListener(this);
	    mmed_select8.setOnClickListener(this);
	    mmed_select9.setOnClickListener(this);
	    mmed_select10.setOnClickListener(this);
	    mmed_select11.setOnClickListener(this);
	    mmed_select12.setOnClickListener(this);
	    mmed_select13.setOnClickListener(this);
	    mmed_select14.setOnClickListener(this);
	    mmed_select15.setOnClickListener(this);
	    mmed_select16.setOnClickListener(this);
	    mmed_select17.setOnClickListener(this);
	    mmed_select18.setOnClickListener(this);
	    mmed_select19.setOnClickListener(this);
	    mmed_select20.setOnClickListener(this);
	    mmed_select21.setOnClickListener(this);
	    mmed_selectall.setOnClickListener(this);
	    // Scroll-state changes arrive at scrollState, which shows the function bar on drag and
	    // fades it out at rest.
	    mMenuListView.setScrollStateListener(this);
	    mBackHomeLayout.setOnClickListener(this);
	    mBackTopLayout.setOnClickListener(this);
	    //中医内容分类
	    mchin_select1.setOnClickListener(this);
	    mchin_select2.setOnClickListener(this);
	    mchin_select3.setOnClickListener(this);
	    mchin_select4.setOnClickListener(this);
	    mchin_selectall.setOnClickListener(this);
	    
	    if("SimpleSearch".equals(mSearchType))
	    {	    	
	    	findViewById(R.id.search_condition_btn).setClickable(false);
	    	findViewById(R.id.search_condition_btn).setBackgroundResource(R.drawable.search4);
	    }else {
	    	findViewById(R.id.search_condition_btn).setClickable(true);
	    	findViewById(R.id.search_condition_btn).setBackgroundResource(R.drawable.search2);
	    	findViewById(R.id.search_condition_btn).setOnClickListener(this);
		}
	    if(StringUtils.isNotEmpty(mbookID))
	    {
	    	findViewById(R.id.searchresultListSort).setVisibility(View.GONE);
	    	findViewById(R.id.searchresultListFuncaiton).setVisibility(View.GONE);
	    }
	}
	
	/**
	 * The fifteen strings are packed in this order and doInBackground unpacks them by index, so
	 * adding or moving a parameter means changing both places and every caller.
	 */
	private void startThread(String searchWord, String searchType, String together, String accureType, String resourceType, String articleType, String referenceClassType, String medicineClassType, String chinaOrMedical, String chinaMedBookAll, String isShowTogether, String bookID, String pageSize, String pageIndex, String chinaMedBookImage)
	{		
		// getStatus stays PENDING or RUNNING until the task's final callback has run; a finished
		// task is left alone and simply replaced.
		if(mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED)
		{
			// Cancelling with interruption lets a blocking network read stop early, and keeps the
			// cancelled task's result away from onPostExecute.
			mNetTask.cancel(true);
		}
		// An AsyncTask instance can execute only once, so each request needs a new task object.
		mNetTask = new GetNetDataTask();
		mNetTask.execute(searchWord, searchType, together, accureType, resourceType, articleType, referenceClassType, medicineClassType, chinaOrMedical, chinaMedBookAll, isShowTogether, bookID, pageSize, pageIndex, chinaMedBookImage);
	}
	
	/**
	 * Posts a "Search" command whose parameters are carried as a JSON string, and returns the
	 * "_FENVOZA_RESULT" payload, or null on failure.
	 */
	private class GetNetDataTask extends AsyncTask<String, Void, String>
	{
		/**
		 * Runs on a background thread and returns either the "_FENVOZA_RESULT" string or null; the
		 * simple branch uses only its arguments, while the advanced branch reads the activity's
		 * fields at the moment it runs.
		 */
		@Override
		protected String doInBackground(String... params)
		{
			// Indices follow startThread's argument order, from 0 for the search word to 14 for
			// the China image flag.
			String searchWord = params[0];String searchType= params[1];
			String together= params[2];String accureType= params[3];
			String resourceType= params[4];String articleType= params[5];
			String referenceClassType= params[6];String medicineClassType= params[7];
			String chinaOrMedical= params[8];String chinaMedBookAll= params[9];
			String isShowTogether= params[10];String bookID= params[11];
			String pageSize= params[12];String pageIndex= params[13];
			String chinMedBookImage = params[14];
			
			// A guest sends empty strings for both UserName and UID.
			String uName = "", uPwd = "";
			if (AppContext.isLogin)
			{
				// When logged in, UserName comes from the user's name and UID from the user's uid
				// in AppContext; both are read on the background thread.
				uName = AppContext.getInstance().getUser_2().getUserName();
				uPwd = AppContext.getInstance().getUser_2().getUid();
			}
			// The request is two form parameters: a command name and the JSON object serialized to
			// a string.
			ParamMap<String, String> param = new ParamMap<>();
			JSONObject json = new JSONObject();
			String result = null;
			try {
				// SimpleSearch sends exactly the values handed to startThread, so the request
				// matches the filter state at the time of the call.
				if("SimpleSearch".equals(searchType))	{
					json.put("UserName", uName);
					json.put("UID", uPwd);
					json.put("SearchWord", searchWord);
					json.put("SearchType", searchType);
					json.put("Together", together);
					json.put("AccureType", accureType);
					json.put("ResourceType", resourceType);
					json.put("ArticleType", articleType);
					json.put("ReferenceClassType", referenceClassType);
					json.put("MedicineClassType", medicineClassType);
					json.put("ChinaOrMedical", chinaOrMedical);
					json.put("ChinMedBookAll", chinaMedBookAll);
					json.put("IsShowTogether", isShowTogether);
					json.put("BookID", bookID);
					json.put("PageSize", pageSize);
					json.put("PageIndex", pageIndex);
					json.put("ChinMedBookImage", chinMedBookImage);//美图
				}
				else{
					// Any other search type becomes an advanced search: filters come from the
					// activity's fields, SearchType is fixed to "AdvSearch" and PageSize to "10".
					// Simple-only values such as SearchWord and maccureType are not sent.
					json.put("UserName", uName);
					json.put("UID", uPwd);
					json.put("ChinaOrMedical", mchinaOrmedical);
					json.put("ResourceType", mresourceType);
					json.put("Together", mtogether);
					json.put("ReferenceClassType", mreferenceClassType);
					json.put("MedicineClassType", mmedicineClassType);
					json.put("ChinMedBookAll", mchinaMedBookAll);
					json.put("IsShowTogether", misShowTogether);
					json.put("BookID", mbookID);
					json.put("ChinMedBookImage",mchinaMedBookImag);//美图	
					json.put("ArticleType", marticleType);
					json.put("SearchValue", aSearchValue);
					json.put("SearchPart", aSearchPart);
					json.put("LogicCause", aLogicCause);
					json.put("BeginTime", aBeginTime);
					json.put("EndTime", aEndTime);
					// The DiseasCode key is always sent as an empty string.
					json.put("DiseasCode", "");
					// The mapping is crossed: the OrderBy key takes aOrderByUpAndDown and the
					// OrderByType key takes aOrderBy.
					json.put("OrderBy", aOrderByUpAndDown);
					json.put("OrderByType", aOrderBy);
					
					json.put("SearchType", "AdvSearch");
					json.put("PageSize", "10");
					// PageIndex is put as the int mPageNum, so it is serialized as a JSON number
					// here, while the simple branch sends it as a string.
					json.put("PageIndex", mPageNum);
					// This is the advanced value from the Intent, not the maccureType that
					// initData builds from the search word.
					json.put("AccureType", aAccureType);
				}
				param.put("Command", "Search");
				param.put("JSON", json.toString());
				// NetworkUtils.post sends the form to Constant.WEB_URL; the raw response is logged
				// in full before parsing.
				result = NetworkUtils.post(SearchResultListActivity.this, Constant.WEB_URL, param);
				Log.e(TAG, "Search result:" + result);
				// The response is an envelope object whose status field decides whether its result
				// field is used as the payload string.
				JSONObject jsonObject = new JSONObject(result);
				// Only an "OK" status yields the payload under "_FENVOZA_RESULT"; any other status
				// becomes null so onPostExecute treats it as a failure.
				if("OK".equals(jsonObject.getString("_FENVOZA_STATUS"))){
				result = jsonObject.getString("_FENVOZA_RESULT");
				}else {
					result = null;
				}
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			// The value returned here is what onPostExecute receives.
			return result;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			// Runs on the UI thread, and only for a task that was not cancelled, so it may touch
			// views and the shared flags freely.
			super.onPostExecute(result);
			// A null or blank result covers network failure, a non-"OK" status and a JSON error;
			// a toast is shown, a refresh indicator is stopped and a pull-up page is rolled back,
			// and the dialog layout and footer keep their current state.
			if (StringUtils.isBlank(result))
			{
				Toast.makeText(SearchResultListActivity.this, mResources.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
				if(mRefresh)
				{
					mMenuListView.stopRefresh();
					mRefresh = false;
				}
				if(isUpPull)
				{
					--mPageNum;
					isUpPull = false;
				}
			}
			else 
			{
				// Both the footer and the loading layout are hidden first; the empty-page path
				// below shows the footer again with the load-over hint.
				mFootView.setVisibility(View.GONE);
				mDialogLayout.setVisibility(View.GONE);
				// The server sends "[]" when there are no more rows, so the footer switches from
				// the spinner to the load-over hint instead of adding an empty page. An empty
				// first page also drops the rows of the previous search.
				if(TextUtils.equals("[]", result))
				{
					if(!isUpPull)
					{
						mMenuListView.setAdapter(null);
					}
					isUpPull = false;
					mFootView.setVisibility(View.VISIBLE);
					mHintLoadMore.setVisibility(View.VISIBLE);
					mHintLoadMore.setText(getString(R.string.load_over));
					mProgress.setVisibility(View.GONE);
				}
				else {
					try {
						// The payload is parsed as a JSON array of row objects into a DataList. If
						// parsing throws, the exception is printed and the current adapter stays
						// as it was.
						DataList dataList = DataListParser.fromJsonArray(new JSONArray(result));
						// A first page or any new filter replaces the adapter, which drops earlier
						// rows; only a pull-up appends. isUpPull is cleared on this append path
						// and at the end of the rows.
						if(!isUpPull )
						{
							// The adapter receives the advanced-search values under fixed keys,
							// with searchType fixed to "AdvSearch", together with the
							// simple-search fields, whatever the current search type is.
							Map<String, String> mSearchValue = new HashMap<String, String>();
							mSearchValue.put("searchType",  "AdvSearch");
							mSearchValue.put("searchValue", aSearchValue);
							mSearchValue.put("searchPart", aSearchPart);
							mSearchValue.put("logicCause", aLogicCause);
							mSearchValue.put("beginTime", aBeginTime);
							mSearchValue.put("endTime", aEndTime);
							mSearchValue.put("chinaOrMedical", mchinaOrmedical);
							mSearchValue.put("ResourceType", mresourceType);
							mSearchValue.put("ArticleType", marticleType);
							// A new adapter per first page discards the rows of the previous
							// filter, and mListAdapter becoming non-null is what lets onUpPull
							// move on to later pages.
							mListAdapter = new SearchResultListAdapter();
							mListAdapter.setData(dataList, mtogether,SearchResultListActivity.this, 
									mSearchType, mSearchWord, mresourceType, marticleType, mchinaOrmedical,mSearchValue);
							mMenuListView.setAdapter(mListAdapter);
						}else {
							isUpPull = false;
							// Appends the next page to the existing adapter; mListAdapter is
							// non-null here because onUpPull keeps isUpPull false while it is
							// null.
							mListAdapter.addData(dataList);
						}
					}
					catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// stopRefresh runs when a list or an empty page was received, and mRefresh is
				// reset so pull-up works again.
				if(mRefresh)
				{
					mMenuListView.stopRefresh();
					mRefresh = false;
				}
			}
		}
	}
	
	
	/**
	 * Pull-to-refresh reloads page 0 with the current filters. isUpPull is cleared so the result
	 * replaces the adapter, and mRefresh blocks pull-up until onPostExecute stops the indicator.
	 */
	@Override
	public void onRefresh()
	{
		mRefresh = true;
		isUpPull = false;
		mPageNum = 0;
		startThread( mSearchWord,mSearchType,mtogether,maccureType,mresourceType,marticleType,
				mreferenceClassType,mmedicineClassType,mchinaOrmedical,mchinaMedBookAll,misShowTogether,
				mbookID,"10","0", mchinaMedBookImag);
	}
	
	/**
	 * Requests the next page unless a refresh is pending. Example: with page 0 shown, mPageNum
	 * becomes 1 and "1" is sent; if that request fails, onPostExecute sets it back to 0, and the
	 * next pull-up asks for page 1 again.
	 */
	@Override
	public void onUpPull()
	{
		if (!mRefresh)
		{
			// While the page loads the footer shows the spinner and hides the hint; onPostExecute
			// hides the footer on success or swaps in the load-over hint when no rows are left.
			mFootView.setVisibility(View.VISIBLE);
			mHintLoadMore.setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
			mMenuListView.setSelection(130);
			// The increment and the flag are set before the request starts so that onPostExecute
			// can append the rows, or undo the increment on failure.
			++mPageNum;
			isUpPull = true;
			// With no list shown yet (the first load failed or found nothing), this asks page 0 again.
			if (mListAdapter == null) {
				mPageNum = 0;
				isUpPull = false;
			}
			// Converted to text because the simple branch sends the page index as a string; the
			// advanced branch reads mPageNum itself.
			String pageNum = mPageNum +"";
			// Only loadingTag 1 fetches; cases 0 and 2 are empty, so with those values the footer
			// would show its spinner without a request behind it.
			switch (loadingTag)
			{
			case 0:
				
				break;
			case 1:
				startThread( mSearchWord,mSearchType,mtogether,maccureType,mresourceType,marticleType,
						mreferenceClassType,mmedicineClassType,mchinaOrmedical,mchinaMedBookAll,misShowTogether,
						mbookID,"10",pageNum, mchinaMedBookImag);
				break;
			case 2:
				
				break;
			}
		}
	}
	
	/**
	 * A request still running is cancelled so that its onPostExecute never updates this activity's
	 * views after destruction.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED)
		{
			mNetTask.cancel(true);
		}
	}

	/**
	 * Dispatches on the view id. The category and content-type cases call the filter helpers,
	 * which reload page 0; the nav, library and content-classify cases only show panels and
	 * restore highlights from the current filter fields.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_home_btn:
			finish();
			break;
		// Opens the advanced-search form carrying the current advanced values as extras; this
		// screen stays on the back stack and is not reloaded from here.
		case R.id.search_condition_btn:
			Intent intent = new Intent(this,AdvancedSearchActivity.class);
			intent.putExtra("searchValue", aSearchValue);
			intent.putExtra("searchPart", aSearchPart);
			intent.putExtra("logicCause", aLogicCause);
			intent.putExtra("beginTime", aBeginTime);
			intent.putExtra("endTime", aEndTime);
			intent.putExtra("accureType", aAccureType);
			intent.putExtra("orderByUpAndDown", aOrderByUpAndDown);
			intent.putExtra("orderBy", aOrderBy);
			
			startActivity(intent);
			break;	
		// Opens the search screen with the current word, resource type and library; "second" is
		// put under both the "searchCondition" and "searchCondiTion" keys, and the library goes
		// under the "chinaOrmedical" key.
		case R.id.funcation_home_btn:
			Intent intent2 = new Intent(this, SearchActivity.class);
			intent2.putExtra("searchCondition", "second");
			intent2.putExtra("searchWord", mSearchWord);
			intent2.putExtra("resourceType", mresourceType);
			intent2.putExtra("chinaOrmedical", mchinaOrmedical);
			intent2.putExtra("searchCondiTion", "second");
			startActivity(intent2);	
			break;
			//中医中药分类搜索
			case R.id.search_popo21:
				// Each China category passes a class-type code and two flags to setChinaMedSelect.
				// The codes must stay in step with the searchChina case, which maps "1" to popo22,
				// "4" to popo23, "3" to popo24, "5" to popo25, "2" to popo26 and "12" to popo27
				// when it restores the highlight.
				setChinaMedSelect("",false,false);
			break;
		    case R.id.search_popo22:
		    	setChinaMedSelect("1",false,false);
			break;
			case R.id.search_popo23:
				setChinaMedSelect("4",false,false);
			break;
			case R.id.search_popo24:
				setChinaMedSelect("3",false,false);
			break;
			case R.id.search_popo25:
				setChinaMedSelect("5",false,false);
			break;
			case R.id.search_popo26:
				setChinaMedSelect("2",false,false);
			break;
			case R.id.search_popo27:
				setChinaMedSelect("12",false,false);
			break;
			case R.id.search_popo28:
				// popo28 sets the image flag with no class type, which the searchChina case shows
				// on popo28 through its "Ima" check.
				setChinaMedSelect("",true,false);
			break;
			case R.id.China_all_tv:
				// China_all_tv sets the All flag; popo21 above clears the class type and both
				// flags, which the searchChina case shows by highlighting popo21.
				setChinaMedSelect("",false,true);
			break;
			//西医列表点击事件	
			case R.id.search_popo1:
				// Each West option passes a resource-type name to westMedSelect; searchMed
				// compares the same names to restore the highlight, with ReferenceBook on popo1,
				// CaseBook popo2, MedicalBook popo3, GuideBook popo4, VideoBook popo5, ImageBook
				// popo6 and LectureBook popo7.
				westMedSelect("ReferenceBook");
				break;
			case R.id.search_popo2:
				westMedSelect("CaseBook");
				break;
			case R.id.search_popo3:
				westMedSelect("MedicalBook");			
				break;
			case R.id.search_popo4:
				westMedSelect("GuideBook");
				break;
			case R.id.search_popo5:
				westMedSelect("VideoBook");
				break;
			case R.id.search_popo6:
				westMedSelect("ImageBook");
				break;
			case R.id.search_popo7:
				// Only this option recolors the labels itself before the request; for the other
				// West options the highlight is set the next time the searchMed case opens the
				// list.
				msearchp7.setTextColor(mResources.getColor(R.color.sky_blue));
				msearchp2.setTextColor(mResources.getColor(R.color.black));
				msearchp3.setTextColor(mResources.getColor(R.color.black));
				msearchp4.setTextColor(mResources.getColor(R.color.black));
				msearchp5.setTextColor(mResources.getColor(R.color.black));
				msearchp6.setTextColor(mResources.getColor(R.color.black));
				msearchp1.setTextColor(mResources.getColor(R.color.black));
				msearchmedpall.setTextColor(mResources.getColor(R.color.black));
				westMedSelect("LectureBook");
				break;
			case R.id.Med_all_tv:
				// An empty resource type in West mode matches none of the names in the searchMed
				// case and falls to its final else, which highlights Med_all_tv.
				westMedSelect("");
				break;
			// 中医文章类型筛选
	        case R.id.search_c1:
	        	// The China content options pass fixed literals and search_c5 passes an empty
	        	// string. The content-classify case highlights by comparing marticleType with the
	        	// string resources filter2, filter4, filter3 and filter5, so a highlight appears
	        	// only when a resource holds the same text as the literal passed here.
	        	setContentTypeSelect("临证经验");
	        	break;
	        case R.id.search_c2:
	        	setContentTypeSelect("基础知识");
	        	break;
	        case R.id.search_c3:
	        	setContentTypeSelect("现代研究");
	        	break;
	        case R.id.search_c4:
	        	setContentTypeSelect("其他");
	        	break;
	        case R.id.search_c5:
	        	setContentTypeSelect("");
	        	break;
			//西医内容分类
			case R.id.select_m1:
				// The West content options work the same way: the content-classify case compares
				// marticleType with string resources for most options, so each literal here must
				// equal the resource checked for its label or the label stays unhighlighted.
				setContentTypeSelect("详解");
				break;
			case R.id.select_m2:
				setContentTypeSelect("速览");
				break;
			case R.id.select_m3:
				setContentTypeSelect("概述");
				break;
			case R.id.select_m4:
				setContentTypeSelect("流行病学");
				break;
			case R.id.select_m5:
				setContentTypeSelect("病因学");
				break;
			case R.id.select_m6:
				// select_m6 and select_m20 pass literals that the content-classify case also
				// checks as literals, so their highlights always match after a tap.
				setContentTypeSelect("组织学&解剖学");
				break;
			case R.id.select_m7:
				setContentTypeSelect("生理学");
				break;
			case R.id.select_m8:
				setContentTypeSelect("发病机制");
				break;
			case R.id.select_m9:
				setContentTypeSelect("病理学");
				break;
			case R.id.select_m10:
				setContentTypeSelect("病理生理");
				break;
			case R.id.select_m11:
				setContentTypeSelect("辅助检查");
				break;
			case R.id.select_m12:
				setContentTypeSelect("病床表现");
				break;
			case R.id.select_m13:
				setContentTypeSelect("诊断");
				break;
			case R.id.select_m14:
				setContentTypeSelect("鉴别诊断");
				break;
			case R.id.select_m15:
				setContentTypeSelect("并发症");
				break;
			case R.id.select_m16:
				setContentTypeSelect("治疗");
				break;
			case R.id.select_m17:
				setContentTypeSelect("护理");
				break;
			case R.id.select_m18:
				setContentTypeSelect("病例");
				break;
			case R.id.select_m19:
				setContentTypeSelect("患者教育");
				break;
			case R.id.select_m20:
				setContentTypeSelect("预防&预后");
				break;
			case R.id.select_m21:
				setContentTypeSelect("文献资料");
				break;
			case R.id.select_medall:
				// An empty article type means no content filter; the content-classify case shows
				// it by highlighting the all option.
				setContentTypeSelect("");
				break;
			
			// Toggles combined results. mtogether starts null, so the first tap takes the else
			// branch and sets "together". In together mode the content-classify button is disabled
			// and grayed out; leaving it enables it again with a white background. Either way the
			// list restarts from page 0 with the loading layout shown.
			case R.id.search_together_btn:
				if("together".equals(mtogether))
				{
					mtogether = "";
					msearchtogether.setText(getString(R.string.msg_tag37));
					msearchtogether.setBackground(getResources().getDrawable(R.drawable.search3));
					findViewById(R.id.searchresultListContentClassify).setEnabled(true);
					findViewById(R.id.searchresultListContentClassify).setBackgroundColor(getResources().getColor(R.color.white));
				}
				else {
					mtogether = "together";
					msearchtogether.setText(getString(R.string.msg_tag38));
					msearchtogether.setBackground(getResources().getDrawable(R.drawable.search_together));
					findViewById(R.id.searchresultListContentClassify).setEnabled(false);
					findViewById(R.id.searchresultListContentClassify).setBackgroundColor(getResources().getColor(R.color.gray));
				}
				// The reload goes through startThread with page "0", so any unfinished request for
				// the previous mode is cancelled first.
				mPageNum = 0;
				mDialogLayout.setVisibility(View.VISIBLE);
				startThread( mSearchWord,mSearchType,mtogether,maccureType,mresourceType,marticleType,
						mreferenceClassType,mmedicineClassType,mchinaOrmedical,mchinaMedBookAll,misShowTogether,
						mbookID,"10","0", mchinaMedBookImag);
				break;
		  // Switches the library panel to the China categories and restores the highlight from the
		  // current fields. Checks run in order: class type, then the image flag, then all three
		  // fields empty for popo21, then the All flag. For example class type "3" highlights
		  // popo24 even if the image flag is also set.
		  case R.id.searchChina:
			    mChinaSearchAll.setVisibility(View.VISIBLE);
			    mMedSearchAll.setVisibility(View.GONE);
			    // Class-type codes are compared as strings, so "12" matches only exactly, not by
			    // numeric value.
			    if("1".equals(mmedicineClassType)){	    	
				    msearchp28.setTextColor(mResources.getColor(R.color.black));
				    msearchp27.setTextColor(mResources.getColor(R.color.black));
				    msearchp26.setTextColor(mResources.getColor(R.color.black));
				    msearchp25.setTextColor(mResources.getColor(R.color.black));
				    msearchp24.setTextColor(mResources.getColor(R.color.black));
				    msearchp23.setTextColor(mResources.getColor(R.color.black));
				    msearchp22.setTextColor(mResources.getColor(R.color.sky_blue));
				    msearchp21.setTextColor(mResources.getColor(R.color.black));
				    msearchchiall.setTextColor(mResources.getColor(R.color.black));
			    }else if ("2".equals(mmedicineClassType)) {
				    msearchp28.setTextColor(mResources.getColor(R.color.black));
				    msearchp27.setTextColor(mResources.getColor(R.color.black));
				    msearchp26.setTextColor(mResources.getColor(R.color.sky_blue));
				    msearchp25.setTextColor(mResources.getColor(R.color.black));
				    msearchp24.setTextColor(mResources.getColor(R.color.black));
				    msearchp23.setTextColor(mResources.getColor(R.color.black));
				    msearchp22.setTextColor(mResources.getColor(R.color.black));
				    msearchp21.setTextColor(mResources.getColor(R.color.black));
				    msearchchiall.setTextColor(mResources.getColor(R.color.black));
				}else if ("3".equals(mmedicineClassType)) {
					msearchp28.setTextColor(mResources.getColor(R.color.black));
				    msearchp27.setTextColor(mResources.getColor(R.color.black));
				    msearchp26.setTextColor(mResources.getColor(R.color.black));
				    msearchp25.setTextColor(mResources.getColor(R.color.black));
				    msearchp24.setTextColor(mResources.getColor(R.color.sky_blue));
				    msearchp23.setTextColor(mResources.getColor(R.color.black));
				    msearchp22.setTextColor(mResources.getColor(R.color.black));
				    msearchp21.setTextColor(mResources.getColor(R.color.black));
				    msearchchiall.setTextColor(mResources.getColor(R.color.black));
				}else if ("4".equals(mmedicineClassType)) {
					msearchp28.setTextColor(mResources.getColor(R.color.black));
				    msearchp27.setTextColor(mResources.getColor(R.color.black));
				    msearchp26.setTextColor(mResources.getColor(R.color.black));
				    msearchp25.setTextColor(mResources.getColor(R.color.black));
				    msearchp24.setTextColor(mResources.getColor(R.color.black));
				    msearchp23.setTextColor(mResources.getColor(R.color.sky_blue));
				    msearchp22.setTextColor(mResources.getColor(R.color.black));
				    msearchp21.setTextColor(mResources.getColor(R.color.black));
				    msearchchiall.setTextColor(mResources.getColor(R.color.black));
				}else if ("5".equals(mmedicineClassType)) {
					msearchp28.setTextColor(mResources.getColor(R.color.black));
				    msearchp27.setTextColor(mResources.getColor(R.color.black));
				    msearchp26.setTextColor(mResources.getColor(R.color.black));
				    msearchp25.setTextColor(mResources.getColor(R.color.sky_blue));
				    msearchp24.setTextColor(mResources.getColor(R.color.black));
				    msearchp23.setTextColor(mResources.getColor(R.color.black));
				    msearchp22.setTextColor(mResources.getColor(R.color.black));
				    msearchp21.setTextColor(mResources.getColor(R.color.black));
				    msearchchiall.setTextColor(mResources.getColor(R.color.black));
				}else if ("12".equals(mmedicineClassType)) {
					msearchp28.setTextColor(mResources.getColor(R.color.black));
				    msearchp27.setTextColor(mResources.getColor(R.color.sky_blue));
				    msearchp26.setTextColor(mResources.getColor(R.color.black));
				    msearchp25.setTextColor(mResources.getColor(R.color.black));
				    msearchp24.setTextColor(mResources.getColor(R.color.black));
				    msearchp23.setTextColor(mResources.getColor(R.color.black));
				    msearchp22.setTextColor(mResources.getColor(R.color.black));
				    msearchp21.setTextColor(mResources.getColor(R.color.black));
				    msearchchiall.setTextColor(mResources.getColor(R.color.black));
				}else if ("Ima".equals(mchinaMedBookImag)) {
					// Reached only when the class type matched none of the codes above, so the
					// image flag counts only without a listed class type.
					msearchp28.setTextColor(mResources.getColor(R.color.sky_blue));
				    msearchp27.setTextColor(mResources.getColor(R.color.black));
				    msearchp26.setTextColor(mResources.getColor(R.color.black));
				    msearchp25.setTextColor(mResources.getColor(R.color.black));
				    msearchp24.setTextColor(mResources.getColor(R.color.black));
				    msearchp23.setTextColor(mResources.getColor(R.color.black));
				    msearchp22.setTextColor(mResources.getColor(R.color.black));
				    msearchp21.setTextColor(mResources.getColor(R.color.black));
				    msearchchiall.setTextColor(mResources.getColor(R.color.black));
				}else if (StringUtils.isEmpty(mmedicineClassType)&&StringUtils.isEmpty(mchinaMedBookImag)&&StringUtils.isEmpty(mchinaMedBookAll)){
					// All three fields empty, the state after popo21, highlights popo21; an empty
					// class type with either flag set fails this check and moves on.
					msearchp28.setTextColor(mResources.getColor(R.color.black));
				    msearchp27.setTextColor(mResources.getColor(R.color.black));
				    msearchp26.setTextColor(mResources.getColor(R.color.black));
				    msearchp25.setTextColor(mResources.getColor(R.color.black));
				    msearchp24.setTextColor(mResources.getColor(R.color.black));
				    msearchp23.setTextColor(mResources.getColor(R.color.black));
				    msearchp22.setTextColor(mResources.getColor(R.color.black));
				    msearchp21.setTextColor(mResources.getColor(R.color.sky_blue));
				    msearchchiall.setTextColor(mResources.getColor(R.color.black));
				}else if ("All".equals(mchinaMedBookAll)){
					// A state matching nothing, such as an unlisted class type with neither flag
					// set, falls through to the final else and leaves every China label black.
					msearchp28.setTextColor(mResources.getColor(R.color.black));
				    msearchp27.setTextColor(mResources.getColor(R.color.black));
				    msearchp26.setTextColor(mResources.getColor(R.color.black));
				    msearchp25.setTextColor(mResources.getColor(R.color.black));
				    msearchp24.setTextColor(mResources.getColor(R.color.black));
				    msearchp23.setTextColor(mResources.getColor(R.color.black));
				    msearchp22.setTextColor(mResources.getColor(R.color.black));
				    msearchp21.setTextColor(mResources.getColor(R.color.black));
				    msearchchiall.setTextColor(mResources.getColor(R.color.sky_blue));
				}else {
					msearchp28.setTextColor(mResources.getColor(R.color.black));
				    msearchp27.setTextColor(mResources.getColor(R.color.black));
				    msearchp26.setTextColor(mResources.getColor(R.color.black));
				    msearchp25.setTextColor(mResources.getColor(R.color.black));
				    msearchp24.setTextColor(mResources.getColor(R.color.black));
				    msearchp23.setTextColor(mResources.getColor(R.color.black));
				    msearchp22.setTextColor(mResources.getColor(R.color.black));
				    msearchp21.setTextColor(mResources.getColor(R.color.black));
				    msearchchiall.setTextColor(mResources.getColor(R.color.black));
				}
			    // The China nav label is marked selected and the West label cleared whichever
			    // category matched.
			    msearchChi.setTextColor(mResources.getColor(R.color.sky_blue));
			    msearchMed.setTextColor(mResources.getColor(R.color.black));

			break;
		  case R.id.searchMed:

			   // Switches the panel to the West resource types. Resource types are checked first
			   // and the library second, so the first matching name decides the highlighted label.
			   mChinaSearchAll.setVisibility(View.GONE);
			   mMedSearchAll.setVisibility(View.VISIBLE);
		       msearchChi.setTextColor(mResources.getColor(R.color.black));
		       msearchMed.setTextColor(mResources.getColor(R.color.sky_blue));
			    if("ReferenceBook".equals(mresourceType)){		    	
				    msearchmedpall.setTextColor(mResources.getColor(R.color.black));
				    msearchp1.setTextColor(mResources.getColor(R.color.sky_blue));
				    msearchp2.setTextColor(mResources.getColor(R.color.black));
				    msearchp3.setTextColor(mResources.getColor(R.color.black));
				    msearchp4.setTextColor(mResources.getColor(R.color.black));
				    msearchp5.setTextColor(mResources.getColor(R.color.black));
				    msearchp6.setTextColor(mResources.getColor(R.color.black));
				    msearchp7.setTextColor(mResources.getColor(R.color.black));
			    }else if("CaseBook".equals(mresourceType)){
				    msearchmedpall.setTextColor(mResources.getColor(R.color.black));
				    msearchp1.setTextColor(mResources.getColor(R.color.black));
				    msearchp2.setTextColor(mResources.getColor(R.color.sky_blue));
				    msearchp3.setTextColor(mResources.getColor(R.color.black));
				    msearchp4.setTextColor(mResources.getColor(R.color.black));
				    msearchp5.setTextColor(mResources.getColor(R.color.black));
				    msearchp6.setTextColor(mResources.getColor(R.color.black));
				    msearchp7.setTextColor(mResources.getColor(R.color.black));
				}else if("MedicalBook".equals(mresourceType)){
					msearchmedpall.setTextColor(mResources.getColor(R.color.black));
				    msearchp1.setTextColor(mResources.getColor(R.color.black));
				    msearchp2.setTextColor(mResources.getColor(R.color.black));
				    msearchp3.setTextColor(mResources.getColor(R.color.sky_blue));
				    msearchp4.setTextColor(mResources.getColor(R.color.black));
				    msearchp5.setTextColor(mResources.getColor(R.color.black));
				    msearchp6.setTextColor(mResources.getColor(R.color.black));
				    msearchp7.setTextColor(mResources.getColor(R.color.black));
				}else if("GuideBook".equals(mresourceType)){
					msearchmedpall.setTextColor(mResources.getColor(R.color.black));
				    msearchp1.setTextColor(mResources.getColor(R.color.black));
				    msearchp2.setTextColor(mResources.getColor(R.color.black));
				    msearchp3.setTextColor(mResources.getColor(R.color.black));
				    msearchp4.setTextColor(mResources.getColor(R.color.sky_blue));
				    msearchp5.setTextColor(mResources.getColor(R.color.black));
				    msearchp6.setTextColor(mResources.getColor(R.color.black));
				    msearchp7.setTextColor(mResources.getColor(R.color.black));
				}else if("ImageBook".equals(mresourceType)){
					msearchmedpall.setTextColor(mResources.getColor(R.color.black));
				    msearchp1.setTextColor(mResources.getColor(R.color.black));
				    msearchp2.setTextColor(mResources.getColor(R.color.black));
				    msearchp3.setTextColor(mResources.getColor(R.color.black));
				    msearchp4.setTextColor(mResources.getColor(R.color.black));
				    msearchp5.setTextColor(mResources.getColor(R.color.black));
				    msearchp6.setTextColor(mResources.getColor(R.color.sky_blue));
				    msearchp7.setTextColor(mResources.getColor(R.color.black));
				}else if("VideoBook".equals(mresourceType)){
					msearchmedpall.setTextColor(mResources.getColor(R.color.black));
				    msearchp1.setTextColor(mResources.getColor(R.color.black));
				    msearchp2.setTextColor(mResources.getColor(R.color.black));
				    msearchp3.setTextColor(mResources.getColor(R.color.black));
				    msearchp4.setTextColor(mResources.getColor(R.color.black));
				    msearchp5.setTextColor(mResources.getColor(R.color.sky_blue));
				    msearchp6.setTextColor(mResources.getColor(R.color.black));
				    msearchp7.setTextColor(mResources.getColor(R.color.black));
				}else if("LectureBook".equals(mresourceType)){
					msearchmedpall.setTextColor(mResources.getColor(R.color.black));
				    msearchp1.setTextColor(mResources.getColor(R.color.black));
				    msearchp2.setTextColor(mResources.getColor(R.color.black));
				    msearchp3.setTextColor(mResources.getColor(R.color.black));
				    msearchp4.setTextColor(mResources.getColor(R.color.black));
				    msearchp5.setTextColor(mResources.getColor(R.color.black));
				    msearchp6.setTextColor(mResources.getColor(R.color.black));
				    msearchp7.setTextColor(mResources.getColor(R.color.sky_blue));
				}else if ("ChinaMedBook".equals(mchinaOrmedical)) {
				    // In China mode mresourceType is "ChinaMedBook", which matches no West name,
				    // so this branch leaves every West label black.
				    msearchmedpall.setTextColor(mResources.getColor(R.color.black));
				    msearchp1.setTextColor(mResources.getColor(R.color.black));
				    msearchp2.setTextColor(mResources.getColor(R.color.black));
				    msearchp3.setTextColor(mResources.getColor(R.color.black));
				    msearchp4.setTextColor(mResources.getColor(R.color.black));
				    msearchp5.setTextColor(mResources.getColor(R.color.black));
				    msearchp6.setTextColor(mResources.getColor(R.color.black));
				    msearchp7.setTextColor(mResources.getColor(R.color.black));
				 
				}else {
				    // Any other unmatched state, including an empty type in West mode, highlights
				    // the all option.
				    msearchmedpall.setTextColor(mResources.getColor(R.color.sky_blue));
				    msearchp1.setTextColor(mResources.getColor(R.color.black));
				    msearchp2.setTextColor(mResources.getColor(R.color.black));
				    msearchp3.setTextColor(mResources.getColor(R.color.black));
				    msearchp4.setTextColor(mResources.getColor(R.color.black));
				    msearchp5.setTextColor(mResources.getColor(R.color.black));
				    msearchp6.setTextColor(mResources.getColor(R.color.black));
				    msearchp7.setTextColor(mResources.getColor(R.color.black));
				}
			   
		
			break;
		  // 筛选 
		  case R.id.searchresultListLibrary:
			 	// Toggles the library panel: opening it marks the library tab blue, closing it
			 	// resets both tabs to black.
			 	if(mChiMed.getVisibility()==View.VISIBLE){
				  mChiMed.setVisibility(View.GONE);
	    		  mlibraryClassify.setTextColor(mResources.getColor(R.color.black));
	    		  mcontentClassify.setTextColor(mResources.getColor(R.color.black));
			 	}
			 	else{
			 		  mChiMed.setVisibility(View.VISIBLE);
			          mlibraryClassify.setTextColor(mResources.getColor(R.color.sky_blue));
		    		  mcontentClassify.setTextColor(mResources.getColor(R.color.black));
			 	}
			 	// The nav labels are colored from mchinaOrmedical alone, marking China when it is
			 	// "ChinaMedBook" and West otherwise.
			 	if(mchinaOrmedical.equals("ChinaMedBook")){
			      msearchChi.setTextColor(mResources.getColor(R.color.sky_blue));
			      msearchMed.setTextColor(mResources.getColor(R.color.black));			
			 	}else{
			      msearchChi.setTextColor(mResources.getColor(R.color.black));
			      msearchMed.setTextColor(mResources.getColor(R.color.sky_blue));
			 	}
			 	// Both content panels and both category lists are hidden, so after this tap only
			 	// the nav row shows until a nav label is tapped.
			 	mMedSelect.setVisibility(View.GONE);
				mChiSelect.setVisibility(View.GONE);
				mChinaSearchAll.setVisibility(View.GONE);
				mMedSearchAll.setVisibility(View.GONE);
			 
		break;
		  // Opens or closes the content-type panel of the current library, China when
		  // mchinaOrmedical is "ChinaMedBook" and West otherwise; the other library's content
		  // panel is left as it is.
		  case R.id.searchresultListContentClassify:
			  if(mchinaOrmedical.equals("ChinaMedBook")){
				  if(mChiSelect.getVisibility()==View.VISIBLE){
					  mChiSelect.setVisibility(View.GONE);
					  mcontentClassify.setTextColor(mResources.getColor(R.color.black));
				      mlibraryClassify.setTextColor(mResources.getColor(R.color.black));
				  }else{
					  mChiSelect.setVisibility(View.VISIBLE);
					  mcontentClassify.setTextColor(mResources.getColor(R.color.sky_blue));
				      mlibraryClassify.setTextColor(mResources.getColor(R.color.black));
						// Opening the panel highlights the option whose text equals marticleType.
						// The chain has no final else, so an article type matching none of the
						// checks leaves the labels in their last colors.
						if(getResources().getString(R.string.filter2).equals(marticleType)){
							mchin_select1.setTextColor(mResources.getColor(R.color.sky_blue));
						    mchin_select2.setTextColor(mResources.getColor(R.color.black));
						    mchin_select3.setTextColor(mResources.getColor(R.color.black));
						    mchin_select4.setTextColor(mResources.getColor(R.color.black));
						    mchin_selectall.setTextColor(mResources.getColor(R.color.black));
						    
						    
						}else if(getResources().getString(R.string.filter4).equals(marticleType)){
							 mchin_select1.setTextColor(mResources.getColor(R.color.black));
							 mchin_select2.setTextColor(mResources.getColor(R.color.sky_blue));
							 mchin_select3.setTextColor(mResources.getColor(R.color.black));
							 mchin_select4.setTextColor(mResources.getColor(R.color.black));
							 mchin_selectall.setTextColor(mResources.getColor(R.color.black));
						}else if(getResources().getString(R.string.filter3).equals(marticleType)){
							 mchin_select1.setTextColor(mResources.getColor(R.color.black));
							 mchin_select2.setTextColor(mResources.getColor(R.color.black));
							 mchin_select3.setTextColor(mResources.getColor(R.color.sky_blue));
							 mchin_select4.setTextColor(mResources.getColor(R.color.black));
							 mchin_selectall.setTextColor(mResources.getColor(R.color.black));
						}else if(getResources().getString(R.string.filter5).equals(marticleType)){
							 mchin_select1.setTextColor(mResources.getColor(R.color.black));
							 mchin_select2.setTextColor(mResources.getColor(R.color.black));
							 mchin_select3.setTextColor(mResources.getColor(R.color.black));
							 mchin_select4.setTextColor(mResources.getColor(R.color.sky_blue));
							 mchin_selectall.setTextColor(mResources.getColor(R.color.black));
						}
						else if (StringUtils.isEmpty(marticleType)) {
							 mchin_select1.setTextColor(mResources.getColor(R.color.black));
							 mchin_select2.setTextColor(mResources.getColor(R.color.black));
							 mchin_select3.setTextColor(mResources.getColor(R.color.black));
							 mchin_select4.setTextColor(mResources.getColor(R.color.black));
							 mchin_selectall.setTextColor(mResources.getColor(R.color.sky_blue));
						}
					  
				  }
			  } else {
				  // Closing the panel resets both tab colors to black; opening it marks only the
				  // content tab.
				  if(mMedSelect.getVisibility()==View.VISIBLE){
					  mMedSelect.setVisibility(View.GONE);
					  mcontentClassify.setTextColor(mResources.getColor(R.color.black));
				      mlibraryClassify.setTextColor(mResources.getColor(R.color.black));
				  }else{
					  // The two combined labels are rebuilt from two string resources joined by
					  // "&" every time the panel opens.
					  mmed_select6.setText(getResources().getText(R.string.filter11)+"&"+getResources().getText(R.string.filter12));
					  mmed_select20.setText(getResources().getText(R.string.filter25)+"&"+getResources().getText(R.string.filter26));
					  mMedSelect.setVisibility(View.VISIBLE);
					  mcontentClassify.setTextColor(mResources.getColor(R.color.sky_blue));
				      mlibraryClassify.setTextColor(mResources.getColor(R.color.black));
					    // Same pattern as the China chain: one label turns sky blue and every
					    // other label, including the all option, turns black; again there is no
					    // final else.
					    if(getResources().getString(R.string.filter6).equals(marticleType)){
					    	
					    	mmed_select1.setTextColor(mResources.getColor(R.color.sky_blue));
						    mmed_select2.setTextColor(mResources.getColor(R.color.black));
						    mmed_select3.setTextColor(mResources.getColor(R.color.black));
						    mmed_select4.setTextColor(mResources.getColor(R.color.black));
						    mmed_select5.setTextColor(mResources.getColor(R.color.black));
						    mmed_select6.setTextColor(mResources.getColor(R.color.black));
						    mmed_select7.setTextColor(mResources.getColor(R.color.black));
						    mmed_select8.setTextColor(mResources.getColor(R.color.black));
						    mmed_select9.setTextColor(mResources.getColor(R.color.black));
						    mmed_select10.setTextColor(mResources.getColor(R.color.black));
						    mmed_select11.setTextColor(mResources.getColor(R.color.black));
						    mmed_select12.setTextColor(mResources.getColor(R.color.black));
						    mmed_select13.setTextColor(mResources.getColor(R.color.black));
						    mmed_select14.setTextColor(mResources.getColor(R.color.black));
						    mmed_select15.setTextColor(mResources.getColor(R.color.black));
						    mmed_select16.setTextColor(mResources.getColor(R.color.black));
						    mmed_select17.setTextColor(mResources.getColor(R.color.black));
						    mmed_select18.setTextColor(mResources.getColor(R.color.black));
						    mmed_select19.setTextColor(mResources.getColor(R.color.black));
						    mmed_select20.setTextColor(mResources.getColor(R.color.black));
						    mmed_select21.setTextColor(mResources.getColor(R.color.black));
						    mmed_selectall.setTextColor(mResources.getColor(R.color.black));
						
						}else if(getResources().getString(R.string.filter7).equals(marticleType)){
							
							mmed_select1.setTextColor(mResources.getColor(R.color.black));
							 mmed_select2.setTextColor(mResources.getColor(R.color.sky_blue));
							 mmed_select3.setTextColor(mResources.getColor(R.color.black));
							 mmed_select4.setTextColor(mResources.getColor(R.color.black));
							 mmed_select5.setTextColor(mResources.getColor(R.color.black));
							 mmed_select6.setTextColor(mResources.getColor(R.color.black));
							 mmed_select7.setTextColor(mResources.getColor(R.color.black));
							 mmed_select8.setTextColor(mResources.getColor(R.color.black));
							 mmed_select9.setTextColor(mResources.getColor(R.color.black));
							 mmed_select10.setTextColor(mResources.getColor(R.color.black));
							 mmed_select11.setTextColor(mResources.getColor(R.color.black));
							 mmed_select12.setTextColor(mResources.getColor(R.color.black));
							 mmed_select13.setTextColor(mResources.getColor(R.color.black));
							 mmed_select14.setTextColor(mResources.getColor(R.color.black));
							 mmed_select15.setTextColor(mResources.getColor(R.color.black));
							 mmed_select16.setTextColor(mResources.getColor(R.color.black));
							 mmed_select17.setTextColor(mResources.getColor(R.color.black));
							 mmed_select18.setTextColor(mResources.getColor(R.color.black));
							 mmed_select19.setTextColor(mResources.getColor(R.color.black));
							 mmed_select20.setTextColor(mResources.getColor(R.color.black));
							 mmed_select21.setTextColor(mResources.getColor(R.color.black));
							 mmed_selectall.setTextColor(mResources.getColor(R.color.black));

							
						}else if(getResources().getString(R.string.filter8).equals(marticleType)){
							mmed_select1.setTextColor(mResources.getColor(R.color.black));
							 mmed_select2.setTextColor(mResources.getColor(R.color.black));
							 mmed_select3.setTextColor(mResources.getColor(R.color.sky_blue));
							 mmed_select4.setTextColor(mResources.getColor(R.color.black));
							 mmed_select5.setTextColor(mResources.getColor(R.color.black));
							 mmed_select6.setTextColor(mResources.getColor(R.color.black));
							 mmed_select7.setTextColor(mResources.getColor(R.color.black));
							 mmed_select8.setTextColor(mResources.getColor(R.color.black));
							 mmed_select9.setTextColor(mResources.getColor(R.color.black));
							 mmed_select10.setTextColor(mResources.getColor(R.color.black));
							 mmed_select11.setTextColor(mResources.getColor(R.color.black));
							 mmed_select12.setTextColor(mResources.getColor(R.color.black));
							 mmed_select13.setTextColor(mResources.getColor(R.color.black));
							 mmed_select14.setTextColor(mResources.getColor(R.color.black));
							 mmed_select15.setTextColor(mResources.getColor(R.color.black));
							 mmed_select16.setTextColor(mResources.getColor(R.color.black));
							 mmed_select17.setTextColor(mResources.getColor(R.color.black));
							 mmed_select18.setTextColor(mResources.getColor(R.color.black));
							 mmed_select19.setTextColor(mResources.getColor(R.color.black));
							 mmed_select20.setTextColor(mResources.getColor(R.color.black));
							 mmed_select21.setTextColor(mResources.getColor(R.color.black));
							 mmed_selectall.setTextColor(mResources.getColor(R.color.black));
						}else if(getResources().getString(R.string.filter9).equals(marticleType)){
							mmed_select1.setTextColor(mResources.getColor(R.color.black));
							mmed_select2.setTextColor(mResources.getColor(R.color.black));
							mmed_select3.setTextColor(mResources.getColor(R.color.black));
							mmed_select4.setTextColor(mResources.getColor(R.color.sky_blue));
							mmed_select5.setTextColor(mResources.getColor(R.color.black));
							mmed_select6.setTextColor(mResources.getColor(R.color.black));
							mmed_select7.setTextColor(mResources.getColor(R.color.black));
							mmed_select8.setTextColor(mResources.getColor(R.color.black));
							mmed_select9.setTextColor(mResources.getColor(R.color.black));
							mmed_select10.setTextColor(mResources.getColor(R.color.black));
							mmed_select11.setTextColor(mResources.getColor(R.color.black));
							mmed_select12.setTextColor(mResources.getColor(R.color.black));
							mmed_select13.setTextColor(mResources.getColor(R.color.black));
							mmed_select14.setTextColor(mResources.getColor(R.color.black));
							mmed_select15.setTextColor(mResources.getColor(R.color.black));
							mmed_select16.setTextColor(mResources.getColor(R.color.black));
							mmed_select17.setTextColor(mResources.getColor(R.color.black));
							mmed_select18.setTextColor(mResources.getColor(R.color.black));
							mmed_select19.setTextColor(mResources.getColor(R.color.black));
							mmed_select20.setTextColor(mResources.getColor(R.color.black));
							mmed_select21.setTextColor(mResources.getColor(R.color.black));
							mmed_selectall.setTextColor(mResources.getColor(R.color.black));
							
						}else if(getResources().getString(R.string.filter10).equals(marticleType)){
							mmed_select1.setTextColor(mResources.getColor(R.color.black));
							mmed_select2.setTextColor(mResources.getColor(R.color.black));
							mmed_select3.setTextColor(mResources.getColor(R.color.black));
							mmed_select4.setTextColor(mResources.getColor(R.color.black));
							mmed_select5.setTextColor(mResources.getColor(R.color.sky_blue));
							mmed_select6.setTextColor(mResources.getColor(R.color.black));
							mmed_select7.setTextColor(mResources.getColor(R.color.black));
							mmed_select8.setTextColor(mResources.getColor(R.color.black));
							mmed_select9.setTextColor(mResources.getColor(R.color.black));
							mmed_select10.setTextColor(mResources.getColor(R.color.black));
							mmed_select11.setTextColor(mResources.getColor(R.color.black));
							mmed_select12.setTextColor(mResources.getColor(R.color.black));
							mmed_select13.setTextColor(mResources.getColor(R.color.black));
							mmed_select14.setTextColor(mResources.getColor(R.color.black));
							mmed_select15.setTextColor(mResources.getColor(R.color.black));
							mmed_select16.setTextColor(mResources.getColor(R.color.black));
							mmed_select17.setTextColor(mResources.getColor(R.color.black));
							mmed_select18.setTextColor(mResources.getColor(R.color.black));
							mmed_select19.setTextColor(mResources.getColor(R.color.black));
							mmed_select20.setTextColor(mResources.getColor(R.color.black));
							mmed_select21.setTextColor(mResources.getColor(R.color.black));
							mmed_selectall.setTextColor(mResources.getColor(R.color.black));
							
						}else if("组织学&解剖学".equals(marticleType)){
							// Compared with the literal that select_m6 passes, not with a string
							// resource.
							mmed_select1.setTextColor(mResources.getColor(R.color.black));
							mmed_select2.setTextColor(mResources.getColor(R.color.black));
							mmed_select3.setTextColor(mResources.getColor(R.color.black));
							mmed_select4.setTextColor(mResources.getColor(R.color.black));
							mmed_select5.setTextColor(mResources.getColor(R.color.black));
							mmed_select6.setTextColor(mResources.getColor(R.color.sky_blue));
							mmed_select7.setTextColor(mResources.getColor(R.color.black));
							mmed_select8.setTextColor(mResources.getColor(R.color.black));
							mmed_select9.setTextColor(mResources.getColor(R.color.black));
							mmed_select10.setTextColor(mResources.getColor(R.color.black));
							mmed_select11.setTextColor(mResources.getColor(R.color.black));
							mmed_select12.setTextColor(mResources.getColor(R.color.black));
							mmed_select13.setTextColor(mResources.getColor(R.color.black));
							mmed_select14.setTextColor(mResources.getColor(R.color.black));
							mmed_select15.setTextColor(mResources.getColor(R.color.black));
							mmed_select16.setTextColor(mResources.getColor(R.color.black));
							mmed_select17.setTextColor(mResources.getColor(R.color.black));
							mmed_select18.setTextColor(mResources.getColor(R.color.black));
							mmed_select19.setTextColor(mResources.getColor(R.color.black));
							mmed_select20.setTextColor(mResources.getColor(R.color.black));
							mmed_select21.setTextColor(mResources.getColor(R.color.black));
							mmed_selectall.setTextColor(mResources.getColor(R.color.black));
						}else if(getResources().getString(R.string.filter13).equals(marticleType)){
							
							 mmed_select1.setTextColor(mResources.getColor(R.color.black));
							 mmed_select2.setTextColor(mResources.getColor(R.color.black));
							 mmed_select3.setTextColor(mResources.getColor(R.color.black));
							 mmed_select4.setTextColor(mResources.getColor(R.color.black));
							 mmed_select5.setTextColor(mResources.getColor(R.color.black));
							 mmed_select6.setTextColor(mResources.getColor(R.color.black));
							 mmed_select7.setTextColor(mResources.getColor(R.color.sky_blue));
							 mmed_select8.setTextColor(mResources.getColor(R.color.black));
							 mmed_select9.setTextColor(mResources.getColor(R.color.black));
							 mmed_select10.setTextColor(mResources.getColor(R.color.black));
							 mmed_select11.setTextColor(mResources.getColor(R.color.black));
							 mmed_select12.setTextColor(mResources.getColor(R.color.black));
							 mmed_select13.setTextColor(mResources.getColor(R.color.black));
							 mmed_select14.setTextColor(mResources.getColor(R.color.black));
							 mmed_select15.setTextColor(mResources.getColor(R.color.black));
							 mmed_select16.setTextColor(mResources.getColor(R.color.black));
							 mmed_select17.setTextColor(mResources.getColor(R.color.black));
							 mmed_select18.setTextColor(mResources.getColor(R.color.black));
							 mmed_select19.setTextColor(mResources.getColor(R.color.black));
							 mmed_select20.setTextColor(mResources.getColor(R.color.black));
							 mmed_select21.setTextColor(mResources.getColor(R.color.black));
							 mmed_selectall.setTextColor(mResources.getColor(R.color.black));
						}else if(getResources().getString(R.string.filter14).equals(marticleType)){
							mmed_select1.setTextColor(mResources.getColor(R.color.black));
							 mmed_select2.setTextColor(mResources.getColor(R.color.black));
							 mmed_select3.setTextColor(mResources.getColor(R.color.black));
							 mmed_select4.setTextColor(mResources.getColor(R.color.black));
							 mmed_select5.setTextColor(mResources.getColor(R.color.black));
							 mmed_select6.setTextColor(mResources.getColor(R.color.black));
							 mmed_select7.setTextColor(mResources.getColor(R.color.black));
							 mmed_select8.setTextColor(mResources.getColor(R.color.sky_blue));
							 mmed_select9.setTextColor(mResources.getColor(R.color.black));
							 mmed_select10.setTextColor(mResources.getColor(R.color.black));
							 mmed_select11.setTextColor(mResources.getColor(R.color.black));
							 mmed_select12.setTextColor(mResources.getColor(R.color.black));
							 mmed_select13.setTextColor(mResources.getColor(R.color.black));
							 mmed_select14.setTextColor(mResources.getColor(R.color.black));
							 mmed_select15.setTextColor(mResources.getColor(R.color.black));
							 mmed_select16.setTextColor(mResources.getColor(R.color.black));
							 mmed_select17.setTextColor(mResources.getColor(R.color.black));
							 mmed_select18.setTextColor(mResources.getColor(R.color.black));
							 mmed_select19.setTextColor(mResources.getColor(R.color.black));
							 mmed_select20.setTextColor(mResources.getColor(R.color.black));
							 mmed_select21.setTextColor(mResources.getColor(R.color.black));
							 mmed_selectall.setTextColor(mResources.getColor(R.color.black));
						}else if(getResources().getString(R.string.filter15).equals(marticleType)){
							
							mmed_select1.setTextColor(mResources.getColor(R.color.black));
							 mmed_select2.setTextColor(mResources.getColor(R.color.black));
							 mmed_select3.setTextColor(mResources.getColor(R.color.black));
							 mmed_select4.setTextColor(mResources.getColor(R.color.black));
							 mmed_select5.setTextColor(mResources.getColor(R.color.black));
							 mmed_select6.setTextColor(mResources.getColor(R.color.black));
							 mmed_select7.setTextColor(mResources.getColor(R.color.black));
							 mmed_select8.setTextColor(mResources.getColor(R.color.black));
							 mmed_select9.setTextColor(mResources.getColor(R.color.sky_blue));
							 mmed_select10.setTextColor(mResources.getColor(R.color.black));
							 mmed_select11.setTextColor(mResources.getColor(R.color.black));
							 mmed_select12.setTextColor(mResources.getColor(R.color.black));
							 mmed_select13.setTextColor(mResources.getColor(R.color.black));
							 mmed_select14.setTextColor(mResources.getColor(R.color.black));
							 mmed_select15.setTextColor(mResources.getColor(R.color.black));
							 mmed_select16.setTextColor(mResources.getColor(R.color.black));
							 mmed_select17.setTextColor(mResources.getColor(R.color.black));
							 mmed_select18.setTextColor(mResources.getColor(R.color.black));
							 mmed_select19.setTextColor(mResources.getColor(R.color.black));
							 mmed_select20.setTextColor(mResources.getColor(R.color.black));
							 mmed_select21.setTextColor(mResources.getColor(R.color.black));
							 mmed_selectall.setTextColor(mResources.getColor(R.color.black));
						}else if(getResources().getString(R.string.filter16).equals(marticleType)){
							
							mmed_select1.setTextColor(mResources.getColor(R.color.black));
							 mmed_select2.setTextColor(mResources.getColor(R.color.black));
							 mmed_select3.setTextColor(mResources.getColor(R.color.black));
							 mmed_select4.setTextColor(mResources.getColor(R.color.black));
							 mmed_select5.setTextColor(mResources.getColor(R.color.black));
							 mmed_select6.setTextColor(mResources.getColor(R.color.black));
							 mmed_select7.setTextColor(mResources.getColor(R.color.black));
							 mmed_select8.setTextColor(mResources.getColor(R.color.black));
							 mmed_select9.setTextColor(mResources.getColor(R.color.black));
							 mmed_select10.setTextColor(mResources.getColor(R.color.sky_blue));
							 mmed_select11.setTextColor(mResources.getColor(R.color.black));
							 mmed_select12.setTextColor(mResources.getColor(R.color.black));
							 mmed_select13.setTextColor(mResources.getColor(R.color.black));
							 mmed_select14.setTextColor(mResources.getColor(R.color.black));
							 mmed_select15.setTextColor(mResources.getColor(R.color.black));
							 mmed_select16.setTextColor(mResources.getColor(R.color.black));
							 mmed_select17.setTextColor(mResources.getColor(R.color.black));
							 mmed_select18.setTextColor(mResources.getColor(R.color.black));
							 mmed_select19.setTextColor(mResources.getColor(R.color.black));
							 mmed_select20.setTextColor(mResources.getColor(R.color.black));
							 mmed_select21.setTextColor(mResources.getColor(R.color.black));
							 mmed_selectall.setTextColor(mResources.getColor(R.color.black));
						}else if(getResources().getString(R.string.filter17).equals(marticleType)){
							
							mmed_select1.setTextColor(mResources.getColor(R.color.black));
							 mmed_select2.setTextColor(mResources.getColor(R.color.black));
							 mmed_select3.setTextColor(mResources.getColor(R.color.black));
							 mmed_select4.setTextColor(mResources.getColor(R.color.black));
							 mmed_select5.setTextColor(mResources.getColor(R.color.black));
							 mmed_select6.setTextColor(mResources.getColor(R.color.black));
							 mmed_select7.setTextColor(mResources.getColor(R.color.black));
							 mmed_select8.setTextColor(mResources.getColor(R.color.black));
							 mmed_select9.setTextColor(mResources.getColor(R.color.black));
							 mmed_select10.setTextColor(mResources.getColor(R.color.black));
							 mmed_select11.setTextColor(mResources.getColor(R.color.sky_blue));
							 mmed_select12.setTextColor(mResources.getColor(R.color.black));
							 mmed_select13.setTextColor(mResources.getColor(R.color.black));
							 mmed_select14.setTextColor(mResources.getColor(R.color.black));
							 mmed_select15.setTextColor(mResources.getColor(R.color.black));
							 mmed_select16.setTextColor(mResources.getColor(R.color.black));
							 mmed_select17.setTextColor(mResources.getColor(R.color.black));
							 mmed_select18.setTextColor(mResources.getColor(R.color.black));
							 mmed_select19.setTextColor(mResources.getColor(R.color.black));
							 mmed_select20.setTextColor(mResources.getColor(R.color.black));
							 mmed_select21.setTextColor(mResources.getColor(R.color.black));
							 mmed_selectall.setTextColor(mResources.getColor(R.color.black));
						}else if(getResources().getString(R.string.filter18).equals(marticleType)){
							
							mmed_select1.setTextColor(mResources.getColor(R.color.black));
							 mmed_select2.setTextColor(mResources.getColor(R.color.black));
							 mmed_select3.setTextColor(mResources.getColor(R.color.black));
							 mmed_select4.setTextColor(mResources.getColor(R.color.black));
							 mmed_select5.setTextColor(mResources.getColor(R.color.black));
							 mmed_select6.setTextColor(mResources.getColor(R.color.black));
							 mmed_select7.setTextColor(mResources.getColor(R.color.black));
							 mmed_select8.setTextColor(mResources.getColor(R.color.black));
							 mmed_select9.setTextColor(mResources.getColor(R.color.black));
							 mmed_select10.setTextColor(mResources.getColor(R.color.black));
							 mmed_select11.setTextColor(mResources.getColor(R.color.black));
							 mmed_select12.setTextColor(mResources.getColor(R.color.sky_blue));
							 mmed_select13.setTextColor(mResources.getColor(R.color.black));
							 mmed_select14.setTextColor(mResources.getColor(R.color.black));
							 mmed_select15.setTextColor(mResources.getColor(R.color.black));
							 mmed_select16.setTextColor(mResources.getColor(R.color.black));
							 mmed_select17.setTextColor(mResources.getColor(R.color.black));
							 mmed_select18.setTextColor(mResources.getColor(R.color.black));
							 mmed_select19.setTextColor(mResources.getColor(R.color.black));
							 mmed_select20.setTextColor(mResources.getColor(R.color.black));
							 mmed_select21.setTextColor(mResources.getColor(R.color.black));
							 mmed_selectall.setTextColor(mResources.getColor(R.color.black));
						}else if(getResources().getString(R.string.filter19).equals(marticleType)){
							
							mmed_select1.setTextColor(mResources.getColor(R.color.black));
							 mmed_select2.setTextColor(mResources.getColor(R.color.black));
							 mmed_select3.setTextColor(mResources.getColor(R.color.black));
							 mmed_select4.setTextColor(mResources.getColor(R.color.black));
							 mmed_select5.setTextColor(mResources.getColor(R.color.black));
							 mmed_select6.setTextColor(mResources.getColor(R.color.black));
							 mmed_select7.setTextColor(mResources.getColor(R.color.black));
							 mmed_select8.setTextColor(mResources.getColor(R.color.black));
							 mmed_select9.setTextColor(mResources.getColor(R.color.black));
							 mmed_select10.setTextColor(mResources.getColor(R.color.black));
							 mmed_select11.setTextColor(mResources.getColor(R.color.black));
							 mmed_select12.setTextColor(mResources.getColor(R.color.black));
							 mmed_select13.setTextColor(mResources.getColor(R.color.sky_blue));
							 mmed_select14.setTextColor(mResources.getColor(R.color.black));
							 mmed_select15.setTextColor(mResources.getColor(R.color.black));
							 mmed_select16.setTextColor(mResources.getColor(R.color.black));
							 mmed_select17.setTextColor(mResources.getColor(R.color.black));
							 mmed_select18.setTextColor(mResources.getColor(R.color.black));
							 mmed_select19.setTextColor(mResources.getColor(R.color.black));
							 mmed_select20.setTextColor(mResources.getColor(R.color.black));
							 mmed_select21.setTextColor(mResources.getColor(R.color.black));
							 mmed_selectall.setTextColor(mResources.getColor(R.color.black));
						}else if(getResources().getString(R.string.filter20).equals(marticleType)){
							
							mmed_select1.setTextColor(mResources.getColor(R.color.black));
							 mmed_select2.setTextColor(mResources.getColor(R.color.black));
							 mmed_select3.setTextColor(mResources.getColor(R.color.black));
							 mmed_select4.setTextColor(mResources.getColor(R.color.black));
							 mmed_select5.setTextColor(mResources.getColor(R.color.black));
							 mmed_select6.setTextColor(mResources.getColor(R.color.black));
							 mmed_select7.setTextColor(mResources.getColor(R.color.black));
							 mmed_select8.setTextColor(mResources.getColor(R.color.black));
							 mmed_select9.setTextColor(mResources.getColor(R.color.black));
							 mmed_select10.setTextColor(mResources.getColor(R.color.black));
							 mmed_select11.setTextColor(mResources.getColor(R.color.black));
							 mmed_select12.setTextColor(mResources.getColor(R.color.black));
							 mmed_select13.setTextColor(mResources.getColor(R.color.black));
							 mmed_select14.setTextColor(mResources.getColor(R.color.sky_blue));
							 mmed_select15.setTextColor(mResources.getColor(R.color.black));
							 mmed_select16.setTextColor(mResources.getColor(R.color.black));
							 mmed_select17.setTextColor(mResources.getColor(R.color.black));
							 mmed_select18.setTextColor(mResources.getColor(R.color.black));
							 mmed_select19.setTextColor(mResources.getColor(R.color.black));
							 mmed_select20.setTextColor(mResources.getColor(R.color.black));
							 mmed_select21.setTextColor(mResources.getColor(R.color.black));
							 mmed_selectall.setTextColor(mResources.getColor(R.color.black));
						}else if(getResources().getString(R.string.filter21).equals(marticleType)){
							
							mmed_select1.setTextColor(mResources.getColor(R.color.black));
							 mmed_select2.setTextColor(mResources.getColor(R.color.black));
							 mmed_select3.setTextColor(mResources.getColor(R.color.black));
							 mmed_select4.setTextColor(mResources.getColor(R.color.black));
							 mmed_select5.setTextColor(mResources.getColor(R.color.black));
							 mmed_select6.setTextColor(mResources.getColor(R.color.black));
							 mmed_select7.setTextColor(mResources.getColor(R.color.black));
							 mmed_select8.setTextColor(mResources.getColor(R.color.black));
							 mmed_select9.setTextColor(mResources.getColor(R.color.black));
							 mmed_select10.setTextColor(mResources.getColor(R.color.black));
							 mmed_select11.setTextColor(mResources.getColor(R.color.black));
							 mmed_select12.setTextColor(mResources.getColor(R.color.black));
							 mmed_select13.setTextColor(mResources.getColor(R.color.black));
							 mmed_select14.setTextColor(mResources.getColor(R.color.black));
							 mmed_select15.setTextColor(mResources.getColor(R.color.sky_blue));
							 mmed_select16.setTextColor(mResources.getColor(R.color.black));
							 mmed_select17.setTextColor(mResources.getColor(R.color.black));
							 mmed_select18.setTextColor(mResources.getColor(R.color.black));
							 mmed_select19.setTextColor(mResources.getColor(R.color.black));
							 mmed_select20.setTextColor(mResources.getColor(R.color.black));
							 mmed_select21.setTextColor(mResources.getColor(R.color.black));
							 mmed_selectall.setTextColor(mResources.getColor(R.color.black));
						}else if(getResources().getString(R.string.filter22).equals(marticleType)){
							
							mmed_select1.setTextColor(mResources.getColor(R.color.black));
							 mmed_select2.setTextColor(mResources.getColor(R.color.black));
							 mmed_select3.setTextColor(mResources.getColor(R.color.black));
							 mmed_select4.setTextColor(mResources.getColor(R.color.black));
							 mmed_select5.setTextColor(mResources.getColor(R.color.black));
							 mmed_select6.setTextColor(mResources.getColor(R.color.black));
							 mmed_select7.setTextColor(mResources.getColor(R.color.black));
							 mmed_select8.setTextColor(mResources.getColor(R.color.black));
							 mmed_select9.setTextColor(mResources.getColor(R.color.black));
							 mmed_select10.setTextColor(mResources.getColor(R.color.black));
							 mmed_select11.setTextColor(mResources.getColor(R.color.black));
							 mmed_select12.setTextColor(mResources.getColor(R.color.black));
							 mmed_select13.setTextColor(mResources.getColor(R.color.black));
							 mmed_select14.setTextColor(mResources.getColor(R.color.black));
							 mmed_select15.setTextColor(mResources.getColor(R.color.black));
							 mmed_select16.setTextColor(mResources.getColor(R.color.sky_blue));
							 mmed_select17.setTextColor(mResources.getColor(R.color.black));
							 mmed_select18.setTextColor(mResources.getColor(R.color.black));
							 mmed_select19.setTextColor(mResources.getColor(R.color.black));
							 mmed_select20.setTextColor(mResources.getColor(R.color.black));
							 mmed_select21.setTextColor(mResources.getColor(R.color.black));
							 mmed_selectall.setTextColor(mResources.getColor(R.color.black));
						}else if(getResources().getString(R.string.filter23).equals(marticleType)){
							
							mmed_select1.setTextColor(mResources.getColor(R.color.black));
							 mmed_select2.setTextColor(mResources.getColor(R.color.black));
							 mmed_select3.setTextColor(mResources.getColor(R.color.black));
							 mmed_select4.setTextColor(mResources.getColor(R.color.black));
							 mmed_select5.setTextColor(mResources.getColor(R.color.black));
							 mmed_select6.setTextColor(mResources.getColor(R.color.black));
							 mmed_select7.setTextColor(mResources.getColor(R.color.black));
							 mmed_select8.setTextColor(mResources.getColor(R.color.black));
							 mmed_select9.setTextColor(mResources.getColor(R.color.black));
							 mmed_select10.setTextColor(mResources.getColor(R.color.black));
							 mmed_select11.setTextColor(mResources.getColor(R.color.black));
							 mmed_select12.setTextColor(mResources.getColor(R.color.black));
							 mmed_select13.setTextColor(mResources.getColor(R.color.black));
							 mmed_select14.setTextColor(mResources.getColor(R.color.black));
							 mmed_select15.setTextColor(mResources.getColor(R.color.black));
							 mmed_select16.setTextColor(mResources.getColor(R.color.black));
							 mmed_select17.setTextColor(mResources.getColor(R.color.sky_blue));
							 mmed_select18.setTextColor(mResources.getColor(R.color.black));
							 mmed_select19.setTextColor(mResources.getColor(R.color.black));
							 mmed_select20.setTextColor(mResources.getColor(R.color.black));
							 mmed_select21.setTextColor(mResources.getColor(R.color.black));
							 mmed_selectall.setTextColor(mResources.getColor(R.color.black));
						}else if(getResources().getString(R.string.searchclassify2).equals(marticleType)){
							
							mmed_select1.setTextColor(mResources.getColor(R.color.black));
							 mmed_select2.setTextColor(mResources.getColor(R.color.black));
							 mmed_select3.setTextColor(mResources.getColor(R.color.black));
							 mmed_select4.setTextColor(mResources.getColor(R.color.black));
							 mmed_select5.setTextColor(mResources.getColor(R.color.black));
							 mmed_select6.setTextColor(mResources.getColor(R.color.black));
							 mmed_select7.setTextColor(mResources.getColor(R.color.black));
							 mmed_select8.setTextColor(mResources.getColor(R.color.black));
							 mmed_select9.setTextColor(mResources.getColor(R.color.black));
							 mmed_select10.setTextColor(mResources.getColor(R.color.black));
							 mmed_select11.setTextColor(mResources.getColor(R.color.black));
							 mmed_select12.setTextColor(mResources.getColor(R.color.black));
							 mmed_select13.setTextColor(mResources.getColor(R.color.black));
							 mmed_select14.setTextColor(mResources.getColor(R.color.black));
							 mmed_select15.setTextColor(mResources.getColor(R.color.black));
							 mmed_select16.setTextColor(mResources.getColor(R.color.black));
							 mmed_select17.setTextColor(mResources.getColor(R.color.black));
							 mmed_select18.setTextColor(mResources.getColor(R.color.sky_blue));
							 mmed_select19.setTextColor(mResources.getColor(R.color.black));
							 mmed_select20.setTextColor(mResources.getColor(R.color.black));
							 mmed_select21.setTextColor(mResources.getColor(R.color.black));
							 mmed_selectall.setTextColor(mResources.getColor(R.color.black));
						}else if(getResources().getString(R.string.filter24).equals(marticleType)){
							
							mmed_select1.setTextColor(mResources.getColor(R.color.black));
							 mmed_select2.setTextColor(mResources.getColor(R.color.black));
							 mmed_select3.setTextColor(mResources.getColor(R.color.black));
							 mmed_select4.setTextColor(mResources.getColor(R.color.black));
							 mmed_select5.setTextColor(mResources.getColor(R.color.black));
							 mmed_select6.setTextColor(mResources.getColor(R.color.black));
							 mmed_select7.setTextColor(mResources.getColor(R.color.black));
							 mmed_select8.setTextColor(mResources.getColor(R.color.black));
							 mmed_select9.setTextColor(mResources.getColor(R.color.black));
							 mmed_select10.setTextColor(mResources.getColor(R.color.black));
							 mmed_select11.setTextColor(mResources.getColor(R.color.black));
							 mmed_select12.setTextColor(mResources.getColor(R.color.black));
							 mmed_select13.setTextColor(mResources.getColor(R.color.black));
							 mmed_select14.setTextColor(mResources.getColor(R.color.black));
							 mmed_select15.setTextColor(mResources.getColor(R.color.black));
							 mmed_select16.setTextColor(mResources.getColor(R.color.black));
							 mmed_select17.setTextColor(mResources.getColor(R.color.black));
							 mmed_select18.setTextColor(mResources.getColor(R.color.black));
							 mmed_select19.setTextColor(mResources.getColor(R.color.sky_blue));
							 mmed_select20.setTextColor(mResources.getColor(R.color.black));
							 mmed_select21.setTextColor(mResources.getColor(R.color.black));
							 mmed_selectall.setTextColor(mResources.getColor(R.color.black));
						}else if("预防&预后".equals(marticleType)){
							
							// Compared with the literal that select_m20 passes, not with a string
							// resource.
							mmed_select1.setTextColor(mResources.getColor(R.color.black));
							 mmed_select2.setTextColor(mResources.getColor(R.color.black));
							 mmed_select3.setTextColor(mResources.getColor(R.color.black));
							 mmed_select4.setTextColor(mResources.getColor(R.color.black));
							 mmed_select5.setTextColor(mResources.getColor(R.color.black));
							 mmed_select6.setTextColor(mResources.getColor(R.color.black));
							 mmed_select7.setTextColor(mResources.getColor(R.color.black));
							 mmed_select8.setTextColor(mResources.getColor(R.color.black));
							 mmed_select9.setTextColor(mResources.getColor(R.color.black));
							 mmed_select10.setTextColor(mResources.getColor(R.color.black));
							 mmed_select11.setTextColor(mResources.getColor(R.color.black));
							 mmed_select12.setTextColor(mResources.getColor(R.color.black));
							 mmed_select13.setTextColor(mResources.getColor(R.color.black));
							 mmed_select14.setTextColor(mResources.getColor(R.color.black));
							 mmed_select15.setTextColor(mResources.getColor(R.color.black));
							 mmed_select16.setTextColor(mResources.getColor(R.color.black));
							 mmed_select17.setTextColor(mResources.getColor(R.color.black));
							 mmed_select18.setTextColor(mResources.getColor(R.color.black));
							 mmed_select19.setTextColor(mResources.getColor(R.color.black));
							 mmed_select20.setTextColor(mResources.getColor(R.color.sky_blue));
							 mmed_select21.setTextColor(mResources.getColor(R.color.black));
							 mmed_selectall.setTextColor(mResources.getColor(R.color.black));
							 
						}else if(getResources().getString(R.string.filter27).equals(marticleType)){
							
							mmed_select1.setTextColor(mResources.getColor(R.color.black));
							 mmed_select2.setTextColor(mResources.getColor(R.color.black));
							 mmed_select3.setTextColor(mResources.getColor(R.color.black));
							 mmed_select4.setTextColor(mResources.getColor(R.color.black));
							 mmed_select5.setTextColor(mResources.getColor(R.color.black));
							 mmed_select6.setTextColor(mResources.getColor(R.color.black));
							 mmed_select7.setTextColor(mResources.getColor(R.color.black));
							 mmed_select8.setTextColor(mResources.getColor(R.color.black));
							 mmed_select9.setTextColor(mResources.getColor(R.color.black));
							 mmed_select10.setTextColor(mResources.getColor(R.color.black));
							 mmed_select11.setTextColor(mResources.getColor(R.color.black));
							 mmed_select12.setTextColor(mResources.getColor(R.color.black));
							 mmed_select13.setTextColor(mResources.getColor(R.color.black));
							 mmed_select14.setTextColor(mResources.getColor(R.color.black));
							 mmed_select15.setTextColor(mResources.getColor(R.color.black));
							 mmed_select16.setTextColor(mResources.getColor(R.color.black));
							 mmed_select17.setTextColor(mResources.getColor(R.color.black));
							 mmed_select18.setTextColor(mResources.getColor(R.color.black));
							 mmed_select19.setTextColor(mResources.getColor(R.color.black));
							 mmed_select20.setTextColor(mResources.getColor(R.color.black));
							 mmed_select21.setTextColor(mResources.getColor(R.color.sky_blue));
							 mmed_selectall.setTextColor(mResources.getColor(R.color.black));
						}else if (StringUtils.isEmpty(marticleType)) {
							
							// Reached for an empty article type, set by select_medall or by a
							// library or resource-type change; it highlights the all option.
							mmed_select1.setTextColor(mResources.getColor(R.color.black));
							 mmed_select2.setTextColor(mResources.getColor(R.color.black));
							 mmed_select3.setTextColor(mResources.getColor(R.color.black));
							 mmed_select4.setTextColor(mResources.getColor(R.color.black));
							 mmed_select5.setTextColor(mResources.getColor(R.color.black));
							 mmed_select6.setTextColor(mResources.getColor(R.color.black));
							 mmed_select7.setTextColor(mResources.getColor(R.color.black));
							 mmed_select8.setTextColor(mResources.getColor(R.color.black));
							 mmed_select9.setTextColor(mResources.getColor(R.color.black));
							 mmed_select10.setTextColor(mResources.getColor(R.color.black));
							 mmed_select11.setTextColor(mResources.getColor(R.color.black));
							 mmed_select12.setTextColor(mResources.getColor(R.color.black));
							 mmed_select13.setTextColor(mResources.getColor(R.color.black));
							 mmed_select14.setTextColor(mResources.getColor(R.color.black));
							 mmed_select15.setTextColor(mResources.getColor(R.color.black));
							 mmed_select16.setTextColor(mResources.getColor(R.color.black));
							 mmed_select17.setTextColor(mResources.getColor(R.color.black));
							 mmed_select18.setTextColor(mResources.getColor(R.color.black));
							 mmed_select19.setTextColor(mResources.getColor(R.color.black));
							 mmed_select20.setTextColor(mResources.getColor(R.color.black));
							 mmed_select21.setTextColor(mResources.getColor(R.color.black));
							 mmed_selectall.setTextColor(mResources.getColor(R.color.sky_blue));
						}
						  
				  } 
			  }
			  // On every path the library panel and both category lists are closed, so the library
			  // panel and a content panel are not open at once.
			  mChiMed.setVisibility(View.GONE);
			  mChinaSearchAll.setVisibility(View.GONE);
			  mMedSearchAll.setVisibility(View.GONE);			  
		 break;
		 case R.id.searchresultListBackHomeLayout:
			// Starts the main screen on top of this one; this activity is not finished.
			startActivity(new Intent(this,MedicalMainActivity.class));
		break;
		 case R.id.searchresultListBackTopLayout:
			 // Jumps back to the first row without reloading.
			 mMenuListView.setSelection(0);
	    break;
		}
	}

	/**
	 * 西医书籍选择列表响应方法<br/>
	 * @param mresourceType_
	 */
	private void westMedSelect (String mresourceType_){
		// Applies a West resource-type filter: closes every panel and resets the tab colors,
		// switches the library to "WestMedBook", clears the article type so the content filter
		// starts from all, and reloads page 0. The China-only fields keep their last values and
		// are still passed to startThread.
		mMedSelect.setVisibility(View.GONE);
		mChiSelect.setVisibility(View.GONE);
		mChinaSearchAll.setVisibility(View.GONE);
		mMedSearchAll.setVisibility(View.GONE);
		//首页面初始状态
		mChiMed.setVisibility(View.GONE);
		mlibraryClassify.setTextColor(mResources.getColor(R.color.black));
		mcontentClassify.setTextColor(mResources.getColor(R.color.black));
		//首页面信息
	    mchinaOrmedical = "WestMedBook";
	    mresourceType = mresourceType_;
	    // Clearing the article type here is why the content-classify case then highlights the all
	    // option.
	    marticleType = "";
	    	    
		// The page is reset before startThread so that a later pull-up counts from page 0 of the
		// new filter.
		mPageNum = 0;
		mDialogLayout.setVisibility(View.VISIBLE);
		startThread( mSearchWord,mSearchType,mtogether,maccureType,mresourceType,marticleType,
				mreferenceClassType,mmedicineClassType,mchinaOrmedical,mchinaMedBookAll,misShowTogether,
				mbookID,"10","0", mchinaMedBookImag);
	}
	/**
	 * 中医书籍选择列表响应方法<br/>
	 * @param mmedicineClassType_
	 * @param mchinaMedBookImag_
	 * @param mchinaMedBookAll_
	 */
	private void setChinaMedSelect (String mmedicineClassType_,boolean mchinaMedBookImag_,boolean mchinaMedBookAll_){
		// Applies a China category. Library and resource type both become "ChinaMedBook", the
		// article type and both flags are cleared, then the class type is set with at most one
		// flag; the page is reset and page 0 is reloaded.
		mMedSelect.setVisibility(View.GONE);
		mChiSelect.setVisibility(View.GONE);
		mChinaSearchAll.setVisibility(View.GONE);
		mMedSearchAll.setVisibility(View.GONE);
		//首页面初始状态
		mChiMed.setVisibility(View.GONE);
		mlibraryClassify.setTextColor(mResources.getColor(R.color.black));
		mcontentClassify.setTextColor(mResources.getColor(R.color.black));
		//首页面信息
	    mchinaOrmedical = "ChinaMedBook";
	    mresourceType = "ChinaMedBook";
	    // Both flags are cleared before the arguments are applied, so a flag from an earlier
	    // choice never survives. For example popo28's call ("", true, false) sends an empty class
	    // type with "Ima", and China_all_tv's ("", false, true) sends "All".
	    mchinaMedBookImag ="";
	    mchinaMedBookAll  ="";
	    marticleType = "";
	    mmedicineClassType = mmedicineClassType_;
	    if(mchinaMedBookAll_){
	    	mchinaMedBookAll = "All";
	    }
	    if(mchinaMedBookImag_){
	    	mchinaMedBookImag = "Ima";
	    }
	    
	    
		mPageNum = 0;
		mDialogLayout.setVisibility(View.VISIBLE);
		startThread( mSearchWord,mSearchType,mtogether,maccureType,mresourceType,marticleType,
				mreferenceClassType,mmedicineClassType,mchinaOrmedical,mchinaMedBookAll,misShowTogether,
				mbookID,"10","0", mchinaMedBookImag);
	}
	/**
	 * 内容分类选择列表响应方法<br/>
	 * @param marticleType_
	 */
	private void   setContentTypeSelect(String marticleType_){
		// Applies a content-type filter on top of the current library and resource type; only
		// marticleType changes before page 0 is reloaded.
		mMedSelect.setVisibility(View.GONE);
		mChiSelect.setVisibility(View.GONE);
		mChinaSearchAll.setVisibility(View.GONE);
		mMedSearchAll.setVisibility(View.GONE);
		//首页面初始状态
		mChiMed.setVisibility(View.GONE);
		mlibraryClassify.setTextColor(mResources.getColor(R.color.black));
		mcontentClassify.setTextColor(mResources.getColor(R.color.black));
		//首页面信息
	    marticleType = marticleType_;
	    // Cleared so that onPostExecute replaces the list with the filtered rows instead of
	    // appending them to the old ones.
	    isUpPull = false;
	    
		mPageNum = 0;
		mDialogLayout.setVisibility(View.VISIBLE);
		startThread( mSearchWord,mSearchType,mtogether,maccureType,mresourceType,marticleType,
				mreferenceClassType,mmedicineClassType,mchinaOrmedical,mchinaMedBookAll,misShowTogether,
				mbookID,"10","0", mchinaMedBookImag);
	}
	/**
	 * Reports the screen's resume to the Umeng MobclickAgent; it is paired with the onPause call
	 * below.
	 */
	@Override
	public void onResume() {  
	    super.onResume();    
	    MobclickAgent.onResume(this);
	}
	/**
	 * Reports the pause to MobclickAgent, matching the onResume call above.
	 */
	@Override
	public void onPause() {  
	    super.onPause();    
	    MobclickAgent.onPause(this);
	}
	/**
	 * Finishes the fade of the function bar started in scrollState: setting GONE at the end
	 * removes the bar from layout and touch handling, which the alpha animation alone does not do.
	 */
	private class AlphaListener implements Animation.AnimationListener{
		@Override
		public void onAnimationEnd(Animation animation) {
			mResultListFun.setVisibility(View.GONE);
		}
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		@Override
		public void onAnimationStart(Animation animation) {	
		}
	}	
	/**
	 * Shows the function bar while a finger drags the list and fades it out once scrolling stops;
	 * a fling leaves it as it is.
	 */
	@Override
	public void scrollState(int state) {
		switch (state) {
		case OnScrollListener.SCROLL_STATE_FLING:
			
			break;	
		case OnScrollListener.SCROLL_STATE_IDLE:
	           //滑动停止时淡出
	            Animation alphaA = AnimationUtils.loadAnimation(this, R.anim.alpha_book_list_fun);
	            // A new animation and listener are created at every stop. The listener is attached
	            // right after starting, still within the same UI-thread call, before any animation
	            // frame runs, so onAnimationEnd still fires.
	            mResultListFun.startAnimation(alphaA);
	            alphaA.setAnimationListener(new AlphaListener());
			break;
		// Dragging makes the bar visible at once and resets both tab colors to black, the same
		// state the filter helpers leave them in.
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
		    mResultListFun.setVisibility(View.VISIBLE);
    		mlibraryClassify.setTextColor(mResources.getColor(R.color.black));
    		mcontentClassify.setTextColor(mResources.getColor(R.color.black));
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Registered on the result list in initView; each tap starts a new screen chosen from the
	 * tapped row's fields.
	 */
	private class MenuListViewListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Each row is a DataRecord; "contenttype" picks the target screen. Image books open the
			// image viewer, video and lecture books open the player, and everything else opens the
			// reader with isDir set.
			DataRecord bean = (DataRecord) parent.getItemAtPosition(position);
			// The footer row was added without a data object, so tapping it returns null here and
			// nothing opens.
			if(bean == null)
			{
				return;
			}
			// The row's "contenttype" value, not its "resourcetype" value, decides which screen
			// opens.
			String resourceType = bean.getString("contenttype");
			if("ImageBook".equals(resourceType))
			{
				Intent intent = new Intent(SearchResultListActivity.this, ImageDetailActivity.class);
				intent.putExtra("id", bean.getString("id"));
				// mClassType receives the content type, while the resourceType extra comes from
				// the row's separate "resourcetype" field.
				intent.putExtra("mClassType", resourceType);
				intent.putExtra("bookid", bean.getString("bookid"));
				intent.putExtra("resourceType", bean.getString("resourcetype"));
				intent.putExtra("imagenumber", bean.getString("imagenumber"));
				startActivity(intent);
			}
			else if("VideoBook".equals(resourceType) || "LectureBook".equals(resourceType))
			{
				Intent intent = new Intent(SearchResultListActivity.this, VideoPlayActivity.class);
				intent.putExtra("videoid", bean.getString("id"));
				intent.putExtra("resourceType", resourceType);
				// The player receives the row's id as videoid and the row's bookid as catalogId,
				// along with the content type.
				intent.putExtra("catalogId", bean.getString("bookid"));
				startActivity(intent);
			}
			else {
				Intent intent = new Intent(SearchResultListActivity.this, ClickReadActivity.class);
				intent.putExtra("id", bean.getString("id"));
				intent.putExtra("resourceType", resourceType);
				intent.putExtra("bookid", bean.getString("bookid"));
				// Rows opened from search results always pass isDir as true.
				intent.putExtra("isDir", true);
				startActivity(intent);
			}
		}
	}
}
