/*
 * Lists the catalogue entries of a video. initData reads the "title", "id" and "resourceType"
 * extras, shows the title and starts GetNetDataTask, which posts a VideoDir command with the id.
 * On an "OK" reply it parses the result array into a DataList and hands it to a VideoDirAdapter
 * set on the ListView. Tapping an entry opens VideoPlayActivity for that entry and closes this
 * screen; the back button only closes it.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.VideoDirAdapter;
import com.fenvoza.medical.app.utilty.ActivityUtils;

import org.apache.commons.lang.math.NumberUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名：视频目录
 * 
 */
public class VideoDirActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ListView mVideoList ;
	private Activity mActivity;
	/**
	 * Parsed from the "id" string extra; a missing or non-numeric value gives 0, whose catalogue
	 * is empty.
	 */
	private int mId;
	private String mResourceType;
	private MarqueeTextView mTitle;
	private ImageButton mback;
	/** 菊花 */
	private View mDialogLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_video_dir);
		// initView must come first because initData writes to mTitle.
		initView();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		mId = NumberUtils.toInt(intent.getStringExtra("id"));
		mResourceType = intent.getStringExtra("resourceType");
		mTitle.setText(title);
		// The task is not kept in a field, so pausing the screen does not cancel it.
		new GetNetDataTask().execute(mId);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		mActivity = this;
		mDialogLayout = findViewById(R.id.videoCatalogDialogLayout);
		mback = (ImageButton) findViewById(R.id.back_home_btn);
		mVideoList =  (ListView) findViewById(R.id.videoDirList);
		mTitle = (MarqueeTextView) findViewById(R.id.another_main_head_center);
		mVideoList.setOnItemClickListener(this);
		mback.setOnClickListener(this);
	}

	/**
	 * item点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// The adapter's items are the DataRecord rows parsed from the reply, and each row's "id"
		// string becomes the player's "videoid".
		DataRecord data = (DataRecord) parent.getAdapter().getItem(position);
		intent.setClass(this, VideoPlayActivity.class);
		intent.putExtra("videoid", data.getString("id"));
		// The type this screen was opened with is passed on; VideoBook when none was given.
		intent.putExtra("resourceType", mResourceType != null ? mResourceType : "VideoBook");
		// Sent as a string, so a missing or non-numeric "id" extra arrives as "0".
		intent.putExtra("catalogId", mId+"");
		startActivity(intent);
		// Closing this list means that going back from the player skips it.
		finish();
	}

	/**
	 * 返回键
	 */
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

	/**
	 * 销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private class GetNetDataTask extends AsyncTask<Integer, Void, String> {
		/**
		 * 后台操作
		 */
		@Override
		protected String doInBackground(Integer... params) {
			// Safe to unbox, since execute is only called with mId, a primitive int.
			int id = params[0];
			String resultStr = null;
			try {
				NameValueList<String, String> nameValues = new NameValueList<String, String>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("VideoID", id);
				nameValues.put("Command", "VideoDir");
				nameValues.put("JSON", jsonObject.toString());
				// If building the JSON throws, resultStr stays null and onPostExecute reports a
				// network failure.
				resultStr = NetworkUtils.postForm(mActivity, Constant.WEB_URL, nameValues);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return resultStr;
		}

		/**
		 * 得到网络请求返回值
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The spinner is hidden whatever the outcome.
			mDialogLayout.setVisibility(View.GONE);// 隐藏圆圈
			if (StringUtils.isEmpty(result)) {
				Toast.makeText(mActivity, mActivity.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Any other status does nothing more: there is no message and the list stays
					// empty.
					if ("OK".equals(jsonObject.getString("_FENVOZA_STATUS"))) {
						result = jsonObject.getString("_FENVOZA_RESULT");
						// Only the exact text "[]" counts as an empty catalogue and shows
						// msg_tag45; anything else is parsed as a JSON array.
						if ("[]".equals(result)) {
							ActivityUtils.showText(VideoDirActivity.this, mActivity.getString(R.string.msg_tag45));
						} else {
							JSONArray jsonArray = new JSONArray(result);
							DataList data = DataListParser.parse(jsonArray);
							VideoDirAdapter adpater = new VideoDirAdapter();
							adpater.setData(data);
							mVideoList.setAdapter(adpater);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

	}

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
}
