/*
 * Loads a book's table of contents from the web service and shows it as a list, and a tap on an
 * entry opens ClickReadActivity for that entry's id. initData reads "bookid" and "resourceType"
 * from the launching intent, shows the loading layout and starts GetNetDataTask, which posts a
 * "Directory" command off the UI thread. onPostExecute hides the loading layout. On an "OK" status
 * it adds the mKey columns to mDt, flattens the nested JSON into mDt with strucLeveData, and hands
 * mDt to a BookCatalogAdapter.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.BookCatalogAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 目录
 */
public class BookCatalogActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ListView mBookCatalog;
	private ImageButton mBack;
	private String mBookId;
	/**
	 * strucLeveData fills rows by index, so these positions must match it: row[0] is id, row[4] is
	 * code, row[5] is isExpanded and row[7] is isHaveCh.
	 */
	private String[] mKey = new String[] { "id", "pid", "name", "level",
			"code", "isExpanded", "imgResources", "isHaveCh" };// 列名
	/**
	 * The list starts with no columns. insertColumns in onPostExecute must run before
	 * strucLeveData inserts rows of mKey.length values.
	 */
	private DataList mDt = new DataList();
	private View mDialogLayout;
	private Resources mResources;
	private String mResourceType;
	private MarqueeTextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_book_catalog);
		initView();
		initData();
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		// A loading view that is visible while the request runs and hidden in onPostExecute.
		mDialogLayout = findViewById(R.id.bookCatalogDialogLayout);
		mBookCatalog = (ListView) findViewById(R.id.bookCatalog);
		mBack = (ImageButton) findViewById(R.id.back_home_btn);
		mTitle = (MarqueeTextView) findViewById(R.id.another_main_head_center);
		mBack.setOnClickListener(this);
		mBookCatalog.setOnItemClickListener(this);
	}

	/**
	 * 获取数据
	 */
	private void initData() {
		mResources = this.getResources();
		Intent intent = getIntent();
		mBookId = intent.getStringExtra("bookid");
		mResourceType = intent.getStringExtra("resourceType");
		mTitle.setText(this.getString(R.string.book_catalog));
		mDialogLayout.setVisibility(View.VISIBLE);
		// The argument order must match doInBackground, which reads resourceType as params[0] and
		// bookId as params[1].
		new GetNetDataTask().execute(mResourceType, mBookId);
	}

	/***
	 * 将目录数据逐层加入mDt
	 * 
	 * @param rv
	 *            JSONArray类型的数据
	 */
	private void strucLeveData(JSONArray rv) {
		// The tree is walked depth first: each node's row is inserted before its children are
		// walked, so a parent always comes before its subtree in mDt. Only nodes with a level
		// below 4 are inserted, and children are visited only under such nodes.
		JSONArray jarray = rv;
		String[] row;
		try {
			for (int i = 0; i < jarray.length(); i++) {
				row = new String[mKey.length];
				JSONObject json = jarray.getJSONObject(i);
				// Integer.valueOf throws NumberFormatException for a non-numeric level. That is
				// not a JSONException, so it propagates out of this method.
				int level = Integer.valueOf(json.getString("level"));
				if (level < 4) {
					String id = json.getString("id");
					String pid = json.getString("pid");
					String name = json.getString("name");
					String levels = json.getString("level");
					String code = json.getString("code");
					row[0] = id;
					row[1] = pid;
					row[2] = name;
					row[3] = levels;
					row[4] = code;
					// isExpanded starts as "false" for every inserted row.
					row[5] = "false";
					mDt.insertRow((Object[]) row);
				}
				row[7] = "false";
				// For a node below level 4 with a non-null children array, imgResources becomes
				// "1" and isHaveCh becomes "true", but at level 3 they become "0" and "false". For
				// example, level 2 with children gives "1"/"true", and level 3 with children gives
				// "0"/"false". The children are walked in both cases.
				if (!json.isNull("children") && level < 4) {
					row[6] = "1";
					row[7] = "true";
					if (level >= 3) {
						row[6] = "0";
						row[7] = "false";
					}
					JSONArray rnew = json.getJSONArray("children");
					// The recursion inserts into the same mDt, so a node's descendants appear
					// right after it and before its next sibling.
					strucLeveData(rnew);
				} else if (level == 0)
					row[6] = "0";
			}
		} catch (JSONException e) {
			// A JSONException stops the loop at this level, and rows already inserted stay in mDt.
			e.printStackTrace();
		}
	}

	/**
	 * Runs the catalog request off the UI thread and returns the raw response text, or null if the
	 * JSON body could not be built.
	 */
	private class GetNetDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String rv = null;
			String rcode = params[0];
			String bookId = params[1];
			try {
				NameValueList<String, String> formList = new NameValueList<String, String>();
				JSONObject jsonData = new JSONObject();

				jsonData.put("ResourceType", rcode);
				jsonData.put("BookID", bookId);

				// The form carries Command=Directory plus a JSON string holding ResourceType and
				// BookID.
				formList.put("Command", "Directory"); // 放入参数
				formList.put("JSON", jsonData.toString()); // 放入参数

				rv = NetworkUtils.postForm(BookCatalogActivity.this,
						Constant.WEB_URL, formList);
				Log.e("result", "result" + rv.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// A null or empty result is reported in onPostExecute as a network failure.
			return rv;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The loading view is hidden before the result is checked, so it goes away on both
			// success and failure.
			mDialogLayout.setVisibility(View.GONE);
			if (StringUtils.isEmpty(result)) {
				Toast.makeText(BookCatalogActivity.this,
						mResources.getString(R.string.network_fail),
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject jobj = new JSONObject(result);
					// If "_FENVOZA_STATUS" is missing, getString throws, the catch below handles
					// it, and no adapter is set. A "FAIL" status also leaves the list empty.
					String status = jobj.getString("_FENVOZA_STATUS");
					if ("OK".equals(status)) {
						Log.e("ddd", "ddddssss");
						// "_FENVOZA_RESULT" holds the JSON array as text, which is parsed two
						// lines below.
						String arry = jobj.getString("_FENVOZA_RESULT");
						mDt.insertColumns(mKey);
						JSONArray jarry = new JSONArray(arry);
						strucLeveData(jarry);
						BookCatalogAdapter adapter = new BookCatalogAdapter();
						adapter.setData(mDt);
						mBookCatalog.setAdapter(adapter);
					} else if ("FAIL".equals(status)) {
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// The adapter's items are DataRecords. The entry's "id" is forwarded together with the
		// current resource type.
		DataRecord dr = (DataRecord) parent.getAdapter().getItem(position);
		String accountID = dr.getString("id");
		intent.setClass(BookCatalogActivity.this, ClickReadActivity.class);
		intent.putExtra("id", accountID);
		intent.putExtra("resourceType", mResourceType);
		startActivity(intent);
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
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		// This pairs with MobclickAgent.onResume, so the session timing ends when the screen
		// leaves the foreground.
		MobclickAgent.onPause(this);
	}
}
