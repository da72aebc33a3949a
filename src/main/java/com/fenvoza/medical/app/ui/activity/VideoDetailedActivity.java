/*
 * Shows the details of one video or lecture item. onCreate binds the views, then reads the
 * "videoid" and "resourceType" extras and starts a GetNetData task. That task posts a request and
 * fills the title, creator, publisher, date, ISRC, format, introduction and cover image from the
 * reply. The task is held in mTask: onPause cancels it while it is still running, and onResume
 * starts a new one when it was cancelled, so a load cut short by leaving the screen is redone on
 * return. The reply's ArticleID feeds the play button, while the catalogue button opens a
 * directory screen chosen by the type.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Config;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频详细页
 * 
 */
public class VideoDetailedActivity extends Activity implements
		View.OnClickListener {
	private Activity mActivity;
	private MarqueeTextView headMarqueeTV;

	private String mId;
	private String mResourceType;
	/**
	 * Current load task. Each startThread call replaces it, and onPause and onResume read it to
	 * cancel or restart the load.
	 */
	private GetNetData mTask;
	private Resources mResources;
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private LinearLayout mintroductVideolLinearLayout;// 视频简介/直播简介部分
	private LinearLayout mintroductAllVideolLinearLayout;// 完整介绍部分
	private LinearLayout mrelateVideoLinearLayout;// 相关视频部分布局
	private LinearLayout mPlayvideo;
	private LinearLayout mCatalog;
	private ImageView mCatalogImg;
	private TextView mCatalogText;
	private ImageView mPlayImg;
	private TextView mPlayText;
	/**
	 * ArticleID from the last parsed reply. It stays null until onPostExecute sets it, and it is
	 * sent to the player as "videoid".
	 */
	private String mArticleId;

	// 加载数据
	private TextView videoName;
	private TextView videoForm;
	private TextView videoCreator;
	private ImageView videoimage;
	private TextView videoPublisher;
	private TextView videoPublishDate;
	private TextView videoISRCCode;
	private TextView videoInroduction;
	private TextView videoInroductionAll;

	private RelativeLayout mDialogLayout;// 菊花

	private ImageButton mBack;
	private ImageButton mHearFuncation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_video_detail);
		// initView must run first, because initData calls startThread, which shows mDialogLayout,
		// and initView is what looks that view up.
		initView();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Both fields are set before any click or task result can arrive, since onClick and
		// onPostExecute read them.
		mActivity = this;// 初始化变量
		mResources = getResources();// 初始化变量
		Intent intent = getIntent();// 获取Intent
		mId = intent.getStringExtra("videoid");
		mResourceType = intent.getStringExtra("resourceType");
		startThread(mId, mResourceType);// 开启线程起始
	}

	/**
	 * 开启线程方法
	 */
	private void startThread(String id, String resourceType) {
		// cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so the replaced
		// task's result never reaches the views.
		if (mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED) {
			mTask.cancel(true);
		}
		mTask = new GetNetData();// 初始化线程
		// The spinner shown here is hidden again in onPostExecute.
		mDialogLayout.setVisibility(View.VISIBLE);// 设置菊花为可见
		mTask.execute(id, resourceType);// 执行线程开始网络请求
	}

	/**
	 * onPause方法的重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);// 页面统计
		// A task cancelled here reports isCancelled() as true, which onResume uses to reload. A
		// task that already finished is left alone and is not rerun.
		if (mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED) {
			mTask.cancel(true);// 推断网络请求状态，假设尚在请求，则去掉线程
		}
	}

	/**
	 * 初始化视图组件
	 */
	private void initView() {
		mDialogLayout = (RelativeLayout) findViewById(R.id.bookListdialogLayout);// 菊花
		mBack = (ImageButton) findViewById(R.id.back_home_btn);
		mHearFuncation = (ImageButton) findViewById(R.id.funcation_home_btn);
		headMarqueeTV = (MarqueeTextView) findViewById(R.id.another_main_head_center);

		videoName = (TextView) findViewById(R.id.video_name);
		videoCreator = (TextView) findViewById(R.id.video_creator);
		videoimage = (ImageView) findViewById(R.id.video_picture);
		videoPublisher = (TextView) findViewById(R.id.video_publisher);
		videoPublishDate = (TextView) findViewById(R.id.video_publish_date);
		videoISRCCode = (TextView) findViewById(R.id.video_isrc_code);
		videoInroduction = (TextView) findViewById(R.id.video_introduction);
		videoInroductionAll = (TextView) findViewById(R.id.video_introductionall);
		videoForm = (TextView) findViewById(R.id.video_form);
		mintroductVideolLinearLayout = (LinearLayout) findViewById(R.id.introductVideoLinearLayout);
		mintroductAllVideolLinearLayout = (LinearLayout) findViewById(R.id.introductallVideoLinearLayout);
		mrelateVideoLinearLayout = (LinearLayout) findViewById(R.id.relateVideoLinearLayout);

		mPlayvideo = (LinearLayout) findViewById(R.id.videoDetailPlayvideo);
		mPlayImg = (ImageView) findViewById(R.id.videoPlayImg);
		mPlayText = (TextView) findViewById(R.id.videoPlayText);
		mCatalog = (LinearLayout) findViewById(R.id.videoDetailCatalog);
		mCatalogImg = (ImageView) findViewById(R.id.videoCatalogImg);
		mCatalogText = (TextView) findViewById(R.id.videoCatalogText);

		mPlayvideo.setOnClickListener(this);
		mCatalog.setOnClickListener(this);
		mBack.setOnClickListener(this);
		mHearFuncation.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_home_btn:
			finish();
			break;
		case R.id.funcation_home_btn:
			// Opens search inside this item, passing its id as "bookId" with the fixed
			// "WestMedBook" and "inBook" values.
			Intent intent = new Intent(this, SearchActivity.class);
			intent.putExtra("chinaOrmedical", "WestMedBook");
			intent.putExtra("resourceType", mResourceType);
			intent.putExtra("chinaMedBookImag", "");
			intent.putExtra("medicineClassType", "");
			intent.putExtra("bookId", mId);
			intent.putExtra("searchCondiTion", "inBook");// 派发筛选条件
			startActivity(intent);
			break;
		case R.id.videoDetailPlayvideo:
			// Highlights the play button and resets the catalogue button's look before opening the
			// player.
			mPlayImg.setImageResource(R.drawable.readclick1);
			mPlayText.setTextColor(mResources.getColor(R.color.color1));
			mCatalogImg.setImageResource(R.drawable.catalog);
			mCatalogText.setTextColor(mResources.getColor(R.color.detailed_text_color));
			Intent intent1 = new Intent(VideoDetailedActivity.this, VideoPlayActivity.class);
			// This is null if no reply has been parsed yet, so the player then gets a null
			// "videoid".
			intent1.putExtra("videoid", mArticleId);
			intent1.putExtra("resourceType", mResourceType);
			intent1.putExtra("catalogId", mId);
			startActivity(intent1);
			break;
		case R.id.videoDetailCatalog:
			mCatalogImg.setImageResource(R.drawable.catalog1);
			mCatalogText.setTextColor(mResources.getColor(R.color.color1));
			Intent intent2 = new Intent();
			intent2.putExtra("id", mId);
			// The header holds MainTitle once a load has succeeded.
			intent2.putExtra("title", headMarqueeTV.getText().toString());
			intent2.putExtra("resourceType", mResourceType);
			// Only VideoBook and LectureBook set a target class. For any other type the component
			// stays null and the check below starts nothing.
			if ("VideoBook".equals(mResourceType)) {
				intent2.setClass(mActivity, VideoDirActivity.class);
			} else if ("LectureBook".equals(mResourceType)) {
				intent2.setClass(mActivity, LectureDirActivity.class);
			}
			if (intent2.getComponent() != null) {
				startActivity(intent2);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Takes params[0] as the item id and params[1] as the resource type. Returns the _FENVOZA_RESULT
	 * string when the status is "OK", "" for an empty type, and null if an exception is thrown
	 * before a response arrives.
	 */
	private class GetNetData extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String id = params[0];// 得到视频详细id
			String resourceType = params[1];// 得到视频类型

			String resultStr = null;// 网络请求结果
			try {
				NameValueList<String, String> nameValues = new NameValueList<String, String>();// 设置参数
				JSONObject jsonObject = new JSONObject();
				// An empty type returns "" without any request, and onPostExecute reports that as
				// a network failure.
				if (StringUtils.isEmpty(resourceType)) {
					return "";
				} else {
					// Each type sends its id under its own key with its own command. For any other
					// type the JSON stays {} and no Command is added.
					if ("VideoBook".equals(resourceType)) {
						jsonObject.put("VideoID", id);
						nameValues.put("Command", "Video");
					} else if ("LectureBook".equals(resourceType)) {
						jsonObject.put("LectureID", id);
						nameValues.put("Command", "Lecture");
					}
				}
				nameValues.put("JSON", jsonObject.toString());// 设置参数
				resultStr = NetworkUtils.postForm(VideoDetailedActivity.this, Constant.WEB_URL, nameValues);
				System.out.println("视频" + resultStr);
				// If the status is not "OK", resultStr keeps the whole raw reply and is returned
				// unchanged.
				JSONObject jsonObject2 = new JSONObject(resultStr);
				if ("OK".equals(jsonObject2.getString("_FENVOZA_STATUS"))) {
					resultStr = jsonObject2.getString("_FENVOZA_RESULT");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return resultStr;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mDialogLayout.setVisibility(View.GONE);// 隐藏菊花
			// Both a null and a "" result end up here.
			if (StringUtils.isEmpty(result)) {
				Toast.makeText(mActivity, mResources.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
			} else {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String tips = mResources.getString(R.string.tips1);
					// A missing or JSON-null Introduction falls back to the tips1 string.
					String Introduction = null;
					if (!jsonObject.isNull("Introduction")) {
						Introduction = jsonObject.getString("Introduction");
					} else {
						Introduction = tips;
					}
					// getString throws if any of these keys is missing. That skips every later
					// view update, including the header, while fields already set keep their
					// values.
					String name = jsonObject.getString("MainTitle");
					String creator = jsonObject.getString("Creator");
					String publisher = jsonObject.getString("Publisher");
					String publishDate = jsonObject.getString("PublishDate");
					String isrcCode = jsonObject.getString("ISRC");
					String form = jsonObject.getString("FormatType");
					mArticleId = jsonObject.getString("ArticleID");
					videoName.setText(name);
					videoCreator.setText(creator);
					videoForm.setText(form);
					videoPublisher.setText(publisher);
					videoPublishDate.setText(publishDate);
					videoISRCCode.setText(isrcCode);

					// Only the full-introduction section is shown; the short introduction and
					// related-video sections are hidden.
					mintroductAllVideolLinearLayout.setVisibility(View.VISIBLE);
					mintroductVideolLinearLayout.setVisibility(View.GONE);
					mrelateVideoLinearLayout.setVisibility(View.GONE);
					// The leading spaces indent the first line of the introduction.
					videoInroductionAll.setText("        " + Introduction);
					// The cover is loaded only when the "ImageLoad" setting is on; otherwise the
					// view keeps its layout image.
					if (Config.getBooleanValue(mActivity, "ImageLoad")) {
						mImageLoader.displayImage(jsonObject.getString("LogoFile"), videoimage, AppContext.options);
					}
					headMarqueeTV.setText(name);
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
		// A reload happens only after onPause has cancelled a running task. On the first resume
		// after onCreate the task is still running and not cancelled, so no second request starts.
		if (mTask != null && mTask.isCancelled()) {
			startThread(mId, mResourceType);// 重新开启被暂停取消的请求
		}
	}
}
