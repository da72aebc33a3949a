/*
 * Shows the logged-in user's reading notes in a pull-to-refresh list. Pages of 10 are loaded with
 * the "MyNote" command, and note edit, delete and publish are run for the list adapter. List loads
 * go through NoteListTask. The mIsRefresh and mIsUpPull flags are set before a task starts and
 * tell its onPostExecute whether to replace the adapter, append to it, or close the refresh
 * header. Note actions go through startThread and ActionNoteTask, which cancels an unfinished
 * earlier action and, on success with a message, reloads page 0.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.flingpage.PullToRefershListView;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.MyNoteListAdapter;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.medical.app.ui.activity.NoteEditActivity;
import com.fenvoza.medical.app.utilty.ActivityUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadingNotesFragment extends Fragment implements View.OnClickListener,
		PullToRefershListView.OnRefreshListener {

	private MedicalMainActivity mActivity;
	private View mSelfView;
	private PullToRefershListView myNoteList;
	private ImageButton mBack;
	private MarqueeTextView mHeadText;
	private MyNoteListAdapter mNoteListAdapter;
	private View mFootView;
	private Button mClickLoad;
	private ProgressBar mLoadBar;
	/**
	 * Zero-based index of the last page requested; "load more" increments it before asking, and
	 * refresh, onStart and a successful note action reset it to 0.
	 */
	private int pageIndex = 0;
	private Resources mResources;
	/**
	 * Set by onRefresh so the next list result calls onRefreshComplete; cleared as soon as that
	 * call is made.
	 */
	private boolean mIsRefresh = false;
	/**
	 * True while a "load more" request is pending, so its result is appended to the existing
	 * adapter instead of replacing it.
	 */
	private boolean mIsUpPull = false;
    /**
     * Loading overlay: shown before most requests and hidden first thing in each onPostExecute.
     */
    private View mDialogLayout ;
    /**
     * Latest note action task, kept so a new action can cancel one that has not finished.
     */
    private ActionNoteTask mActionNote ;
    /**
     * Page name reported to MobclickAgent on resume and pause.
     */
    private String mPageName = "ReadingNotesFragment" ;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mSelfView = inflater
				.inflate(R.layout.fragment_readnote, null);
		// initView must run first, because initData shows mDialogLayout, which initView looks up.
		initView();
		initData();
		return mSelfView;
	}

	private void initView() {
		// The cast requires the host to be MedicalMainActivity; the back button uses its
		// hideFragments and showFragment.
		mActivity = (MedicalMainActivity) getActivity();
		mDialogLayout = mSelfView.findViewById(R.id.readNoteDialogLayout) ;
		mFootView = LayoutInflater.from(mActivity).inflate(
				R.layout.layout_note_list_footer, null);
		mClickLoad = (Button) mFootView.findViewById(R.id.clickLoad);
		mLoadBar = (ProgressBar) mFootView.findViewById(R.id.loadBar);
		myNoteList = (PullToRefershListView) mSelfView
				.findViewById(R.id.myNoteList);
		mBack = (ImageButton) mSelfView.findViewById(R.id.back_home_btn);
		mHeadText = (MarqueeTextView) mSelfView
				.findViewById(R.id.another_main_head_center);
		mSelfView.findViewById(R.id.funcation_home_btn).setVisibility(View.GONE);
		mHeadText.setText(getResources().getString(R.string.note1));
		myNoteList.addFooterView(mFootView);
		mClickLoad.setOnClickListener(this);
		myNoteList.setOnRefreshListener(this);
		mBack.setOnClickListener(this);
	}

	private void initData() {
		mResources = getResources();
		// The user name comes from AppContext's user object and is sent as UserName in every list
		// request.
		String userName = AppContext.getInstance().getUser_2().getUserName();
		mDialogLayout.setVisibility(View.VISIBLE);
		// Every page uses size 10; the first is index 0 and "load more" asks for index 1 on.
		new NoteListTask().execute(userName, "10", "0");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.back_home_btn:
			// The keyboard is closed before the fragment is swapped out.
			hideSoftKeyboard();
			FragmentTransaction backSearchType = getFragmentManager()
					.beginTransaction();
			// The same transaction is handed to both calls: every fragment is hidden in it, then
			// fragment 0 is shown.
			mActivity.hideFragments(backSearchType);
			mActivity.showFragment(0, backSearchType);
			break;
		case R.id.clickLoad:
			String userName = AppContext.getInstance().getUser_2().getUserName();
			// The footer swaps its button for a progress bar until the page arrives. Example:
			// after page 0, the first tap requests "1" and the second "2".
			mClickLoad.setVisibility(View.GONE);
			mLoadBar.setVisibility(View.VISIBLE);
			mIsUpPull = true;
			pageIndex++;
			String pageIndexStr = pageIndex + "";
			new NoteListTask().execute(userName, "10", pageIndexStr);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// The footer is reset to the note2 text, which may have been replaced by the note3
		// end-of-list text, and mIsUpPull is cleared so the result replaces the adapter.
		mClickLoad.setVisibility(View.VISIBLE);
		mLoadBar.setVisibility(View.GONE);
		mClickLoad.setText(mResources.getString(R.string.note2));
		pageIndex = 0;
		mIsRefresh = true;
		mIsUpPull = false;
		String userName = AppContext.getInstance().getUser_2().getUserName();
		mDialogLayout.setVisibility(View.VISIBLE);
		new NoteListTask().execute(userName, "10", "0");
	}

	private class NoteListTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Stays null if building the JSON fails, and onPostExecute then returns early.
			String result = null;
			String userName = params[0];
			String pageSize = params[1];
			String pageIndex = params[2];
			try {
				NameValueList<String, String> valueMap = new NameValueList<String, String>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("UserName", userName);
				jsonObject.put("PageSize", pageSize);
				jsonObject.put("PageIndex", pageIndex);
				// The form has two fields: Command=MyNote and JSON holding UserName, PageSize and
				// PageIndex, all as strings.
				valueMap.put("Command", "MyNote");
				valueMap.put("JSON", jsonObject.toString());
				// 发送请求
				result = NetworkUtils.postForm(mActivity, Constant.WEB_URL,
						valueMap);
				System.out.println("读书笔记--：" + result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The overlay is hidden before any parsing, so it also goes away on the early-return
			// and exception paths.
			mDialogLayout.setVisibility(View.GONE);
			try {
				// A null result returns early and a non-JSON result throws JSONException here and is
				// only logged. In that case onRefreshComplete is skipped and the pull-to-refresh
				// header is not reset.
				if (result == null) {
					return;
				}
				JSONObject jsonObject = new JSONObject(result);
				// getString throws JSONException when the key is missing; that is caught below.
				String results = jsonObject.getString("_FENVOZA_STATUS");
				// A status other than OK leaves the list untouched but still reaches the
				// refresh-completion step.
				if ("OK".equals(results)) {
					String resultStr = jsonObject.getString("_FENVOZA_RESULT");
					JSONArray jsonarray = new JSONArray(resultStr);
					DataList dl = DataListParser.parse(jsonarray);
					// An empty page shows the end-of-list text on the footer button. A pending
					// refresh is completed before the early return.
					if(dl.getRowCount() == 0){
						mIsUpPull = false;
						if (mIsRefresh) {
							mIsRefresh = false;
							myNoteList.onRefreshComplete();
						}
						mClickLoad.setVisibility(View.VISIBLE);
						mLoadBar.setVisibility(View.GONE);
						mClickLoad.setText(mResources.getString(R.string.note3));
						return;
					}
					// For a first load or refresh, a new adapter replaces the list contents.
					if (!mIsUpPull) {
						mNoteListAdapter = new MyNoteListAdapter(
								ReadingNotesFragment.this);
						mNoteListAdapter.setData(dl);
						myNoteList.setAdapter(mNoteListAdapter);
					}
					// For "load more", the footer button comes back and the page is appended to
					// the current adapter.
					if (mIsUpPull) {
						mClickLoad.setVisibility(View.VISIBLE);
						mLoadBar.setVisibility(View.GONE);
						mIsUpPull = false;
						mNoteListAdapter.addData(dl);
					}
				}
				if (mIsRefresh) {
					mIsRefresh = false;
					myNoteList.onRefreshComplete();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Called with a row's record. Resource id, type and title are read from lower-case keys, and
	 * the whole record is passed as editContent with isEdit true.
	 */
	public void editNotes(DataRecord drs) {
		Intent intent = new Intent();
		intent.setClass(mActivity, NoteEditActivity.class);
		intent.putExtra("resourceID", drs.getString("resourceid"));
		intent.putExtra("resourceType", drs.getString("resourcetype"));
		intent.putExtra("resourceTitle", drs.getString("resourcetitle"));
		intent.putExtra("editContent", drs);
		intent.putExtra("isEdit", true);
		startActivity(intent);
	}

	/**
	 * Deletes through the "Del" action, using the note id from the record's "id" field; NoteState
	 * and the other content fields are sent empty.
	 */
	public void delNote(DataRecord drs) {
		startThread(AppContext.getInstance().getUser_2().getUid(), AppContext
				.getInstance().getUser_2().getUserName(), "", drs.getString("id"), "", "", "", "", "Del", "", "","");
	}

	/**
	 * Uses the "Edit" action with NoteState "1" and the record's id; the other content fields are
	 * sent empty.
	 */
	public void publishNote(DataRecord drs) {
		startThread(AppContext.getInstance().getUser_2().getUid(), AppContext
				.getInstance().getUser_2().getUserName(), "1", drs.getString("id"), "",
				"", "", "", "Edit", "", "","");
	}
	
	/**
	 * The twelve strings are positional and must match the params indexes 0 to 11 read in
	 * ActionNoteTask.doInBackground; a change here must be made there too.
	 */
	private void startThread(String uid, String userName, String noteState,
			String noteID, String type, String resourceID,
			String resourceType, String resourceTitle, String action,
			String quoteContent, String content,String memo) {
		// A cancelled AsyncTask does not run onPostExecute, so only the newest action's result
		// hides the overlay and triggers a reload.
		if(mActionNote != null && mActionNote.getStatus() != AsyncTask.Status.FINISHED){
			mActionNote.cancel(true);
		}
		mDialogLayout.setVisibility(View.VISIBLE);
		mActionNote = new ActionNoteTask();
		mActionNote.execute(uid, userName, noteState, noteID, type, resourceID,
				resourceType, resourceTitle, action, quoteContent, content,memo);
	}

	private class ActionNoteTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = null;
			String uid = params[0];
			String userName = params[1];
			String noteState = params[2];
			String noteID = params[3];
			String type = params[4];
			String resourceID = params[5];
			String resourceType = params[6];
			String resourceTitle = params[7];
			String action = params[8];
			String quoteContent = params[9];
			String content = params[10];
			String memo = params[11];
			// The form has Command=Note and a JSON object with the twelve values under fixed keys.
			NameValueList<String, String> valueMap = new NameValueList<String, String>();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("UID", uid);
				jsonObject.put("UserName", userName);
				jsonObject.put("NoteState", noteState);
				jsonObject.put("NoteID", noteID);
				jsonObject.put("Type", type);
				jsonObject.put("ResourceID", resourceID);
				jsonObject.put("ResourceType", resourceType);
				jsonObject.put("ResourceTitle", resourceTitle);
				jsonObject.put("Action", action);
				jsonObject.put("QuoteContent", quoteContent);
				jsonObject.put("Content", content);
				jsonObject.put("Memo", memo);
				valueMap.put("Command", "Note");
				valueMap.put("JSON", jsonObject.toString());
				result = NetworkUtils.postForm(mActivity, Constant.WEB_URL,
						valueMap);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mDialogLayout.setVisibility(View.GONE);
			try {
				// The overlay is already hidden, so a null result ends silently with no message.
				if (result == null) {
					return;
				}
				JSONObject jb1 = new JSONObject(result);
				String results = jb1.getString("_FENVOZA_STATUS");
				// On success with a message, the message is shown and the list is reloaded from
				// page 0 with size 10. Paging starts again.
				if ("OK".equals(results) && !jb1.isNull("_FENVOZA_MESSAGE")) {
					String msg = jb1.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showText(mActivity, msg);
					pageIndex = 0;
					mIsUpPull = false;
					mClickLoad.setText(mResources.getString(R.string.note2));
					String userName = AppContext.getInstance().getUser_2().getUserName();
					mDialogLayout.setVisibility(View.VISIBLE);
					new NoteListTask().execute(userName, "10", "0");
				}
				// FAIL with a message only shows it; the list is not reloaded.
				if ("FAIL".equals(results) && !jb1.isNull("_FENVOZA_MESSAGE")) {
					String msg = jb1.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showText(mActivity, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Reloads page 0 only when logged in. Unlike the other loads, it does not show the overlay
		// and does not touch mIsRefresh.
		if(AppContext.isLogin){
			String userName = AppContext.getInstance().getUser_2().getUserName();
			pageIndex = 0;
			mIsUpPull = false;
			mClickLoad.setText(mResources.getString(R.string.note2));
			new NoteListTask().execute(userName, "10", "0");
		}
	}

    @Override
    public void onPause() {
    	super.onPause();
    	 // Closes the analytics page opened in onResume; the pair must stay balanced.
    	 MobclickAgent.onPageEnd(mPageName) ;
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	 MobclickAgent.onPageStart(mPageName);
    }
    
	/**
	 * 隐藏键盘
	 */
	private void hideSoftKeyboard() {
		// peekDecorView can return null before the window's decor exists, and the token check
		// skips views not attached to a window.
		View view = getActivity().getWindow().peekDecorView();
		if (view != null && view.getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(getActivity().INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

}
