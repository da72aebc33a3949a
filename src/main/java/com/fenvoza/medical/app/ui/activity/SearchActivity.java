/*
 * Runs a search entry screen. As the user types, the text is copied into four search-option rows
 * and a background request fetches hot-word suggestions from the server, which fill a list;
 * tapping a suggestion puts that word back into the edit box. Each option row starts a result
 * activity and passes on the extras this screen was launched with. The "searchCondiTion" extra
 * decides which of the in-book and second-search rows stay visible. The setup steps in onCreate
 * must run in order, because initView reads the condition that initData loads.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.ListViewForScrollView;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.HotWordAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends Activity implements View.OnClickListener {
	private Button search;
	private EditText search_content;
	private ListViewForScrollView mSearchHotWordRecommend;// 热词推荐列表
	private GetNetDataTask mNetTask;
	private Resources mResources;
	private HotWordAdapter mListAdapter;
	private ProgressDialog mDialog;
	private ScrollView searchHotWord_sv;
	private TextView search_all, search_second, search_bookname, search_book,
			seniorSearch, search_senior;
	private LinearLayout allSearch, secondSearch, bookSearch, inBookSearch;
	/**
	 * Latest non-empty text from the edit box, set by the text watcher and sent by every option
	 * row as the search word.
	 */
	String mhotWord;
	/**
	 * Earlier search word received under "searchWord"; only the second-search row uses it,
	 * appending it after the new word.
	 */
	String mscondWord;
	private TextView search_content_test_all;
	private int Tag;
	String mchinaOrmedical;
	String mresourceType;
	String mmedicineClassType;
	String mchinaMedBookImag;
	String mBookId;
	// 接收 从书中搜索 传过来的限制
	private String searchCondiTion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_search);
		// initData must come first: initView reads searchCondiTion, and onClickListen needs the
		// layouts that initView looks up.
		initData();
		initView();
		onClickListen();
	}

	private void initData() {
		mResources = this.getResources();
		Intent intent = getIntent();
		// 搜索词
		mscondWord =  intent.getStringExtra("searchWord");
		// 是中医还是西医
		mchinaOrmedical = intent.getStringExtra("chinaOrmedical");
		// 资源类型
		mresourceType = intent.getStringExtra("resourceType");
		// 中医专用 中医图书图片路径
		mchinaMedBookImag = intent.getStringExtra("chinaMedBookImag");
		// 传递来的中医小分类
		mmedicineClassType = intent.getStringExtra("medicineClassType");
		// 图书Id
		mBookId = intent.getStringExtra("bookId");
		
		// 书中搜索特殊用      接收是第二次搜索 还是 书中搜索 传过来的限制
		searchCondiTion = intent.getStringExtra("searchCondiTion");

		mDialog = new ProgressDialog(this);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setMessage(getText(R.string.plase_later));
	}

	private void initView() {
		search = (Button) findViewById(R.id.search_btn);
		search_content = (EditText) findViewById(R.id.search_edit);
		mSearchHotWordRecommend = (ListViewForScrollView) findViewById(R.id.SearchHotWordRecommend);
		searchHotWord_sv = (ScrollView) findViewById(R.id.searchHotWordscrollView);
		search_all = (TextView) findViewById(R.id.search_content_text_all);
		search_second = (TextView) findViewById(R.id.search_content_text_second);
		search_bookname = (TextView) findViewById(R.id.search_content_text_bookname);
		search_book = (TextView) findViewById(R.id.search_content_text_book);
		seniorSearch = (TextView) findViewById(R.id.seniorSearch_text);
		seniorSearch.setText(Html.fromHtml("<u>高级搜索</u>"));
		allSearch = (LinearLayout) findViewById(R.id.all_search_linearlayout);
		bookSearch = (LinearLayout) findViewById(R.id.bookname_search_linearlayout);
		inBookSearch = (LinearLayout) findViewById(R.id.book_search_linearlayout);
		secondSearch = (LinearLayout) findViewById(R.id.scond_search_linearlayout);

		search.setOnClickListener(this);
		seniorSearch.setOnClickListener(this);
		// Every edit, including the setText done when a suggestion is tapped, goes through this
		// watcher to refresh the rows and the suggestions.
		search_content.addTextChangedListener(new EditChangedListener());
		mSearchHotWordRecommend
				.setOnItemClickListener(new ListviewItemListener());
		// 按搜索条件隐藏 书中搜索 或 搜索结果的二次搜索
		if (StringUtils.isEmpty(searchCondiTion)) {
			// Empty condition hides both extra rows, "second" keeps only second search, "inBook"
			// keeps only in-book search; any other value leaves all four rows visible.
			inBookSearch.setVisibility(View.GONE);
			secondSearch.setVisibility(View.GONE);
		} else if ("second".equals(searchCondiTion)) {
			// 搜索结果得二次搜索方法
			inBookSearch.setVisibility(View.GONE);
		} else if ("inBook".equals(searchCondiTion)) {
			// 书中搜索方法
			secondSearch.setVisibility(View.GONE);
		}
	}

	private void onClickListen() {
		// 全文搜索
		allSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The check reads the box itself, while the extra below uses mhotWord; they match
				// because the watcher updates mhotWord on each non-empty change. Text made only of
				// spaces fails the check and shows the toast.
				if (org.apache.commons.lang.StringUtils.isEmpty(search_content.getText().toString().trim())) {
					Toast.makeText(SearchActivity.this, mResources
							.getString(R.string.search_wordempty),
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(SearchActivity.this,
							SearchResultListActivity.class);
					intent.putExtra("searchType", "SimpleSearch");
					intent.putExtra("searchWord", mhotWord.trim());
					// The outgoing keys here are "chinaOrMedical" and, below, "searchCondition",
					// spelled differently from the keys read in initData.
					intent.putExtra("chinaOrMedical", mchinaOrmedical);
					// Only Chinese-medicine books carry the image path and, when present, the
					// sub-category; the "chinaMedBookAll" key is sent with an empty value.
					if ("ChinaMedBook".equals(mresourceType)) {
						// 中医专用传递的属性
						intent.putExtra("chinaMedBookAll", "");
						intent.putExtra("chinaMedBookImag", mchinaMedBookImag);
						// 中医小分类
						if (StringUtils.isNotEmpty(mmedicineClassType)) {
							intent.putExtra("medicineClassType",
									mmedicineClassType);
						}
					}
					intent.putExtra("resourceType", mresourceType);
					
					// 搜索条件
					intent.putExtra("searchCondition", searchCondiTion);
					startActivity(intent);
				}
			}
		});
		// 书名搜索
		bookSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (org.apache.commons.lang.StringUtils.isEmpty(search_content.getText().toString().trim())) {
					Toast.makeText(SearchActivity.this, mResources
							.getString(R.string.search_wordempty),
							Toast.LENGTH_SHORT).show();
				} else {
					// "书名搜索"
					Intent intent = new Intent(SearchActivity.this,
							BookSearchListActivity.class);
					intent.putExtra("searchWord", mhotWord.trim());

					intent.putExtra("searchType", "SimpleSearch");

					// The global AppContext flag overrides the resource type received here.
					if (AppContext.isChinaDocFlag) {
						// 专门给中国医典留的 特殊属性
						intent.putExtra("resourceType", "ChinaMedBook");
					} else {
						if (StringUtils.isEmpty(mresourceType)) {
							intent.putExtra("resourceType", "");
						} else {
							// The received type gets a "Name" suffix, so "X" becomes "XName"; an
							// empty or missing type is sent as "".
							intent.putExtra("resourceType", mresourceType
									+ "Name");
						}
					}
					startActivity(intent);
				}
			}
		});
		// 书中搜索
		inBookSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (org.apache.commons.lang.StringUtils.isEmpty(search_content.getText().toString().trim())) {
					Toast.makeText(SearchActivity.this, mResources
							.getString(R.string.search_wordempty),
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(SearchActivity.this,
							SearchResultListActivity.class);
					intent.putExtra("searchType", "SimpleSearch");
					intent.putExtra("searchWord", mhotWord.trim());
					intent.putExtra("chinaOrMedical", mchinaOrmedical);

					// 书中搜索特殊处理方法
					intent.putExtra("bookId", mBookId);
					// In-book search differs from full-text search only by adding the book id and
					// "isShowTogether" set to "YES".
					intent.putExtra("isShowTogether", "YES");

					if ("ChinaMedBook".equals(mresourceType)) {
						// 中医专用传递的属性
						intent.putExtra("chinaMedBookAll", "");
						intent.putExtra("chinaMedBookImag", mchinaMedBookImag);
						// 中医小分类
						if (StringUtils.isNotEmpty(mmedicineClassType)) {
							intent.putExtra("medicineClassType",
									mmedicineClassType);
						}
					}
					intent.putExtra("resourceType", mresourceType);
					
					intent.putExtra("searchCondition", searchCondiTion);
					startActivity(intent);
				}
			}
		});
		// 搜索结果中搜索
		secondSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (org.apache.commons.lang.StringUtils.isEmpty(search_content.getText().toString().trim())) {
					Toast.makeText(SearchActivity.this, mResources
							.getString(R.string.search_wordempty),
							Toast.LENGTH_SHORT).show();
				} else {

					Intent intent = new Intent(SearchActivity.this,
							SearchResultListActivity.class);
					// 搜索结果二次搜索时
					intent.putExtra("searchType", "SimpleSearch");

					// Joins the new word and the earlier one with "@_@"; typing " fever " after an
					// earlier search for "cold" sends "fever@_@cold".
					intent.putExtra("searchWord", mhotWord.trim() + "@_@" 
												  + mscondWord);

					intent.putExtra("chinaOrMedical", mchinaOrmedical);
					if ("ChinaMedBook".equals(mresourceType)) {
						// 中医专用传递的属性
						intent.putExtra("chinaMedBookAll", "");
						intent.putExtra("chinaMedBookImag", mchinaMedBookImag);
						// 中医小分类
						if (StringUtils.isNotEmpty(mmedicineClassType)) {
							intent.putExtra("medicineClassType",
									mmedicineClassType);
						}
					}
					intent.putExtra("resourceType", mresourceType);

					intent.putExtra("searchCondition", searchCondiTion);
					startActivity(intent);

				}

			}
		});
	}

	/**
	 * 给服务器请求热词推荐
	 * 
	 * @param keyword
	 */
	private void startThread(String keyword) {
		// A request still pending or running is cancelled, so its onPostExecute does not run and
		// only the newest keystroke's results reach the list.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		mNetTask = new GetNetDataTask();
		mNetTask.execute(keyword);

	}

	/**
	 * 点击事件；
	 */
	@Override
	public void onClick(final View v) {
		Intent intent_2;
		switch (v.getId()) {
		case R.id.search_btn:
			// The search button acts as a close: it clears the box and the option rows, hides the
			// suggestions and finishes the activity.
			search_content.setText("");
			search_all.setText("");
			search_bookname.setText("");
			search_book.setText("");
			search_second.setText("");
			searchHotWord_sv.setVisibility(View.GONE);
			finish();
			break;
		case R.id.seniorSearch_text:
			intent_2 = new Intent(SearchActivity.this,
					AdvancedSearchActivity.class);
			startActivity(intent_2);
			break;
		case R.id.searchresultListBackHomeLayout:
			startActivity(new Intent(SearchActivity.this,
					MedicalMainActivity.class));
			break;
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

	/**
	 * 
	 * 监听搜索内容的变化
	 * 
	 */
	private class EditChangedListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// A non-empty change updates all four rows and starts a request. Emptying the box
			// clears the rows and hides the suggestions without a request, so the last mhotWord
			// stays set.
			if (s.length() > 0) {
				mhotWord = search_content.getText().toString();
				search_all.setText(mhotWord);
				search_bookname.setText(mhotWord);
				search_book.setText(mhotWord);
				search_second.setText(mhotWord);

				searchHotWord_sv.setVisibility(View.VISIBLE);
				// A request is sent for each non-empty change, so typing "abc" one letter at a
				// time starts three requests, and each one cancels the one before it.
				startThread(mhotWord);
			} else {

				search_all.setText("");
				search_bookname.setText("");
				search_book.setText("");
				search_second.setText("");
				searchHotWord_sv.setVisibility(View.GONE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * 为ListView列表提供点击监听及处理;
	 */
	private class ListviewItemListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Each list item is a DataRecord built by DataListParser.parse from the server's JSON
			// array, and "Name" holds the word.
			DataRecord map = (DataRecord) parent.getItemAtPosition(position);
			String website = map.getString("Name");
			System.out.println(website);
			// Setting the text triggers the watcher again, which starts a new suggestion request
			// for the chosen word.
			search_content.setText(website);
		}
	}

	/**
	 * 获取热词关键字异步请求加载类
	 * 
	 */
	private class GetNetDataTask extends AsyncTask<String, Void, String> {
		/**
		 * 从服务器加载数据，在线程中
		 * 
		 */
		@Override
		protected String doInBackground(String... param) {
			String str = null;
			String result = null;
			String hotWord = param[0];
			mDialog.dismiss();
			ParamMap<String, String> params = new ParamMap<String, String>();
			JSONObject hotWordJSONObject = new JSONObject();
			try {
				hotWordJSONObject.put("SearchWord", hotWord);
				// The form carries Command=HotWord and a JSON field holding an object with the
				// typed word under "SearchWord".
				params.put("Command", "HotWord");
				params.put("JSON", hotWordJSONObject.toString());
				// The form is posted to Constant.WEB_URL from this worker thread.
				str = NetworkUtils
						.postForm(SearchActivity.this, Constant.WEB_URL, params);
				JSONObject resultJson = new JSONObject(str);
				// Any status other than "OK" leaves result null, and onPostExecute then shows the
				// network-failure toast.
				if ("OK".equals(resultJson.getString("_FENVOZA_STATUS"))) {
					result = resultJson.getString("_FENVOZA_RESULT");

				}

			} catch (JSONException e) {
				// 解析失败时返回服务器原始响应
				result = str;
				e.printStackTrace();
			}

			return result;
		}

		/**
		 * 对从服务器端加载的内容绑定到UI控件；运行在UI线程中
		 * 
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mDialog.dismiss();
			// A null or empty result, whether from a failed status or an empty body, shows the
			// network-failure toast and leaves the current suggestions unchanged.
			if (StringUtils.isNullOrEmpty(result)) {
				Toast.makeText(SearchActivity.this,
						mResources.getString(R.string.network_fail),
						Toast.LENGTH_SHORT).show();
			} else {
				try {
					// The result is expected to be a JSON array of objects, and each object
					// becomes one DataRecord.
					JSONArray objArray = new JSONArray(result);
					DataList hotWordMapList = DataListParser
							.parse(objArray);
					// Each successful response builds a new adapter, so the list is replaced
					// rather than appended to.
					mListAdapter = new HotWordAdapter();
					mListAdapter.setData(hotWordMapList);
					mSearchHotWordRecommend.setAdapter(mListAdapter);

				} catch (JSONException e) {
					// If the result is not a JSON array, the error is only printed and the
					// previous suggestions stay on screen.
					e.printStackTrace();
				}

			}
		}
	}

}
