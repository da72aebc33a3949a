/*
 * Shows the logged-in user's browsing history as a paged list with pull-to-refresh and pull-up
 * loading. onResume, onRefresh and onUpPull set the paging flags and call startThread, which
 * cancels any running GetNetDataTask and starts a new one. The task posts a BrowHistory request
 * and unwraps the result when the status is OK. onPostExecute then either replaces the adapter
 * with a first page or appends the next page to it, depending on isUpPull.
 */
package com.fenvoza.medical.app.ui.fragment;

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
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.BrowseHistoryAdapter;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.swipemenulistview.SwipeMenuListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浏览记录界面
 */
public class BrowseHistoryFragment extends Fragment implements View.OnClickListener,
		SwipeMenuListView.OnRefreshListener {

	// 界面根布局
	private View selfView;

	private SwipeMenuListView mMenuListView;

	/**
	 * Built anew for each first-page result and reused for appends; onUpPull treats null as "no
	 * first page yet".
	 */
	private BrowseHistoryAdapter bhadapter;

	// 判断加载状态
	private int loadingTag = -1;

	// 当前页码
	private int mPageNum = 0;

	// 标识是否正在刷新
	private boolean mRefresh = false;

	// 标识是否上拉加载更多
	private boolean isUpPull = false;

	private MedicalMainActivity mMainActivity;

	private Resources mResources;

	// 子线程的Task
	private GetNetDataTask mNetTask;

	/**
	 * Loading overlay, shown by startThread and hidden in onPostExecute.
	 */
	private View mDialogLayout;

	private String mPageName = "BrowseHistoryFragment";// 页面名字，用于友盟统计

	private ImageButton back;

	private ImageButton mfunction; //功能菜单

	private MarqueeTextView headMarqueeTV;

	LinearLayout sourceTitle_LinearLayout, sourc_LinearLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		selfView = inflater.inflate(R.layout.fragment_browsehistory, null);
		initView();
		return selfView;
	}

	/**
	 * 初始化信息
	 */
	private void initView() {
		// Cast without a check, so this fragment must be hosted by MedicalMainActivity.
		mMainActivity = (MedicalMainActivity) getActivity();
		mResources = mMainActivity.getResources();
		mDialogLayout = selfView
				.findViewById(R.id.browseHistoryDialogLayout);

		headMarqueeTV = (MarqueeTextView) selfView
				.findViewById(R.id.another_main_head_center);
		headMarqueeTV.setText(mResources
				.getString(R.string.personalcenter_text7));
		mMenuListView = (SwipeMenuListView) selfView
				.findViewById(R.id.swipeMenubrowsehistoryListView);
		back = (ImageButton) selfView.findViewById(R.id.back_home_btn);
		mfunction = (ImageButton) selfView
				.findViewById(R.id.funcation_home_btn);
		mfunction.setVisibility(View.GONE);

		mMenuListView.setOnRefreshListener(this);

		back.setOnClickListener(this);

	}

	/**
	 * 启动子线程
	 */
	private void startThread(String userName, String pageSize, String pagaIndex) {
		mDialogLayout.setVisibility(View.VISIBLE);
		// A still-running task is cancelled first, so its onPostExecute does not run and an older
		// page cannot overwrite the newer request.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		mNetTask = new GetNetDataTask();
		mNetTask.execute(userName, pageSize, pagaIndex);
	}

	/**
	 * 刷新数据
	 */
	@Override
	public void onRefresh() {
		// 获取刷新用户名
		String userName = AppContext.getInstance().getUser_2().getUserName();
		// Resets to page 0 and marks a refresh, so onPostExecute replaces the adapter and then
		// stops the refresh indicator.
		mRefresh = true;
		mPageNum = 0;
		isUpPull = false;
		startThread(userName, "10", 0 + "");

	}

	/**
	 * 上拉加载更多
	 */
	@Override
	public void onUpPull() {
		// Page numbers are zero-based; the first pull after page 0 requests index "1".
		mPageNum++;
		isUpPull = true;
		String userName = "";
		// loadingTag becomes 1 only after onResume finds a logged-in user; before that a pull
		// starts no request.
		switch (loadingTag) {
		case 1:
			// 获取上拉加载更多用户名
			userName = AppContext.getInstance().getUser_2().getUserName();
			// With no adapter there is nothing to append to, so the request falls back to page 0
			// as a fresh load.
			if (bhadapter == null) {
				mPageNum = 0;
				isUpPull = false;
			}
			startThread(userName, "10", mPageNum + "");
			break;
		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps onPostExecute from touching the views of a destroyed fragment.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_home_btn:
			FragmentTransaction mTransaction = getFragmentManager()
					.beginTransaction();

			mMainActivity.hideFragments(mTransaction);
			mMainActivity.showFragment(0, mTransaction);

			break;

		default:
			break;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		// Each resume reloads page 0 for a logged-in user, replacing any pages already loaded.
		if (AppContext.isLogin) {
			mPageNum = 0;
			loadingTag = 1;

			// 获取用户名
			String userName = AppContext.getInstance().getUser_2().getUserName();
			startThread(userName, "10", 0 + "");
		}
	}

	/**
	 * 子线程，从网站获得数据
	 * 
	 */
	private class GetNetDataTask extends AsyncTask<String, Void, String> {

		/**
		 * 子线程，获取网站的数据
		 */
		@Override
		protected String doInBackground(String... params) {
			String username = params[0];
			String pageSize = params[1];
			String pageIndex = params[2];


			// 构建请求

			String result = null;

			NameValueList<String, String> nameValuesData = new NameValueList<String, String>();

			JSONObject browehistory = new JSONObject();

			try {
				browehistory.put("UserName", username);
				browehistory.put("PageSize", pageSize);
				browehistory.put("PageIndex", pageIndex);

				nameValuesData.put("Command", "BrowHistory");
				nameValuesData.put("JSON", browehistory.toString());

				result = NetworkUtils.postForm(getActivity(), Constant.WEB_URL,
						nameValuesData);
				JSONObject mJSON = new JSONObject(result);
				String str = mJSON.getString("_FENVOZA_STATUS");
				// On OK the result becomes the _FENVOZA_RESULT string; any other status yields
				// null, which onPostExecute treats as no data.
				if ("OK".equals(str)) {
					result = mJSON.getString("_FENVOZA_RESULT");
				} else {
					// 状态不是OK时不返回数据
					result = null;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return result;
		}

		/**
		 * 通知界面更新数据
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mDialogLayout.setVisibility(View.GONE);
			// An empty result during a pull-up means there are no more pages, so tip1 is shown and
			// the pull flag is cleared.
			if (StringUtils.isEmpty(result) && isUpPull) {
				isUpPull = false;
				Toast.makeText(getActivity(),
						mResources.getString(R.string.tip1),
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					// 判断浏览记录是否为空
					if ("{}".equals(result) && !isUpPull) {
						Toast.makeText(
								getActivity(),
								mResources
										.getString(R.string.browsehistorytip),
								Toast.LENGTH_SHORT).show();

					} else if ("{}".equals(result)) {
						isUpPull = false;
					} else if (result != null) {
						// 转换成数据数组
						JSONArray array = new JSONArray(result);

						DataList list = DataListParser.parse(array);
						// 加载下一页数据
						if (isUpPull) {
							isUpPull = false;
							bhadapter.addData(list);
						}
						// 加载新的数据
						else {
							bhadapter = new BrowseHistoryAdapter(mMainActivity);
							bhadapter.setData(list);

							mMenuListView.setAdapter(bhadapter);

						}

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Inside this branch, so the refresh indicator stops on every result except an
				// empty pull-up response.
				if (mRefresh) {
					mRefresh = false;
					mMenuListView.stopRefresh();
				}
			}
		}

	}

}
