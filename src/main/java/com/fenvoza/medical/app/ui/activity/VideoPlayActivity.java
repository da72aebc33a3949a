/*
 * Plays one video or lecture clip in a SurfaceView and lets a logged-in user file it under a
 * favorites tag. Creation wires the views, the MediaPlayer and a finish broadcast. The first
 * surfaceCreated starts GetNetDataTask, whose response supplies the title, related clips, favorite
 * state, resource ID and media path; that path goes to playVideo, and onPrepared starts playback.
 * While playing, updateThread reposts itself on mHandler each second to move the seek bar and time
 * label, and every path that pauses the player also removes it. Surface gestures, transport
 * buttons, the seek bar and the related list all drive the same player. The favorites popup chains
 * ActionTag, CollectionListTask and FavoritesActionTask, which share state through mIsDefTable,
 * isVisit and mCreateNewTagName.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.ReadBookCollectionTableAdapter;
import com.fenvoza.medical.app.adapter.VideoPlayRelevantAdapter;
import com.fenvoza.medical.app.utilty.ActivityUtils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频详细信息 提供用户对视频信息的基本操作
 */
public class VideoPlayActivity extends Activity implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
		SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
		SeekBar.OnSeekBarChangeListener {

	/***** 控件声明 ********/
	private String mID;
	/**
	 * Created in initData and set to null by onError after release, so every handler that touches
	 * it checks for null first.
	 */
	private MediaPlayer mPlayer;
	/**
	 * Its max is set to the clip duration in milliseconds, so a progress value can go straight to
	 * seekTo without conversion.
	 */
	private SeekBar mVideoSeekBar;// 视频进度条
	private CheckBox mCollectionVideo;
	private LinearLayout mRelateVideoLayout, mFooterLayout;
	private TextView mTotalTime, mCurrentTime, mReadTextView;
	private MarqueeTextView mTitleName;
	private TextView mCatalogTextView, mLogTag;
	private Button mLogin, mRegister;
	private ListView mRecommendVideo, mPopuCollectionTableList;
	private ProgressDialog mDialog;
	private ImageButton mVideoForward, mVideoBack, mBarOnOff, mBack;
	private ImageView mPauseImg, mPlayIsFull, mCatalogImageView, mReadImageView, mVideoDir;
	private LinearLayout mHornLayout, mCatalogLayout, mReadLayout;// 滑动手势
	private ProgressBar mVideoHornProBar; // 代表音量的进度条对象
	private RelativeLayout mVideoFuncationBar;
	private SurfaceHolder mSurfaceHolder;
	/** 接收线程创建的消息 */
	private Handler mHandler = new Handler();
	/** 记录用户按下坐标 */
	private float mDownX = 0.0F;
	private float mDownY = 0.0F;
	private View mHearBar;
	/** 对视频进度的响应 */
	private SurfaceView mSurface;
	/** 声音声明 */
	private AudioManager mAudioManager;
	private String mVideoType = ""; // 视频类型
	private int mCurrentPosition = 0; // Int-->视频的播放位置
	private String mVideoPath = ""; // String -->视频路径
	/**
	 * Because it is static, every instance of this activity shares it. It is reset only in
	 * onDestroy, so surfaceCreated loads data for the first surface of an instance and not when
	 * the surface is rebuilt after returning from the background.
	 */
	private static int isFirstLoad = -1;/* 首次加载标记 */
	private Activity mActivity;
	/**
	 * Holds the latest detail request so startThread can cancel it before it is replaced.
	 */
	private GetNetDataTask mNetTask;
	private String mUserName, mINnerCode;
	private PopupWindow mPopup;
	private String mFormatTitle, mMainTitle, mContentType;
	private String mFormTitle;
	/**
	 * mCreateNewTagName holds the tag name typed in the popup. CollectionListTask reads it after
	 * ActionTag succeeds to find the new tag's id.
	 */
	private String mCreateNewTagName, mArticleId;
	private String mCatalogId, mResourceType;
	private View mContentView;
	private Resources mResources;
	/**
	 * mIsDefTable is true while the popup's create-tag choice is active. isVisit turns true once
	 * the first tag list has loaded; after that, each tag-list response also adds the current
	 * video to the matching tag.
	 */
	private boolean mIsDefTable = true, isVisit = false;
	/**
	 * Registered in initReceiver and unregistered in onDestroy, so both stay paired for the
	 * activity's lifetime.
	 */
	private FinishActivityReceiver mActReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_video_play);

		// The order matters: initData reads mSurface and mVideoHornProBar, which are only assigned
		// in initView.
		initView();
		initData();
		initReceiver();
	}

	/**
	 * Reads the resource type, clip id and catalog id from the launching intent. If a user is
	 * logged in, it loads that user's tag list, then attaches the surface callback, creates the
	 * player and syncs the volume bar with the music stream.
	 */
	private void initData() {
		// The AsyncTasks and the navigation code use this reference as their Context.
		mActivity = this;
		mResources = getResources();
		Intent intent = getIntent();
		mResourceType = intent.getStringExtra("resourceType");
		mArticleId = intent.getStringExtra("videoid");
		mCatalogId = intent.getStringExtra("catalogId");

		// 判断登录情况
		if (AppContext.isLogin) {
			mUserName = AppContext.getInstance().getUser_2().getUserName();
			mINnerCode = AppContext.getInstance().getUser_2().getBranchInnercode();
			String mUid = AppContext.getInstance().getUser_2().getUid();
			// isVisit is still false on creation, so this is the first tag-list load; its response
			// only fills the popup list.
			if (!StringUtils.isEmpty(mUid) && !isVisit) {
				new CollectionListTask().execute(mUid);
			}
		}
		// The surface callbacks registered here trigger the first data load (surfaceCreated),
		// which then leads to playback.
		mSurfaceHolder = mSurface.getHolder();
		mSurfaceHolder.addCallback(this);
		mPlayer = new MediaPlayer();
		mPlayer.setOnCompletionListener(this);
		mPlayer.setOnPreparedListener(this);
		mPlayer.setOnBufferingUpdateListener(this);
		mPlayer.setOnErrorListener(this);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE); // 实例化AudioManager对象
		// The volume bar uses the stream's own scale. With a maximum of 15, the bar runs from 0 to
		// 15, and each vertical drag step in onTouch moves it by one.
		int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 得到最大音量,STREAM_MUSIC-->获取手机多媒体最大音量
		int current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 得到当前播放音量
		mVideoHornProBar.setMax(max);
		mVideoHornProBar.setProgress(current);
	}

	/**
	 * The receiver lets any component close this screen by sending the finishAct action.
	 */
	private void initReceiver() {
		mActReceiver = new FinishActivityReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.fenvoza.medical.app.ui.activity.finishAct");
		registerReceiver(mActReceiver, filter);
	}

	/**
	 * 初始化View
	 * 
	 */
	private void initView() {
		// Binds every view and sets listeners. mContentView is inflated once and reused by each
		// favorites popup, so its radio state and text field keep their values between openings.
		mDialog = new ProgressDialog(this);
		mDialog.setCanceledOnTouchOutside(false);
		findViewById(R.id.funcation_home_btn).setVisibility(View.INVISIBLE);
		mLogTag = (TextView) findViewById(R.id.videoplayTag);
		mLogin = (Button) findViewById(R.id.videoPlayLogin);
		mCollectionVideo = (CheckBox) findViewById(R.id.collectionVideo);
		// The popup's list, confirm, cancel and radio views live in this separate layout, so they
		// are found through mContentView and not through the activity.
		mContentView = LayoutInflater.from(this).inflate(R.layout.layout_collect_popup_view, null);
		mPopuCollectionTableList = (ListView) mContentView.findViewById(R.id.collectListView);
		mContentView.findViewById(R.id.collectTableConfirm).setOnClickListener(this);
		mContentView.findViewById(R.id.collectTableCancel).setOnClickListener(this);
		RadioButton createTableRadio = (RadioButton) mContentView.findViewById(R.id.createTable);
		RadioButton exitTableRadio = (RadioButton) mContentView.findViewById(R.id.existTable);

		mRegister = (Button) findViewById(R.id.videoPlayRegister);
		mCatalogLayout = (LinearLayout) findViewById(R.id.videoPlayCatalogLayout);
		mCatalogImageView = (ImageView) findViewById(R.id.videoPlayCatalogImg);
		mCatalogTextView = (TextView) findViewById(R.id.videoPlayCatalogText);
		mReadLayout = (LinearLayout) findViewById(R.id.videoPlayReadNoteLayout);
		mReadImageView = (ImageView) findViewById(R.id.videoPlayReadNoteImg);
		mReadTextView = (TextView) findViewById(R.id.videoPlayReadNoteText);
		mTitleName = (MarqueeTextView) findViewById(R.id.another_main_head_center);
		mVideoBack = (ImageButton) findViewById(R.id.mediaplayer_pre);
		mHornLayout = (LinearLayout) findViewById(R.id.videoHornLayout);
		mVideoHornProBar = (ProgressBar) findViewById(R.id.videoPlayHornProgress);
		mVideoForward = (ImageButton) findViewById(R.id.mediaplayer_next);
		mBarOnOff = (ImageButton) findViewById(R.id.mediaplayer_play);
		mCurrentTime = (TextView) findViewById(R.id.videoTotalTime);
		mTotalTime = (TextView) findViewById(R.id.VideoCurrentTime);
		mVideoSeekBar = (SeekBar) findViewById(R.id.video_seekBar);
		mRecommendVideo = (ListView) findViewById(R.id.videoRecommend);
		mBack = (ImageButton) findViewById(R.id.back_home_btn);
		mSurface = (SurfaceView) findViewById(R.id.videoPlaySurfaceView);
		mPauseImg = (ImageView) findViewById(R.id.videoPlayPauseImg);
		mPlayIsFull = (ImageView) findViewById(R.id.videoPlayIsFull);// 控制屏幕大小
		mPlayIsFull.setImageResource(R.drawable.video_full);
		mFooterLayout = (LinearLayout) findViewById(R.id.videoPlayFooterLayout);
		mVideoFuncationBar = (RelativeLayout) findViewById(R.id.videoPlayFuncationBar);
		mHearBar = (View) findViewById(R.id.video_detail_head);
		mVideoDir = (ImageView) findViewById(R.id.mediaplayer_dir);
		mVideoDir.setOnClickListener(this);

		// On API levels below 11 the checkbox gets an 18dp left padding; from 11 on its padding is
		// zero.
		if (Build.VERSION.SDK_INT >= 11) {
			mCollectionVideo.setPadding(0, 0, 0, 0);
		} else {
			mCollectionVideo.setPadding(ActivityUtils.dp2px(18, this), 0, 0, 0);
		}
		mVideoBack.setOnClickListener(this);
		mVideoForward.setOnClickListener(this);
		mBarOnOff.setOnClickListener(this);
		mPlayIsFull.setOnClickListener(this);
		mSurface.setOnTouchListener(this);
		mVideoSeekBar.setOnSeekBarChangeListener(this);
		mBack.setOnClickListener(this);
		mRecommendVideo.setOnItemClickListener(this);
		createTableRadio.setOnClickListener(this);
		exitTableRadio.setOnClickListener(this);
		mReadLayout.setOnClickListener(this);
		mPopuCollectionTableList.setOnItemClickListener(new CollectionItemClickListener());

		// 相关视频推荐
		mRelateVideoLayout = (LinearLayout) findViewById(R.id.videoplayRelateLinearLayout);
		mCatalogLayout.setOnClickListener(this);

		// A logged-in user sees the related-clip area at once instead of the login prompt. The
		// detail response can still switch these later.
		if (AppContext.isLogin) {
			findViewById(R.id.videoPlayLoginLayout).setVisibility(View.GONE);
			findViewById(R.id.videoplayRelateLinearLayout).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Loads a clip's details in the background and shows the loading dialog. The dialog is
	 * dismissed in GetNetDataTask.onPostExecute.
	 */
	private void startThread(String articleID, String name, String videoType, String INnercode) {
		// Cancelling an unfinished task stops its onPostExecute from running, so a stale response
		// cannot call playVideo after a newer request.
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			mNetTask.cancel(true);
		}
		mNetTask = new GetNetDataTask();
		mDialog.setMessage(mResources.getString(R.string.loading));
		mDialog.show();
		mNetTask.execute(articleID, name, videoType, INnercode);
	}

	/**
	 * 点击登录事件
	 * 
	 * @param view
	 */
	public void videoLogin(View view) {
		// Handles taps on the login and register buttons of the prompt. Each tap highlights the
		// pressed button and chooses a destination from the button's current label.
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.videoPlayLogin:
			findViewById(R.id.videoPlayLogin).setBackgroundResource(R.drawable.login);
			findViewById(R.id.videoPlayRegister).setBackgroundColor(getResources().getColor(R.color.white));
			// The label equals msg_tag4 only after GetNetDataTask has seen an OK response with no
			// result. The button then opens RepeatActivity with action "apply", unless the user is
			// on an IP login, which gets a toast instead.
			if (TextUtils.equals(mLogin.getText().toString(), getString(R.string.msg_tag4))) {
				if (AppContext.isIpLogin) {
					Toast.makeText(this, getString(R.string.menu_tip3), Toast.LENGTH_SHORT).show();
				} else {
					intent.setClass(this, RepeatActivity.class);
					intent.putExtra("action", "apply");
					startActivityForResult(intent, LoginActivity.REQUESTCODE);
				}
			} else {
				startActivityForResult(new Intent(this, LoginActivity.class), LoginActivity.REQUESTCODE);
			}
			break;
		case R.id.videoPlayRegister:
			findViewById(R.id.videoPlayLogin).setBackgroundColor(getResources().getColor(R.color.white));
			findViewById(R.id.videoPlayRegister).setBackgroundResource(R.drawable.login);
			// In the same no-result state, register opens RepeatActivity with action "Shopping"
			// without waiting for a result. Otherwise it opens LoginActivity, whose result is
			// handled in onActivityResult.
			if (TextUtils.equals(mRegister.getText().toString(), getString(R.string.msg_tag5))) {
				if (AppContext.isIpLogin) {
					Toast.makeText(this, getString(R.string.menu_tip3), Toast.LENGTH_SHORT).show();
				} else {
					intent.setClass(this, RepeatActivity.class);
					intent.putExtra("action", "Shopping");
					startActivity(intent);
				}
			} else {
				intent.setClass(this, LoginActivity.class);
				intent.putExtra("lr", 329874);
				startActivityForResult(intent, LoginActivity.REQUESTCODE);

			}
			break;
		}
	}

	/**
	 * 视频的收藏事件
	 * 
	 */
	public void videoCollection(View view) {
		// Opens the favorites popup. It is blocked, with a toast, for IP logins, for guests, and
		// until GetNetDataTask has set mID.
		mCollectionVideo.setChecked(false);
		if (AppContext.isLogin && AppContext.isIpLogin) {
			ActivityUtils.showText(this, getString(R.string.menu_tip0));
		} else {
			if (!AppContext.isLogin) {
				ActivityUtils.showText(this, getString(R.string.msg_tag2));
				return;
			}
			// mID comes only from the detail response's ID field. Without it there is no resource
			// to attach to a tag.
			if (StringUtils.isEmpty(mID)) {
				ActivityUtils.showText(this, getString(R.string.msg_tag48));
				return;
			}
			// The checkbox was cleared at the top of this method, so this test depends on login
			// and mID. Each opening resets the popup to the create-tag view.
			if (AppContext.isLogin && !mCollectionVideo.isChecked() && StringUtils.isNotEmpty(mID)) {
				mContentView.findViewById(R.id.createTableLayout).setVisibility(View.VISIBLE);
				mContentView.findViewById(R.id.collectListView).setVisibility(View.GONE);
				((RadioButton) mContentView.findViewById(R.id.createTable)).setChecked(true);
				mIsDefTable = true;
				@SuppressWarnings("deprecation")
				View parent = findViewById(R.id.videoPlayLayout);
				int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
				// The width is computed in integer steps. For a 1080px screen, 1080 / 5 * 4 =
				// 864px. For 1082px, 1082 / 5 = 216, then 216 * 4 = 864px.
				mPopup = new PopupWindow(mContentView, screenWidth / 5 * 4, LayoutParams.WRAP_CONTENT);
				mPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
				mPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
				// Focus and outside-touch are set after showAtLocation, and update() applies them
				// to the popup that is already showing.
				mPopup.setFocusable(true);// 获取焦点
				mPopup.setOutsideTouchable(true);
				mPopup.update();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Confirm sends the choice to the server, the radio buttons switch the popup between
		// creating a tag and picking existing ones, and the other cases control playback,
		// orientation and navigation.
		switch (v.getId()) {
		case R.id.collectTableConfirm:
			// 新建标签
			mPopup.dismiss();
			String userName = AppContext.getInstance().getUser_2().getUserName();
			String mUid = AppContext.getInstance().getUser_2().getUid();
			// Needs the adapter set by CollectionListTask. Before that response arrives,
			// getAdapter() returns null and an empty list is used.
			ReadBookCollectionTableAdapter tableAdapter = (ReadBookCollectionTableAdapter) mPopuCollectionTableList.getAdapter();
			// The table adapter exists only after CollectionListTask has answered. Until then an
			// empty list is used, so no default tag is found.
			DataList dataList = tableAdapter != null ? tableAdapter.getData() : new DataList();
			String id = "";
			// Create-tag mode has three outcomes. With an empty name and an existing default tag
			// (named msg_tag14), the video is added to that tag. With an empty name and no such
			// tag, an unnamed tag is created. With a typed name, a tag of that name is created.
			// Each create goes through ActionTag.
			if (mIsDefTable) {
				mCreateNewTagName = ((EditText) mContentView.findViewById(R.id.popuEditText)).getText().toString();
				if (StringUtils.isEmpty(mCreateNewTagName)) {
					if (mPopuCollectionTableList != null) {
						for (DataRecord record : dataList) {
							if (TextUtils.equals(getString(R.string.msg_tag14), record.getString("name"))) {
								id = record.getString("id");
								break;
							}
						}
					}
					// After ActionTag succeeds, it reloads the tag list. CollectionListTask then
					// finds the new tag by name and adds the favorite, because isVisit is already
					// true by then.
					if (StringUtils.isEmpty(id)) {
						mDialog.show();
						new ActionTag().execute(mUid, "Add", "", "");
						return;
					} else {
						mDialog.show();
						new FavoritesActionTask().execute(userName, mUid, "Add", "", id, mID, mContentType,
								mFormatTitle, mMainTitle);
						return;
					}
				} else {
					mDialog.show();
					new ActionTag().execute(mUid, "Add", "", mCreateNewTagName);
				}
			}
			// Pick-existing mode sends one Add request for each record whose isSelect field is
			// "true". If nothing is selected, no request is sent.
			if (!mIsDefTable) {
				for (DataRecord record : dataList) {
					if (TextUtils.equals("true", record.getString("isSelect"))) {
						new FavoritesActionTask().execute(userName, mUid, "Add", "", record.getString("id"), mID,
								mContentType, mFormatTitle, mMainTitle);
					}
				}
			}
			break;
		case R.id.collectTableCancel:
			mPopup.dismiss();
			break;
		case R.id.createTable:
			mContentView.findViewById(R.id.createTableLayout).setVisibility(View.VISIBLE);
			mContentView.findViewById(R.id.collectListView).setVisibility(View.GONE);
			mIsDefTable = true;
			break;
		case R.id.existTable:
			mContentView.findViewById(R.id.createTableLayout).setVisibility(View.GONE);
			mContentView.findViewById(R.id.collectListView).setVisibility(View.VISIBLE);
			mIsDefTable = false;
			break;
		case R.id.back_home_btn:
			finish();
			break;
		/** 快退 快进 暂停 全屏播放 模块 */
		// 后退
		case R.id.mediaplayer_pre:
			// Each rewind or fast-forward step is 3 seconds; videoForward clamps the target to the
			// clip bounds.
			videoForward(true, 3);
			break;
		case R.id.videoPlayCatalogLayout:
			// Guests get no response here. For a logged-in user, the catalog and notes tabs are
			// restyled first; navigation happens only when the resource type picks a target
			// screen, and then this screen finishes.
			if (AppContext.isLogin) {
				mCatalogImageView.setImageResource(R.drawable.catalog1);
				mCatalogTextView.setTextColor(mResources.getColor(R.color.color1));
				mReadImageView.setImageResource(R.drawable.read_note);
				mReadTextView.setTextColor(mResources.getColor(R.color.detailed_text_color));
				Intent intent = new Intent();
				intent.putExtra("id", mCatalogId);
				intent.putExtra("resourceType", mResourceType);
				intent.putExtra("title", mFormTitle);
				// Only VideoBook and LectureBook set a target class; any other type opens nothing.
				if ("VideoBook".equals(mResourceType)) {
					intent.setClass(mActivity, VideoDirActivity.class);
				}
				if ("LectureBook".equals(mResourceType)) {
					intent.setClass(mActivity, LectureDirActivity.class);
				}
				// An intent with no class set has no component, so for any type other than
				// VideoBook or LectureBook the screen stays open.
				if (intent.getComponent() == null) {
					break;
				}
				startActivity(intent);
				finish();
			}
			break;
		// 快进
		case R.id.mediaplayer_next:
			videoForward(false, 3);
			break;
		// 暂停/播放
		case R.id.mediaplayer_play:
			// pausebutton is the icon shown while paused and playbutton while playing. Resuming
			// restarts the progress updates and refreshes the duration label.
			if (mPlayer != null) {
				if (mPlayer.isPlaying()) {
					mHandler.removeCallbacks(updateThread);
					mPlayer.pause();
					mPauseImg.setVisibility(View.VISIBLE);
					mBarOnOff.setImageResource(R.drawable.pausebutton);
				} else {
					mPlayer.start();
					mHandler.post(updateThread);
					mPauseImg.setVisibility(View.GONE);
					mBarOnOff.setImageResource(R.drawable.playbutton);
					mTotalTime.setText(ShowTime(mPlayer.getDuration()));
				}
			}
			break;
		// 屏幕大小转换
		case R.id.videoPlayIsFull:
			// Whichever orientation is current is swapped. Portrait shows the related list,
			// header, footer and favorite bar. Landscape hides them so the surface fills the
			// screen. The play button icon is kept in line with the player state.
			if (mPlayer != null) {
				// 横屏
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					mRelateVideoLayout.setVisibility(View.VISIBLE);
					mVideoFuncationBar.setVisibility(View.GONE);
					mHearBar.setVisibility(View.VISIBLE);
					mFooterLayout.setVisibility(View.VISIBLE);
					findViewById(R.id.videoCollection).setVisibility(View.VISIBLE);
					mPlayIsFull.setImageResource(R.drawable.video_full);
					if (mPlayer.isPlaying())
						mBarOnOff.setImageResource(R.drawable.playbutton);
					else
						mBarOnOff.setImageResource(R.drawable.pausebutton);
				}
				// 竖屏
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					findViewById(R.id.videoCollection).setVisibility(View.GONE);
					mRelateVideoLayout.setVisibility(View.GONE);
					mVideoFuncationBar.setVisibility(View.GONE);
					mHearBar.setVisibility(View.GONE);
					mFooterLayout.setVisibility(View.GONE);
					mPlayIsFull.setImageResource(R.drawable.video_nofull);
					if (mPlayer.isPlaying())
						mBarOnOff.setImageResource(R.drawable.playbutton);
					else
						mBarOnOff.setImageResource(R.drawable.pausebutton);
				}
			}
			break;
		// The same catalog navigation as videoPlayCatalogLayout, but with no login check and no
		// tab restyling.
		case R.id.mediaplayer_dir: {
			// 跳转到目录界面
			Intent intent = new Intent();
			intent.putExtra("id", mCatalogId);
			intent.putExtra("resourceType", mResourceType);
			intent.putExtra("title", mFormTitle);
			if ("VideoBook".equals(mResourceType)) {
				intent.setClass(mActivity, VideoDirActivity.class);
			}
			if ("LectureBook".equals(mResourceType)) {
				intent.setClass(mActivity, LectureDirActivity.class);
			}
			if (intent.getComponent() == null) {
				break;
			}
			startActivity(intent);
			finish();
			break;
		}
		// The notes tab is highlighted before the login check, so a guest sees it selected along
		// with the login toast.
		case R.id.videoPlayReadNoteLayout:
			mCatalogImageView.setImageResource(R.drawable.catalog);
			mCatalogTextView.setTextColor(mResources.getColor(R.color.detailed_text_color));
			mReadImageView.setImageResource(R.drawable.readnote_select);
			mReadTextView.setTextColor(mResources.getColor(R.color.color1));
			if (!AppContext.isLogin) {
				ActivityUtils.showText(this, getString(R.string.msg_tag2));
			} else {
				// The notes screen needs both the resource type and the clip id from the launching
				// intent; if either is missing, a toast is shown instead.
				if (StringUtils.isEmpty(mResourceType) || StringUtils.isEmpty(mArticleId)) {
					ActivityUtils.showText(mActivity, mActivity.getString(R.string.msg_tag22));
					return;
				}
				// 调转到阅读笔记界面
				Intent intent = new Intent();
				intent.setClass(VideoPlayActivity.this, ReadBookNoteListActivity.class);
				intent.putExtra("resourceID", mArticleId);
				intent.putExtra("resourceType", mResourceType);
				intent.putExtra("resourceTitle", mTitleName.getText().toString());
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Reset clears any earlier source, so a player that was stopped for a related clip can take a
	 * new path. prepareAsync returns at once; onPrepared or onError later dismisses the dialog.
	 */
	private void playVideo(String path) {
		try {
			mPlayer.reset();
			mPlayer.setDisplay(mSurfaceHolder);
			mPlayer.setDataSource(path);
			// The dialog is shown only after setDataSource succeeds, so a path that throws leaves
			// no dialog open. The exception is only printed.
			mDialog.setMessage(getString(R.string.msg_tag19));
			mDialog.show();
			mPlayer.prepareAsync();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consuming every event (return true) keeps the whole gesture on this view. The down point
		// is the reference for both the tap and swipe tests on ACTION_UP and the volume steps on
		// ACTION_MOVE.
		switch (event.getAction()) {
		// 手指按下
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownY = event.getY();
			break;
		// 手指离开屏幕
		case MotionEvent.ACTION_UP:
			float mUpX = event.getX();
			float mUpY = event.getY();
			// Movement of at most 20px on both axes counts as a tap. A horizontal move over 50px
			// seeks back (leftward) or forward (rightward). A movement between these limits does
			// nothing.
			mHornLayout.setVisibility(View.GONE);
			// x ,y都小于20认为是手指单击操作或者竖屏操作直接下一步
			if (Math.abs(mUpX - mDownX) <= 20 && Math.abs(mUpY - mDownY) <= 20) {
				surfaceClick();
			}
			// 快退
			if ((mDownX - mUpX) > 50) {
				videoForward(true, 3);
			}
			// 快进
			if ((mDownX - mUpX) < -50) {
				videoForward(false, 3);
			}
			break;
		// 调整音量
		case MotionEvent.ACTION_MOVE:
			float mMoveY = event.getY();
			float mMoveX = event.getX();
			// Each move event more than 50px above or below the down point changes the volume by
			// one step. The change depends on how many move events arrive, not on the distance.
			// For example, at 14 of 15, the first upward event sets 15 and later ones are ignored
			// because 16 is over the max.
			int mMaxHornLength = mVideoHornProBar.getMax(); // 声音进度值的最大值
			// 当前进度值
			int currentLength = mVideoHornProBar.getProgress(); // 获取现在拖动条进度
			// 向上拉动
			if ((mDownY - mMoveY) > 50) {
				currentLength += 1;
				mHornLayout.setVisibility(View.VISIBLE);
				if (currentLength <= mMaxHornLength) {
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentLength, 0);
					mVideoHornProBar.setProgress(currentLength);
				}
			}
			// 向下拖动
			if ((mDownY - mMoveY) < -50) {
				currentLength -= 1;
				mHornLayout.setVisibility(View.VISIBLE);
				if (currentLength >= 0) {
					mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentLength, 0);
					mVideoHornProBar.setProgress(currentLength);
				}

			}
			break;
		}
		return true;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The surface is created again after the activity returns from the background, so the
		// display is reattached each time, while the data load runs only when the shared flag is
		// unset.
		if (mPlayer != null) {
			mPlayer.setDisplay(holder);
		}
		/* 只在首次加载时初始化 */
		if (isFirstLoad <= -1) {
			isFirstLoad = 1;
			mTitleName.setText("视频播放");
			if (AppContext.isLogin) {
				startThread(mArticleId, mUserName, mVideoType, mINnerCode);
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Restarts progress updates after a surface size change, such as an orientation switch, if
		// playback is running.
		if (mPlayer != null && mPlayer.isPlaying()) {
			mHandler.post(updateThread);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// At the end, the update loop stops, the bar returns to zero and shows the full duration,
		// and the button shows the paused icon. A later start plays the clip again.
		mHandler.removeCallbacks(updateThread);
		int totalLength;
		totalLength = mp.getDuration();
		mVideoSeekBar.setProgress(0);
		mTotalTime.setText(ShowTime(totalLength));
		mCurrentTime.setText(ShowTime(0));
		mVideoSeekBar.setMax(totalLength);
		mBarOnOff.setImageResource(R.drawable.pausebutton);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		try {
			// The loading dialog shown by playVideo is dismissed here. Playback starts at once,
			// and the seek bar's range is set to the duration in milliseconds.
			mDialog.dismiss();
			mp.start(); // MediaPlayer开始播放
			mPauseImg.setVisibility(View.GONE);
			// 最大值
			int max = mp.getDuration();
			mVideoSeekBar.setMax(max);
			mHandler.post(updateThread);
			mTotalTime.setText(ShowTime(max));
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	@Override
	protected void onStop() {
		super.onStop();
		MobclickAgent.onPause(this);
		// Playback is paused when the screen leaves view but is not resumed in onResume; the pause
		// image stays until the user taps.
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.pause();
			mPauseImg.setVisibility(View.VISIBLE);
			mHandler.removeCallbacks(updateThread);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the shared flag lets the next instance of this activity run its first load.
		isFirstLoad = -1;
		unregisterReceiver(mActReceiver);
		if (mPlayer != null) {
			mPlayer.release();
			mHandler.removeCallbacks(updateThread);
		}
	}

	/** 视频进度处理 */
	private Runnable updateThread = new Runnable() {
		// Reschedules itself only while the player is playing, so a pause or completion ends the
		// loop after at most one more tick. Callers remove it before posting again so that only
		// one loop runs.
		public void run() {
			if (mPlayer != null && mPlayer.isPlaying()) {
				/** 刷新进度条和当前时间 */
				int cur = mPlayer.getCurrentPosition();
				mVideoSeekBar.setProgress(cur);
				mCurrentTime.setText(ShowTime(cur));
				mHandler.postDelayed(updateThread, 1000);
			}
		}
	};

	/**
	 * Formats milliseconds as hh:mm:ss. For example, 3725000ms gives 3725s and 62 minutes, so 1
	 * hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds, shown as "01:02:05".
	 */
	private String ShowTime(int msec) {
		int seconds = msec / 1000;
		long minute = seconds / 60;
		int hour = (int) minute / 60;
		seconds = seconds % 60;
		minute = minute % 60;
		String curTime = String.format("%02d:%02d:%02d", hour, minute, seconds);
		return curTime;
	}

	/** 拖动进度条监听事件 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags seek. Programmatic setProgress calls from updateThread and onCompletion
		// also arrive here but are ignored.
		if (mPlayer != null && fromUser == true) {
			/** 跳转到相应的进度,单位：毫秒 */
			mPlayer.seekTo(progress);
			mCurrentTime.setText(ShowTime(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Pausing during a drag stops updateThread from moving the thumb under the finger;
		// onStopTrackingTouch resumes.
		if (mPlayer != null && mPlayer.isPlaying()) {
			mHandler.removeCallbacks(updateThread);
			mPlayer.pause();
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Playback resumes whenever the player is not playing at release, including when it was
		// paused before the drag started.
		if (mPlayer != null && !mPlayer.isPlaying()) {
			mPlayer.start();
			mHandler.post(updateThread);
		}
	}

	/** 点击视频画面：横屏时切换控制栏，竖屏时暂停或继续播放 */
	private void surfaceClick() {
		// In landscape, the function bar and the full-screen button alternate, so one is visible
		// at a time.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// 如果隐藏了控制视频播放条则显示，否则相反
			if (mVideoFuncationBar.getVisibility() == View.GONE) {
				mVideoFuncationBar.setVisibility(View.VISIBLE);
				mPlayIsFull.setVisibility(View.GONE);
			} else {
				mVideoFuncationBar.setVisibility(View.GONE);
				mPlayIsFull.setVisibility(View.VISIBLE);
			}

		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			// A null player means onError has released it; the user gets a toast instead.
			if (mPlayer == null) {
				ActivityUtils.showText(this, getString(R.string.msg_tag18));
			} else if (mPlayer.isPlaying()) {
				mHandler.removeCallbacks(updateThread);
				mPlayer.pause();
				mPauseImg.setVisibility(View.VISIBLE);
			} else {
				System.out.println("curr  " + mCurrentPosition + mVideoPath);
				mPlayer.start();
				mHandler.post(updateThread);
				mPauseImg.setVisibility(View.GONE);
			}
		}
	}

	/** 1. isBack标记是否是回退 2. second快退/快进的秒数 */
	private void videoForward(boolean isBack, int second) {
		// Pauses, moves by second * 1000 ms and resumes. From 10000ms, a rewind of 3 gives 7000ms.
		// From 2000ms it gives -1000, which is clamped to 0. A forward jump past the duration
		// seeks to the end without the toast.
		if (mPlayer != null) {
			mHandler.removeCallbacks(updateThread);
			mPlayer.pause();
			int ProgressPosition = mPlayer.getCurrentPosition();
			int totalPosition = mPlayer.getDuration();
			String resultTime = "";
			int position = 0;
			if (isBack) {
				resultTime = mResources.getString(R.string.video_back);
				position = ProgressPosition - second * 1000;
			} else {
				resultTime = mResources.getString(R.string.video_ahead);
				position = ProgressPosition + second * 1000;
			}
			if (position > totalPosition) {
				mPlayer.seekTo(totalPosition);
			} else {
				// The toast text is built from the direction label, the number of seconds and the
				// unit label.
				ActivityUtils.showText(this, resultTime + second + mResources.getString(R.string.video_second));
				if (position >= 0) {
					mPlayer.seekTo(position);
				} else
					mPlayer.seekTo(0);
			}
			mPlayer.start();
			mHandler.post(updateThread);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Selecting a related clip stops the current one and requests that clip's details with an
		// empty video type; its response calls playVideo, which resets the stopped player. Nothing
		// happens if onError has released the player.
		if (mPlayer != null) {
			DataRecord dataRecord = (DataRecord) parent.getItemAtPosition(position);
			String mNewId = dataRecord.getString("id");
			mHandler.removeCallbacks(updateThread);
			mPlayer.stop();
			startThread(mNewId, mUserName, "", AppContext.getInstance().getUser_2().getBranchInnercode());
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Any error dismisses a pending loading dialog, so a failed prepare does not block the
		// screen.
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}
		// Returning true marks the error as handled, so onCompletion is not called. For the two
		// listed what codes with extra -1003, a message is shown and the player is released and
		// set to null.
		switch (what) {
		case 161:
			switch (extra) {
			case -1003:
				ActivityUtils.showText(this, getString(R.string.msg_tag12));
				mPlayer.release();
				mPlayer = null;
				break;
			}
			return true;
		case -38:
			// Returning false for this code with extra 0 makes MediaPlayer go on to call
			// onCompletion.
			if (extra == 0) {
				return false;
			}
			return true;
		case 261:
			switch (extra) {
			case -1003:
				ActivityUtils.showText(mActivity, getString(R.string.msg_tag21));
				mPlayer.release();
				mPlayer = null;
				break;
			}
			return true;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// After a successful login, the current clip reloads with the new user's name and branch
		// code. The tag list is also fetched unless an earlier response already set isVisit.
		if (requestCode == LoginActivity.REQUESTCODE && resultCode == LoginActivity.RESULTCODE) {
			if (AppContext.isLogin) {
				mUserName = AppContext.getInstance().getUser_2().getUserName();
				mINnerCode = AppContext.getInstance().getUser_2().getBranchInnercode();
				startThread(mArticleId, mUserName, mVideoType, mINnerCode);
				String mUid = AppContext.getInstance().getUser_2().getUid();
				if (!StringUtils.isEmpty(mUid) && !isVisit) {
					new CollectionListTask().execute(mUid);
				}
			}
		}
	}

	/**
	 * Posts the clip id, user name, video type and branch code. The response fills the title,
	 * related list, favorite flag, mID, titles and media path, and then starts playback.
	 */
	private class GetNetDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Parameters are passed in order: article id, user name, video type, branch inner
			// code.
			String articleID = params[0];
			String userName = params[1];
			String videoType = params[2];
			String INnerCode = params[3];
			String url = Constant.WEB_URL;
			NameValueList<String, String> form = new NameValueList<>();
			JSONObject json = new JSONObject();
			String s = null;
			try {
				json.put("ArticleID", articleID);
				json.put("UserName", userName);
				json.put("VideoType", videoType);
				json.put("BranchInnerCode", INnerCode);
				// The command depends on the resource type; for any other type the form carries no
				// Command field.
				if ("VideoBook".equals(mResourceType)) {
					form.put("Command", "VideoClips");
				}
				if ("LectureBook".equals(mResourceType)) {
					form.put("Command", "LectureClips");
				}
				form.put("JSON", json.toString());
				s = NetworkUtils.postForm(VideoPlayActivity.this, url, form);
				System.out.println("视频----- s：" + s);
				System.out.println("-----传递的参数-----" + json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return s;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			// getString throws JSONException when a key is absent, and the catch below then skips
			// the rest of the update. A missing title or path field leaves the screen partly
			// filled.
			mDialog.dismiss();
			try {
				JSONObject object = new JSONObject(s);
				String status = object.getString("_FENVOZA_STATUS");
				if ("OK".equals(status)) {
					mTitleName.setText(object.getString("subTitle"));
					mActivity.findViewById(R.id.videoPlayLoginLayout).setVisibility(View.GONE);
					// An OK response with no result shows the login or apply prompt and hides
					// related clips, and the login and register buttons change their labels to
					// match (see videoLogin).
					if (object.isNull("_FENVOZA_RESULT")) {
						mActivity.findViewById(R.id.videoPlayLoginLayout).setVisibility(View.VISIBLE);
						mLogTag.setText(mResources.getString(R.string.msg_tag3));
						mLogin.setText(mResources.getString(R.string.msg_tag4));
						mRegister.setText(mResources.getString(R.string.msg_tag5));
						if (AppContext.isIpLogin) {
							mLogin.setTextColor(getResources().getColor(R.color.gray));
							mRegister.setTextColor(getResources().getColor(R.color.gray));
						}
						mActivity.findViewById(R.id.videoplayRelateLinearLayout).setVisibility(View.INVISIBLE);
					} else {
						// These three values are used later as the ResourceType, ResourceTitle and
						// MainTitle of any favorite request.
						mFormatTitle = object.getString("FORMATTITLE");
						mMainTitle = object.getString("MAINTITLE");
						mContentType = object.getString("CONTENTTYPE");
						if (AppContext.isLogin) {
							mActivity.findViewById(R.id.videoPlayLoginLayout).setVisibility(View.GONE);
						}
						mActivity.findViewById(R.id.videoplayRelateLinearLayout).setVisibility(View.INVISIBLE);
						if (!object.isNull("_FENVOZA_RESULT")) {
							mActivity.findViewById(R.id.videoplayRelateLinearLayout).setVisibility(View.VISIBLE);
							String result = object.getString("_FENVOZA_RESULT");
							if (StringUtils.isEmpty(result)) {
								mRecommendVideo.setVisibility(View.GONE);
								mActivity.findViewById(R.id.videoplayRelateLinearLayout).setVisibility(View.INVISIBLE);
							} else {
								DataList dataList = DataListParser.parse(new JSONArray(result));
								VideoPlayRelevantAdapter adapter = new VideoPlayRelevantAdapter();
								adapter.setData(dataList);
								mRecommendVideo.setAdapter(adapter);
							}
						}
						// A "YES" flag checks the box and makes it unclickable, so an item already
						// saved as a favorite cannot be added again from this checkbox.
						mCollectionVideo.setChecked(false);
						if (!object.isNull("IsFavor")) {
							String isFavor = object.getString("IsFavor");
							if (TextUtils.equals("YES", isFavor)) {
								mCollectionVideo.setChecked(true);
								mCollectionVideo.setClickable(false);
							}
						}
						if (!object.isNull("ID")) {
							mID = object.getString("ID");
						}
						if (!object.isNull("FORMATTITLE")) {
							mFormTitle = object.getString("FORMATTITLE");
						}
						// Playback starts only when a non-empty path arrives; otherwise a toast
						// reports that the path failed.
						if (!object.isNull("VideoFile")) {
							mVideoPath = object.getString("VideoFile");
						}
						if (!StringUtils.isEmpty(mVideoPath)) {
							playVideo(mVideoPath);
						} else {
							ActivityUtils.showText(VideoPlayActivity.this,
									mResources.getString(R.string.video_pathfail));
						}
					}
				} else {
					// On a non-OK status, the server message is shown, and the titles are still
					// read so the favorite requests have values.
					if (!object.isNull("_FENVOZA_MESSAGE")) {
						String message = object.getString("_FENVOZA_MESSAGE");
						ActivityUtils.showText(VideoPlayActivity.this, message);
						mFormatTitle = object.getString("FORMATTITLE");
						mMainTitle = object.getString("MAINTITLE");
						mContentType = object.getString("CONTENTTYPE");
						if (AppContext.isLogin) {
							mActivity.findViewById(R.id.videoPlayLoginLayout).setVisibility(View.GONE);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Fetches the user's tags with the TagList command and installs them as the popup list's
	 * adapter, which the confirm button reads.
	 */
	private class CollectionListTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String uid = params[0];
			String url = Constant.WEB_URL;
			NameValueList<String, String> form = new NameValueList<>();
			JSONObject json = new JSONObject();
			String s = null;
			try {
				json.put("UID", uid);
				form.put("Command", "TagList");
				form.put("JSON", json.toString());
				s = NetworkUtils.postForm(VideoPlayActivity.this.mActivity, url, form);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return s;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			try {
				// A bare "{}" response means no tags, so an empty adapter is installed and the
				// first load is marked done.
				if (TextUtils.equals("{}", s)) {
					ReadBookCollectionTableAdapter adapter = new ReadBookCollectionTableAdapter();
					adapter.setData(new DataList());
					mPopuCollectionTableList.setAdapter(adapter);
					if (!isVisit) {
						isVisit = true;
					}
				} else {
					JSONObject obj = new JSONObject(s);
					String status = obj.getString("_FENVOZA_STATUS");
					if ("OK".equals(status)) {
						String result = obj.getString("_FENVOZA_RESULT");
						DataList data = DataListParser.parse(new JSONArray(result));
						ReadBookCollectionTableAdapter adapter = new ReadBookCollectionTableAdapter();
						adapter.setData(data);
						mPopuCollectionTableList.setAdapter(adapter);
						String userName = AppContext.getInstance().getUser_2().getUserName();
						String mUid = AppContext.getInstance().getUser_2().getUid();
						String id = "";
						// The first response only fills the list. Later responses come from
						// ActionTag after a tag was created, and they add the current video to the
						// tag whose name matches.
						if (!isVisit) {
							isVisit = true;
						} else {
							// An empty typed name means ActionTag created a tag with no name, so
							// the match falls back to the label string.
							if (StringUtils.isEmpty(mCreateNewTagName)) {
								mCreateNewTagName = mResources.getString(R.string.label);
							}
							// Later records overwrite earlier ones, so when several tags share the
							// name, the last one in the list wins.
							for (DataRecord record : data) {
							    id = TextUtils.equals(mCreateNewTagName, record.getString("name")) ?
										record.getString("id") : id;
							}

							if (!StringUtils.isEmpty(id)) {
								new FavoritesActionTask().execute(userName, mUid, "Add", "", id, mID,
										mContentType, mFormatTitle, mMainTitle);

							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends one favorites action. The confirm handler and CollectionListTask call it with Add and
	 * an empty favorites id.
	 */
	private class FavoritesActionTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String userName = params[0];
			String uid = params[1];
			String action = params[2];
			String favoritsID = params[3];
			// Parameters are passed in order: user name, uid, action, favorites id, tag id,
			// resource id, resource type, title, main title.
			String tagId = params[4];
			String resourceId = params[5];
			String resourceType = params[6];
			String resourceTitle = params[7];
			String mainTitle = params[8];
			String url = Constant.WEB_URL;
			NameValueList<String, String> form = new NameValueList<>();
			JSONObject json = new JSONObject();
			String s = null;
			try {
				json.put("UserName", userName);
				json.put("UID", uid);
				json.put("Action", action);
				json.put("FavoritesID", favoritsID);
				json.put("TagID", tagId);
				json.put("ResourceID", resourceId);
				json.put("ResourceType", resourceType);
				json.put("ResourceTitle", resourceTitle);
				json.put("MainTitle", mainTitle);

				form.put("Command", "Favorites");
				form.put("JSON", json.toString());
				s = NetworkUtils.postForm(VideoPlayActivity.this.mActivity, url, form);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return s;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			mDialog.dismiss();
			try {
				JSONObject object = new JSONObject(s);
				String status = object.getString("_FENVOZA_STATUS");
				if (!mIsDefTable) {

				}
				// Both OK and FAIL show the server's message. Any other status shows nothing.
				if (TextUtils.equals("OK", status)) {
					String message = object.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showText(mActivity, message);
				}
				if (TextUtils.equals("FAIL", status)) {
					String message = object.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showText(mActivity, message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Records the tapped position in AppContext and on a new shared adapter, then asks the list's
	 * own adapter to expand or collapse that row.
	 */
	private class CollectionItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			AppContext.adapterCollect = new ReadBookCollectionTableAdapter();
			AppContext.getInstance().setCollectPosition(position);
			AppContext.adapterCollect.setPositionAndNotify();
			((ReadBookCollectionTableAdapter) parent.getAdapter()).ExpandOrCollapse(position);

		}
	}

	/**
	 * Creates or changes a tag with the Tag command. The parameters are uid, action, tag id and
	 * tag name.
	 */
	private class ActionTag extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			String uid = params[0];
			String action = params[1];
			String tagId = params[2];
			String tagName = params[3];
			String url = Constant.WEB_URL;
			NameValueList<String, String> form = new NameValueList<>();
			JSONObject json = new JSONObject();
			String s = null;
			try {
				json.put("UID", uid);
				json.put("Action", action);
				json.put("TagID", tagId);
				json.put("TagName", tagName);
				form.put("Command", "Tag");
				form.put("JSON", json.toString());
				s = NetworkUtils.postForm(VideoPlayActivity.this.mActivity, url, form);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return s;
		}

		@Override
		protected void onPostExecute(String s) {
			super.onPostExecute(s);
			mDialog.dismiss();
			try {
				JSONObject object = new JSONObject(s);
				String status = object.getString("_FENVOZA_STATUS");
				// On success the tag list is reloaded. Because isVisit is already true by then,
				// that reload also adds the video to the new tag.
				if (TextUtils.equals("OK", status)) {
					String mUid = AppContext.getInstance().getUser_2().getUid();
					new CollectionListTask().execute(mUid);
					String message = object.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showText(mActivity, message);
				}
				if (TextUtils.equals("FAIL", status)) {
					String message = object.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showText(mActivity, message);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Closes this screen when the finishAct broadcast arrives; the isFinishing check skips the
	 * call if the activity is already closing.
	 */
	private class FinishActivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!isFinishing()) {
				finish();
			}
		}
	}
}
