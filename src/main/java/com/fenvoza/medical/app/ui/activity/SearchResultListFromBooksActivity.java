/*
 * Shows a paged list of book search results, filtered by medicine scope, resource type, class code
 * and content type, and fetched from the server with a Search command. Creation decodes the Base64
 * search word and credentials from the launching Intent, derives a device UUID and runs LoginTask.
 * The first search starts from LoginTask only after an OK login while external storage is mounted.
 * Every search goes through startThread, which cancels any running GetNetDataTask and starts a new
 * one with fifteen positional strings. startThread also sets the shared isUpPull flag, which
 * onPostExecute reads to either replace the adapter or append a page. Filter taps in onClick
 * rewrite the shared filter fields through setContentTypeSelect, setChinaMedSelect or
 * westMedSelect and restart at page 0, while SwipeMenuListView callbacks drive refresh, load-more
 * and the fading function bar.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.data.DbQuery;
import com.fenvoza.common.util.DateUtils;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.android.util.CryptoUtils;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Config;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.SearchResultListAdapter;
import com.fenvoza.medical.app.model.UserInfo;
import com.fenvoza.medical.app.utilty.ActivityUtils;
import com.fenvoza.swipemenulistview.SwipeMenuListView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the list's refresh, load-more and scroll-state callbacks, and acts as the one click
 * listener for every button and filter label, so onClick dispatches on the tapped view's id.
 */
public class SearchResultListFromBooksActivity extends Activity implements
		View.OnClickListener, SwipeMenuListView.OnRefreshListener,
		SwipeMenuListView.OnScrollStateListener {
	/**
	 * Created on each non-empty page-0 result and kept for appending later pages. It stays null
	 * until then, and onUpPull uses that null to fall back to requesting page 0 instead of
	 * appending.
	 */
	private SearchResultListAdapter mListAdapter;
	/**
	 * The single search task in flight. startThread and onDestroy cancel it when it has not
	 * finished, so a superseded request's result goes to onCancelled instead of onPostExecute.
	 */
	private GetNetDataTask mNetTask;
	/**
	 * Decoded from the Base64 userName and password extras in initData and used only as LoginTask
	 * arguments.
	 */
	private String mUserName;
	private String mPassword;
	/**
	 * Footer text, shown only when the server returns an empty page, carrying the load-over
	 * message.
	 */
	private TextView mHintLoadMore;
	/**
	 * Footer spinner, shown while onUpPull waits for the next page.
	 */
	private ProgressBar mProgress;
	private View mFootView;
	/**
	 * Starts at -1 and is set to 1 in initData; onUpPull loads another page only while it is 1.
	 */
	private int loadingTag = -1;
	/**
	 * Index of the page last requested. Every filter change, refresh and together toggle resets it
	 * to 0, and onUpPull increments it. After two load-more pulls following a fresh search, the
	 * request carries pageIndex "2".
	 */
	private int mPageNum = 0;
	/**
	 * True from onRefresh until a result reaches onPostExecute's non-null branch, which calls
	 * stopRefresh and clears it. While it is true, onUpPull does nothing.
	 */
	private boolean mRefresh = false;
	private SwipeMenuListView mMenuListView;

	/**
	 * Header buttons: the function button opens SearchActivity and the back button finishes this
	 * screen.
	 */
	private ImageButton mHearFuncation;
	private MarqueeTextView mHearText;
	private ImageButton mBack;

	private Resources mResources;
	private ProgressDialog mDialog;
	/**
	 * Loading overlay, made visible whenever a login or search starts and hidden by both tasks'
	 * onPostExecute.
	 */
	private LinearLayout mDialogLayout;
	/**
	 * Set to "SimpleSearch" in initData. GetNetDataTask builds the simple request body from its
	 * parameters when the value matches, and an advanced body from the activity's fields
	 * otherwise.
	 */
	String mSearchType;

	/**
	 * Western category panel with seven type labels and an all label, opened by the searchMed tab.
	 */
	private LinearLayout mMedSearchAll;
	private TextView msearchp1;
	private TextView msearchp2;
	private TextView msearchp3;
	private TextView msearchp4;
	private TextView msearchp5;
	private TextView msearchp6;
	private TextView msearchp7;
	private TextView msearchmedpall;
	/**
	 * Category panel toggled by the library button and hidden by each of the three filter helpers.
	 */
	private LinearLayout mChiMed;// 书资源总界面
	/**
	 * Chinese category panel with eight labels and an all label, opened by the searchChina tab.
	 */
	private LinearLayout mChinaSearchAll;

	private TextView msearchp21;
	private TextView msearchp22;
	private TextView msearchp23;
	private TextView msearchp24;
	private TextView msearchp25;
	private TextView msearchp26;
	private TextView msearchp27;
	private TextView msearchp28;
	private TextView msearchchiall;// 中医全部

	/**
	 * Chinese content filter options held in mChiSelect; the four labels and the all label each
	 * map to a fixed article type in onClick.
	 */
	private TextView mchin_select1;
	private TextView mchin_select2;
	private TextView mchin_select3;
	private TextView mchin_select4;
	private TextView mchin_selectall;
	private LinearLayout mChiSelect;

	/**
	 * Western content filter options, twenty-one labels plus an all label, shown in mMedSelect.
	 */
	private TextView mmed_select1;
	private TextView mmed_select2;
	private TextView mmed_select3;
	private TextView mmed_select4;
	private TextView mmed_select5;
	private TextView mmed_select6;
	private TextView mmed_select7;
	private TextView mmed_select8;
	private TextView mmed_select9;
	private TextView mmed_select10;
	private TextView mmed_select11;
	private TextView mmed_select12;
	private TextView mmed_select13;
	private TextView mmed_select14;
	private TextView mmed_select15;
	private TextView mmed_select16;
	private TextView mmed_select17;
	private TextView mmed_select18;
	private TextView mmed_select19;
	private TextView mmed_select20;
	private TextView mmed_select21;
	private TextView mmed_selectall;// 全部
	/**
	 * Passed to setResult after an OK login with mounted storage; a caller that started this
	 * activity for a result receives it as the result code.
	 */
	public static int RESULTCODE = 144536;

	/**
	 * Bottom shortcuts: one returns to the main screen, the other scrolls the list back to its
	 * first row.
	 */
	private LinearLayout mBackHomeLayout, mBackTopLayout;

	boolean mIsChDoc;
	/**
	 * Scope tabs inside mChiMed that switch between the Chinese and western category panels.
	 */
	private TextView msearchChi;
	private TextView msearchMed;
	private LinearLayout mMedSelect;
	/**
	 * The library button toggles the category panel and the content button toggles the content
	 * filter panel. Both are reset to black whenever a filter is applied or scrollState shows the
	 * bar.
	 */
	private Button mlibraryClassify;
	private Button mcontentClassify;
	/**
	 * Function bar that scrollState fades out and shows again.
	 */
	private LinearLayout mResultListFun;
	/**
	 * Together toggle; its text switches between msg_tag37 and msg_tag38.
	 */
	private Button msearchtogether;
	String searchCondition;
	String mSearchWord;
	/**
	 * Null before the first toggle, then "together" or ""; sent as the Together value and passed
	 * to the adapter.
	 */
	String mtogether;
	String maccureType;
	/**
	 * Filter state read from the Intent in initData, rewritten by the filter helpers and sent with
	 * each search. mchinaOrmedical also decides which category and content panels onClick opens.
	 */
	String mresourceType;
	String marticleType;
	String mreferenceClassType;
	String mmedicineClassType;
	String mchinaOrmedical;
	String mchinaMedBookAll;
	String misShowTogether;
	/**
	 * When non-empty, initView hides the sort and function bars; it is sent as BookID.
	 */
	String mbookID;
	String mchinaMedBookImag;// 中医图解下的图片分类

	/**
	 * Device identifier built in initData from hashed telephony and Android ids and sent with the
	 * login as UUID.
	 */
	private String mUuID;

	/**
	 * Advanced search settings from the Intent. They are sent only in the non-simple request body,
	 * handed to the adapter in a map, and forwarded to AdvancedSearchActivity.
	 */
	private String aSearchValue;
	private String aSearchPart;
	private String aLogicCause;
	private String aBeginTime;
	private String aEndTime;
	private String aAccureType;
	private String aOrderBy;
	private String aOrderByUpAndDown;

	/**
	 * initView must run before initData, because initData makes mDialogLayout visible and that
	 * field is assigned in initView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_searchresult_list);
		initView();
		initData();
	}

	private void initData() {
		// Each id gets + "" so that a null value becomes the text "null" and hashCode below can
		// still be called on it.
		TelephonyManager tm = (TelephonyManager) this.getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId() + "";
		String tmSerial = tm.getSimSerialNumber() + "";
		String androidId = Settings.Secure.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID) + "";
		// The Android id hash fills the most significant 64 bits. The least significant bits
		// combine the device id hash shifted 32 places left with the SIM serial hash through OR.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) deviceId.hashCode() << 32) | tmSerial.hashCode());
		mUuID = deviceUuid.toString();
		mResources = getResources();
		Intent it = getIntent();
		// initView has already run with mSearchType still null, so its SimpleSearch test was
		// false. It therefore left search_condition_btn clickable, with the search2 background and
		// a click listener.
		mSearchType = "SimpleSearch";
		mchinaOrmedical = it.getStringExtra("ChinaOrMedical");
		mchinaMedBookAll = it.getStringExtra("chinaMedBookAll");
		mresourceType = it.getStringExtra("resourceType");
		mchinaMedBookImag = it.getStringExtra("chinaMedBookImag");
		mmedicineClassType = it.getStringExtra("medicineClassType");
		mbookID = it.getStringExtra("bookId");
		misShowTogether = it.getStringExtra("isShowTogether");
		marticleType = it.getStringExtra("articleType");
		// Prints the raw Base64 search word and user name extras to standard output.
		System.out.println(it.getStringExtra("SearchWord") + ";;;;"
				+ it.getStringExtra("userName"));
		// The SearchWord, userName and password extras must all be present: getStringExtra returns
		// null for a missing key, and calling getBytes on null throws NullPointerException.
		mSearchWord = new String(Base64.decode(it.getStringExtra("SearchWord")
				.getBytes(), Base64.DEFAULT));
		mUserName = new String(Base64.decode(it.getStringExtra("userName")
				.getBytes(), Base64.DEFAULT));
		mPassword = new String(Base64.decode(it.getStringExtra("password")
				.getBytes(), Base64.DEFAULT));

		// Kept as received, unlike the three Base64 extras above.
		aSearchValue = it.getStringExtra("searchValue");
		aSearchPart = it.getStringExtra("searchPart");
		aLogicCause = it.getStringExtra("logicCause");
		aBeginTime = it.getStringExtra("beginTime");
		aEndTime = it.getStringExtra("endTime");
		aAccureType = it.getStringExtra("accureType");
		aOrderBy = it.getStringExtra("orderBy");
		aOrderByUpAndDown = it.getStringExtra("orderByUpAndDown");

		mDialog = new ProgressDialog(this);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setMessage(getText(R.string.plase_later));

		// Page 0 and loading tag 1 prepare onUpPull; no search starts here, only the login below.
		mPageNum = 0;
		loadingTag = 1;
		// For "x@_@y@_@z" split gives three parts, so the loop produces "normal,normal,normal":
		// the first pass sets the value and later passes append ",normal". A word without the
		// separator yields a single "normal".
		if (StringUtils.isNotEmpty(mSearchWord)) {
			String[] word = mSearchWord.split("@_@");
			for (int i = 0; i < word.length; i++) {
				if (StringUtils.isEmpty(maccureType)) {
					maccureType = "normal";
				} else {
					maccureType += ",normal";
				}
			}
		}
		// Login runs first. Its onPostExecute starts the first page-0 search with these same
		// fields after an OK status.
		new LoginTask()
				.execute(new String[] { mUserName, mPassword, mUuID });
		// The overlay stays up until LoginTask.onPostExecute hides it.
		mDialogLayout.setVisibility(View.VISIBLE);
	}

	private void initView() {
		mDialogLayout = (LinearLayout) findViewById(R.id.searchResultDialogLayout);
		// The footer shows either the load-over hint or a progress bar; onUpPull and
		// GetNetDataTask switch between them.
		mFootView = View.inflate(this, R.layout.listview_footer, null);
		mHintLoadMore = (TextView) mFootView
				.findViewById(R.id.listViewFooterGroupText);
		mProgress = (ProgressBar) mFootView
				.findViewById(R.id.listViewFooterGroupProBar);
		mHearFuncation = (ImageButton) findViewById(R.id.funcation_home_btn);
		mHearText = (MarqueeTextView) findViewById(R.id.another_main_head_center);
		mBack = (ImageButton) findViewById(R.id.back_home_btn);
		mHearText.setText("搜索结果");
		mMenuListView = (SwipeMenuListView) findViewById(R.id.swipeMenuSearchResultListView);

		mlibraryClassify = (Button) this.findViewById(R.id.searchresultListLibrary);
		mcontentClassify = (Button) this.findViewById(R.id.searchresultListContentClassify);
		mResultListFun = (LinearLayout) this.findViewById(R.id.searchresultListFun);
		mBackHomeLayout = (LinearLayout) this.findViewById(R.id.searchresultListBackHomeLayout);
		mBackTopLayout = (LinearLayout) this.findViewById(R.id.searchresultListBackTopLayout);
		msearchtogether = (Button) this.findViewById(R.id.search_together_btn);

		// mFootView is nested in a wrapper layout and the wrapper is added as the list footer.
		// Hiding mFootView collapses the footer's content while the wrapper stays attached.
		LinearLayout view = (LinearLayout) View.inflate(this,
				R.layout.layout_linearlayout_footer, null);
		view.addView(mFootView);
		mMenuListView.addFooterView(view);
		// Item taps are routed by content type in MenuListViewListener.
		mMenuListView.setOnItemClickListener(new MenuListViewListener());

		mMedSearchAll = (LinearLayout) this.findViewById(R.id.MedAllLinearLayout);
		msearchp1 = (TextView) this.findViewById(R.id.search_popo1);
		msearchp2 = (TextView) this.findViewById(R.id.search_popo2);
		msearchp3 = (TextView) this.findViewById(R.id.search_popo3);
		msearchp4 = (TextView) this.findViewById(R.id.search_popo4);
		msearchp5 = (TextView) this.findViewById(R.id.search_popo5);
		msearchp6 = (TextView) this.findViewById(R.id.search_popo6);
		msearchp7 = (TextView) this.findViewById(R.id.search_popo7);
		msearchmedpall = (TextView) this.findViewById(R.id.Med_all_tv);

		
		mChinaSearchAll = (LinearLayout) this.findViewById(R.id.ChinaAllLinearLayout);
		msearchp21 = (TextView) this.findViewById(R.id.search_popo21);
		msearchp22 = (TextView) this.findViewById(R.id.search_popo22);
		msearchp23 = (TextView) this.findViewById(R.id.search_popo23);
		msearchp24 = (TextView) this.findViewById(R.id.search_popo24);
		msearchp25 = (TextView) this.findViewById(R.id.search_popo25);
		msearchp26 = (TextView) this.findViewById(R.id.search_popo26);
		msearchp27 = (TextView) this.findViewById(R.id.search_popo27);
		msearchp28 = (TextView) this.findViewById(R.id.search_popo28);
		msearchchiall = (TextView) this.findViewById(R.id.China_all_tv);

		mchin_select1 = (TextView) this.findViewById(R.id.search_c1);
		mchin_select2 = (TextView) this.findViewById(R.id.search_c2);
		mchin_select3 = (TextView) this.findViewById(R.id.search_c3);
		mchin_select4 = (TextView) this.findViewById(R.id.search_c4);
		mchin_selectall = (TextView) this.findViewById(R.id.search_c5);

		mmed_select1 = (TextView) this.findViewById(R.id.select_m1);
		mmed_select2 = (TextView) this.findViewById(R.id.select_m2);
		mmed_select3 = (TextView) this.findViewById(R.id.select_m3);
		mmed_select4 = (TextView) this.findViewById(R.id.select_m4);
		mmed_select5 = (TextView) this.findViewById(R.id.select_m5);
		mmed_select6 = (TextView) this.findViewById(R.id.select_m6);
		mmed_select7 = (TextView) this.findViewById(R.id.select_m7);
		mmed_select8 = (TextView) this.findViewById(R.id.select_m8);
		mmed_select9 = (TextView) this.findViewById(R.id.select_m9);
		mmed_select10 = (TextView) this.findViewById(R.id.select_m10);
		mmed_select11 = (TextView) this.findViewById(R.id.select_m11);
		mmed_select12 = (TextView) this.findViewById(R.id.select_m12);
		mmed_select13 = (TextView) this.findViewById(R.id.select_m13);
		mmed_select14 = (TextView) this.findViewById(R.id.select_m14);
		mmed_select15 = (TextView) this.findViewById(R.id.select_m15);
		mmed_select16 = (TextView) this.findViewById(R.id.select_m16);
		mmed_select17 = (TextView) this.findViewById(R.id.select_m17);
		mmed_select18 = (TextView) this.findViewById(R.id.select_m18);
		mmed_select19 = (TextView) this.findViewById(R.id.select_m19);
		mmed_select20 = (TextView) this.findViewById(R.id.select_m20);
		mmed_select21 = (TextView) this.findViewById(R.id.select_m21);
		mmed_selectall = (TextView) this.findViewById(R.id.select_medall);

		msearchChi = (TextView) this.findViewById(R.id.searchChina);
		msearchMed = (TextView) this.findViewById(R.id.searchMed);
		mChiMed = (LinearLayout) this.findViewById(R.id.ChinaMedLinearLayout);
		mChiSelect = (LinearLayout) this.findViewById(R.id.ChinaSelectLinearLayout);
		mMedSelect = (LinearLayout) this.findViewById(R.id.MedSelectLinearLayout);

		// This activity listens for the tabs, the two classify buttons, the together button and
		// every filter label; onClick tells them apart by view id.
		msearchChi.setOnClickListener(this);
		msearchMed.setOnClickListener(this);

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

		mMenuListView.setScrollStateListener(this);
		mBackHomeLayout.setOnClickListener(this);
		mBackTopLayout.setOnClickListener(this);

		mchin_select1.setOnClickListener(this);
		mchin_select2.setOnClickListener(this);
		mchin_select3.setOnClickListener(this);
		mchin_select4.setOnClickListener(this);
		mchin_selectall.setOnClickListener(this);

		// Only the else branch attaches a click listener to search_condition_btn, so its case in
		// onClick is reachable only then.
		if ("SimpleSearch".equals(mSearchType)) {
			findViewById(R.id.search_condition_btn).setClickable(false);
			findViewById(R.id.search_condition_btn).setBackgroundResource(
					R.drawable.search4);
		} else {
			findViewById(R.id.search_condition_btn).setClickable(true);
			findViewById(R.id.search_condition_btn).setBackgroundResource(
					R.drawable.search2);
		  findViewById(R.id.search_condition_btn).setOnClickListener(this);
		}
		
		// Searching inside one book hides the sort and function bars.
		if(StringUtils.isNotEmpty(mbookID)){
			findViewById(R.id.searchresultListSort).setVisibility(View.GONE);
			findViewById(R.id.searchresultListFuncaiton).setVisibility(View.GONE);
		}
	}

	/**
	 * Starts a search for one page. The fifteen arguments are packed in this order into the array
	 * that GetNetDataTask.doInBackground reads by index, so reordering either side breaks the
	 * request.
	 */
	private void startThread(String searchWord, String searchType,
			String together, String accureType, String resourceType,
			String articleType, String referenceClassType,
			String medicineClassType, String chinaOrMedical,
			String chinMedBookAll, String isShowTogether, String bookId,
			String pageSize, String pageIndex, String chinaMedBookImage) {
		mDialogLayout.setVisibility(View.VISIBLE);
		// A previous task that is still pending or running is cancelled. A cancelled AsyncTask
		// delivers to onCancelled rather than onPostExecute, so its stale page never touches the
		// list.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		// Any page index other than "0" means append: onUpPull passing "3" sets isUpPull true.
		// Every filter, refresh and login search passes "0" and so replaces the adapter.
		isUpPull = !"0".equals(pageIndex);
		mNetTask = new GetNetDataTask();
		mNetTask.execute(new String[] { searchWord, searchType, together,
				accureType, resourceType, articleType, referenceClassType,
				medicineClassType, chinaOrMedical, chinMedBookAll,
				isShowTogether, bookId, pageSize, pageIndex, chinaMedBookImage });
	}

	/**
	 * Pull-to-refresh marks the refresh so onPostExecute stops the header animation, then reloads
	 * page 0 with the current filters at ten rows per page.
	 */
	@Override
	public void onRefresh() {
		mRefresh = true;
		mPageNum = 0;
		startThread(mSearchWord, mSearchType, mtogether, maccureType,
				mresourceType, marticleType, mreferenceClassType,
				mmedicineClassType, mchinaOrmedical, mchinaMedBookAll,
				misShowTogether, mbookID, "10", "0", mchinaMedBookImag);

	}

	/**
	 * Load-more is ignored while a refresh is pending. Otherwise it shows the footer spinner,
	 * advances the page and requests it.
	 */
	@Override
	public void onUpPull() {
		if (!mRefresh) {
			mFootView.setVisibility(View.VISIBLE);
			mHintLoadMore.setVisibility(View.GONE);
			mProgress.setVisibility(View.VISIBLE);
			mMenuListView.setSelection(130);
			// Example: after page 0 was shown, mPageNum goes from 0 to 1 and "1" is requested,
			// which startThread turns into an append.
			mPageNum++;
			isUpPull = true;
			// With no list shown yet (the first load failed or found nothing), this asks page 0 again.
			if (mListAdapter == null) {
				mPageNum = 0;
				isUpPull = false;
			}
			String pageIndex = mPageNum + "";
			// Only loadingTag 1, set in initData, leads to a request; with the initial -1 nothing
			// is loaded.
			switch (loadingTag) {
			case 1:
				startThread(mSearchWord, mSearchType, mtogether, maccureType,
						mresourceType, marticleType, mreferenceClassType,
						mmedicineClassType, mchinaOrmedical, mchinaMedBookAll,
						misShowTogether, mbookID, "10", pageIndex,
						mchinaMedBookImag);
				break;
			}
		}
	}

	/**
	 * Cancels a search still in flight so its onPostExecute does not run against this destroyed
	 * activity's views.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
	}

	/**
	 * Dispatches on the tapped view's id. Filter labels call one of the three helpers, which close
	 * the panels and restart the search at page 0. The tab and classify buttons only open panels
	 * and recolor labels to reflect the current filter fields.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// A null or empty value becomes "together", which disables and grays the content classify
		// button; a second tap clears it and enables the button again. Either way the search
		// restarts at page 0.
		case R.id.search_together_btn:
			if ("together".equals(mtogether)) {
				mtogether = "";
				msearchtogether.setText(getString(R.string.msg_tag37));
				findViewById(R.id.searchresultListContentClassify).setEnabled(
						true);
				findViewById(R.id.searchresultListContentClassify)
						.setBackgroundColor(
								getResources().getColor(R.color.white));
			} else {
				mtogether = "together";
				msearchtogether.setText(getString(R.string.msg_tag38));
				findViewById(R.id.searchresultListContentClassify).setEnabled(
						false);
				findViewById(R.id.searchresultListContentClassify)
						.setBackgroundColor(
								getResources().getColor(R.color.gray));
			}
			mPageNum = 0;
			mDialogLayout.setVisibility(View.VISIBLE);
			startThread(mSearchWord, mSearchType, mtogether, maccureType,
					mresourceType, marticleType, mreferenceClassType,
					mmedicineClassType, mchinaOrmedical, mchinaMedBookAll,
					misShowTogether, mbookID, "10", "0", mchinaMedBookImag);
			break;
		case R.id.back_home_btn:
			this.finish();
			break;
		// Opens SearchActivity for a second search with the current word and scope. The same
		// "second" value is put under both keys searchCondition and searchCondiTion.
		case R.id.funcation_home_btn:
			intent = new Intent(this, SearchActivity.class);
			intent.putExtra("searchCondition", "second");
			intent.putExtra("searchWord", mSearchWord);
			intent.putExtra("resourceType", mresourceType);
			intent.putExtra("chinaOrmedical", mchinaOrmedical);
			intent.putExtra("searchCondiTion", "second");
			startActivity(intent);
			break;
		// Each western category label passes a resource type to westMedSelect. The all label
		// passes "", which the searchMed case later shows by highlighting the all label.
		case R.id.Med_all_tv:// 西医全部
			westMedSelect("");
			break;
		case R.id.search_popo1:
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
		case R.id.search_popo6:// 图谱
			westMedSelect("ImageBook");

			break;

		case R.id.search_popo7:// 讲座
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
		// Each Chinese category label passes a class code to setChinaMedSelect. search_popo28 sets
		// the image flag and China_all_tv sets the all flag, both with an empty class code.
		case R.id.search_popo21:
			setChinaMedSelect("", false, false);
			break;
		case R.id.search_popo22:
			setChinaMedSelect("1", false, false);
			break;
		case R.id.search_popo23:
			setChinaMedSelect("4", false, false);
			break;

		case R.id.search_popo24:
			setChinaMedSelect("3", false, false);
			break;

		case R.id.search_popo25:
			setChinaMedSelect("5", false, false);
			break;
		case R.id.search_popo26:
			setChinaMedSelect("2", false, false);
			break;
		case R.id.search_popo27:
			setChinaMedSelect("12", false, false);
			break;
		case R.id.search_popo28:// 中医图解
			setChinaMedSelect("", true, false);
			break;
		case R.id.China_all_tv:
			setChinaMedSelect("", false, true);
			break;
		// Opens the Chinese category panel and highlights the label matching the current state.
		// Tests run in order: class codes, then the image flag, then the all-empty case, then the
		// all flag. For example, class "" with image "Ima" fails every code test and highlights
		// search_popo28.
		case R.id.searchChina:// 中医总界面
			mChinaSearchAll.setVisibility(View.VISIBLE);
			mMedSearchAll.setVisibility(View.GONE);
			if ("1".equals(mmedicineClassType)) {
				msearchp28.setTextColor(mResources.getColor(R.color.black));
				msearchp27.setTextColor(mResources.getColor(R.color.black));
				msearchp26.setTextColor(mResources.getColor(R.color.black));
				msearchp25.setTextColor(mResources.getColor(R.color.black));
				msearchp24.setTextColor(mResources.getColor(R.color.black));
				msearchp23.setTextColor(mResources.getColor(R.color.black));
				msearchp22.setTextColor(mResources.getColor(R.color.sky_blue));
				msearchp21.setTextColor(mResources.getColor(R.color.black));
				msearchchiall.setTextColor(mResources.getColor(R.color.black));
			} else if ("2".equals(mmedicineClassType)) {
				msearchp28.setTextColor(mResources.getColor(R.color.black));
				msearchp27.setTextColor(mResources.getColor(R.color.black));
				msearchp26.setTextColor(mResources.getColor(R.color.sky_blue));
				msearchp25.setTextColor(mResources.getColor(R.color.black));
				msearchp24.setTextColor(mResources.getColor(R.color.black));
				msearchp23.setTextColor(mResources.getColor(R.color.black));
				msearchp22.setTextColor(mResources.getColor(R.color.black));
				msearchp21.setTextColor(mResources.getColor(R.color.black));
				msearchchiall.setTextColor(mResources.getColor(R.color.black));
			} else if ("3".equals(mmedicineClassType)) {
				msearchp28.setTextColor(mResources.getColor(R.color.black));
				msearchp27.setTextColor(mResources.getColor(R.color.black));
				msearchp26.setTextColor(mResources.getColor(R.color.black));
				msearchp25.setTextColor(mResources.getColor(R.color.black));
				msearchp24.setTextColor(mResources.getColor(R.color.sky_blue));
				msearchp23.setTextColor(mResources.getColor(R.color.black));
				msearchp22.setTextColor(mResources.getColor(R.color.black));
				msearchp21.setTextColor(mResources.getColor(R.color.black));
				msearchchiall.setTextColor(mResources.getColor(R.color.black));
			} else if ("4".equals(mmedicineClassType)) {
				msearchp28.setTextColor(mResources.getColor(R.color.black));
				msearchp27.setTextColor(mResources.getColor(R.color.black));
				msearchp26.setTextColor(mResources.getColor(R.color.black));
				msearchp25.setTextColor(mResources.getColor(R.color.black));
				msearchp24.setTextColor(mResources.getColor(R.color.black));
				msearchp23.setTextColor(mResources.getColor(R.color.sky_blue));
				msearchp22.setTextColor(mResources.getColor(R.color.black));
				msearchp21.setTextColor(mResources.getColor(R.color.black));
				msearchchiall.setTextColor(mResources.getColor(R.color.black));
			} else if ("5".equals(mmedicineClassType)) {
				msearchp28.setTextColor(mResources.getColor(R.color.black));
				msearchp27.setTextColor(mResources.getColor(R.color.black));
				msearchp26.setTextColor(mResources.getColor(R.color.black));
				msearchp25.setTextColor(mResources.getColor(R.color.sky_blue));
				msearchp24.setTextColor(mResources.getColor(R.color.black));
				msearchp23.setTextColor(mResources.getColor(R.color.black));
				msearchp22.setTextColor(mResources.getColor(R.color.black));
				msearchp21.setTextColor(mResources.getColor(R.color.black));
				msearchchiall.setTextColor(mResources.getColor(R.color.black));
			} else if ("12".equals(mmedicineClassType)) {
				msearchp28.setTextColor(mResources.getColor(R.color.black));
				msearchp27.setTextColor(mResources.getColor(R.color.sky_blue));
				msearchp26.setTextColor(mResources.getColor(R.color.black));
				msearchp25.setTextColor(mResources.getColor(R.color.black));
				msearchp24.setTextColor(mResources.getColor(R.color.black));
				msearchp23.setTextColor(mResources.getColor(R.color.black));
				msearchp22.setTextColor(mResources.getColor(R.color.black));
				msearchp21.setTextColor(mResources.getColor(R.color.black));
				msearchchiall.setTextColor(mResources.getColor(R.color.black));
			} else if ("Ima".equals(mchinaMedBookImag)) {
				msearchp28.setTextColor(mResources.getColor(R.color.sky_blue));
				msearchp27.setTextColor(mResources.getColor(R.color.black));
				msearchp26.setTextColor(mResources.getColor(R.color.black));
				msearchp25.setTextColor(mResources.getColor(R.color.black));
				msearchp24.setTextColor(mResources.getColor(R.color.black));
				msearchp23.setTextColor(mResources.getColor(R.color.black));
				msearchp22.setTextColor(mResources.getColor(R.color.black));
				msearchp21.setTextColor(mResources.getColor(R.color.black));
				msearchchiall.setTextColor(mResources.getColor(R.color.black));
			} else if (StringUtils.isEmpty(mmedicineClassType)&&
					StringUtils.isEmpty(mchinaMedBookImag)&&StringUtils.isEmpty(mchinaMedBookAll)) {
				// Reached after a search_popo21 tap, which leaves the class, image and all values
				// empty.
				msearchp28.setTextColor(mResources.getColor(R.color.black));
				msearchp27.setTextColor(mResources.getColor(R.color.black));
				msearchp26.setTextColor(mResources.getColor(R.color.black));
				msearchp25.setTextColor(mResources.getColor(R.color.black));
				msearchp24.setTextColor(mResources.getColor(R.color.black));
				msearchp23.setTextColor(mResources.getColor(R.color.black));
				msearchp22.setTextColor(mResources.getColor(R.color.black));
				msearchp21.setTextColor(mResources.getColor(R.color.sky_blue));
				msearchchiall.setTextColor(mResources.getColor(R.color.black));
			} else if ("All".equals(mchinaMedBookAll)) {
				msearchp28.setTextColor(mResources.getColor(R.color.black));
				msearchp27.setTextColor(mResources.getColor(R.color.black));
				msearchp26.setTextColor(mResources.getColor(R.color.black));
				msearchp25.setTextColor(mResources.getColor(R.color.black));
				msearchp24.setTextColor(mResources.getColor(R.color.black));
				msearchp23.setTextColor(mResources.getColor(R.color.black));
				msearchp22.setTextColor(mResources.getColor(R.color.black));
				msearchp21.setTextColor(mResources.getColor(R.color.black));
				msearchchiall.setTextColor(mResources.getColor(R.color.sky_blue));
			}else{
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
			msearchChi.setTextColor(mResources.getColor(R.color.sky_blue));
			msearchMed.setTextColor(mResources.getColor(R.color.black));
			break;
		// Opens the western category panel and highlights the label whose resource type equals
		// mresourceType.
		case R.id.searchMed:
			mChinaSearchAll.setVisibility(View.GONE);
			mMedSearchAll.setVisibility(View.VISIBLE);
			msearchChi.setTextColor(mResources.getColor(R.color.black));
			msearchMed.setTextColor(mResources.getColor(R.color.sky_blue));
			if ("ReferenceBook".equals(mresourceType)) {
				msearchmedpall.setTextColor(mResources.getColor(R.color.black));
				msearchp1.setTextColor(mResources.getColor(R.color.sky_blue));
				msearchp2.setTextColor(mResources.getColor(R.color.black));
				msearchp3.setTextColor(mResources.getColor(R.color.black));
				msearchp4.setTextColor(mResources.getColor(R.color.black));
				msearchp5.setTextColor(mResources.getColor(R.color.black));
				msearchp6.setTextColor(mResources.getColor(R.color.black));
				msearchp7.setTextColor(mResources.getColor(R.color.black));
			} else if ("CaseBook".equals(mresourceType)) {
				msearchmedpall.setTextColor(mResources.getColor(R.color.black));
				msearchp1.setTextColor(mResources.getColor(R.color.black));
				msearchp2.setTextColor(mResources.getColor(R.color.sky_blue));
				msearchp3.setTextColor(mResources.getColor(R.color.black));
				msearchp4.setTextColor(mResources.getColor(R.color.black));
				msearchp5.setTextColor(mResources.getColor(R.color.black));
				msearchp6.setTextColor(mResources.getColor(R.color.black));
				msearchp7.setTextColor(mResources.getColor(R.color.black));
			} else if ("MedicalBook".equals(mresourceType)) {
				msearchmedpall.setTextColor(mResources.getColor(R.color.black));
				msearchp1.setTextColor(mResources.getColor(R.color.black));
				msearchp2.setTextColor(mResources.getColor(R.color.black));
				msearchp3.setTextColor(mResources.getColor(R.color.sky_blue));
				msearchp4.setTextColor(mResources.getColor(R.color.black));
				msearchp5.setTextColor(mResources.getColor(R.color.black));
				msearchp6.setTextColor(mResources.getColor(R.color.black));
				msearchp7.setTextColor(mResources.getColor(R.color.black));
			} else if ("GuideBook".equals(mresourceType)) {
				msearchmedpall.setTextColor(mResources.getColor(R.color.black));
				msearchp1.setTextColor(mResources.getColor(R.color.black));
				msearchp2.setTextColor(mResources.getColor(R.color.black));
				msearchp3.setTextColor(mResources.getColor(R.color.black));
				msearchp4.setTextColor(mResources.getColor(R.color.sky_blue));
				msearchp5.setTextColor(mResources.getColor(R.color.black));
				msearchp6.setTextColor(mResources.getColor(R.color.black));
				msearchp7.setTextColor(mResources.getColor(R.color.black));
			} else if ("ImageBook".equals(mresourceType)) {// 图谱
				msearchmedpall.setTextColor(mResources.getColor(R.color.black));
				msearchp1.setTextColor(mResources.getColor(R.color.black));
				msearchp2.setTextColor(mResources.getColor(R.color.black));
				msearchp3.setTextColor(mResources.getColor(R.color.black));
				msearchp4.setTextColor(mResources.getColor(R.color.black));
				msearchp5.setTextColor(mResources.getColor(R.color.black));
				msearchp6.setTextColor(mResources.getColor(R.color.sky_blue));
				msearchp7.setTextColor(mResources.getColor(R.color.black));

			} else if ("VideoBook".equals(mresourceType)) {
				msearchmedpall.setTextColor(mResources.getColor(R.color.black));
				msearchp1.setTextColor(mResources.getColor(R.color.black));
				msearchp2.setTextColor(mResources.getColor(R.color.black));
				msearchp3.setTextColor(mResources.getColor(R.color.black));
				msearchp4.setTextColor(mResources.getColor(R.color.black));
				msearchp5.setTextColor(mResources.getColor(R.color.sky_blue));
				msearchp6.setTextColor(mResources.getColor(R.color.black));
				msearchp7.setTextColor(mResources.getColor(R.color.black));

			} else if ("LectureBook".equals(mresourceType)) {// 讲座
				msearchmedpall.setTextColor(mResources.getColor(R.color.black));
				msearchp1.setTextColor(mResources.getColor(R.color.black));
				msearchp2.setTextColor(mResources.getColor(R.color.black));
				msearchp3.setTextColor(mResources.getColor(R.color.black));
				msearchp4.setTextColor(mResources.getColor(R.color.black));
				msearchp5.setTextColor(mResources.getColor(R.color.black));
				msearchp6.setTextColor(mResources.getColor(R.color.black));
				msearchp7.setTextColor(mResources.getColor(R.color.sky_blue));
			} else if (!"ChinaMedBook".equals(mchinaOrmedical)) {// 西医全部
				// Reached with an empty or unknown resource type outside the Chinese scope, which
				// is the state westMedSelect("") leaves. After a Chinese category both fields are
				// "ChinaMedBook", so the else branch leaves all labels black.
				msearchmedpall.setTextColor(mResources.getColor(R.color.sky_blue));
				msearchp1.setTextColor(mResources.getColor(R.color.black));
				msearchp2.setTextColor(mResources.getColor(R.color.black));
				msearchp3.setTextColor(mResources.getColor(R.color.black));
				msearchp4.setTextColor(mResources.getColor(R.color.black));
				msearchp5.setTextColor(mResources.getColor(R.color.black));
				msearchp6.setTextColor(mResources.getColor(R.color.black));
				msearchp7.setTextColor(mResources.getColor(R.color.black));
			} else {
				msearchmedpall.setTextColor(mResources.getColor(R.color.black));
				msearchp1.setTextColor(mResources.getColor(R.color.black));
				msearchp2.setTextColor(mResources.getColor(R.color.black));
				msearchp3.setTextColor(mResources.getColor(R.color.black));
				msearchp4.setTextColor(mResources.getColor(R.color.black));
				msearchp5.setTextColor(mResources.getColor(R.color.black));
				msearchp6.setTextColor(mResources.getColor(R.color.black));
				msearchp7.setTextColor(mResources.getColor(R.color.black));

			}
			break;
		// Toggles the category panel and closes every other panel. mchinaOrmedical.equals is
		// called directly, so the field must be non-null, set either from the ChinaOrMedical extra
		// or by an earlier category tap.
		case R.id.searchresultListLibrary:// 书资源
			if (mChiMed.getVisibility() == View.VISIBLE) {
				mChiMed.setVisibility(View.GONE);
				mlibraryClassify.setTextColor(mResources.getColor(R.color.black));
				mcontentClassify.setTextColor(mResources.getColor(R.color.black));
			} else {
				mChiMed.setVisibility(View.VISIBLE);
				mlibraryClassify.setTextColor(mResources.getColor(R.color.sky_blue));
				mcontentClassify.setTextColor(mResources.getColor(R.color.black));
			}
			if (mchinaOrmedical.equals("ChinaMedBook")) {
				msearchChi.setTextColor(mResources.getColor(R.color.sky_blue));
				msearchMed.setTextColor(mResources.getColor(R.color.black));
			} else {
				msearchChi.setTextColor(mResources.getColor(R.color.black));
				msearchMed.setTextColor(mResources.getColor(R.color.sky_blue));
			}
			mMedSelect.setVisibility(View.GONE);
			mChiSelect.setVisibility(View.GONE);
			mChinaSearchAll.setVisibility(View.GONE);
			mMedSearchAll.setVisibility(View.GONE);
			break;
		// Toggles the content filter panel for the current scope and, when opening, highlights the
		// option matching marticleType. The same non-null requirement on mchinaOrmedical applies
		// here.
		case R.id.searchresultListContentClassify:// 内容筛选
			if(mchinaOrmedical.equals("ChinaMedBook")){
				if (mChiSelect.getVisibility() == View.VISIBLE) {
					mChiSelect.setVisibility(View.GONE);
					mcontentClassify.setTextColor(mResources.getColor(R.color.black));
					mlibraryClassify.setTextColor(mResources.getColor(R.color.black));
				} else {
					mChiSelect.setVisibility(View.VISIBLE);
					mcontentClassify.setTextColor(mResources.getColor(R.color.sky_blue));
					mlibraryClassify.setTextColor(mResources.getColor(R.color.black));
					// Chinese options are compared with string resources. An empty article type
					// highlights the all option, and an unmatched value leaves the previous
					// colors.
					if (getResources().getString(R.string.filter2).equals(marticleType)) {
						mchin_select1.setTextColor(mResources.getColor(R.color.sky_blue));
						mchin_select2.setTextColor(mResources.getColor(R.color.black));
						mchin_select3.setTextColor(mResources.getColor(R.color.black));
						mchin_select4.setTextColor(mResources.getColor(R.color.black));
						mchin_selectall.setTextColor(mResources.getColor(R.color.black));
					} else if (getResources().getString(R.string.filter4).equals(marticleType)) {
						mchin_select1.setTextColor(mResources.getColor(R.color.black));
						mchin_select2.setTextColor(mResources.getColor(R.color.sky_blue));
						mchin_select3.setTextColor(mResources.getColor(R.color.black));
						mchin_select4.setTextColor(mResources.getColor(R.color.black));
						mchin_selectall.setTextColor(mResources.getColor(R.color.black));
					} else if (getResources().getString(R.string.filter3).equals(marticleType)) {
						mchin_select1.setTextColor(mResources.getColor(R.color.black));
						mchin_select2.setTextColor(mResources.getColor(R.color.black));
						mchin_select3.setTextColor(mResources.getColor(R.color.sky_blue));
						mchin_select4.setTextColor(mResources.getColor(R.color.black));
						mchin_selectall.setTextColor(mResources.getColor(R.color.black));
					} else if (getResources().getString(R.string.filter5).equals(marticleType)) {
						mchin_select1.setTextColor(mResources.getColor(R.color.black));
						mchin_select2.setTextColor(mResources.getColor(R.color.black));
						mchin_select3.setTextColor(mResources.getColor(R.color.black));
						mchin_select4.setTextColor(mResources.getColor(R.color.sky_blue));
						mchin_selectall.setTextColor(mResources.getColor(R.color.black));
					} else if (StringUtils.isEmpty(marticleType)) {
						mchin_select1.setTextColor(mResources.getColor(R.color.black));
						mchin_select2.setTextColor(mResources.getColor(R.color.black));
						mchin_select3.setTextColor(mResources.getColor(R.color.black));
						mchin_select4.setTextColor(mResources.getColor(R.color.black));
						mchin_selectall.setTextColor(mResources.getColor(R.color.sky_blue));
					} 
				}
			}else{
				if (mMedSelect.getVisibility() == View.VISIBLE) {
					mMedSelect.setVisibility(View.GONE);
					mcontentClassify.setTextColor(mResources.getColor(R.color.black));
					mlibraryClassify.setTextColor(mResources.getColor(R.color.black));
				} else {
					// Labels 6 and 20 are rebuilt each time the panel opens, from two resources
					// joined by "&". Their highlight checks below use fixed literals containing
					// "&" instead of a single resource.
					mmed_select6.setText(mResources.getText(R.string.filter11)
							+ "&" + mResources.getText(R.string.filter12));
					mmed_select20.setText(mResources.getText(R.string.filter25)
							+ "&" + mResources.getText(R.string.filter26));
					mMedSelect.setVisibility(View.VISIBLE);
					mcontentClassify.setTextColor(mResources.getColor(R.color.sky_blue));
					mlibraryClassify.setTextColor(mResources.getColor(R.color.black));
					// Each branch highlights the one option whose resource equals marticleType; a
					// value matching none of them leaves the label colors unchanged.
					if (getResources().getString(R.string.filter6).equals(
							marticleType)) {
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
					} else if (getResources().getString(R.string.filter7).equals(
							marticleType)) {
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
					} else if (getResources().getString(R.string.filter8).equals(
							marticleType)) {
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
					} else if (getResources().getString(R.string.filter9).equals(
							marticleType)) {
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
					} else if (getResources().getString(R.string.filter10).equals(
							marticleType)) {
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
					} else if ("组织学&解剖学".equals(marticleType)) {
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
					} else if (getResources().getString(R.string.filter13).equals(
							marticleType)) {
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
					} else if (getResources().getString(R.string.filter14).equals(
							marticleType)) {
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
					} else if (getResources().getString(R.string.filter15).equals(
							marticleType)) {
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
					} else if (getResources().getString(R.string.filter16).equals(
							marticleType)) {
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
					} else if (getResources().getString(R.string.filter17).equals(
							marticleType)) {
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
					} else if (getResources().getString(R.string.filter18).equals(
							marticleType)) {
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
					} else if (getResources().getString(R.string.filter19).equals(
							marticleType)) {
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
					} else if (getResources().getString(R.string.filter20).equals(
							marticleType)) {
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
					} else if (getResources().getString(R.string.filter21).equals(
							marticleType)) {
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
						mmed_selectall.setTextColor(mResources.getColor(R.color.sky_blue));
					} else if (getResources().getString(R.string.filter22).equals(
							marticleType)) {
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
					} else if (getResources().getString(R.string.filter23).equals(
							marticleType)) {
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
					} else if (getResources().getString(R.string.searchclassify2).equals(
							marticleType)) {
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
					} else if (getResources().getString(R.string.filter24).equals(
							marticleType)) {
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
					} else if ("预防&预后".equals(marticleType)) {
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
					} else if (getResources().getString(R.string.filter27).equals(
							marticleType)) {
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
					} else if (StringUtils.isEmpty(marticleType)) {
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
			
			// After either content panel is toggled, the category panels are closed so that only
			// one panel shows at a time.
			mChiMed.setVisibility(View.GONE);
			mChinaSearchAll.setVisibility(View.GONE);
			mMedSearchAll.setVisibility(View.GONE);
			break;

		// Each Chinese content option's fixed string becomes marticleType through
		// setContentTypeSelect and is sent as ArticleType. search_c5 passes "" to drop the content
		// filter.
		case R.id.search_c1:// 内容筛选的临证经验
			setContentTypeSelect("\u4e34\u8bc1\u7ecf\u9a8c");
			break;
		case R.id.search_c2:// 内容筛选的基础知识
			setContentTypeSelect("\u57fa\u7840\u77e5\u8bc6");
			break;
		case R.id.search_c3:// 内容筛选的现代研究
			setContentTypeSelect("\u73b0\u4ee3\u7814\u7a76");
			break;
		case R.id.search_c4:// 内容筛选的其他
			setContentTypeSelect("\u5176\u4ed6");
			break;
		case R.id.search_c5:// 全部
			setContentTypeSelect("");
			break;

		// Western content options select_m1 to select_m21 work the same way, and select_medall
		// passes "" to drop the content filter.
		case R.id.select_m1:
			setContentTypeSelect("\u8be6\u89e3");
			break;
		case R.id.select_m2:
			setContentTypeSelect("\u901f\u89c8");
			break;
		case R.id.select_m3:
			setContentTypeSelect("\u6982\u8ff0");
			break;
		case R.id.select_m4:
			setContentTypeSelect("\u6d41\u884c\u75c5\u5b66");
			break;
		case R.id.select_m5:

			setContentTypeSelect("\u75c5\u56e0\u5b66");
			break;

		case R.id.select_m6:
			setContentTypeSelect("\u7ec4\u7ec7\u5b66&\u89e3\u5256\u5b66");
			break;
		case R.id.select_m7:
			setContentTypeSelect("\u751f\u7406\u5b66");
			break;
		case R.id.select_m8:
			setContentTypeSelect("\u53d1\u75c5\u673a\u5236");
			break;
		case R.id.select_m9:
			setContentTypeSelect("\u75c5\u7406\u5b66");
			break;
		case R.id.select_m10:
			setContentTypeSelect("\u75c5\u7406\u751f\u7406");
			break;
		case R.id.select_m11:
			setContentTypeSelect("\u8f85\u52a9\u68c0\u67e5");
			break;

		case R.id.select_m12:
			setContentTypeSelect("\u75c5\u5e8a\u8868\u73b0");
			break;
		case R.id.select_m13:
			setContentTypeSelect("\u8bca\u65ad");
			break;
		case R.id.select_m14:
			setContentTypeSelect("\u9274\u522b\u8bca\u65ad");
			break;
		case R.id.select_m15:
			setContentTypeSelect("\u5e76\u53d1\u75c7");
			break;
		case R.id.select_m16:
			setContentTypeSelect("\u6cbb\u7597");
			break;
		case R.id.select_m17:

			setContentTypeSelect("\u62a4\u7406");
			break;
		case R.id.select_m18:
			setContentTypeSelect("\u75c5\u4f8b");
			break;
		case R.id.select_m19:
			setContentTypeSelect("\u60a3\u8005\u6559\u80b2");
			break;
		case R.id.select_m20:
			setContentTypeSelect("\u9884\u9632&\u9884\u540e");
			break;

		case R.id.select_m21:

			setContentTypeSelect("\u6587\u732e\u8d44\u6599");
			break;
		case R.id.select_medall:
			setContentTypeSelect("");
			break;
		// Hands the advanced search settings received in initData to AdvancedSearchActivity; this
		// activity stays open beneath it.
		case R.id.search_condition_btn:
			intent = new Intent(this, AdvancedSearchActivity.class);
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
		// Starts the main screen and finishes this one.
		case R.id.searchresultListBackHomeLayout:
				intent = new Intent(SearchResultListFromBooksActivity.this, MedicalMainActivity.class);
				startActivity(intent);
			this.finish();
			break;
		// Jumps the list back to its first row.
		case R.id.searchresultListBackTopLayout:
			mMenuListView.setSelection(0);
			break;

		default:
			break;
		}

	}

	/**
	 * Closes every panel, resets both classify buttons, replaces only the article type and
	 * restarts at page 0. Scope, resource type and class code stay as they are, so a content
	 * filter narrows the current category.
	 */
	private void setContentTypeSelect(String articleType) {// 内容筛选条件点击事件
		mMedSelect.setVisibility(View.GONE);
		mChiSelect.setVisibility(View.GONE);
		mChinaSearchAll.setVisibility(View.GONE);
		mMedSearchAll.setVisibility(View.GONE);
		mChiMed.setVisibility(View.GONE);
		mlibraryClassify.setTextColor(mResources.getColor(R.color.black));
		mcontentClassify.setTextColor(mResources.getColor(R.color.black));
		marticleType = articleType;
		mPageNum = 0;
		mDialogLayout.setVisibility(View.VISIBLE);
		startThread(mSearchWord, mSearchType, mtogether, maccureType,
				mresourceType, marticleType, mreferenceClassType,
				mmedicineClassType, mchinaOrmedical, mchinaMedBookAll,
				misShowTogether, mbookID, "10", "0", mchinaMedBookImag);
	}

	/**
	 * Switches to the Chinese scope: scope and resource type both become "ChinaMedBook", and the
	 * image, all and article filters are cleared before the class code and requested flags are
	 * applied. Example: search_popo28 calls it with ("", true, false), giving class "", image
	 * "Ima" and all "". The search restarts at page 0.
	 */
	private void setChinaMedSelect(String medicineClassType, boolean isImag,
			boolean isAll) {// 中医分类
		mMedSelect.setVisibility(View.GONE);
		mChiSelect.setVisibility(View.GONE);
		mChinaSearchAll.setVisibility(View.GONE);
		mMedSearchAll.setVisibility(View.GONE);
		mChiMed.setVisibility(View.GONE);
		mlibraryClassify.setTextColor(mResources.getColor(R.color.black));
		mcontentClassify.setTextColor(mResources.getColor(R.color.black));
		mchinaOrmedical = "ChinaMedBook";
		mresourceType = "ChinaMedBook";
		mchinaMedBookImag = "";
		mchinaMedBookAll = "";
		marticleType = "";
		mmedicineClassType = medicineClassType;
		if (isAll) {
			mchinaMedBookAll = "All";
		}
		if (isImag) {
			mchinaMedBookImag = "Ima";
		}
		mPageNum = 0;
		mDialogLayout.setVisibility(View.VISIBLE);
		startThread(mSearchWord, mSearchType, mtogether, maccureType,
				mresourceType, marticleType, mreferenceClassType,
				mmedicineClassType, mchinaOrmedical, mchinaMedBookAll,
				misShowTogether, mbookID, "10", "0", mchinaMedBookImag);
	}

	/**
	 * Switches to the western scope with the given resource type and clears the article type.
	 * mmedicineClassType, mchinaMedBookAll and mchinaMedBookImag keep their values and are still
	 * sent with the search, which restarts at page 0.
	 */
	private void westMedSelect(String resourceType) {// 西医分类
		mMedSelect.setVisibility(View.GONE);
		mChiSelect.setVisibility(View.GONE);
		mChinaSearchAll.setVisibility(View.GONE);
		mMedSearchAll.setVisibility(View.GONE);
		mChiMed.setVisibility(View.GONE);
		mlibraryClassify.setTextColor(mResources.getColor(R.color.black));
		mcontentClassify.setTextColor(mResources.getColor(R.color.black));
		mchinaOrmedical = "WestMedBook";
		mresourceType = resourceType;
		marticleType = "";
		mPageNum = 0;
		mDialogLayout.setVisibility(View.VISIBLE);
		startThread(mSearchWord, mSearchType, mtogether, maccureType,
				mresourceType, marticleType, mreferenceClassType,
				mmedicineClassType, mchinaOrmedical, mchinaMedBookAll,
				misShowTogether, mbookID, "10", "0", mchinaMedBookImag);
	}

	/**
	 * Written by startThread and onUpPull and read by onPostExecute on the main thread: true means
	 * append the page to mListAdapter, false means build a new adapter. onPostExecute resets it to
	 * false after an append or an empty page.
	 */
	private boolean isUpPull = false;
	private int tag = 1;

	/**
	 * Posts one Search command with a JSON body, unwraps the response envelope, and updates the
	 * list on the main thread.
	 */
	private class GetNetDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// SearchWord, SearchType, Together,
			// AccureType, ResourceType, ArticleType, ReferenceClassType,
			// MedicineClassType, ChinaOrMedical, ChinMedBookAll,
			// IsShowTogether, BookID, PageSize, PageIndex, ChinMedBookImage
			String searchWord = params[0];
			String searchType = params[1];
			String together = params[2];
			String accureType = params[3];
			String resourceType = params[4];
			String articleType = params[5];
			String referenceClassType = params[6];
			String medicineClassType = params[7];
			String chinaOrMedical = params[8];
			String chinMedBookAll = params[9];
			String isShowTogether = params[10];
			String bookID = params[11];
			String pageSize = params[12];
			String pageIndex = params[13];
			String chinMedBookImage = params[14];// 中医图解下的图片选择
			String username = "";
			String uid = "";
			// User name and UID come from the logged-in user held by AppContext; before a login
			// both are sent as empty strings.
			if (AppContext.isLogin) {
				username = AppContext.getInstance().getUser_2().getUserName();
				uid = AppContext.getInstance().getUser_2().getUid();
			}
			// Stays null if an exception is thrown before the post, which onPostExecute reports
			// with the network failure toast.
			String result = null;
			NameValueList<String, String> requestParams = new NameValueList<String, String>();

			JSONObject obj = new JSONObject();
			try {
				// The simple body is built only from the task's parameters. The other body ignores
				// the parameters and reads the activity's fields directly from this background
				// thread. It sends page size "10" and mPageNum as a number, and labels the search
				// AdvSearch.
				if ("SimpleSearch".equals(searchType)) { // 快速检索
					obj.put("UserName", username);
					obj.put("UID", uid);
					obj.put("SearchWord", searchWord);
					obj.put("SearchType", searchType);
					obj.put("Together", together);
					obj.put("AccureType", accureType);
					obj.put("ResourceType", resourceType);
					obj.put("ArticleType", articleType);
					obj.put("ReferenceClassType", referenceClassType);
					obj.put("MedicineClassType", medicineClassType);
					obj.put("ChinaOrMedical", chinaOrMedical);
					obj.put("ChinMedBookAll", chinMedBookAll);
					obj.put("IsShowTogether", isShowTogether);
					obj.put("BookID", bookID);
					obj.put("PageSize", pageSize);
					obj.put("PageIndex", pageIndex);
					obj.put("ChinMedBookImage", chinMedBookImage);
				} else {
					obj.put("UserName", username);
					obj.put("UID", uid);
					obj.put("ChinaOrMedical", mchinaOrmedical);
					obj.put("ResourceType", mresourceType);
					obj.put("Together", mtogether);
					obj.put("ReferenceClassType", mreferenceClassType);
					obj.put("MedicineClassType", mmedicineClassType);
					obj.put("ChinMedBookAll", mchinaMedBookAll);
					obj.put("IsShowTogether", misShowTogether);
					obj.put("BookID", mbookID);
					obj.put("ChinMedBookImage", mchinaMedBookImag);
					obj.put("ArticleType", marticleType);
					obj.put("SearchValue", aSearchValue);
					obj.put("SearchPart", aSearchPart);
					obj.put("LogicCause", aLogicCause);
					obj.put("BeginTime", aBeginTime);
					obj.put("EndTime", aEndTime);
					obj.put("DiseasCode", "");
					// OrderBy is filled from aOrderByUpAndDown and OrderByType from aOrderBy.
					obj.put("OrderBy", aOrderByUpAndDown);
					obj.put("OrderByType", aOrderBy);
					obj.put("SearchType", "AdvSearch");
					obj.put("PageSize", "10");
					obj.put("PageIndex", mPageNum);
					obj.put("AccureType", aAccureType);
				}

				// The server receives a form with two fields: the command name and the JSON text.
				requestParams.put("Command", "Search");
				requestParams.put("JSON", obj.toString());
				
				result = NetworkUtils.postForm(SearchResultListFromBooksActivity.this,
						Constant.WEB_URL, requestParams);
				System.out.println("搜索结果列表：----"+result);
				System.out.println("搜索结果列表map："+obj.toString());
				// When the status field is "OK", the result field's text is returned, otherwise
				// null. A JSONException, for example from a response that is not a JSON object, is
				// caught and leaves result holding the raw response text.
				JSONObject jobj = new JSONObject(result);
				result = "OK".equals(jobj.getString("_FENVOZA_STATUS")) ? jobj
						.getString("_FENVOZA_RESULT") : null;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		/**
		 * Runs on the main thread. Null shows the network failure toast, "[]" ends paging, and any
		 * other text is parsed as a JSON array of records that either starts a new adapter or is
		 * appended.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mDialogLayout.setVisibility(View.GONE);

			// A non-OK status arrives here as null; the toast appears and the list keeps its
			// current rows.
			if (StringUtils.isNull(result)) {
				Toast.makeText(SearchResultListFromBooksActivity.this,
						mResources.getString(R.string.network_fail),
						Toast.LENGTH_SHORT).show();
			} else {

				// A non-null result hides the footer first; the empty-page branch below shows it
				// again with the hint.
				mFootView.setVisibility(View.GONE);
				mDialogLayout.setVisibility(View.GONE);
				// An empty first page drops the rows of the previous filter and shows the
				// load-over hint, as an empty later page does.
				if (TextUtils.equals("[]", result)) {
					if (!isUpPull) {
						mMenuListView.setAdapter(null);
					}
					isUpPull = false;
					// An empty page shows the footer with the load-over hint and no spinner.
					mFootView.setVisibility(View.VISIBLE);
					mHintLoadMore.setVisibility(View.VISIBLE);
					mHintLoadMore.setText(getString(R.string.load_over));
					mProgress.setVisibility(View.GONE);
				} else {
					try {
						// A result that is not a JSON array throws JSONException here. It is only
						// printed, so the overlay is already hidden and the list is unchanged.
						DataList dl = DataListParser.parse(new JSONArray(result));
						if (!isUpPull) {
							// Page 0 replaces the adapter. The advanced settings and current
							// filters go to the adapter in a map marked AdvSearch, along with the
							// together mode, search word and scope.
							Map<String, String> map = new HashMap<String, String>();
							map.put("searchType", "AdvSearch");
							map.put("searchValue", aSearchValue);
							map.put("searchPart", aSearchPart);
							map.put("logicCause", aLogicCause);
							map.put("beginTime", aBeginTime);
							map.put("endTime", aEndTime);
							map.put("chinaOrMedical", mchinaOrmedical);
							map.put("ResourceType", mresourceType);
							map.put("ArticleType", marticleType);
							mListAdapter = new SearchResultListAdapter();
							mListAdapter.setData(dl, mtogether,
									SearchResultListFromBooksActivity.this, mSearchType,
									mSearchWord, mresourceType, marticleType,
									mchinaOrmedical, map);
							mMenuListView.setAdapter(mListAdapter);
						} else {
							isUpPull = false;
							// mListAdapter is non-null here. isUpPull is true only for a page
							// index other than "0", which only onUpPull supplies, and onUpPull
							// asks for page 0 whenever the adapter is null.
							mListAdapter.addData(dl);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Ends the pull-to-refresh header once a refresh has answered, whether it brought
				// rows or an empty list.
				if (mRefresh) {
					mMenuListView.stopRefresh();
					mRefresh = false;
				}

			}
		}

	}

	/**
	 * Opens a result by its contenttype. Images, video or lecture items, and everything else go to
	 * three different screens, each given the record's id and bookid.
	 */
	private class MenuListViewListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View arg1, int position,
				long arg3) {
			Intent intent;
			DataRecord record = (DataRecord) parent.getItemAtPosition(position);
			// Positions without a record, such as the added footer, return null and are ignored.
			if (record == null) {
				return;
			}
			String contenttype = record.getString("contenttype");
			// Image items go to ImageDetailActivity with the resource type and image number from
			// the record.
			if ("ImageBook".equals(contenttype)) { // 图谱
				intent = new Intent(SearchResultListFromBooksActivity.this,
						ImageDetailActivity.class);
				intent.putExtra("id", record.getString("id"));
				intent.putExtra("mClassType", contenttype);
				intent.putExtra("bookid", record.getString("bookid"));
				intent.putExtra("resourceType",
						record.getString("resourcetype"));
				intent.putExtra("imagenumber", record.getString("imagenumber"));
				SearchResultListFromBooksActivity.this.startActivity(intent);
			} else if ("VideoBook".equals(contenttype)
					|| ("LectureBook".equals(contenttype))) {// 讲座
				// Video and lecture items pass their id as videoid and the record's bookid as
				// catalogId.
				intent = new Intent(SearchResultListFromBooksActivity.this,
						VideoPlayActivity.class);
				intent.putExtra("videoid", record.getString("id"));
				intent.putExtra("resourceType", contenttype);
				intent.putExtra("catalogId", record.getString("bookid"));
				SearchResultListFromBooksActivity.this.startActivity(intent);
			} else {
				// Other items open ClickReadActivity with isDir set to true and the content type
				// as the resource type.
				intent = new Intent(SearchResultListFromBooksActivity.this,
						ClickReadActivity.class);
				intent.putExtra("id", record.getString("id"));
				intent.putExtra("resourceType", contenttype);
				intent.putExtra("bookid", record.getString("bookid"));
				intent.putExtra("isDir", true);
				SearchResultListFromBooksActivity.this.startActivity(intent);
			}

		}

	}

	/**
	 * Each onResume is paired with the analytics agent's onResume, and onPause below does the same
	 * for pausing, so the agent can time this screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * State 0 fades the function bar with an alpha animation, and AlphaListener hides the bar when
	 * the fade ends. State 1 shows the bar again and resets both classify buttons to black; other
	 * states are ignored.
	 */
	@Override
	public void scrollState(int state) {
		Animation animation;
		switch (state) {
		case 0:
			animation = AnimationUtils.loadAnimation(
					SearchResultListFromBooksActivity.this,
					R.anim.alpha_book_list_fun);
			mResultListFun.startAnimation(animation);
			animation.setAnimationListener(new AlphaListener());
			break;

		case 1:
			mResultListFun.setVisibility(View.VISIBLE);
			mlibraryClassify.setTextColor(mResources.getColor(R.color.black));
			mcontentClassify.setTextColor(mResources.getColor(R.color.black));
			break;
		}
	}

	/**
	 * Sets the function bar to GONE when the fade ends, so the bar takes no space or input until
	 * scrollState state 1 shows it.
	 */
	private class AlphaListener implements Animation.AnimationListener {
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
	 * Logs in with the user name, password and device UUID. On an OK status it stores the account
	 * locally and starts the first search.
	 */
	private class LoginTask extends AsyncTask<String, Void, String> {
		/**
		 * Kept from doInBackground because onPostExecute needs the user name and password for the
		 * local account row.
		 */
		private String userName;
		private String pwd;
		private String uuid;

		@Override
		protected String doInBackground(String... params) {
			userName = params[0];
			pwd = params[1];
			uuid = params[2];
			NameValueList<String, String> requestParams = new NameValueList<String, String>();

			JSONObject obj = new JSONObject();
			// The MirrorLogin setting decides the IsLAN value: "Y" when set, "" otherwise.
			boolean mirror = Config.getBooleanValue(
					SearchResultListFromBooksActivity.this, "MirrorLogin");

			try {
				obj.put("UserName", userName);
				obj.put("Password", pwd);
				obj.put("UUID", uuid);
				if (mirror) {
					obj.put("IsLAN", "Y");
				} else {
					obj.put("IsLAN", "");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			requestParams.put("Command", "Login");
			requestParams.put("JSON", obj.toString());

			// The raw response text is returned unchanged for onPostExecute to parse.
			String response = NetworkUtils.postForm(SearchResultListFromBooksActivity.this,
					Constant.WEB_URL, requestParams);
			System.out.print("----denglu:" + response);
			return response;
		}

		/**
		 * A FAIL status shows the server's message. An OK status sets AppContext.isLogin, and only
		 * with external storage mounted does it write the local account, publish the user and
		 * start the first search. A missing field throws JSONException and shows the login failure
		 * text instead.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			mDialogLayout.setVisibility(View.GONE);

			try {
				// Text that is not a JSON object makes this throw JSONException, handled by the
				// catch below.
				JSONObject obj = new JSONObject(result);
				String status = obj.getString("_FENVOZA_STATUS");
				if ("FAIL".equals(status)) {
					String message = obj.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showTextShort(SearchResultListFromBooksActivity.this,
							message);
				} else if ("OK".equals(status)) {
					AppContext.isLogin = true;
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						// Counts local rows for this user name: none inserts a new row, otherwise
						// existing rows are updated, so repeated logins do not add rows.
						DbQuery dba = new DbQuery(
								"select count(*) from ZCMmeber where username=?",
								userName);
						if (dba.executeInt() == 0) {
							// The new row gets id "1", the server UID as SiteID, and a hex hash of
							// the password. Its status is Login, adduser is android, and the
							// current time fills both the add and modify times.
							new DbQuery(
									"insert into zcmmeber(id,SiteID,username,password,Status,realname,email,addtime,adduser,BranchInnercode,modifytime,prop1) values(?,?,?,?,?,?,?,?,?,?,?,?)",
									"1", obj.getString("UID"), userName,
									CryptoUtils.hashToHex(pwd), "Login",
									obj.getString("RealName"),
									obj.getString("Email"),
									DateUtils.getCurrentDateTime(), "android",
									obj.getString("BranchInnercode"),
									DateUtils.getCurrentDateTime(), obj.getString("branchPirv"))
									.executeNoQuery();
						} else {
							// The update rewrites the same columns on every row with this user
							// name, including a fresh addtime.
							new DbQuery(
									"update zcmmeber set SiteID=?,username=?,password=?,Status=?,realname=?,email=?,addtime=?,adduser=?,BranchInnercode=?,modifytime=?,prop1=? where username=?",
									obj.getString("UID"),
									userName,
									CryptoUtils.hashToHex(pwd), "Login",
									obj.getString("RealName"),
									obj.getString("Email"),
									DateUtils.getCurrentDateTime(), "android",
									obj.getString("BranchInnercode"),
									DateUtils.getCurrentDateTime(), obj.getString("branchPirv"),
									userName)
									.executeNoQuery();
						}
						// The user built from the response is stored in AppContext. A missing
						// Mobile field throws here after the database write, so neither the user
						// nor the search is set up.
						UserInfo user = new UserInfo();
						user.setEmail(obj.getString("Email"));
						user.setUserName(userName);
						user.setRealName(obj.getString("RealName"));
						user.setMobile(obj.getString("Mobile"));
						user.setBranchInnercode(obj.getString("BranchInnercode"));
						user.setUid(obj.getString("UID"));
						user.setHasPriv(obj.getString("branchPirv"));
						AppContext.getInstance().setUser(user);

						// Sets RESULTCODE as this activity's result.
						SearchResultListFromBooksActivity.this.setResult(RESULTCODE);

						// First search: page 0 with the filters read from the Intent in initData.
						startThread(mSearchWord, mSearchType, mtogether,
								maccureType, mresourceType, marticleType,
								mreferenceClassType, mmedicineClassType,
								mchinaOrmedical, mchinaMedBookAll,
								misShowTogether, mbookID, "10", "0",
								mchinaMedBookImag);
					}
				}
			} catch (JSONException e) {
				// On a parse failure or missing field, the login failure message is shown and no
				// search starts, leaving the list empty.
				e.printStackTrace();
				String message = getString(R.string.message_login_fail);
				ActivityUtils.showText(SearchResultListFromBooksActivity.this,
						message);
			}

		}
	}
}
