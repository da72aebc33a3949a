/*
 * Shows the current user's permission list, fetched from the server with the MyPower command.
 * startThread shows a progress dialog, cancels any running GetNetDataTask and starts a new one.
 * That task's onPostExecute dismisses the dialog and either fills the list or shows a message.
 * onPause and onDestroy cancel a running request, and onResume restarts it only when the last task
 * was cancelled; pressing Back sends a finishAct broadcast before closing.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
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
import com.fenvoza.medical.app.adapter.MyPowerListAdapter;
import com.fenvoza.medical.app.utilty.ActivityUtils;
import com.fenvoza.swipemenulistview.SwipeMenuListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的权限页
 * 
 */
public class MyPowerActivity extends Activity implements View.OnClickListener {

	/**
	 * Header back button; onClick finishes the activity.
	 */
	private ImageButton mback;

	/**
	 * Header function button, hidden in initView.
	 */
	private ImageButton mfunction;

	/** 标题 */
	private MarqueeTextView mHearText;
	/** 列表数据控件 */
	private SwipeMenuListView mMenuListView;
	/** 列表数据适配器 */
	private MyPowerListAdapter mListAdapter;
	/** 资源 */
	private Resources mResources;
	/** 行为 */
	private String mAction = "direction";
	/** 加载权限数据 */
	private GetNetDataTask mNetTask;
	private ProgressDialog mDialog;
	/**
	 * Current user's name, kept so onResume can restart the request after a cancel.
	 */
	private String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_mypower_list);
		initView();
		initData();
	}

	private void initView() {
		mDialog = new ProgressDialog(this);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setMessage(getText(R.string.plase_later));

		mHearText = (MarqueeTextView) findViewById(R.id.another_main_head_center);
		mMenuListView = (SwipeMenuListView) findViewById(R.id.swipeMenuMyPowerListView);
		mback = (ImageButton) findViewById(R.id.back_home_btn);
		mfunction = (ImageButton) findViewById(R.id.funcation_home_btn);

		mfunction.setVisibility(View.GONE);

		mback.setOnClickListener(this);
	}

	private void initData() {
		mResources = getResources();
		mHearText.setText(mResources.getString(R.string.mypower));
		username = AppContext.getInstance().getUser_2().getUserName();
		startThread(username);
	}

	/**
	 * 开启线程异步加载
	 * 
	 * @param username
	 */
	private void startThread(String username) {
		// A dialog that is already showing is cancelled and shown again, so one dialog covers the
		// restarted request.
		if (mDialog.isShowing()) {
			mDialog.cancel();
		}
		mDialog.show();
		// The cancelled task's onPostExecute does not run, so the dialog stays up until the new
		// task dismisses it.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		mNetTask = new GetNetDataTask();
		mNetTask.execute(new String[] { username });
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The request is cancelled when the screen pauses; onResume starts it again.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
	}

	// 网络请求数据
	private class GetNetDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {
			String username = arg0[0];
			String result = null;
			NameValueList<String, String> nameValues = new NameValueList<String, String>();
			JSONObject list = new JSONObject();
			try {
				list.put("UserName", username);
				// BranchInnercode is added to the request only when AppContext.isIpLogin is set.
				if (AppContext.isIpLogin) {
					list.put("BranchInnercode", AppContext.getInstance().getUser_2().getBranchInnercode());
				}
				nameValues.put("Command", "MyPower");
				nameValues.put("JSON", list.toString());
				result = NetworkUtils.postForm(MyPowerActivity.this, Constant.WEB_URL, nameValues);
				System.out.println(result + "=");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mDialog.dismiss();
			// A null or empty reply is reported as a network failure.
			if (StringUtils.isEmpty(result)) {
				Toast.makeText(MyPowerActivity.this, mResources.getString(R.string.network_fail), Toast.LENGTH_SHORT)
						.show();
			} else {
				try {
					JSONObject object = new JSONObject(result);
					String status = object.getString("_FENVOZA_STATUS");
					if ("OK".equals(status)) {
						String json = object.getString("_FENVOZA_RESULT");
						// The literal "[]" means there are no permissions: a tip is shown and the
						// list is left unchanged.
						if ("[]".equals(json)) {
							Toast.makeText(MyPowerActivity.this, mResources.getString(R.string.apply_tip3),
									Toast.LENGTH_SHORT).show();
						} else {

							// Any other result must parse as a JSON array; if it does not,
							// JSONException is caught and only logged.
							DataList d = DataListParser.parse(new JSONArray(json));
							mListAdapter = new MyPowerListAdapter();
							mListAdapter.setData(d);
							mMenuListView.setAdapter(mListAdapter);
						}
					} else if ("FAIL".equals(status)) {
						// isNull is true for both an absent and a JSON-null message. Statuses
						// other than OK and FAIL show nothing.
						if (!object.isNull("_FENVOZA_MESSAGE")) {
							String msg = object.getString("_FENVOZA_MESSAGE");
							ActivityUtils.showText(MyPowerActivity.this, msg);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_home_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// After onCreate the task is running or finished but not cancelled, so the first onResume
		// starts no second request; only a task cancelled in onPause is restarted.
		if (mNetTask != null && mNetTask.isCancelled()) {
			startThread(username);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys keep their default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// mAction is always "direction" in this class, so every Back press sends the finishAct
		// broadcast and closes the screen.
		if (TextUtils.equals(mAction, "direction")) {
			Intent intent = new Intent("com.fenvoza.medical.app.ui.activity.finishAct");
			sendBroadcast(intent);
		}
		finish();
		// Returning true consumes the Back key.
		return true;
	}

}
