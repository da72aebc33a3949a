/*
 * Shows the user's saved search history in a swipe-menu list, paged by 10 through the
 * "MySearchHistory" command, and replays a tapped entry as a new search. Each load goes through
 * startThread, which cancels an unfinished GetNetDataTask. The task unwraps _FENVOZA_RESULT in the
 * background, and onPostExecute uses isUpPull to replace or append the adapter.
 * MenuListViewListener turns an entry's comma-separated "key=value" parametermap into a map and
 * chooses the target activity and extras by searchType.
 */
package com.fenvoza.medical.app.ui.fragment;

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
import com.fenvoza.medical.app.adapter.RerievalHistoryAdapter;
import com.fenvoza.medical.app.ui.activity.BookSearchListActivity;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.medical.app.ui.activity.SearchResultListActivity;
import com.fenvoza.swipemenulistview.SwipeMenuListView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchHistoryFragment extends Fragment implements View.OnClickListener,SwipeMenuListView.OnRefreshListener {

	/**
	 * Zero-based index of the last page requested.
	 */
	private int mPageNum = 0;
	/**
	 * Set by onRefresh; when true, onPostExecute calls onRefreshComplete on the list.
	 */
	private boolean mRefresh = false;
	
	private MedicalMainActivity 	mMainActivity;
	
	private View 					selfView;
	private ImageButton				back;
	private ImageButton             mfunction;
	private MarqueeTextView 		headMarqueeTV ;
	private SwipeMenuListView   	mMenuListView;
	private RerievalHistoryAdapter 	shadapter;
	private View mDialogLayout ;
	private GetNetDataTask          mNetTask ;
	private Resources mResources ;
	/**
	 * Read once in initData and reused for refresh and "load more".
	 */
	String username;
	
	/**
	 * Starts at -1 and is set to 1 in initData; onUpPull only starts a request when it is 1.
	 */
	private int loadingTag = -1;
	/**
	 * True while a "load more" request is pending, so the result is appended instead of replacing
	 * the adapter.
	 */
	private boolean 	isUpPull	=	false; 
	
    private String mPageName = "SearchHistoryFragment" ;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		selfView = inflater.inflate(R.layout.fragment_retrievalhistory, null);
		initView();
		initData();
		return selfView;
	}
	private void initView(){
		mMainActivity = (MedicalMainActivity) getActivity();
	    mResources	=	getActivity().getResources();
	    mDialogLayout = selfView.findViewById(R.id.historyCatalogDialogLayout) ;
		headMarqueeTV	=	(MarqueeTextView) selfView.findViewById(R.id.another_main_head_center);
		headMarqueeTV.setText(mResources.getString(R.string.personalcenter_text8));
		mMenuListView = (SwipeMenuListView) selfView.findViewById(R.id.swipeMenusearchhistoryListView);
		back =(ImageButton) selfView.findViewById(R.id.back_home_btn);
		mfunction = (ImageButton) selfView.findViewById(R.id.funcation_home_btn);
		mfunction.setVisibility(View.GONE);
		mMenuListView.setOnRefreshListener(this);
		mMenuListView.setOnItemClickListener(new MenuListViewListener());
		back.setOnClickListener(this);
	}
	private void initData(){
		// Paging starts from page 0, and loadingTag is set so that onUpPull requests are allowed.
		mPageNum = 0;
		loadingTag = 1;
		
		username = AppContext.getInstance().getUser_2().getUserName();
		startThread(username, "10", "0");
	}
	
	/**
	 * A cancelled AsyncTask skips onPostExecute, so only the newest request updates the list.
	 */
	private void startThread(String userName,String pageSize,String pageIndex){
		mDialogLayout.setVisibility(View.VISIBLE) ;
		if(mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true) ;
		}
		mNetTask = new GetNetDataTask() ;
		mNetTask.execute(userName,pageSize,pageIndex) ;
	}

	@Override
	public void onRefresh () {
		// Refresh restarts from page 0 and, with isUpPull not set, the result replaces the
		// adapter.
		mRefresh = true ;
		mPageNum = 0;
		startThread(username, "10", "0");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops a pending request so its onPostExecute does not run after the fragment is
		// destroyed.
		if(mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true) ;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.back_home_btn:
			FragmentTransaction backSearchType = getFragmentManager()
					.beginTransaction();
			mMainActivity.hideFragments(backSearchType);
			mMainActivity.showFragment(0, backSearchType);
			break;
		default:
			break;
		}
	}
	@Override
	public void onUpPull(){
		// Example: with page 0 shown, the first up-pull asks for "1".
		mPageNum++;
		isUpPull = true;
		// With no list shown yet (the first load failed or found nothing), this asks page 0 again.
		if (shadapter == null) {
			mPageNum = 0;
			isUpPull = false;
		}
		String pageIndex = mPageNum + "" ;
		switch(loadingTag){
			case 1:
				startThread(username, "10", pageIndex);
				break;
		}
	}
	
	private class MenuListViewListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Each row is the DataRecord supplied by the adapter.
			DataRecord drs = (DataRecord) parent.getItemAtPosition(position);
			String con = drs.getString("parametermap");
			// An entry with an empty parametermap does nothing on tap.
			if(!org.apache.commons.lang.StringUtils.isEmpty(con)){
				// All spaces are removed, including those inside values. Example:
				// "searchType=BookSearch, querys=heart" becomes the map {searchType=BookSearch,
				// querys=heart}.
				con = con.replace(" ", "");
				Map<String, String> conditionMap = new HashMap<String, String>();
				String[] conditions = con.split(",");
				for (String conditionStr : conditions) {
					// "key=" splits to one element because trailing empties are dropped, giving an
					// empty value; "k=a=b" keeps only "a"; a repeated key keeps its last value.
					String[] conditionStrs = conditionStr.split("=");
					if(conditionStrs.length == 1)
						conditionMap.put(conditionStrs[0], "");
					else if(StringUtils.isBlank(conditionStrs[1]))
						conditionMap.put(conditionStrs[0], "");
					else
						conditionMap.put(conditionStrs[0], conditionStrs[1]);
				}
				System.out.println("map-----"+conditionMap.toString());
				// An unknown or missing searchType does nothing.
				String sType = conditionMap.get("searchType");
				// AllSearch with querys replays a simple search; without querys the advanced
				// search is rebuilt from the stored fields.
				if ("AllSearch".equals(sType)){
					String querys = conditionMap.get("querys");
					if(!org.apache.commons.lang.StringUtils.isEmpty(querys)){
						Intent retrivalIntent = new Intent(getActivity(),SearchResultListActivity.class);
						retrivalIntent.putExtra("searchWord", querys);
						retrivalIntent.putExtra("searchType", "SimpleSearch");
						String rertrivallType = "" ;
						// For searchRetype ChinaMedBook, chinaOrMedical, resourceType and
						// chinaMedBookAll="All" are set. Otherwise WestMedBook is set with an
						// empty resourceType.
						if("ChinaMedBook".equals(conditionMap.get("searchRetype")))
						{
							rertrivallType = "ChinaMedBook" ;
							retrivalIntent.putExtra("chinaOrMedical","ChinaMedBook");
						}else{
							rertrivallType = "" ;
							retrivalIntent.putExtra("chinaOrMedical","WestMedBook");
						}
						if("ChinaMedBook".equals(rertrivallType)){
							retrivalIntent.putExtra("chinaMedBookAll", "All");
						}
						retrivalIntent.putExtra("resourceType", rertrivallType);
						startActivity(retrivalIntent);
					}else{
						Intent retrivalIntent = new Intent(getActivity(),SearchResultListActivity.class);
						retrivalIntent.putExtra("searchValue", conditionMap.get("searchValue"));
						String strTemp = conditionMap.get("searchPart");
						// The "@_@" separator in stored values becomes a comma. Example:
						// "title@_@author" becomes "title,author".
						strTemp = strTemp.replace("@_@", ",");
						if(strTemp.endsWith(","))
							strTemp = strTemp.substring(0,strTemp.length()-2);
						String tempCause = conditionMap.get("logicCause");
						tempCause = tempCause.replace("@_@", ",");
						if(tempCause.endsWith(","))
							tempCause = tempCause.substring(0,tempCause.length()-2);
						System.out.println("logicCause"+tempCause+"-----Part"+strTemp);
						String accure = conditionMap.get("accurateTypeRadio");
						String orderByType = conditionMap.get("orderByType");
						String bDate = conditionMap.get("begingTime");
						String endDate = conditionMap.get("endTime");
						
						retrivalIntent.putExtra("searchPart", strTemp);
						retrivalIntent.putExtra("logicCause", tempCause);
						retrivalIntent.putExtra("beginTime", bDate);
						retrivalIntent.putExtra("endTime", endDate);
						retrivalIntent.putExtra("orderBy", orderByType);
						retrivalIntent.putExtra("chinaOrMedical","WestMedBook");
						retrivalIntent.putExtra("searchType", "AdvSearch");
						retrivalIntent.putExtra("resourceType", "");
						
						// The stored "accurate" is sent as "accure"; any other value is passed as
						// it is.
						if ("accurate".equals(accure)) {
							retrivalIntent.putExtra("accureType", "accure");
						} else {
							retrivalIntent.putExtra("accureType", accure);
						}
						// Direction comes from the orderBy key, which is separate from
						// orderByType: "minMax" gives up, anything else down.
						if("minMax".equals(conditionMap.get("orderBy")))
						{
							retrivalIntent.putExtra("orderByUpAndDown", "up");
						}else{
							retrivalIntent.putExtra("orderByUpAndDown", "down");
						}
						startActivity(retrivalIntent);
					}
				}else if("ReBookSearch".equals(sType)){
					
					Intent retrivalIntent = new Intent(getActivity(), SearchResultListActivity.class);
					retrivalIntent.putExtra("searchWord", conditionMap.get("querys"));
					// ReBookSearch repeats a search inside one book identified by BookId.
					retrivalIntent.putExtra("isShowTogether", "YES");
					retrivalIntent.putExtra("searchType", "SimpleSearch");
					retrivalIntent.putExtra("bookId", conditionMap.get("BookId"));
					String tempstrR = conditionMap.get("searchRetype");
					if("ChinaMedBook".equals(tempstrR)){
						retrivalIntent.putExtra("chinaOrMedical", "ChinaMedBook");
						retrivalIntent.putExtra("chinaMedBookAll", "");
					}else{
						retrivalIntent.putExtra("chinaOrMedical", "WestMedBook");
					}
					// "Total" maps to an empty resourceType; any other value, including a missing
					// one, is passed as it is.
					if("Total".equals(tempstrR)){
						retrivalIntent.putExtra("resourceType", "");
					}else{
						retrivalIntent.putExtra("resourceType", tempstrR);
					}
					startActivity(retrivalIntent);
					
				}else if("BookSearch".equals(sType)){
					// BookSearch opens the book list screen; resourceType is "ChinaMedBook" or
					// empty.
					Intent retrivalIntent = new Intent(getActivity(),BookSearchListActivity.class);
					retrivalIntent.putExtra("searchWord", conditionMap.get("querys"));
					if("ChinaMedBook".equals(conditionMap.get("searchRetype"))){
						retrivalIntent.putExtra("resourceType", "ChinaMedBook");
					}else{
						retrivalIntent.putExtra("resourceType", "");
					}
					retrivalIntent.putExtra("searchType", "SimpleSearch");
					startActivity(retrivalIntent);
				}
			}
			
		}
	}
	
	private class GetNetDataTask extends AsyncTask<String, Void, String>{

		@Override
		protected String doInBackground(String... params) {
			// Stays null unless the status is OK; on a JSONException the raw response is returned
			// instead.
			String result = null;
			String response = null;
			String userName = params[0];
			String pageSize = params[1];
			String pageIndex = params[2];
			NameValueList<String, String> valueMap = new NameValueList<String, String>();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("UserName", userName);
				jsonObject.put("PageSize", pageSize);
				jsonObject.put("PageIndex", pageIndex);
				valueMap.put("Command", "MySearchHistory");
				valueMap.put("JSON", jsonObject.toString());
				// The form has Command=MySearchHistory and a JSON holding UserName, PageSize and
				// PageIndex as strings.
				response = NetworkUtils.postForm(getActivity(), Constant.WEB_URL,valueMap);
				System.out.println("-----------------------"+response);
				JSONObject jb1 = new JSONObject(response);
				String results = jb1.getString("_FENVOZA_STATUS");
				if ("OK".equals(results)){
					result = jb1.getString("_FENVOZA_RESULT");
				}
			} catch (JSONException e) {
				// 解析失败时返回原始响应
				result = response;
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mDialogLayout.setVisibility(View.GONE);
	    	// An empty result during "load more" shows tip1 and returns before the refresh header
	    	// is closed.
	    	if(StringUtils.isEmpty(result) && isUpPull){
	    		Toast.makeText(getActivity(), mResources.getString(R.string.tip1), Toast.LENGTH_SHORT).show();
	    		return;
	    	}
			try {
				// An empty result on a first load or refresh shows searchhistorytip and keeps the
				// current list.
				if("".equals(result) && !isUpPull) {
					Toast.makeText(getActivity(), mResources.getString(R.string.searchhistorytip), Toast.LENGTH_SHORT).show();
				} else {
					// A result that is not a JSON array, such as a raw response passed through,
					// throws here; it is logged and the list is kept.
					JSONArray jsonarray = new JSONArray(result);
					DataList dl = DataListParser.parse(jsonarray);
					// Only a first load or refresh creates a new adapter. "Load more" appends to
					// the existing one and clears isUpPull.
					if(!isUpPull){
						shadapter = new RerievalHistoryAdapter();
						shadapter.setData(dl);
						mMenuListView.setAdapter(shadapter);
					}
					if(isUpPull){
						isUpPull = false;
						shadapter.addData(dl);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs after both the success and failure paths, so the refresh header closes either
			// way.
			if(mRefresh) {
				mMenuListView.onRefreshComplete() ;
			}
		}
		
	}
	
	  @Override
	    public void onPause() {
	    	super.onPause();
	    	 // Closes the analytics page opened in onResume.
	    	 MobclickAgent.onPageEnd(mPageName) ;
	    }
	    
	    @Override
	    public void onResume() {
	    	super.onResume();
	    	 MobclickAgent.onPageStart(mPageName);
	    }
	
}
