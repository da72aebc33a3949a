/*
 * Runs the medical app's home screen. onCreateView wires the views, then starts the index-list
 * request and, for a stored user, the branch-privilege request. Taps on the two discipline buttons
 * swap the category grid between two sets of parallel image and name arrays and flip the static
 * AppContext.isChinaDocFlag, which later decides which resource types the grid and search launches
 * send. Typing in the search field restarts a hot-word request on every non-empty change. The
 * search bar moves through three layouts: collapsed, a sliding layout shown during the animation,
 * and expanded; a broadcast or the cancel button returns it to collapsed.
 */
package com.fenvoza.medical.app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataItem;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.GridViewForScrollView;
import com.fenvoza.android.widget.ListViewForScrollView;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.HomeGridViewAdapter;
import com.fenvoza.medical.app.adapter.HomeNewBookAdapter;
import com.fenvoza.medical.app.adapter.HotWordAdapter;
import com.fenvoza.medical.app.model.UserInfo;
import com.fenvoza.medical.app.ui.activity.AdvancedSearchActivity;
import com.fenvoza.medical.app.ui.activity.BookDetailedInfo;
import com.fenvoza.medical.app.ui.activity.BookListActivity;
import com.fenvoza.medical.app.ui.activity.BookSearchListActivity;
import com.fenvoza.medical.app.ui.activity.ImageListActivity;
import com.fenvoza.medical.app.ui.activity.LiteratureListActivity;
import com.fenvoza.medical.app.ui.activity.LoginActivity;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.medical.app.ui.activity.SearchResultListActivity;
import com.fenvoza.medical.app.ui.activity.VideoListActivity;
import com.fenvoza.medical.app.utilty.ActivityUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own button clicks through onClick; grid, list and text events go to the inner
 * listener classes.
 */
public class MedicalHomeFragment extends Fragment implements OnClickListener {

	private Activity mActivity;
	private LinearLayout mLayoutDialog, mHomeLinearOne, mHomeLinearOnePad,
			mHomeLinearTwo, mHomeLinearThree;
	private Resources mResources;
	private EditText mSearchContent;
	private ImageButton back_btn, mlogin_btn;
	private Button mChinaDoc, mWestDoc, mSearch;
	private GridViewForScrollView mGridView;
	private ListViewForScrollView mNewBookRecommendList, hSearchHotWordRecommend;
	private HomeGridViewAdapter mGridViewAdapter;
	private TranslateAnimation mTranslate;
	/**
	 * Holds the most recent hot-word task so that startThread can cancel it before starting the
	 * next one.
	 */
	private GetNetDataTask mNetTask;
	private HotWordAdapter mListAdapter;
	private MedicalMainActivity mMainActivity;
	private String mResourceType, mClassType;
	private ScrollView homesearchHotWord_sv;
	/**
	 * Holds the last non-empty search text, copied in EditChangedListener; every search launch
	 * reads it, not the field.
	 */
	String hhotWord;
	private TextView hsearch_all, hsearch_bookname;
	private String[] chinaDoctorName;
	/**
	 * Index-aligned with chName: both have 8 entries, and GridviewItemListener maps grid positions
	 * 0 to 7 to targets in this order.
	 */
	private int[] chinaDoctorImg = { R.drawable.img1, R.drawable.img2,
			R.drawable.img3, R.drawable.img4, R.drawable.img5, R.drawable.img6,
			R.drawable.img7, R.drawable.img8 };
	private String[] westernDoctorName;
	/**
	 * Index-aligned with wesName: both have 7 entries, matching grid positions 0 to 6 in the
	 * western branch of GridviewItemListener.
	 */
	private int[] WesternDoctorImg = { R.drawable.med_reference,
			R.drawable.med_case, R.drawable.med_medical, R.drawable.med_guide,
			R.drawable.img8, R.drawable.med_video, R.drawable.med_lecture };
	private int[] chName = { R.string.book_chart, R.string.classify4,
			R.string.classify1, R.string.classify3, R.string.classify6,
			R.string.classify2, R.string.classify5, R.string.book_imgChat };
	private int[] wesName = { R.string.searchclassify1,
			R.string.searchclassify2, R.string.searchclassify3,
			R.string.searchclassify4, R.string.searchclassify12,
			R.string.searchclassify10, R.string.searchclassify11 };
	private TextView hseniorSearch;
	private LinearLayout allSearchLayout, bookSearchLayout;
	private View selfView;
	int tag;
	/**
	 * Key passed to MobclickAgent so that the page start and end events in onResume and onPause
	 * pair up.
	 */
	private String mPageName = "MedicalHomeFragment";
	private HideSearchBroadCast mActReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The calls below must keep this order: initView finds the views that initData colours and
		// shows, and initReceiver registers on mActivity, which initData sets.
		selfView = inflater.inflate(R.layout.layout_main, null);
		UmengUpdateAgent.forceUpdate(getActivity());
		initView();
		initData();
		initReceiver();
		return selfView;
	}

	/**
	 * 初始化广播接收者
	 */
	private void initReceiver() {
		// The receiver is registered on the activity, not the fragment, so onDestroyView must
		// unregister it from the same activity.
		mActReceiver = new HideSearchBroadCast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.fenvoza.medicalHome.hideSearch");
		mActivity.registerReceiver(mActReceiver, intentFilter);
	}

	@Override
	public void onDestroyView() {
		// The null check and the reset to null keep a second onDestroyView from unregistering a
		// receiver that is already gone.
		if (mActReceiver != null) {
			mActivity.unregisterReceiver(mActReceiver);
			mActReceiver = null;
		}
		super.onDestroyView();
	}

	private void initData() {

		mActivity = getActivity();
		mMainActivity = (MedicalMainActivity) getActivity();
		mResources = mActivity.getResources();
		// Only the button colour is set here; AppContext.isChinaDocFlag is static and is not
		// reset, so it keeps the value from any earlier use while the grid shows the western
		// arrays set in initView.
		mChinaDoc.setTextColor(mResources.getColor(R.color.sky_blue)); // 默认选择西医
		// Shows the loading layout; GetNetData hides it again in onPostExecute, whatever the
		// result.
		mLayoutDialog.setVisibility(View.VISIBLE);
		UserInfo user = AppContext.getInstance().getUser_2();
		if (user != null) {
			// Runs only when AppContext holds a user, so a new session with no stored user never
			// asks for branch privileges.
			startBranchPirvThread(user.getUserName());
		}
		new GetNetData().execute();
	}

	private void initView() {

		// 中医学科
		chinaDoctorName = new String[chName.length];
		// 西医学科
		westernDoctorName = new String[wesName.length];

		// Resolves the string ids once into names, so the adapter gets plain strings in the same
		// order as the image arrays.
		for (int i = 0; i < chName.length; i++) {
			chinaDoctorName[i] = getResources().getString(chName[i]);
		}

		for (int i = 0; i < wesName.length; i++) {
			westernDoctorName[i] = getResources().getString(wesName[i]);
		}

		TextView mHomeTextScrollLoop = (TextView) selfView
				.findViewById(R.id.personalcenter_text);
		mLayoutDialog = (LinearLayout) selfView.findViewById(R.id.homedialogLayout);
		mChinaDoc = (Button) selfView.findViewById(R.id.homeChinaDoctor);
		mWestDoc = (Button) selfView.findViewById(R.id.homeWesternDoctor);
		back_btn = (ImageButton) selfView.findViewById(R.id.personalcenter_back_main__btn);
		mlogin_btn = (ImageButton) selfView.findViewById(R.id.home_login_btn);
		mGridView = (GridViewForScrollView) selfView.findViewById(R.id.homeGridView);
		mHomeLinearOne = (LinearLayout) selfView.findViewById(R.id.homeEditLinearLayoutOne);
		mHomeLinearOnePad = (LinearLayout) selfView.findViewById(R.id.homeEditLinearLayoutOnePad);
		mHomeLinearTwo = (LinearLayout) selfView.findViewById(R.id.homeEditLinearLayoutTwo);
		mHomeLinearThree = (LinearLayout) selfView.findViewById(R.id.homeEditLinearLayoutThree);
		mNewBookRecommendList = (ListViewForScrollView) selfView.findViewById(R.id.homeNewBookRecommend);
		mSearch = (Button) selfView.findViewById(R.id.homeSearch);
		mSearchContent = (EditText) selfView.findViewById(R.id.searchContent);
		hSearchHotWordRecommend = (ListViewForScrollView) selfView.findViewById(R.id.HomeSearchHotWordRecommend);
		hsearch_all = (TextView) selfView.findViewById(R.id.home_search_content_text_all);
		hsearch_bookname = (TextView) selfView.findViewById(R.id.home_search_content_text_bookname);
		hseniorSearch = (TextView) selfView.findViewById(R.id.homeseniorSearch_text);
		hseniorSearch.setText(Html.fromHtml("<u>"+ getActivity().getString(R.string.seniorSearch) + "</u>"));
		homesearchHotWord_sv = (ScrollView) selfView.findViewById(R.id.homesearchHotWordscrollView);
		mGridViewAdapter = new HomeGridViewAdapter();
		mGridViewAdapter.setData(WesternDoctorImg, westernDoctorName);
		mGridView.setAdapter(mGridViewAdapter);
		// Large screens get the pad version of the collapsed search bar and phones get the normal
		// one; executeAnim and setCancelSearchLayout make the same choice.
		if (Boolean.valueOf(ActivityUtils.isOver6Inch(getActivity()))) {
			mHomeLinearOnePad.setVisibility(View.VISIBLE);
			mHomeLinearOne.setVisibility(View.GONE);
		} else {
			mHomeLinearOnePad.setVisibility(View.GONE);
			mHomeLinearOne.setVisibility(View.VISIBLE);

		}
		mHomeTextScrollLoop.setText(getActivity().getString(R.string.msg_tag44));
		hseniorSearch.setOnClickListener(this);
		mChinaDoc.setOnClickListener(this);
		mWestDoc.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		mlogin_btn.setOnClickListener(this);
		mGridView.setOnItemClickListener(new GridviewItemListener());
		mHomeLinearOne.setOnClickListener(this);
		mHomeLinearOnePad.setOnClickListener(this);
		mSearch.setOnClickListener(this);
		mSearchContent.addTextChangedListener(new EditChangedListener());
		mNewBookRecommendList.setOnItemClickListener(new ListviewItemListener());
		hSearchHotWordRecommend.setOnItemClickListener(new hotwordListviewItemListener());
		allSearchLayout=(LinearLayout) selfView.findViewById(R.id.home_all_search_linearlayout);
		bookSearchLayout=(LinearLayout) selfView.findViewById(R.id.home_bookname_search_linearlayout);

	}

	private class HideSearchBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// On this action the search is reset just as the cancel button resets it: clearing the
			// field makes EditChangedListener set the button to the cancel label (when the field
			// held text), which setCancelSearchLayout then checks for.
			if (TextUtils.equals("com.fenvoza.medicalHome.hideSearch",
					intent.getAction())) {
				hsearch_all.setText("");
				hsearch_bookname.setText("");
				mSearchContent.setText("");
				homesearchHotWord_sv.setVisibility(View.GONE);
				setCancelSearchLayout();
			}
		}

	}

	private void startThread(String params) {

		// Cancelling with true means the old task's onPostExecute does not run, so a slow reply
		// for an earlier prefix cannot replace the list for the current text.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		mLayoutDialog.setVisibility(View.VISIBLE);
		mNetTask = new GetNetDataTask();
		mNetTask.execute(params);
	}

	@Override
	public void onClick(View v) {
		// Defaults are for the western side; when isChinaDocFlag is true all three values switch,
		// for example resourceType "" becomes "ChinaMedBook" and chinaMedBookAll becomes "All".
		Intent intent = new Intent();
		String resourcetype = "";// 资源库
		String classtype="WestMedBook";
		String chinaMedBookAll="";// 综合搜索中　的中医综合
		if (AppContext.isChinaDocFlag) {
			resourcetype = "ChinaMedBook";
			classtype="ChinaMedBook";
			chinaMedBookAll="All";
		}
		switch (v.getId()) {
		case R.id.personalcenter_back_main__btn: // 菜单
			((MedicalMainActivity) getActivity()).showMulu();
			break;

		// This button sets the flag to true, loads the 8-entry chinaDoctor arrays and tells the
		// new-book adapter "ChinaMedBook"; the homeChinaDoctor case below does the reverse with
		// the 7-entry western arrays and "MedBook".
		case R.id.homeWesternDoctor: // 西医
			AppContext.isChinaDocFlag = true;
			mWestDoc.setTextColor(mResources.getColor(R.color.sky_blue));
			mChinaDoc.setTextColor(mResources.getColor(R.color.black));
			Animation right2left = AnimationUtils.loadAnimation(mActivity,
					R.anim.right2left);
			mGridViewAdapter.addData(chinaDoctorImg, chinaDoctorName);
			mGridView.startAnimation(right2left);
			// The adapter is only set once GetNetData succeeds, so an early tap changes the grid
			// and skips the list.
			if (mNewBookRecommendList != null
					&& mNewBookRecommendList.getAdapter() != null) {
				((HomeNewBookAdapter) mNewBookRecommendList.getAdapter())
						.setDataChange("ChinaMedBook");
			}
			break;

		case R.id.homeChinaDoctor: // 中医
			AppContext.isChinaDocFlag = false;
			mChinaDoc.setTextColor(mResources.getColor(R.color.sky_blue));
			mWestDoc.setTextColor(mResources.getColor(R.color.black));
			mGridViewAdapter.addData(WesternDoctorImg, westernDoctorName);
			Animation left2right = AnimationUtils.loadAnimation(mActivity,
					R.anim.left2right);
			mGridView.startAnimation(left2right);
			if (mNewBookRecommendList != null
					&& mNewBookRecommendList.getAdapter() != null) {
				((HomeNewBookAdapter) mNewBookRecommendList.getAdapter())
						.setDataChange("MedBook");
			}
			break;

		case R.id.homeEditLinearLayoutOne: // 展开搜索view
			executeAnim();
			break;
		case R.id.homeEditLinearLayoutOnePad: // 展开搜索view
			executeAnim();
			break;
		// Logged-out users go to LoginActivity; logged-in users stay in the main activity, which
		// hides its fragments and shows the one at index 1.
		case R.id.home_login_btn: // 登录
			if (!AppContext.isLogin) {
				Intent i = new Intent(getActivity(), LoginActivity.class);
				startActivity(i);
			} else {
				AppContext.isLogin = true;
				FragmentTransaction transaction = getFragmentManager()
						.beginTransaction();
				mMainActivity.hideFragments(transaction);
				mMainActivity.showFragment(1, transaction);
			}
			break;

		case R.id.homeSearch:// 搜索按钮
			// The button label tells the two modes apart: EditChangedListener sets it to the
			// search text while the field has content and to the cancel text when it is empty, so
			// a blank or whitespace-only field with the search label still ends in the reset
			// branch.
			if (mSearchContent.getText().toString().trim().length() > 0
					&& mResources.getString(R.string.search).equals(
							mSearch.getText())) {
				intent.setClass(getActivity(), SearchResultListActivity.class);
				intent.putExtra("searchWord", hhotWord.trim());
				intent.putExtra("searchType", "SimpleSearch");
				intent.putExtra("resourceType", resourcetype);
				intent.putExtra("chinaOrMedical", classtype);
				intent.putExtra("chinaMedBookAll", chinaMedBookAll);
				mActivity.startActivity(intent);
				return;
			} else {// 取消按钮
				hsearch_all.setText("");
				hsearch_bookname.setText("");
				mSearchContent.setText("");
				homesearchHotWord_sv.setVisibility(View.GONE);
				setCancelSearchLayout();
			}
			break;
		case R.id.homeseniorSearch_text:// 高级搜索
			Intent advanceSearchIntent = new Intent(
					MedicalHomeFragment.this.getActivity(),
					AdvancedSearchActivity.class);
			MedicalHomeFragment.this.getActivity().startActivity(
					advanceSearchIntent);
			break;

		case R.id.home_all_search_linearlayout: // 所有
			 // Fully qualified because the imported StringUtils belongs to another package; this
			 // one treats a trimmed empty string as empty and shows the tip.
			 if (org.apache.commons.lang.StringUtils.isEmpty(mSearchContent.getText().toString().trim())) {
			 Toast.makeText(getActivity(),
			 mResources.getString(R.string.home_tip1), Toast.LENGTH_SHORT).show();
			 return;
			 }
			intent.setClass(getActivity(), SearchResultListActivity.class);
			intent.putExtra("searchWord", hhotWord.trim());
			intent.putExtra("searchType", "SimpleSearch");
			intent.putExtra("resourceType", resourcetype);
			intent.putExtra("chinaOrMedical", classtype);
			intent.putExtra("chinaMedBookAll", chinaMedBookAll);
			mActivity.startActivity(intent);
			break;
		case R.id.home_bookname_search_linearlayout: // 书籍
			// This switch case checks login and blank text, then starts BookSearchListActivity
			// with no extras; the listener set on bookSearchLayout below sends the search word and
			// type.
			if (!AppContext.isLogin) {
				mActivity.startActivity(new Intent(mActivity,LoginActivity.class));
				return;
			} else if (org.apache.commons.lang.StringUtils.isEmpty(mSearchContent.getText().toString().trim())) {
				Toast.makeText(getActivity(), mResources.getString(R.string.home_tip1), Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent1 = new Intent(getActivity(), BookSearchListActivity.class);
			mActivity.startActivity(intent1);
			break;
		default:
			break;
		}
		// These two listeners are set at the end of every onClick call that gets past the switch,
		// each time replacing the previous ones; calls that return early, such as a search launch,
		// skip this.
		allSearchLayout.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
				// Unlike the home_all_search_linearlayout switch case, this listener needs a
				// logged-in user before it searches.
				if (!AppContext.isLogin) {
					mActivity.startActivity(new Intent(mActivity,
							LoginActivity.class));
				} else if (org.apache.commons.lang.StringUtils.isEmpty(mSearchContent.getText().toString()
						.trim())) {
					// A duration of 0 is the value of Toast.LENGTH_SHORT.
					Toast.makeText(getActivity(),
							mResources.getString(R.string.home_tip1),
							0).show();
				} else {
					String resourcetype1 = "";// 资源库
					String classtype1 = "WestMedBook";
					String chinaMedBookAll1="";// 综合搜索中　的中医综合
					// The flag is read at click time, not when the listener was made, so a
					// discipline switch made afterwards still applies.
					if (AppContext.isChinaDocFlag) {
						resourcetype1 = "ChinaMedBook";
						classtype1 = "ChinaMedBook";
						chinaMedBookAll1="All";
					}
					Intent intent2 = new Intent(getActivity(),
							SearchResultListActivity.class);
					intent2.putExtra("searchWord",hhotWord.trim());
					intent2.putExtra("searchType", "SimpleSearch");
					intent2.putExtra("resourceType", resourcetype1);
					intent2.putExtra("chinaOrMedical", classtype1);
					intent2.putExtra("chinaMedBookAll", chinaMedBookAll1);
					mActivity.startActivity(intent2);
				}
				
			}
		});
		
		bookSearchLayout.setOnClickListener(new OnClickListener(){
			public void onClick(View view) {
				if (!AppContext.isLogin) {
					mActivity.startActivity(new Intent(mActivity,
							LoginActivity.class));
				} else if (org.apache.commons.lang.StringUtils.isEmpty(mSearchContent.getText().toString()
						.trim())) {
					Toast.makeText(getActivity(),
							mResources.getString(R.string.home_tip1),
							0).show();
				} else {
					Intent intent3 = new Intent(getActivity(),
							BookSearchListActivity.class);
					intent3.putExtra("searchWord",hhotWord.trim());
					intent3.putExtra("searchType", "SimpleSearch");
					// Only the resource type changes with the flag; the western side sends an
					// empty string rather than leaving the extra out.
					if (AppContext.isChinaDocFlag) {
						intent3.putExtra("resourceType", "ChinaMedBook");
					} else {
						intent3.putExtra("resourceType", "");
					}
					mActivity.startActivity(intent3);
				}
			}
		});
	}

	private class hotwordListviewItemListener implements
			AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			DataRecord tempList = (DataRecord) parent
					.getItemAtPosition(position);
			String hotkeyword = tempList.getString("Name");
			// Setting the text fires EditChangedListener, so picking a hot word starts a new
			// hot-word request for that word as well.
			mSearchContent.setText(hotkeyword);
		}

	}

	private void executeAnim() {
		// The collapsed bar that is in use is made INVISIBLE and the other GONE, so the bar keeps
		// its space while the sliding layout animates over it.
		if (Boolean.valueOf(ActivityUtils.isOver6Inch(getActivity()))) {
			mHomeLinearOnePad.setVisibility(View.INVISIBLE);
			mHomeLinearOne.setVisibility(View.GONE);
		} else {
			mHomeLinearOnePad.setVisibility(View.GONE);
			mHomeLinearOne.setVisibility(View.INVISIBLE);
		}
		mHomeLinearTwo.setVisibility(View.VISIBLE);
		// Slides mHomeLinearTwo from the collapsed bar's top offset up to its own place: with
		// getTop() at 120 pixels, it moves from y=120 to y=0 in 200 ms.
		mTranslate = new TranslateAnimation(0f, 0f, mHomeLinearOne.getTop(),
				0f);
		mTranslate.setDuration(200);
		mHomeLinearTwo.startAnimation(mTranslate);
		// The listener is set after startAnimation but still sees the end, because the animation
		// only begins running on the next drawing pass.
		mTranslate.setAnimationListener(new TranslateListener());
		((MedicalMainActivity) mActivity).setSearchTag(1);
	}

	@SuppressLint("NewApi")
	private class GridviewItemListener implements AdapterView.OnItemClickListener {

		@SuppressWarnings("deprecation")
		@Override
		public void onItemClick(AdapterView<?> container, View view,
				int position, long id) {

			// Each grid item is a DataItem; its title goes out as "title" and the item itself as
			// "bean", whichever activity is chosen.
			DataItem tempList = (DataItem) container.getItemAtPosition(position);
			Intent intent = new Intent();
			String selectWest = tempList.getTitle();
			intent.putExtra("title", selectWest);
			// With the flag true the grid holds the 8 chinaDoctor entries: 0 opens the book list,
			// 7 the image list and 1 to 6 the literature list with a class code, for example
			// position 2 sends mClassType "4".
			if (AppContext.isChinaDocFlag) {
				mResourceType = "ChinaMedBook";
				if (position == 0) { // 参考书
					intent.setClass(mActivity, BookListActivity.class);
					intent.putExtra("mResourceType", mResourceType);
				} else if (position == 7) { // 图片
					intent.setClass(mActivity, ImageListActivity.class);
					mClassType = ""; // 资源类别
					intent.putExtra("mClassType", mClassType);
					intent.putExtra("mResourceType", mResourceType);
				} else { // 期刊
					intent.setClass(mActivity, LiteratureListActivity.class);
					// The codes do not follow grid order: positions 1 to 6 map to "1", "4", "5",
					// "2", "3", "12".
					switch (position) {
					case 1:
						mClassType = "1";// 中医
						break;
					case 2:
						mClassType = "4";// 港台
						break;

					case 3:
						mClassType = "5";// 名词
						break;
					case 4:
						mClassType = "2";// 国际

						break;
					case 5:
						mClassType = "3";// 中药
						break;
					case 6:
						mClassType = "12";// 腧穴
						break;
					}
					intent.putExtra("mClassType", mClassType);
					intent.putExtra("mResourceType", mResourceType);
				}

			} else {
				// With the flag false the grid holds the 7 western entries, and each position 0 to
				// 6 sets its own activity and resource type, for example 5 opens VideoListActivity
				// with "VideoBook".
				if (position == 0) {
					intent.setClass(mActivity, BookListActivity.class); // 参考书
					mResourceType = "ReferenceBook";
					intent.putExtra("mResourceType", mResourceType);
				} else {
					switch (position) { // 病例书
					case 1:
						intent.setClass(mActivity, BookListActivity.class);
						mResourceType = "CaseBook";
						intent.putExtra("mResourceType", mResourceType);
						break;

					case 2: // 医学期刊
						intent.setClass(mActivity, BookListActivity.class);
						mResourceType = "MedicalBook";
						intent.putExtra("mResourceType", mResourceType);
						break;

					case 3:
						intent.setClass(mActivity, BookListActivity.class); // 指南书
						mResourceType = "GuideBook";
						intent.putExtra("mResourceType", mResourceType);
						break;

					case 4: // 图片
						intent.setClass(mActivity, ImageListActivity.class);
						mResourceType = ""; // 资源
						mClassType = ""; // 资源类别
						intent.putExtra("mClassType", mClassType);
						intent.putExtra("mResourceType", mResourceType);
						break;

					case 5:
						intent.setClass(mActivity, VideoListActivity.class); // 视频
						mResourceType = "VideoBook";
						intent.putExtra("mResourceType", mResourceType);
						break;
					case 6:// 讲座
						intent.setClass(mActivity, VideoListActivity.class);
						mResourceType = "LectureBook";
						intent.putExtra("mResourceType", mResourceType);
						break;
					}
				}
			}

			intent.putExtra("bean", tempList);
			mActivity.startActivity(intent);
		}

	}

	private class TranslateListener implements AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// When the slide ends, the moving layout is replaced by the expanded search layout.
			mHomeLinearTwo.setVisibility(View.GONE);
			mHomeLinearThree.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

	}

	private void setCancelSearchLayout() {
		// Only acts when the button shows the cancel label, which EditChangedListener sets once
		// the field is empty; with text still in the field the layout stays expanded.
		if (mResources.getString(R.string.cancel).equals(mSearch.getText())) {
			if (Boolean.valueOf(ActivityUtils.isOver6Inch(getActivity()))) {
				mHomeLinearOnePad.setVisibility(View.VISIBLE);
				mHomeLinearOne.setVisibility(View.GONE);
			} else {
				mHomeLinearOnePad.setVisibility(View.GONE);
				mHomeLinearOne.setVisibility(View.VISIBLE);
			}
			mHomeLinearTwo.setVisibility(View.GONE);
			mHomeLinearThree.setVisibility(View.GONE);
			((MedicalMainActivity) mActivity).setSearchTag(-1);
		}
	}

	private class EditChangedListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Every non-empty change starts a request: typing "ab" gives two calls to startThread,
			// and the one for "a" is cancelled if it has not finished.
			if (s.length() > 0) {
				mSearch.setText(mActivity.getString(R.string.search));
				hhotWord = mSearchContent.getText().toString();
				hsearch_all.setText(hhotWord);
				hsearch_bookname.setText(hhotWord);
				homesearchHotWord_sv.setVisibility(View.VISIBLE);
				startThread(hhotWord);
			}

			// An empty field turns the button into cancel, which both onClick and
			// setCancelSearchLayout depend on.
			if (s.length() <= 0) {
				mSearch.setText(mActivity.getString(R.string.cancel));
			}

		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}

	private class ListviewItemListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> list, View view, int position,
				long id) {
			// Rows are DataRecords; their "id" and "booktype" fields go to the detail screen as
			// "bookid" and "booktype".
			DataRecord tempList = (DataRecord) list.getItemAtPosition(position);
			Intent intent = new Intent(mActivity, BookDetailedInfo.class);
			intent.putExtra("bookid", tempList.getString("id"));
			intent.putExtra("booktype", tempList.getString("booktype"));
			mActivity.startActivity(intent);
		}

	}

	/**
	 * 异步获取数据类
	 */

	private class GetNetDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			String responseString = null;
			String result = null;
			// Expects exactly one parameter, the current search text passed in by startThread.
			String hotword = params[0];
			NameValueList<String, String> data = new NameValueList<String, String>();
			JSONObject json = new JSONObject();
			try {
				json.put("SearchWord", hotword);
				data.put("Command", "HotWord");
				// The server takes a form with a command name and a JSON string, here
				// {"SearchWord": text}.
				data.put("JSON", json.toString());
				responseString = NetworkUtils.postForm(getActivity(),
						Constant.WEB_URL, data);
				JSONObject jsonResult = new JSONObject(responseString);
				String jsonStatus = jsonResult
						.getString("_FENVOZA_STATUS");
				// Returns the inner _FENVOZA_RESULT only when the status is "OK"; any other status
				// leaves result null, which onPostExecute reports as a network failure.
				if ("OK".equals(jsonStatus)) {
					result = jsonResult.getString("_FENVOZA_RESULT");
				}
			} catch (JSONException e) {
				// 解析失败时返回原始响应
				result = responseString;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mLayoutDialog.setVisibility(View.GONE);
			if (StringUtils.isEmpty(result)) {
				Toast.makeText(mActivity,
						mResources.getString(R.string.network_fail),
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					// The result must be a JSON array; a string that is not one, such as a raw
					// response passed through after a parse failure, is only printed and the old
					// list stays.
					JSONArray jsonResult = new JSONArray(result);
					DataList dataList = DataListParser.parse(jsonResult);
					mListAdapter = new HotWordAdapter();
					mListAdapter.setData(dataList);
					hSearchHotWordRecommend.setAdapter(mListAdapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 异步获取数据类
	 */

	private class GetNetData extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {

			String result = null;

			try {
				NameValueList<String, String> data = new NameValueList<String, String>();

				data.put("Command", "IndexList");
				// IndexList takes no parameters, so a single space is sent as the JSON value.
				data.put("JSON", " ");

				result = NetworkUtils.postForm(mActivity,
						Constant.WEB_URL, data);
				JSONObject json = new JSONObject(result);
				String status = json.getString("_FENVOZA_STATUS");
				// Unlike GetNetDataTask, a status other than "OK" or a parse error leaves the
				// whole raw response in result, and onPostExecute passes it to the adapter.
				if ("OK".equals(status)) {
					result = json.getString("_FENVOZA_RESULT");
					System.out.println("------home_result------" + result);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The loading layout is hidden on both paths. An empty result only shows a toast.
			mLayoutDialog.setVisibility(View.GONE);
			if (StringUtils.isEmpty(result)) {
				Toast.makeText(mActivity,
						mResources.getString(R.string.network_fail),
						Toast.LENGTH_SHORT).show();
			} else {
				HomeNewBookAdapter mAdapter = new HomeNewBookAdapter();
				// The new-book list gets the result string as it is, and HomeNewBookAdapter parses
				// it.
				mAdapter.addData(result);
				mNewBookRecommendList.setAdapter(mAdapter);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page started in onResume under the same mPageName.
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}

	GetBranchPirvNetDataTask getBranchPirvNetDataTask;

	/**
	 * 开启分馆权限网络请求线程
	 */
	private void startBranchPirvThread(String params) {

		// Only one branch-privilege request runs at a time; a running one is cancelled so its
		// onPostExecute does not run.
		if (getBranchPirvNetDataTask != null
				&& getBranchPirvNetDataTask.getStatus() != AsyncTask.Status.FINISHED) {
			getBranchPirvNetDataTask.cancel(true);
		}

		getBranchPirvNetDataTask = new GetBranchPirvNetDataTask();
		getBranchPirvNetDataTask.execute(params);
	}

	/**
	 * 分馆权限异步获取数据类
	 */

	private class GetBranchPirvNetDataTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {

			// Takes the user name as its only parameter and returns the raw response; parsing
			// happens in onPostExecute on the main thread.
			String responseString = null, username = params[0];
			NameValueList<String, String> data = new NameValueList<String, String>();
			JSONObject json = new JSONObject();
			try {
				json.put("UserName", username);
				data.put("Command", "branchPirv");
				data.put("JSON", json.toString());
				responseString = NetworkUtils.postForm(getActivity(),
						Constant.WEB_URL, data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (StringUtils.isEmpty(result)) {
				Toast.makeText(mActivity,
						mResources.getString(R.string.network_fail),
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject jsonResult = new JSONObject(result);
					String jsonStatus = jsonResult
							.getString("_FENVOZA_STATUS");
					// On "OK" the BranchPirv value is copied into the stored user, and setUser
					// saves it back; the log lines show the value before and after the update.
					if ("OK".equals(jsonStatus)) {
						UserInfo userInfo = AppContext.getInstance()
								.getUser_2();
						Log.e("username", userInfo.getUserName());
						Log.e("BranchPirv", userInfo.getHasPriv());
						String statusCode = jsonResult
								.getString("BranchPirv");
						userInfo.setHasPriv(statusCode);
						AppContext.getInstance().setUser(userInfo);
						
						UserInfo userInfo2 = AppContext.getInstance()
								.getUser_2();
						Log.e("username", userInfo2.getUserName());
						Log.e("BranchPirv", userInfo2.getHasPriv());
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
