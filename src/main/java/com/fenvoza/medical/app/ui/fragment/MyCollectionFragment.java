/*
 * Manages the user's favourite tags. It loads the tag list and lets the user add, rename and
 * delete tags through dialogs and a two-button swipe menu on each row. Each change goes through
 * startThread, which cancels any unfinished ActionTag, shows the mDialogLayout overlay and posts a
 * "Tag" command; an "OK" reply starts CollectionListTask to reload the list. The swipe menu stores
 * the row's id in mCurrId before its dialog opens, and the delete and edit listeners read it
 * later. Tapping a tag opens its favourites, passing along all the other tags.
 */
package com.fenvoza.medical.app.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.MyCollectionListAdapter;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.medical.app.ui.activity.MyFavoritesListActivity;
import com.fenvoza.medical.app.utilty.ActivityUtils;
import com.fenvoza.swipemenulistview.SwipeMenu;
import com.fenvoza.swipemenulistview.SwipeMenuCreator;
import com.fenvoza.swipemenulistview.SwipeMenuItem;
import com.fenvoza.swipemenulistview.SwipeMenuListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,
		SwipeMenuListView.OnMenuItemClickListener, DialogInterface.OnClickListener, SwipeMenuListView.OnRefreshListener {
	private String mPageName = "MyCollectionFragment";
	/**
	 * Set by onRefresh so that the next list reply stops the refresh header, then cleared.
	 */
	private boolean mIsRefresh;
	private MedicalMainActivity mActivity;
	private Resources mResources;
	private LayoutInflater mInflater;
	/**
	 * The tag-change request in flight, kept so that startThread can cancel it.
	 */
	private ActionTag mActionTag;
	private ImageButton mBack;
	private ImageButton mCollectionAdd;
	private SwipeMenuListView mMyCollectionList;
	private MyCollectionListAdapter mCollectionListAdapter;
	/**
	 * mCurrId holds the id of the row whose swipe menu was used last; the delete and edit requests
	 * send it as TagID.
	 */
	private String mCurrId, mTagName;
	/**
	 * Replaced by a newly inflated view each time a dialog opens, so the listeners read the
	 * EditText of the dialog currently shown.
	 */
	private View mDialogEditView;
	private View mSelfView;
	/**
	 * Overlay shown while a request runs and hidden again in each onPostExecute.
	 */
	private View mDialogLayout;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.mSelfView = inflater.inflate(R.layout.fragment_mycollection, null);
		initView();
		return this.mSelfView;
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		this.mResources = this.getResources();
		// The cast requires the host to be MedicalMainActivity; back navigation calls its fragment
		// methods.
		mActivity = (MedicalMainActivity) this.getActivity();
		mInflater = mActivity.getLayoutInflater();
		mBack = (ImageButton) mSelfView.findViewById(R.id.bookNoteBack);
		mDialogEditView = mInflater.inflate(R.layout.layout_dialog_edit, null);
		mCollectionAdd = (ImageButton) mSelfView.findViewById(R.id.myCollectionAdd);
		mMyCollectionList = (SwipeMenuListView) mSelfView.findViewById(R.id.myCollectionList);
		mDialogLayout = mSelfView.findViewById(R.id.collDialogLayout);
		mBack.setOnClickListener(this);
		mCollectionAdd.setOnClickListener(this);
		// Gives every row the edit and delete items built by creator.
		mMyCollectionList.setMenuCreator(creator);
		mMyCollectionList.setOnMenuItemClickListener(this);
		mMyCollectionList.setOnItemClickListener(this);
		mMyCollectionList.setOnRefreshListener(this);
	}

	/**
	 * 滑动菜单创建者，编辑和删除按钮
	 */
	private SwipeMenuCreator creator = new SwipeMenuCreator() {

		// Items are added in order, so the menu index is 0 for edit and 1 for delete, matching the
		// switch in onMenuItemClick.
		@Override
		public void create(SwipeMenu menu) {
			SwipeMenuItem openItem = new SwipeMenuItem(mActivity);
			// Each button is 50 dp wide, converted to pixels for this device.
			openItem.setWidth(ActivityUtils.dp2px(50, mActivity));
			openItem.setTitle(mResources.getString(R.string.collect1));
			openItem.setTitleSize(15);
			openItem.setTitleColor(Color.WHITE);
			openItem.setBackground(mResources.getDrawable(R.drawable.shape_menu_bg1));
			menu.addMenuItem(openItem);
			SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
			deleteItem.setWidth(ActivityUtils.dp2px(50, mActivity));
			deleteItem.setTitle(mResources.getString(R.string.collect2));
			deleteItem.setTitleSize(15);
			deleteItem.setTitleColor(Color.WHITE);
			deleteItem.setBackground(mResources.getDrawable(R.drawable.shape_menu_bg2));
			menu.addMenuItem(deleteItem);
		}
	};

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		// Read before the dialog opens, because the dialog listeners receive only the button, not
		// the row position.
		mCurrId = mCollectionListAdapter.getItem(position).getString("id");
		switch (index) {
		case 0:// 编辑
			// A view can have only one parent, so each dialog gets a newly inflated edit view
			// instead of one already attached to an earlier dialog.
			mDialogEditView = mInflater.inflate(R.layout.layout_dialog_edit, null);
			// This fragment is the negative button's listener, so a press lands in
			// onClick(DialogInterface, int) with which set to -2.
			builder.setTitle(mResources.getString(R.string.collect1)).setMessage(mResources.getString(R.string.collect3))
					.setView(mDialogEditView)
					.setNegativeButton(mResources.getString(R.string.collect4), this)
					.create().show();
			break;
		case 1:// 删除
			// Only the negative button deletes; the neutral button has no listener and just closes
			// the dialog.
			builder.setMessage(mResources.getString(R.string.collect5))
					.setNegativeButton(mResources.getString(R.string.collect), new DelTagClickListener())
					.setNeutralButton(mResources.getString(R.string.collect6), null).create().show();
			break;
		}
	}

	public void onClick(View view) {
		FragmentTransaction transcation;
		switch (view.getId()) {
		case R.id.bookNoteBack:
			transcation = getFragmentManager().beginTransaction();
			mActivity.hideFragments(transcation);
			// Passes the transaction to the host, which hides its fragments and shows the one at
			// index 0.
			mActivity.showFragment(0, transcation);
			break;
		case R.id.myCollectionAdd:
			// 创建标签
			mDialogEditView = mInflater.inflate(R.layout.layout_dialog_edit, null);
			// CreateTagDialogClickListener reads the entered name when the button is pressed.
			new AlertDialog.Builder(mActivity).setTitle(mResources.getString(R.string.collect6))
					.setMessage(mResources.getString(R.string.collect8))
					.setView(mDialogEditView)
					.setNegativeButton(mResources.getString(R.string.collect9), new CreateTagDialogClickListener())
					.create().show();
			break;
		default:
			break;
		}
	}

	/**
	 * 删除标签点击事件
	 */
	private class DelTagClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			String uId = AppContext.getInstance().getUser_2().getUid();
			// Sends the remembered row id with an empty tag name, since a delete needs only the
			// id.
			startThread(uId, "Del", mCurrId, "");
		}
	}

	/**
	 * 点击创建标签的点击事件
	 */
	private class CreateTagDialogClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			EditText editText = (EditText) mDialogEditView.findViewById(R.id.dialogEdit);
			// Reads from the view inflated for this dialog in onClick(View); leading and trailing
			// spaces are dropped before sending.
			mTagName = editText.getText().toString().trim();
			String uId = AppContext.getInstance().getUser_2().getUid();
			startThread(uId, "Add", "", mTagName);
		}
	}

	private void startThread(String uid, String action, String tagId, String tagName) {
		// cancel(true) stops the older task's onPostExecute, so only the newest change's reply is
		// shown and triggers a reload.
		if (mActionTag != null && mActionTag.getStatus() != AsyncTask.Status.FINISHED) {
			mActionTag.cancel(true);
		}
		mActionTag = new ActionTag();
		mDialogLayout.setVisibility(View.VISIBLE);
		// Parameters go in the order uid, action, tag id, tag name, which is the order
		// doInBackground reads them in.
		mActionTag.execute(uid, action, tagId, tagName);
	}

	/**
	 * 增、删、改标签请求
	 */
	private class ActionTag extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String uid = params[0];
			String action = params[1];
			String tagId = params[2];
			String tagName = params[3];
			String result = null;
			NameValueList<String, String> list = new NameValueList<String, String>();
			JSONObject json = new JSONObject();
			try {
				json.put("UID", uid);
				json.put("Action", action);
				json.put("TagID", tagId);
				json.put("TagName", tagName);
				list.put("Command", "Tag");
				list.put("JSON", json.toString());
				// Returns the raw reply; onPostExecute checks its status on the main thread.
				result = NetworkUtils.postForm(mActivity, Constant.WEB_URL, list);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Hidden first, so the overlay also goes away when parsing fails or the status is
			// neither "OK" nor "FAIL".
			mDialogLayout.setVisibility(View.GONE);
			try {
				JSONObject json = new JSONObject(result);
				String status = json.getString("_FENVOZA_STATUS");
				// Both "OK" and "FAIL" show the server's _FENVOZA_MESSAGE. Only "OK" reloads the tag
				// list.
				if (TextUtils.equals("OK", status)) {
					// 再次请求标签列表
					mDialogLayout.setVisibility(View.VISIBLE);
					String uId = AppContext.getInstance().getUser_2().getUid();
					CollectionListTask task = new CollectionListTask();
					task.execute(uId);
					String messg = json.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showText(mActivity, messg);
				}
				if (TextUtils.equals("FAIL", status)) {
					String messg = json.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showText(mActivity, messg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * EditDialog点击事件
	 */
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		// -2 is DialogInterface.BUTTON_NEGATIVE, the only button of the edit dialog.
		case -2:
			// 编辑标签
			EditText editText = (EditText) mDialogEditView.findViewById(R.id.dialogEdit);
			String tagName = editText.getText().toString().trim();
			String uId = AppContext.getInstance().getUser_2().getUid();
			// Renames the row stored in mCurrId to the trimmed text.
			startThread(uId, "Edit", mCurrId, tagName);
			break;
		}
	}

	/**
	 * List条目点击事件
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Adapter adapter = parent.getAdapter();
		// Rows are DataRecord objects with "id" and "name" fields.
		DataRecord dataRecord = (DataRecord) adapter.getItem(position);
		String tagId = dataRecord.getString("id");
		String tagName = dataRecord.getString("name");
		DataList collection = mCollectionListAdapter.getFavoritesTagTable();
		DataList tempList = new DataList();
		// Copies every tag except the tapped one; with tags 1, 2 and 3 and tag 2 tapped,
		// favoritesList holds 1 and 3.
		for (DataRecord record : collection) {
			if (!TextUtils.equals(record.getString("id"), tagId)) {
				tempList.add(record);
			}
		}
		Intent intent = new Intent(mActivity, MyFavoritesListActivity.class);
		intent.putExtra("tagId", tagId);
		intent.putExtra("favoritesList", tempList);
		intent.putExtra("name", tagName);
		startActivity(intent);
	}

	public void onRefresh() {
		// Reloads the whole list in one request; it does not cancel a list load that is already
		// running.
		String uId = AppContext.getInstance().getUser_2().getUid();
		this.mIsRefresh = true;
		new CollectionListTask().execute(uId);
	}

	/**
	 * Left empty because the tag list comes in one request, so there is no next page to load.
	 */
	public void onUpPull() {
	}

	/**
	 * 页面启动时请求标签列表
	 */
	@Override
	public void onStart() {
		super.onStart();
		// Runs only when logged in; onStart runs on every start, so coming back to this screen
		// reloads the tags.
		if (AppContext.isLogin) {
			String uId = AppContext.getInstance().getUser_2().getUid();
			CollectionListTask task = new CollectionListTask();
			task.execute(uId);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the analytics page under mPageName.
		MobclickAgent.onPageStart(mPageName);
	}

	/**
	 * 请求收藏标签列表
	 */
	private class CollectionListTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String uId = params[0];
			String result = null;
			NameValueList<String, String> list = new NameValueList<String, String>();

			JSONObject json = new JSONObject();
			try {
				json.put("UID", uId);
				list.put("Command", "TagList");
				list.put("JSON", json.toString());
				// Sends Command TagList with only the UID and returns the raw reply.
				result = NetworkUtils.postForm(mActivity, Constant.WEB_URL, list);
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
				// A reply of exactly "{}" is treated as no tags and shows an empty adapter.
				if (TextUtils.equals("{}", result)) {
					mMyCollectionList.setAdapter(new MyCollectionListAdapter());
					if (mIsRefresh) {
						mIsRefresh = false;
						mMyCollectionList.stopRefresh();
					}
				} else {
					JSONObject json = new JSONObject(result);
					// A missing or null status becomes "", which skips the update but still stops
					// the refresh below.
					String status = !json.isNull("_FENVOZA_STATUS") ? json.getString("_FENVOZA_STATUS") : "";
					if ("OK".equals(status)) {
						String ret = json.getString("_FENVOZA_RESULT");
						// _FENVOZA_RESULT holds the tags as a JSON array inside a string, parsed
						// here into a DataList.
						DataList mVideoTable = DataListParser.parse(new JSONArray(ret));
						// A new adapter replaces the old one; the swipe menu and item click read
						// rows from this field.
						mCollectionListAdapter = new MyCollectionListAdapter();
						mCollectionListAdapter.setData(mVideoTable);
						mMyCollectionList.setAdapter(mCollectionListAdapter);
					}
					// Runs for any status, so a reload that is not "OK" still stops the refresh
					// header.
					if (mIsRefresh) {
						mIsRefresh = false;
						mMyCollectionList.stopRefresh();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
