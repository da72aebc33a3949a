/*
 * Shows a list of goods fetched from the server. onCreateView binds the views, then initData sets
 * the title and calls startThread, which shows the loading overlay and runs GetNetDataTask. That
 * task posts a GoodsList command and, back on the UI thread, fills the swipe list with a new
 * ShoppingListAdapter. The lifecycle methods share mNetTask: onPause and onDestroy cancel an
 * unfinished task, and onResume restarts a cancelled one. The back button returns to fragment 0 of
 * MedicalMainActivity, or finishes the host activity when it is some other activity.
 */
package com.fenvoza.medical.app.ui.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.ShoppingListAdapter;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.medical.app.utilty.ActivityUtils;
import com.fenvoza.swipemenulistview.SwipeMenuListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingFragment extends Fragment implements View.OnClickListener{
	
	private Activity mActivity;
	private ImageButton back_btn,function_btn;
	private MarqueeTextView headMarqueeTV;
	private View mSelfView;
	private ShoppingListAdapter mShoppingListadapter;
	private Resources mResources;
	private SwipeMenuListView mMenuListView;
	/**
	 * The one request in flight. startThread replaces it, and the lifecycle methods check its
	 * status to cancel or restart it.
	 */
	private GetNetDataTask mNetTask;
	/**
	 * Loading overlay, shown by startThread and hidden once a response arrives.
	 */
	private View mDialogLayout;
	private LinearLayout mBanner,mBannerPad;
	private MedicalMainActivity mMainActivity;
	/**
	 * Page name reported to MobclickAgent in onResume and onPause, so the start and end of each
	 * visit pair up under the same key.
	 */
	private String mPageName="ShoppingFragment";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mSelfView = inflater.inflate(R.layout.fragment_shopping, null);
		initView();
		initData();
		return mSelfView;
	}
	
	private void initView() {
		// When the host is another activity, mMainActivity stays null and the back button finishes
		// that activity instead of switching fragments.
		if (getActivity() instanceof MedicalMainActivity) {
			mMainActivity = (MedicalMainActivity) getActivity();
		} else {
			mMainActivity = null;
		}
		mDialogLayout = (View) mSelfView.findViewById(R.id.shoppingDialogLayout);
		back_btn = (ImageButton) mSelfView.findViewById(R.id.back_home_btn);
		headMarqueeTV = (MarqueeTextView) mSelfView.findViewById(R.id.another_main_head_center);
		function_btn=(ImageButton) mSelfView.findViewById(R.id.funcation_home_btn);
		mBanner = (LinearLayout) mSelfView.findViewById(R.id.shoppingbanner_head);
		mBannerPad = (LinearLayout) mSelfView.findViewById(R.id.shoppingbanner_headpad);
		function_btn.setVisibility(View.GONE);
		mMenuListView = (SwipeMenuListView) mSelfView.findViewById(R.id.swipeMenuShoppingListView);
		
		// Screens over six inches show the pad banner and hide the phone banner; otherwise the
		// reverse.
		if(Boolean.valueOf(ActivityUtils.isOver6Inch(getActivity()))){
			mBannerPad.setVisibility(View.VISIBLE);
			mBanner.setVisibility(View.GONE);
		}else{
			mBannerPad.setVisibility(View.GONE);
			mBanner.setVisibility(View.VISIBLE);
		}
		
		back_btn.setOnClickListener(this);	
	}
	
	private void initData() {
		mResources = this.getResources();
		mActivity=getActivity();
		headMarqueeTV.setText(mResources.getString(R.string.shoppingbuy));
		// initData must follow initView, because startThread uses mDialogLayout, which initView
		// binds.
		startThread();
	}
	
	private class GetNetDataTask extends AsyncTask<String, Void, String> {
		
		@Override
		protected String doInBackground(String... args) {
			// The request carries an empty JSON object, so the form is just Command=GoodsList plus
			// JSON={}.
			NameValueList<String, String> params = new NameValueList<String, String>();
			JSONObject jsonobj = new JSONObject();

			params.put("Command", "GoodsList");
			params.put("JSON", jsonobj.toString());

			return NetworkUtils.postForm(getActivity(), Constant.WEB_URL, params);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The overlay is hidden before parsing, so it also goes away when the reply can't be
			// parsed. A cancelled task never reaches this method, so its overlay stays up until
			// onResume restarts the request.
			mDialogLayout.setVisibility(View.GONE);
			try {
				JSONObject object = new JSONObject(result);
				DataList dl = null;
				// A FAIL status shows the server's message and leaves any earlier adapter in
				// place. Any other status reads _FENVOZA_RESULT as a JSON array and builds a fresh
				// adapter from it.
				if (object.getString("_FENVOZA_STATUS").equals("FAIL")) {
					String msg = object.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showText(getActivity(), msg);
				
				} else {
					String mResult = object.getString("_FENVOZA_RESULT");
					dl = DataListParser.parse(new JSONArray(mResult));
					mShoppingListadapter = new ShoppingListAdapter(mActivity);
					mShoppingListadapter.setData(dl);
					mMenuListView.setAdapter(mShoppingListadapter);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_home_btn:
				// Inside MedicalMainActivity, all fragments are hidden and fragment 0 is shown in
				// the same transaction.
				if (mMainActivity == null) {
					getActivity().finish();
				} else {
					FragmentTransaction ft = getFragmentManager().beginTransaction();
					mMainActivity.hideFragments(ft);
					mMainActivity.showFragment(0, ft);
				}
				break;
			default:	
				break;
		}
	
	}
	
	private void startThread() {
		mDialogLayout.setVisibility(View.VISIBLE);
		// Cancelling the earlier unfinished task first stops its onPostExecute from also filling
		// the list.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		mNetTask = new GetNetDataTask();
		mNetTask.execute();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		// The request is cancelled on pause; onResume restarts it if it was cancelled before
		// finishing.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		// Only a task left cancelled, as onPause leaves it, is restarted. A finished task is not,
		// so coming back to the fragment after a completed load does not reload the list.
		if (mNetTask != null && mNetTask.isCancelled()) {
			startThread();
		}
	}
}
