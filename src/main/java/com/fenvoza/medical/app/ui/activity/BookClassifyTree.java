/*
 * Shows the part of a locally stored subject list that the server reports for a class type, then
 * opens a list screen of the matching kind for the picked subject or for the "all" row. initData
 * reads resourceType, code, Prop3, Prop3-1 and title from the intent. If code is absent (-1) it
 * only shows a toast; otherwise it hides the "all" row, shows the progress dialog and runs
 * GetNetDataTask. The task posts a "ClassCount" command. On "OK" the result is split on "_zv_"
 * into codes, and records from DirectoryThreeBl.selectSubjectThree whose "Code" is among them are
 * shown through SubjectThreeAdapter. Both item taps and the "all" row forward the resource type,
 * class type, title and Tag, and choose the target screen by mResourceType.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.SubjectThreeAdapter;
import com.fenvoza.medical.app.bl.DirectoryThreeBl;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程树
 */
public class BookClassifyTree extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private String mResourceType;
	/**
	 * Holds the class type from the "code" extra, with -1 meaning absent. It is sent as ClassType
	 * and passed on as the "mClassType" string.
	 */
	private int mcode;
	private int mProp3;
	private int mP1;
	private MarqueeTextView mHearTitle;
	private LinearLayout mTotalLayout;
	private ListView mTreeLevelList;
	private TextView mTotalText;
	private ImageButton mBack;
	private ProgressDialog mDialog;
	private Resources mResources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tree);
		initView();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		mResources = this.getResources();
		Intent i = this.getIntent();
		mResourceType = i.getStringExtra("resourceType");
		mcode = i.getIntExtra("code", -1);
		mProp3 = i.getIntExtra("Prop3", -1);
		mP1 = i.getIntExtra("Prop3-1", -1);

		String title = i.getStringExtra("title");
		if (!StringUtils.isEmpty(title)) {
			mHearTitle.setText(title);
		}
		mTotalText.setText("全部" + title);
		// When code is absent no request is made, so the list stays empty and the progress dialog
		// is never shown.
		if (mcode == -1) {// 接受失败
			Toast.makeText(BookClassifyTree.this, R.string.errer_mes1,
					Toast.LENGTH_SHORT).show();
		} else {
			// The "all" row stays hidden until an "OK" response makes it visible in onPostExecute,
			// so it cannot be tapped while the request runs or after a failure.
			mTotalLayout.setVisibility(View.GONE);
			mDialog.show();
			new GetNetDataTask().execute(mcode);
		}
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		mTreeLevelList = (ListView) findViewById(R.id.treeLevelListView);
		mBack = (ImageButton) findViewById(R.id.back_home_btn);
		mHearTitle = (MarqueeTextView) findViewById(R.id.another_main_head_center);
		mTotalLayout = (LinearLayout) findViewById(R.id.bookCatalogTotalLayout);
		mTotalText = (TextView) findViewById(R.id.BookCatalogTotalText);

		mBack.setOnClickListener(this);
		mTotalLayout.setOnClickListener(this);
		mTreeLevelList.setOnItemClickListener(this);

		// The dialog is built here. initView runs before initData, which shows the dialog, so the
		// call order in onCreate matters.
		mDialog = new ProgressDialog(BookClassifyTree.this);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setMessage(this.getText(R.string.plase_later));
	}

	private class GetNetDataTask extends AsyncTask<Integer, Void, String> {

		@Override
		protected String doInBackground(Integer... params) {
			String data = null;
			try {
				int code = params[0];
				NameValueList<String, String> formList = new NameValueList<String, String>();
				JSONObject jsonData = new JSONObject();

				// ClassType goes in as an int and ResourceType as a string.
				jsonData.put("ClassType", code);
				jsonData.put("ResourceType", mResourceType);

				formList.put("Command", "ClassCount"); // 放入参数
				formList.put("JSON", jsonData.toString()); // 放入参数

				data = NetworkUtils.postForm(BookClassifyTree.this,
						Constant.WEB_URL, formList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return data;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null or empty response shows a toast and closes the dialog, and the "all" row
			// stays hidden.
			if (StringUtils.isEmpty(result)) {
				Toast.makeText(BookClassifyTree.this,
						mResources.getString(R.string.return_isempty),
						Toast.LENGTH_SHORT).show();
				mDialog.dismiss();
			} else {
				try {
					DataList dt = new DataList();
					JSONObject jobj = new JSONObject(result);
					String status = jobj.getString("_FENVOZA_STATUS");
					if ("OK".equals(status)) {
						mTotalLayout.setVisibility(View.VISIBLE);
						String r = jobj.getString("_FENVOZA_RESULT");
						// For example, "A_zv_B" gives ["A", "B"]. Each record's "Code" must then
						// match one of these pieces exactly.
						String[] arry = r.split("_zv_");
						List<String> list = new LinkedList<String>();
						for (String str : arry) {
							list.add(str);
						}
						DataList dtTotle = DirectoryThreeBl
								.selectSubjectThree("" + mProp3);
						for (DataRecord dr : dtTotle) {
							// The kept records follow the local order of dtTotle, not the order
							// the server listed the codes in.
							if (list.contains(dr.getString("Code"))) {
								dt.insertRecord(dr);
							}
						}
						SubjectThreeAdapter adapter = new SubjectThreeAdapter(
								"2");
						adapter.addData(dt);
						mTreeLevelList.setAdapter(adapter);

					} else {
						// Any status other than "OK" shows the server's "_FENVOZA_MESSAGE", and
						// the "all" row stays hidden.
						String message = jobj.getString("_FENVOZA_MESSAGE");
						Toast.makeText(BookClassifyTree.this, message,
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This is outside the try, so the dialog is also closed after a JSONException.
				mDialog.dismiss();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DataRecord dr = (DataRecord) parent.getAdapter().getItem(position);
		// An empty code shows a toast instead of opening a list.
		String codeID = dr.getString("code");
		String title = mHearTitle.getText().toString();// 传递过去title
		if (StringUtils.isEmpty(codeID)) {
			Toast.makeText(this, mResources.getString(R.string.code_fail),
					Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent();
			intent.putExtra("code", codeID);
			intent.putExtra("mResourceType", mResourceType);
			// The class type is passed as a string, for example 3 becomes "3".
			intent.putExtra("mClassType", mcode + "");// 代表哪一棵树
			intent.putExtra("title", title);
			intent.putExtra("Tag", true); //某个节点下书籍
			// VideoBook, LectureBook and LectureList open VideoListActivity, ImageBook opens
			// ImageListActivity, and every other type opens BookListActivity.
			if (mResourceType.equals("VideoBook") || mResourceType.equals("LectureBook")) {
				intent.setClass(BookClassifyTree.this, VideoListActivity.class);
				startActivity(intent);
			} else if (mResourceType.equals("LectureList")) {
				intent.setClass(BookClassifyTree.this, VideoListActivity.class);
				startActivity(intent);
			} else if (mResourceType.equals("ImageBook")) {
				intent.setClass(BookClassifyTree.this, ImageListActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(BookClassifyTree.this, BookListActivity.class);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_home_btn:
			finish();
			break;
		case R.id.bookCatalogTotalLayout:
			Intent intent = new Intent();
			String title = mHearTitle.getText().toString();// 传递过去title
			// The "all" row sends an empty code, while item taps send the record's code.
			intent.putExtra("code", "");
			intent.putExtra("mResourceType", mResourceType);
			intent.putExtra("mClassType", mcode + "");
			intent.putExtra("title", title);
			intent.putExtra("Tag", true);
			// Here only VideoBook and LectureList open VideoListActivity. Every other type,
			// including LectureBook and ImageBook, opens BookListActivity.
			if (mResourceType.equals("VideoBook")) {
				intent.setClass(BookClassifyTree.this, VideoListActivity.class);
			} else if (mResourceType.equals("LectureList")) {
				intent.setClass(BookClassifyTree.this, VideoListActivity.class);
			} else {
				intent.setClass(BookClassifyTree.this, BookListActivity.class);
			}
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
