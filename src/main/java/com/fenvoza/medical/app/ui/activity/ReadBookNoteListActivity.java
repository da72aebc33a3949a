/*
 * Shows one resource's reading notes in a pull-to-refresh list, requested from the server ten per
 * page, and sends per-note actions back to the server. Page loads run through GetNetData.
 * Depending on mIsUpPull, its result either replaces the adapter or is appended to it. The refresh
 * gesture, the footer button and a returning edit screen each set pageIndex and these flags before
 * starting a load. Delete, publish, vote and report go through startThread into ActionNoteTask,
 * which reloads page 0 after an OK reply that carries a message. Editing and quoting open
 * NoteEditActivity instead.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.ParamMap;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.flingpage.PullToRefershListView;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.ReadBookNoteListAdapter;
import com.fenvoza.medical.app.model.UserInfo;
import com.fenvoza.medical.app.utilty.ActivityUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadBookNoteListActivity extends Activity implements
		View.OnClickListener, PullToRefershListView.OnRefreshListener {

	private PullToRefershListView mNoteList;
	private Button mToWriteNotes;
	private ReadBookNoteListAdapter mNoteListAdapter;
	private View footView;
	private Button mClickLoad;
	private ProgressBar mLoadBar;
	private Resources mResources;
	/**
	 * Kept as a String because it is passed directly as one of GetNetData's String parameters.
	 */
	private final String pageSize = "10";
	/**
	 * Set while a pull-to-refresh is pending, so the next parsed load response closes the list
	 * header.
	 */
	private boolean mIsRefresh = false;
	/**
	 * True only for a footer "load more" request, whose rows are appended instead of replacing the
	 * adapter.
	 */
	private boolean mIsUpPull = false;
	/**
	 * Zero-based index of the last page requested. After two footer clicks it is 2, and
	 * restoreLoadMore steps it back if that request fails.
	 */
	private int pageIndex = 0;
	private Activity mActivity;
	private String id;

	private String mUserName;
	private String mUID;

	/**
	 * Only the latest note action is kept, so startThread can cancel it before starting another.
	 */
	private ActionNoteTask mActionNote; 
	private ProgressDialog mDialog;

	private MarqueeTextView mBookNoteTitle;
	private String resourceType;
	private String resourceTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initData, because initData uses mDialog and mBookNoteTitle,
		// which initView creates. In the reverse order they would still be null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_readbook_note);
		initView();
		initData();
	}

	private void initData() {
		mActivity = this;
		mResources = getResources();

		// Assumes a logged-in user exists, since getUid is called on the result without a null
		// check.
		UserInfo user = AppContext.getInstance().getUser_2();
		mUID = user.getUid();
		mUserName = user.getUserName();
		Intent intent = getIntent();
		id = intent.getStringExtra("resourceID");
		resourceType = intent.getStringExtra("resourceType");
		resourceTitle = intent.getStringExtra("resourceTitle");
		mBookNoteTitle.setText("读书笔记");
		mDialog.setMessage(getString(R.string.plase_later));
		mDialog.show();
		// First load: page 0 with mIsUpPull false, so the response creates the adapter. The
		// argument order matches the indexes read in GetNetData.doInBackground. The dialog is
		// dismissed in GetNetData.onPostExecute.
		new GetNetData().execute(mUserName, id, pageSize, "" + pageIndex);
	}

	private void initView() {
		mDialog = new ProgressDialog(this);
		mDialog.setCanceledOnTouchOutside(false);
		footView = LayoutInflater.from(this).inflate(
				R.layout.layout_note_list_footer, null);
		mClickLoad = (Button) footView.findViewById(R.id.clickLoad);
		mLoadBar = (ProgressBar) footView.findViewById(R.id.loadBar);
		mToWriteNotes = (Button) findViewById(R.id.writerNotesBtn);
		mBookNoteTitle = (MarqueeTextView) findViewById(R.id.noteEditTitle);
		mNoteList = (PullToRefershListView) findViewById(R.id.readBookNoteList);
		// The footer holds the load-more button and its progress bar. The code always shows one
		// and hides the other.
		mNoteList.addFooterView(footView);
		mToWriteNotes.setOnClickListener(this);
		mNoteList.setOnRefreshListener(this);
		mClickLoad.setOnClickListener(this);
	}

	@Override
	public void onRefresh() {
		// Resets the footer because an earlier empty page may have switched its text to the
		// end-of-list label.
		mClickLoad.setVisibility(View.VISIBLE);
		mLoadBar.setVisibility(View.GONE);
		mClickLoad.setText(mResources.getString(R.string.load_more));
		pageIndex = 0;
		mIsRefresh = true;
		mIsUpPull = false;
		new GetNetData().execute(mUserName, id, pageSize, "" + pageIndex);
	}

	/**
	 * The View parameter gives it the signature Android needs for a handler named in a layout's
	 * onClick attribute.
	 */
	public void readBookBack(View view) {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clickLoad:
			// Hiding the button while the page loads prevents a second click from advancing
			// pageIndex again.
			mClickLoad.setVisibility(View.GONE);
			mLoadBar.setVisibility(View.VISIBLE);
			mIsUpPull = true;
			// Incremented before the request; restoreLoadMore reverses this if the response is
			// FAIL or cannot be parsed.
			pageIndex++;
			new GetNetData().execute(mUserName, id, pageSize, "" + pageIndex);
			break;
		case R.id.writerNotesBtn:
			Intent intent = new Intent(this, NoteEditActivity.class);
			intent.putExtra("resourceID", id);
			intent.putExtra("resourceType", resourceType);
			intent.putExtra("resourceTitle", resourceTitle);
			// Started for a result so that onActivityResult can reload the list after a successful
			// save.
			startActivityForResult(intent, NoteEditActivity.REQUESTCODE);
			break;
		default:
			break;
		}
	}

	public void delNote(DataRecord noteRow) {
		String noteID = noteRow.getString("id");
		String UID = mUID;
		String userName = mUserName;
		String action = "Del";
		// Every note action fills startThread's twelve positional arguments. Only the note id and
		// action are set here; the rest are empty strings.
		startThread(UID, userName, "", noteID, "", "", "", "", action, "", "",
				"");

	}

	public void publishNote(DataRecord noteRow) {
		String noteID = noteRow.getString("id");
		String UID = mUID;
		String userName = mUserName;
		String action = "Edit";
		String noteState = "1";
		// Publishing is sent as an Edit action with NoteState "1".
		startThread(UID, userName, noteState, noteID, "", "", "", "", action,
				"", "", "");
	}

	public void editNotes(DataRecord editContent) {
		Intent editIntent = new Intent();
		editIntent.setClass(mActivity, NoteEditActivity.class);
		// The resource fields come from the note record itself, not from this screen's resource.
		editIntent.putExtra("resourceID", editContent.getString("resourceid"));
		editIntent.putExtra("resourceType", editContent.getString("resourcetype"));
		editIntent.putExtra("resourceTitle", editContent.getString("resourcetitle"));
		editIntent.putExtra("editContent", editContent);
		editIntent.putExtra("isEdit", true);
		// Started without a result, so onActivityResult does not reload the list when the editor
		// returns.
		startActivity(editIntent);
	}

	public void Vote(DataRecord noteRow) {
		String noteID = noteRow.getString("id");
		String UID = mUID;
		String userName = mUserName;
		String action = "Vote";
		startThread(UID, userName, "", noteID, "", "", "", "", action, "", "",
				"");
	}

	public void Report(DataRecord noteRow) {
		String noteID = noteRow.getString("id");
		String UID = mUID;
		String userName = mUserName;
		String action = "Report";
		String memo = noteRow.getString("content");
		// The note's content goes into the last argument, which becomes the Memo field.
		startThread(UID, userName, "", noteID, "", "", "", "", action, "", "",
				memo);
	}

	public void Quote(DataRecord noteRow) {
		Intent editIntent = new Intent();
		editIntent.setClass(mActivity, NoteEditActivity.class);
		// The whole record is passed as "row" together with this screen's resource, and the result
		// triggers a reload.
		editIntent.putExtra("row", noteRow);
		editIntent.putExtra("isQuote", true);
		editIntent.putExtra("resourceID", id);
		editIntent.putExtra("resourceType", resourceType);
		editIntent.putExtra("resourceTitle", resourceTitle);
		startActivityForResult(editIntent, NoteEditActivity.REQUESTCODE);

	}

	// Cancels a still running note action before starting a new one
	private void startThread(String UID, String userName, String noteState,
			String noteID, String type, String resourceID,
			String resourceType, String resourceTitle, String action,
			String quoteContent, String content, String memo) {
		if (mActionNote != null
				&& mActionNote.getStatus() != AsyncTask.Status.FINISHED)
			mActionNote.cancel(true);
		mActionNote = new ActionNoteTask();
		mActionNote.execute(UID, userName, noteState, noteID, type, resourceID,
				resourceType, resourceTitle, action, quoteContent, content,
				memo);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match. The reload leaves mIsRefresh alone, so no refresh header is
		// involved.
		if (NoteEditActivity.REQUESTCODE == requestCode
				&& NoteEditActivity.RESULTCODE == resultCode) {
			mIsUpPull = false;
			pageIndex = 0;
			mClickLoad.setText(mResources.getString(R.string.load_more));
			new GetNetData().execute(mUserName, id, pageSize, "" + pageIndex);
		}

	}

	/**
	 * Posts a Note command whose JSON carries all twelve fields. The parameter indexes must follow
	 * startThread's argument order exactly.
	 */
	private class ActionNoteTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String UID = params[0];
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
			String result = null;
			ParamMap<String, String> requestHeads = new ParamMap<>();
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("UID", UID);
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
				requestHeads.put("Command", "Note");
				requestHeads.put("JSON", jsonObject.toString());

				// The raw response string is handed to onPostExecute, which parses it.
				result = NetworkUtils.post(ReadBookNoteListActivity.this,
						Constant.WEB_URL, requestHeads);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject resultObject = new JSONObject(result);
				String status = resultObject.getString("_FENVOZA_STATUS");
				if ("OK".equals(status)) {
					// The list is reloaded only when the server sends a message. An OK response
					// without _FENVOZA_MESSAGE leaves the list unchanged.
					if (!resultObject.isNull("_FENVOZA_MESSAGE")) {
						String message = resultObject
								.getString("_FENVOZA_MESSAGE");
						ActivityUtils.showText(
								ReadBookNoteListActivity.this, message);
						// Paging starts again: this reload replaces the list.
						mIsUpPull = false;
						pageIndex = 0;
						mClickLoad.setText(mResources.getString(R.string.load_more));
						new GetNetData().execute(mUserName, id, pageSize,
								"" + pageIndex);
					}
				}

				// A FAIL reply only shows the server's message; the list is not reloaded.
				if ("FAIL".equals(status)) {
					if (!resultObject.isNull("_FENVOZA_MESSAGE")) {
						String message = resultObject
								.getString("_FENVOZA_MESSAGE");
						ActivityUtils.showText(
								ReadBookNoteListActivity.this, message);
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Fetches one page with the NoteList command. The resource id is sent under the ArticleID key,
	 * and the page size and index are sent as strings.
	 */
	private class GetNetData extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String userName = params[0];
			String articleID = params[1];
			String pageSize = params[2];
			String pageIndex = params[3];
			String result = null;
			try {
				ParamMap<String, String> requestHeads = new ParamMap<>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("UserName", userName);
				jsonObject.put("ArticleID", articleID);
				jsonObject.put("PageSize", pageSize);
				jsonObject.put("PageIndex", pageIndex);
				requestHeads.put("Command", "NoteList");
				requestHeads.put("JSON", jsonObject.toString());

				result = NetworkUtils.post(mActivity, Constant.WEB_URL, requestHeads);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed after every load, although only the initial load in initData shows the
			// dialog.
			mDialog.dismiss();
			try {
				JSONObject jbResult = new JSONObject(result);
				String status = jbResult.getString("_FENVOZA_STATUS");
				if ("OK".equals(status)) {
					// _FENVOZA_RESULT holds a JSON array in string form, which is parsed into a
					// DataList of note rows.
					String resultList = jbResult.getString("_FENVOZA_RESULT");
					DataList unionRows = DataListParser.fromJSONArray(new JSONArray(
							resultList));
					// An empty page marks the end of the list. A refresh that returns no rows is
					// completed before the early return.
					if (unionRows.getRowCount() == 0) {
						mIsUpPull = false;
						mClickLoad.setVisibility(View.VISIBLE);
						mLoadBar.setVisibility(View.GONE);
						mClickLoad.setText(mResources.getString(R.string.load_end));
						if (mIsRefresh) {
							mIsRefresh = false;
							mNoteList.onRefreshComplete();
						}
						return;
					}
					// Initial loads, refreshes and reloads after an edit or action all replace the
					// adapter, which discards rows from earlier pages.
					if (!mIsUpPull) {
						mNoteListAdapter = new ReadBookNoteListAdapter(ReadBookNoteListActivity.this);
						mNoteListAdapter.setData(unionRows);
						mNoteList.setAdapter(mNoteListAdapter);
					}
					if (mIsUpPull) {
						mClickLoad.setVisibility(View.VISIBLE);
						mLoadBar.setVisibility(View.GONE);
						mIsUpPull = false;
						// This appends to the adapter from an earlier load. If no load has created
						// one yet, this page becomes the first one shown.
						if (mNoteListAdapter == null) {
							mNoteListAdapter = new ReadBookNoteListAdapter(ReadBookNoteListActivity.this);
							mNoteListAdapter.setData(unionRows);
							mNoteList.setAdapter(mNoteListAdapter);
						} else {
							mNoteListAdapter.addData(unionRows);
						}
					}
				}

				if ("FAIL".equals(status)) {
					// Undoes the page advance only if this was a footer request.
					restoreLoadMore();
					// Failures from NoteList read the "Message" key, while ActionNoteTask reads
					// "_FENVOZA_MESSAGE".
					if (!jbResult.isNull("Message")) {
						ActivityUtils.showText(mActivity,
								jbResult.getString("Message"));
					}
				}

				// The pull-to-refresh header is closed only after a response that parses.
				if (mIsRefresh) {
					mIsRefresh = false;
					mNoteList.onRefreshComplete();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				restoreLoadMore();
			}

		}
	}

	// Shows the footer button again after a failed page load so the same page can be retried.
	private void restoreLoadMore() {
		// Only footer requests change pageIndex upward, so only they are rolled back. For example,
		// a click moves it from 2 to 3; on failure it returns to 2, and the next click asks for
		// page 3 again.
		if (mIsUpPull) {
			mIsUpPull = false;
			pageIndex--;
			mClickLoad.setVisibility(View.VISIBLE);
			mLoadBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics session tracking, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
