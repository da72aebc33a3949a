/*
 * Shows the favorites saved under one tag as a swipe-menu list, fetched from the server five at a
 * time, and lets the user open, delete, rename or move each entry. FavoritesListTask posts the
 * MyFavorites command and then either replaces the adapter or appends to it. mIsUpPull and
 * pageIndex steer that choice, and the footer's load-more button and resetLoadMore keep them in
 * step. Delete, edit and move each open a dialog whose listener calls startThread, which runs
 * FavoritesActionTask with the Favorites command; on an OK reply that task resets pageIndex and
 * reloads page 0. mDialogLayout is the loading overlay that each request shows and its
 * onPostExecute hides.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.MyFavoritesListAdapter;
import com.fenvoza.medical.app.utilty.ActivityUtils;
import com.fenvoza.swipemenulistview.SwipeMenu;
import com.fenvoza.swipemenulistview.SwipeMenuCreator;
import com.fenvoza.swipemenulistview.SwipeMenuItem;
import com.fenvoza.swipemenulistview.SwipeMenuListView;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFavoritesListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		SwipeMenuListView.OnMenuItemClickListener {

	/**
	 * Back button in the header; onClick finishes the activity when it is tapped.
	 */
	private ImageButton mBack;
	/** 数据列表 */
	private SwipeMenuListView mMenuListView;
	/** 列表适配器 */
	private MyFavoritesListAdapter mFavoritesListAdapter;
	/** 标题 */
	private MarqueeTextView mHearText;
	/** 自定义上拉、下拉 */
	private View footView;
	/**
	 * Footer button that requests the next page; it is hidden while a page loads and relabelled
	 * load_end once the server returns an empty result.
	 */
	private Button mClickLoad;
	/**
	 * Footer spinner shown in place of mClickLoad while a next page is loading.
	 */
	private ProgressBar mLoadBar;
	/** 资源 */
	private Resources mResources;
	/** Context */
	private Activity mActivity;
	/** 翻页 */
	private boolean mIsUpPull = false;
	/** 页码 */
	private int pageIndex = 0;
	/**
	 * Loading overlay made visible before each list or action request and hidden at the start of
	 * that request's onPostExecute.
	 */
	private View mDialogLayout;
	/** 扩展部分任务线程 */
	private FavoritesActionTask mFavoritesActionTask;
	/** 弹出编辑提示框view */
	private View mEditTitleView;
	/**
	 * Tag whose favorites are listed, taken from the tagId extra; it is sent as TagID on every
	 * page request, including the reload after an action.
	 */
	private String mTagId;
	/**
	 * Tags passed in as the favoritesList extra and cast to DataList; the move dialog lists them
	 * in this order, so mChoiceWhich indexes straight into it.
	 */
	private DataList mFavoTagList;
	/**
	 * Index picked in the move dialog, read by MoveTagClickListener when its button is pressed; it
	 * outlives each dialog, so onMenuItemClick resets it every time.
	 */
	private int mChoiceWhich = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_myfavorites_list);
		initView();
		initData();
	}

	/**
	 * Adds the footer to the list before any adapter is set, then wires taps on rows, swipe-menu
	 * items, the load-more button and the back button.
	 */
	private void initView() {
		mDialogLayout = findViewById(R.id.favorDialogLayout);
		mHearText = (MarqueeTextView) findViewById(R.id.myFavoritesHearText);
		footView = LayoutInflater.from(this).inflate(
				R.layout.layout_note_list_footer, null);
		mClickLoad = (Button) footView.findViewById(R.id.clickLoad);
		mLoadBar = (ProgressBar) footView.findViewById(R.id.loadBar);
		mBack = (ImageButton) findViewById(R.id.myFavoritesFinish);
		mMenuListView = (SwipeMenuListView) findViewById(R.id.layout_favorites_list);

		mMenuListView.addFooterView(footView);
		mClickLoad.setOnClickListener(this);
		mMenuListView.setOnItemClickListener(this);
		mMenuListView.setOnMenuItemClickListener(this);
		mMenuListView.setMenuCreator(creator);
		mBack.setOnClickListener(this);
	}

	private void initData() {
		mResources = getResources();
		mActivity = this;
		// The current user's uid is read here for the first request; later requests read it again
		// from AppContext.
		String uid = AppContext.getInstance().getUser_2().getUid();

		Intent intent = getIntent();
		mTagId = intent.getStringExtra("tagId");
		String name = intent.getStringExtra("name");
		mFavoTagList = (DataList) intent.getSerializableExtra("favoritesList");

		mHearText.setText(name);
		// Shows the overlay before the first request; FavoritesListTask hides it when the reply
		// arrives.
		mDialogLayout.setVisibility(View.VISIBLE);
		// Arguments are positional, matching doInBackground: uid, tag id, page size 5, page index
		// 0. mIsUpPull is false here, so the reply replaces the adapter.
		new FavoritesListTask().execute(new String[] { uid, mTagId, "5", "0" });
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from the list's own adapter, whose positions also count the footer row; a
		// null item ends the method without opening anything.
		DataRecord record = (DataRecord) parent.getAdapter().getItem(position);
		if (record == null) {
			return;
		}
		String type = record.getString("resourcetype");
		String resourceid = record.getString("resourceid");

		Intent intent = new Intent();
		// Routes by resourcetype: VideoBook and LectureBook open the video player with videoid,
		// ImageBook opens the image view with the title, and every other type, null included,
		// opens ClickReadActivity as a directory. TextUtils.equals accepts null.
		if (TextUtils.equals("VideoBook", type)
				|| TextUtils.equals("LectureBook", type)) {
			intent.setClass(this, VideoPlayActivity.class);
			intent.putExtra("videoid", resourceid);
			intent.putExtra("resourceType", type);
			startActivity(intent);
		} else if (TextUtils.equals("ImageBook", type)) {
			intent.setClass(this, ImageDetailActivity.class);
			intent.putExtra("id", resourceid);
			intent.putExtra("titleName", record.getString("resourcetitle"));
			startActivity(intent);
		} else {
			intent.setClass(this, ClickReadActivity.class);
			intent.putExtra("id", resourceid);
			intent.putExtra("resourceType", type);
			intent.putExtra("isDir", true);
			startActivity(intent);
		}	
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		// index is the swipe-menu item's position in creator.create: 0 delete, 1 edit, 2 move.
		// Each case only opens a dialog; the request starts from that dialog's button listener.
		DataRecord record = mFavoritesListAdapter.getItem(position);
		switch (index) {
		case 0: // collect delete
			// The confirm action sits on the negative button; the neutral button has no listener
			// and just closes the dialog.
			builder.setMessage(mActivity.getString(R.string.msg_tag41))
					.setNegativeButton(mActivity.getString(R.string.collect),
							new DelListItemClickListener(record.getString("id")))
					.setNeutralButton(mActivity.getString(R.string.cancel),
							null).create().show();
			break;
		case 1:// collect edit
			// A new edit view is inflated for each dialog and kept in mEditTitleView, so
			// EditTagClickListener can read the typed title when its button is pressed.
			mEditTitleView = LayoutInflater.from(mActivity).inflate(
					R.layout.layout_dialog_edit, null);
			builder.setTitle(mActivity.getString(R.string.msg_tag17))
					.setMessage(mActivity.getString(R.string.msg_tag42))
					.setView(mEditTitleView)
					.setNegativeButton(mActivity.getString(R.string.collect4),
							new EditTagClickListener(record.getString("id"))).create()
					.show();
			break;
		case 2:
			// collect move
			String[] items = new String[mFavoTagList.size()];
			for (int i = 0; i < mFavoTagList.size(); i++) {
				DataRecord record1 = mFavoTagList.get(i);
				items[i] = record1.getString("name") + "(" + record1.getString("totalcount")
						+ ")";
			}
			// 对话框默认选中第一项
			mChoiceWhich = 0;
			// Tapping a choice only records its index; nothing is sent until the neutral button
			// runs MoveTagClickListener with this row's id and title.
			builder.setTitle(mActivity.getString(R.string.msg_tag43))
					.setSingleChoiceItems(items, 0,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									mChoiceWhich = which;
								}
							})
					.setNeutralButton(mActivity.getString(R.string.collect),
							new MoveTagClickListener(record.getString("id"), record
									.getString("resourcetitle"))).create().show();
			break;
		default:
			break;
		}
	}

	/** 侧滑菜单构建 */
	private SwipeMenuCreator creator = new SwipeMenuCreator() {
		// Builds the same three 60dp items for every row; the order they are added sets the index
		// that onMenuItemClick switches on.
		@Override
		public void create(SwipeMenu menu) {
			// create "delete" item
			SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
			// set item width
			deleteItem.setWidth(ActivityUtils.dp2px(60,
					MyFavoritesListActivity.this));
			// set item title
			deleteItem.setTitle(mActivity.getString(R.string.msg_tag6));
			// set item title fontsize
			deleteItem.setTitleSize(18);
			// set item title font color
			deleteItem.setTitleColor(Color.WHITE);
			// set a icon
			deleteItem.setIcon(R.drawable.favorites_del);
			deleteItem.setBackground(R.drawable.shape_menu_bg1);
			
			// add to menu
			menu.addMenuItem(deleteItem);

			SwipeMenuItem editItem = new SwipeMenuItem(mActivity);
			editItem.setWidth(ActivityUtils.dp2px(60,
					MyFavoritesListActivity.this));
			editItem.setTitle(mActivity.getString(R.string.msg_tag7));
			editItem.setTitleSize(18);
			editItem.setTitleColor(Color.WHITE);
			editItem.setIcon(R.drawable.favorites_edit);
			editItem.setBackground(R.drawable.shape_menu_bg3);
			menu.addMenuItem(editItem);
			
			SwipeMenuItem moveItem = new SwipeMenuItem(mActivity);
			moveItem.setWidth(ActivityUtils.dp2px(60,
					MyFavoritesListActivity.this));
			moveItem.setTitle(mActivity.getString(R.string.msg_tag8));
			moveItem.setTitleSize(18);
			moveItem.setTitleColor(Color.WHITE);
			moveItem.setIcon(R.drawable.favorites_move);
			moveItem.setBackground(R.drawable.shape_menu_bg2);
			menu.addMenuItem(moveItem);
			
		}
	};

	/**
	 * Finishes the activity, the same result as the back-button branch of onClick.
	 */
	public void favoritesFinish(View view) {
		MyFavoritesListActivity.this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myFavoritesFinish:
			MyFavoritesListActivity.this.finish();
			break;
		// Load-more tap: swaps the button for the spinner and marks the request as a next page, so
		// the reply is appended.
		case R.id.clickLoad:
			String uid = AppContext.getInstance().getUser_2().getUid();
			mClickLoad.setVisibility(View.GONE);
			mLoadBar.setVisibility(View.VISIBLE);
			mIsUpPull = true;// 下一页
			// The page index is incremented before the request; the reload of page 0 after a
			// delete, edit or move resets it.
			pageIndex++;
			// Example: after the first page (0), the first tap sends "1" and the next sends "2".
			String sIndex = "" + pageIndex;
			new FavoritesListTask().execute(new String[] { uid, mTagId, "5",
					sIndex });
			break;
		default:
			break;
		}
	}

	/** 加载网络列表数据 */
	private class FavoritesListTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... arg0) {
			// Parameters arrive by position: uid, tag id, page size, page index.
			String uid = arg0[0];
			String tagId = arg0[1];
			String pageSize = arg0[2];
			String pageIndex = arg0[3];
			String result = null;
			NameValueList<String, String> nameValues = new NameValueList<String, String>();
			JSONObject list = new JSONObject();
			try {
				list.put("UID", uid);
				list.put("TagID", tagId);
				list.put("PageSize", pageSize);
				list.put("PageIndex", pageIndex);
				// The request is a form with two fields: Command set to MyFavorites, and JSON
				// carrying the paging object as text.
				nameValues.put("Command", "MyFavorites");
				nameValues.put("JSON", list.toString());
				result = NetworkUtils.postForm(mActivity, Constant.WEB_URL,
						nameValues);
			} catch (JSONException e) {
				// If building the JSON fails, result stays null and onPostExecute handles it like
				// a missing reply.
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The overlay is hidden on every outcome, before the reply is parsed.
			mDialogLayout.setVisibility(View.GONE);
			try {
				// A null result from the request (no response) is parsed as an empty string, so
				// this constructor throws JSONException, which is caught, so the spinner is hidden
				// and the list stays as it was.
				JSONObject jsonObject = new JSONObject(result == null ? "" : result);
				// A missing _FENVOZA_STATUS or _FENVOZA_RESULT throws JSONException and goes to
				// the catch below.
				String status = jsonObject.getString("_FENVOZA_STATUS");
				if ("OK".equals(status)) {
					String json = jsonObject.getString("_FENVOZA_RESULT");
					// An empty result marks the end of the list, and the footer button comes back
					// labelled load_end. The code below still runs with the empty string.
					if (StringUtils.isEmpty(json)) {
						mClickLoad.setVisibility(View.VISIBLE);
						mLoadBar.setVisibility(View.GONE);
						mClickLoad.setText(mResources
								.getString(R.string.load_end));
					}
					// mIsUpPull decides between replacing the adapter (first page or reload) and
					// appending to it (a later page); it is cleared after an append or a failed
					// load-more.
					if (!mIsUpPull) {
						// A new adapter drops any rows from earlier pages.
						mFavoritesListAdapter = new MyFavoritesListAdapter();
						mFavoritesListAdapter.setData(json);
						mMenuListView.setAdapter(mFavoritesListAdapter);
					}
					if (mIsUpPull) {
						mClickLoad.setVisibility(View.VISIBLE);
						mLoadBar.setVisibility(View.GONE);
						mIsUpPull = false;
						mFavoritesListAdapter.addData(json);
					}
				} else {
					// Any status other than OK undoes a pending load-more; for a first load or a
					// reload nothing changes.
					resetLoadMore();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				resetLoadMore();
			}
		}
	}

	/**
	 * 扩展部分任务线程
	 * 
	 */
	private class FavoritesActionTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// Nine positional parameters in startThread's order; each action fills only some of
			// them and passes empty strings for the rest.
			String username = params[0];
			String uid = params[1];
			String actionType = params[2];
			String id = params[3];
			String tagId = params[4];
			String resourceid = params[5];
			String resourcetype = params[6];
			String resourcetitle = params[7];
			String mainTitle = params[8];
			String result = null;
			NameValueList<String, String> nameValues = new NameValueList<String, String>();
			JSONObject list = new JSONObject();
			try {
				list.put("UserName", username);
				list.put("UID", uid);
				list.put("Action", actionType);
				list.put("FavoritesID", id);
				list.put("TagID", tagId); // 针对添加、编辑、移动
				list.put("ResourceID", resourceid); // 针对添加
				list.put("ResourceType", resourcetype); // 针对添加
				list.put("ResourceTitle", resourcetitle);
				list.put("MainTitle", mainTitle); // 针对添加
				// Every action uses the Favorites command. Action is Del or Edit, and a move is an
				// Edit that carries a new TagID.
				nameValues.put("Command", "Favorites");
				nameValues.put("JSON", list.toString());
				result = NetworkUtils.postForm(mActivity, Constant.WEB_URL,
						nameValues);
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
				// A null reply becomes an empty string, which throws JSONException here; the catch
				// only logs it, so no message is shown.
				JSONObject jsonObject = new JSONObject(result == null ? "" : result);
				String status = jsonObject.getString("_FENVOZA_STATUS");
				// On OK the server message is shown and the list is reloaded from page 0 under the
				// overlay, so the list picks up the deleted, renamed or moved item.
				if (TextUtils.equals("OK", status)) {
					String msg = jsonObject.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showText(mActivity, msg);
					String uid = AppContext.getInstance().getUser_2().getUid();
					mDialogLayout.setVisibility(View.VISIBLE);
					pageIndex = 0;
					new FavoritesListTask().execute(new String[] { uid, mTagId,
							"5", "0" });
				}
				// FAIL only shows the server message and leaves the list as it was. Any other
				// status shows nothing.
				if (TextUtils.equals("FAIL", status)) {
					String msg = jsonObject.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showText(mActivity, msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only a failed load-more is undone: the button returns, the flag clears and pageIndex goes
	 * back by one, so the next tap asks for the same page again. Example: a failed request for
	 * page 2 leaves pageIndex at 1, and the next tap requests 2.
	 */
	private void resetLoadMore() {
		if (mIsUpPull) {
			mClickLoad.setVisibility(View.VISIBLE);
			mLoadBar.setVisibility(View.GONE);
			mIsUpPull = false;
			pageIndex--;
		}
	}

	/** 开启线程 */
	private void startThread(String username, String uid, String actionType,
			String id, String tagId, String resourceid, String resourcetype,
			String resourcetitle, String mainTitle) {
		// A still-running action task is cancelled before a new one starts; a cancelled AsyncTask
		// does not run onPostExecute, so only the newest action's reply is handled.
		if (mFavoritesActionTask != null
				&& mFavoritesActionTask.getStatus() != AsyncTask.Status.FINISHED) {
			mFavoritesActionTask.cancel(true);
		}
		mFavoritesActionTask = new FavoritesActionTask();
		// The overlay stays visible until the new task's onPostExecute hides it.
		mDialogLayout.setVisibility(View.VISIBLE);
		mFavoritesActionTask.execute(new String[] { username, uid, actionType,
				id, tagId, resourceid, resourcetype, resourcetitle, mainTitle });
	}

	private class DelListItemClickListener implements
			DialogInterface.OnClickListener {
		private String id;

		public DelListItemClickListener(String id) {
			this.id = id;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			String username = AppContext.getInstance().getUser_2()
					.getUserName();
			String uid = AppContext.getInstance().getUser_2().getUid();
			// Delete needs only the favorites id; the tag, resource and title fields go out empty.
			startThread(username, uid, "Del", id, "", "", "", "", "");
		}

	}

	/**
	 * 编辑列表item对话框点击事件
	 * 
	 * 
	 */
	private class EditTagClickListener implements
			DialogInterface.OnClickListener {
		private String id;

		public EditTagClickListener(String id) {
			this.id = id;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			String username = AppContext.getInstance().getUser_2()
					.getUserName();
			String uid = AppContext.getInstance().getUser_2().getUid();

			// mEditTitleView is the view of the most recently opened edit dialog; whatever was
			// typed, empty text included, is sent as the new ResourceTitle.
			EditText editText = (EditText) mEditTitleView
					.findViewById(R.id.dialogEdit);
			String title = editText.getText().toString();
			startThread(username, uid, "Edit", id, "", "", "", title, "");
		}
	}

	private class MoveTagClickListener implements
			DialogInterface.OnClickListener {
		private String id;
		private String resourcetitle;

		public MoveTagClickListener(String id, String resourcetitle) {
			this.id = id;
			this.resourcetitle = resourcetitle;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			String username = AppContext.getInstance().getUser_2()
					.getUserName();
			String uid = AppContext.getInstance().getUser_2().getUid();
			// With no tags nothing is sent. Otherwise mChoiceWhich picks the tag at the same
			// position as the chosen label, and the move is sent as an Edit carrying that tag's id
			// and the item's current title.
			if (mFavoTagList.size() > 0) {
				DataRecord record = mFavoTagList.get(mChoiceWhich);
				String tagId = record.getString("id");
				startThread(username, uid, "Edit", id, tagId, "", "",
						resourcetitle, "");
			}
		}

	}

	/**
	 * Reports the page start to the Umeng analytics agent, paired with the onPause call below.
	 */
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
