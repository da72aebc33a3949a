/*
 * Loads the signed-in user's cards from the server, fifteen at a time, and lists them; tapping a
 * card opens the card exchange screen for it. Creating the view runs initData before initView, so
 * the progress dialog and the request for page 0 start first, and the reply is handled on the main
 * thread after initView has found the list. Every request goes through startThread, which cancels
 * an unfinished GetNetDataTask so that only the newest reply reaches the list. The isUpPull and
 * mRefresh flags, set by the pull callbacks, tell onPostExecute whether to replace the adapter,
 * append to it, or stop the refresh header.
 */
package com.fenvoza.medical.app.ui.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.MyCardAdapter;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.medical.app.ui.activity.MyCardExchangeActivity;
import com.fenvoza.swipemenulistview.SwipeMenuListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiveCardExchangeFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		SwipeMenuListView.OnRefreshListener {
	private Resources mResources;
	private GetNetDataTask mNetTask;
	private MedicalMainActivity mActivity;
	private MarqueeTextView headMarqueeTV;
	private ImageButton mfunction_btn;//功能键
	private ImageButton mback;//返回键

	private SwipeMenuListView mMenuListView;
	private MyCardAdapter cardAdapter;
	/**
	 * Stays -1 until initData sets it to 1.
	 */
	private int loadingTag = -1;
	private ProgressDialog mDialog;
	/**
	 * Zero-based page index, sent as PageIndex.
	 */
	private int mPageNum = 0;// 当前页码
	/**
	 * Set by onRefresh so that onPostExecute stops the refresh header.
	 */
	private boolean mRefresh = false;
	/**
	 * True while an up-pull request is in flight; onPostExecute then appends to the adapter
	 * instead of replacing it, and clears the flag.
	 */
	private boolean isUpPull = false;
	String username;

	
	private View selfView;
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		selfView = inflater.inflate(R.layout.fragment_mycard,null);
		initData();
		initView();
		return selfView;
	}
	
	private void initView() {
		// With any other host activity, mActivity stays null and the back button finishes the
		// activity instead of switching fragments.
		if (getActivity() instanceof MedicalMainActivity) {
			mActivity = (MedicalMainActivity) getActivity();
		} else {
			mActivity = null;
		}
		headMarqueeTV = (MarqueeTextView) selfView.findViewById(R.id.another_main_head_center);
		headMarqueeTV.setText(mResources.getString(R.string.cardexchange));
		mMenuListView = (SwipeMenuListView) selfView.findViewById(R.id.swipeMenumycardListView);
		mback = (ImageButton) selfView.findViewById(R.id.back_home_btn);
		mfunction_btn=((ImageButton)selfView.findViewById(R.id.funcation_home_btn));
		mMenuListView.setOnItemClickListener(this);
		mfunction_btn.setVisibility(View.GONE);
		mMenuListView.setOnRefreshListener(this);
		mback.setOnClickListener(this);
	}
	
	/**
	 * 初始化数据并请求第一页
	 */
	private void initData() {
		// Read here because initData runs before initView, and initView already needs the
		// resources for the title.
		mResources = getActivity().getResources();
		username = AppContext.getInstance().getUser_2().getUserName();
		mDialog = new ProgressDialog(getActivity());
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setMessage(getText(R.string.plase_later));
		mDialog.show();
		// 请求数据
		this.mPageNum = 0;
		this.loadingTag = 1;
		// Page size 15 is the same value that later refresh and up-pull requests send.
		startThread(username,"15","0");
	}
	
	/**
	 * 远程请求数据
	 */
	private void startThread(String uid, String pageSize, String pageIndex) {
		mDialog.show();
		// cancel(true) keeps the older task's onPostExecute from running, so an older reply cannot
		// overwrite or append to the list after a newer request.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		mNetTask = new GetNetDataTask();
		mNetTask.execute(uid,pageSize,pageIndex);
	}

	/**
	 * Restarts at page 0 with the same page size; onPostExecute stops the refresh header because
	 * mRefresh is set.
	 */
	public void onRefresh() {
		this.mRefresh = true;
		this.mPageNum = 0;
			startThread(username,"15", "0");
    
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps onPostExecute from touching the dialog and the list after the
		// fragment is destroyed.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
	}
	

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_home_btn:
			// Null means the host is not MedicalMainActivity (see initView).
			if (null == mActivity) {
				getActivity().finish();
			}else {
				// The transaction is handed to the host, which hides its fragments and shows the
				// one at index 0.
				FragmentTransaction transcation = getFragmentManager().beginTransaction();
				mActivity.hideFragments(transcation);
				mActivity.showFragment(0, transcation);
			}
			break;

		default:
			break;
		}
	}
	/**
	 * 上拖加载新数据
	 */
	public void onUpPull() {
		// Example: after page 0 has loaded, this makes mPageNum 1, and the request asks for page
		// "1" of size 15.
		this.mPageNum++;
		this.isUpPull = true;
		// With no list shown yet (the first load failed or found nothing), this asks page 0 again.
		if (cardAdapter == null) {
			this.mPageNum = 0;
			this.isUpPull = false;
		}
		String pageIndex = this.mPageNum + "";
		// Only tag 1 sends a request; with any other value the pull does nothing.
		switch (loadingTag) {
		case 1:
			startThread(username,"15", pageIndex);
			break;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume, so the analytics page covers the time the fragment
		// is visible.
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
	}
	
	
	/**
	 * 网络请求
	 */
	private class GetNetDataTask extends AsyncTask<String, Void, String> {
		protected String doInBackground(String... params) {
			String result = null;
			String userName = params[0];
			String pageSize = params[1];
			String pageIndex = params[2];
			
			NameValueList<String, String> list = new NameValueList<String, String>();

			JSONObject json = new JSONObject();
			try {
				json.put("UserName", userName);
				json.put("PageSize", pageSize);
				json.put("PageIndex", pageIndex);
				list.put("Command", "MyCard");
				list.put("JSON", json.toString());
				// Posts Command MyCard with the JSON fields to the shared web endpoint, and blocks
				// this background thread until the reply arrives.
				result = NetworkUtils.postForm(getActivity(), Constant.WEB_URL, list);
				// Only an "OK" status keeps the payload from _FENVOZA_RESULT. Any other status gives
				// null, which onPostExecute reports as empty.
				JSONObject ret = new JSONObject(result);
				String status = ret.getString("_FENVOZA_STATUS");
				if ("OK".equals(status)) {
					result = ret.getString("_FENVOZA_RESULT");
				} else {
					result = null;
				}
			} catch (JSONException e) {
				// If the reply cannot be parsed as an object, result still holds the raw reply
				// text when it is returned.
				e.printStackTrace();
			}
			return result;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed first, so every reply path, including the empty ones, closes the dialog
			// that startThread opened.
			mDialog.dismiss();
			// An empty result after an up-pull shows tip1 and clears the flag, so a later reply
			// replaces the list instead of appending to it.
			if (StringUtils.isEmpty(result) && isUpPull) {
				isUpPull = false;
				Toast.makeText(getActivity(), mResources.getString(R.string.tip1), Toast.LENGTH_SHORT).show();
			} else if (StringUtils.isEmpty(result) && !isUpPull) {
				// An empty first load or refresh shows card_tip1 and leaves any list already shown
				// in place.
				Toast.makeText(getActivity(), mResources.getString(R.string.card_tip1), Toast.LENGTH_SHORT).show();
			} else {
				try {
					// The payload is expected to be a JSON array of card records; DataListParser
					// turns it into a DataList for the adapter.
					JSONArray array = new JSONArray(result);
					DataList mList = DataListParser.parse(array);
					if (!isUpPull) {// 首次加载或刷新
						// A first load or refresh builds a fresh adapter, so earlier pages are
						// dropped.
						cardAdapter = new MyCardAdapter();
						cardAdapter.setData(mList);
						mMenuListView.setAdapter(cardAdapter);
					} else {// 获取上拖的更多数据
						isUpPull = false;
						// Appends the next page to the rows already shown.
						cardAdapter.addData(mList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if (mRefresh) {
				mMenuListView.stopRefresh();
			}
		}

	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 根据点击的卡片跳转到卡片兑换界面
		DataRecord cardRecord = (DataRecord)parent.getItemAtPosition(position);
		// Each card record carries its number under "cardno", which MyCardExchangeActivity
		// receives as the extra of the same name.
		String cardno = cardRecord.getString("cardno");
		Intent intent = new Intent(getActivity(),MyCardExchangeActivity.class);
		intent.putExtra("cardno", cardno);
		startActivity(intent);
	}
	/**
	 * Page name reported to MobclickAgent in onResume and onPause.
	 */
	private String mPageName="GiveCardExchangeFragment";

	
}
