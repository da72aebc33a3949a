/*
 * Shows the detail of one image, identified by the "id" extra, and lets a logged-in user open its
 * notes, its book catalog, its illustration list, a large zoomable view, an in-book search, or add
 * the image to a favourites tag. onCreate finds the views and wires listeners in initView, then
 * initData reads the intent and, only when logged in, starts GetNetData ("Image" command) and
 * CollectionListTask ("TagList"). GetNetData's reply fills the shared fields mBookId, mSourceType,
 * mContentType, mUrlLogoFile, mSourceId, sourceTitles and bookTitle, which onClick later reads.
 * Favouriting either calls FavoritesActionTask directly with an existing tag id, or first creates
 * a tag through ActionTag, whose success reloads the tag list so that CollectionListTask can find
 * the new tag's id and add the favourite. After a successful login, onActivityResult repeats the
 * loading steps.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.ImageTouchView;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.ReadBookCollectionTableAdapter;
import com.fenvoza.medical.app.utilty.ActivityUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片详情页
 */
public class ImageDetailActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
		ImageTouchView.OnImageClickListener {
	private ImageLoader mImageLoader = ImageLoader.getInstance();
	private TextView mimageSource;// 图像来源对象
	/**
	 * Image id from the "id" extra; sent in the "Image" request and used as ResourceID when
	 * favouriting.
	 */
	private String imageID;// 图像ID
	private String mimagebumber;// 图号对象
	private TextView imageNo;// 图号对象
	private ImageView picture;// 图像对象
	private MarqueeTextView headMarqueeTV;
	private ImageButton back_home;

	/**
	 * At most one image request is tracked; startThread cancels an unfinished one before starting
	 * the next.
	 */
	private GetNetData mNetTask;
	private String branchInnerCode;
	private String username;

	private Button mDetailRegister;
	private Button mDetailLogin;
	private TextView mHintText;// 提示对象
	private ImageTouchView mImgTouch;// 图形缩放对象
	private LinearLayout mImgDetailLoginRegister;// 注册和登录的整个布局对象
	private LinearLayout mUserIdentity;// 用户身份
	private LinearLayout mCatalogLayout;// 目录布局对象
	private LinearLayout mNoteLayout;// 笔记布局对象
	private LinearLayout mGraphLayout;// 插图布局对象
	private LinearLayout mOntouchImgLayout;// 提示图形缩放对象
	private ImageView mGraphImg;
	private TextView mGraphText;
	private TextView mNoteText;
	private ImageView mNoteImg;
	private ImageView mCatalogImg;
	private TextView mCataText;
	private ImageButton mHearFuncation;
	// 新建标签名
	private String mCreateNewTagName;

	private CheckBox mCollection;// 收藏
	private String bookTitle;
	// item collection;
	private PopupWindow mPopup;
	/**
	 * Cached in initView; the async callbacks read strings through it.
	 */
	private Resources mResources;
	/**
	 * List of the user's tags inside the popup; its adapter is replaced on every
	 * CollectionListTask reply, and confirm reads the data back from it.
	 */
	private ListView mPopuCollectionTableList;
	/**
	 * Popup content inflated once in initView; each collection click builds a new PopupWindow
	 * around this same view, so its radio state and text field carry over between opens.
	 */
	private View mContentView;

	/**
	 * Loading overlay shown before the image, tag and some favourite requests; hidden in the
	 * onPostExecute of GetNetData, FavoritesActionTask and ActionTag, but not of
	 * CollectionListTask.
	 */
	private View mDialogLayout;
	private TextView mDetailTextTag;
	// 是否是初次创建集合表，用于提示用户及添加收藏
	private boolean isVisit = false;
	/**
	 * LogoFile URL from the last full image reply; reused to fill the large zoom view.
	 */
	private String mUrlLogoFile;
	/**
	 * Empty until the image reply arrives with access granted, so it doubles as the access flag
	 * for favouriting.
	 */
	private String mContentType; // 资源类型
	private String mBookId; // 所属书Id
	/**
	 * Passed through from the intent to the search screen only.
	 */
	private String mClassType;
	/**
	 * Last "@"-separated segment of SOURCETITLES, for example "a@b@c" gives "c"; opened when the
	 * source text is tapped.
	 */
	private String mSourceId; // 来源ID；
	/**
	 * Stays null until a full image reply, which keeps the source link inactive before then.
	 */
	private String sourceTitles;
	/**
	 * True while the "create table" radio is chosen; decides which branch the confirm button
	 * takes.
	 */
	private boolean mIsDefTable = true;
	/**
	 * From SourceType, or LITERATURETYPE when that is null; passed to the catalog, illustration,
	 * search and source screens.
	 */
	private String mSourceType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_image_detail);
		// initView must run first: initData writes to headMarqueeTV, and startThread shows
		// mDialogLayout, both found there.
		initView();
		initData();
	}

	private void initData() {
		// 获取上一个界面传来的ImageId
		Intent intent = getIntent();
		imageID = intent.getStringExtra("id");
		mClassType = intent.getStringExtra("mClassType");
		String title = intent.getStringExtra("titleName");
		headMarqueeTV.setText(title);
		// Stays empty when logged out, which also blocks the tag-list request below.
		String uid = "";
		if (AppContext.isLogin) {
			branchInnerCode = AppContext.getInstance().getUser_2().getBranchInnercode();
			username = AppContext.getInstance().getUser_2().getUserName();
			uid = AppContext.getInstance().getUser_2().getUid();
		} else {
			branchInnerCode = "";
			username = "";
		}
		if (AppContext.isLogin) {
			startThread(imageID, branchInnerCode, username);
		}
		// isVisit is still false on the first load, so this request only fills the popup list and
		// adds no favourite.
		if (!StringUtils.isEmpty(uid) && AppContext.isLogin && !isVisit) {
			// Get user all collection list;
			new CollectionListTask().execute(uid);
		}
	}

	private void initView() {
		mResources = getResources();
		mDialogLayout = findViewById(R.id.imgDetailDialogLayout);
		mDetailTextTag = (TextView) findViewById(R.id.imgDetailTag);
		// Inflated without a parent because it becomes the content of a PopupWindow rather than
		// part of this layout.
		mContentView = LayoutInflater.from(this).inflate(R.layout.layout_collect_popup_view, null);
		mPopuCollectionTableList = (ListView) mContentView.findViewById(R.id.collectListView);
		mContentView.findViewById(R.id.collectTableConfirm).setOnClickListener(this);
		mContentView.findViewById(R.id.collectTableCancel).setOnClickListener(this);
		// Held only locally; later code finds these radios again by id inside mContentView.
		RadioButton mCreateTable = (RadioButton) mContentView.findViewById(R.id.createTable);
		RadioButton mExistTable = (RadioButton) mContentView.findViewById(R.id.existTable);
		mCollection = (CheckBox) findViewById(R.id.imgDetailCollection);
		mCollection.setOnClickListener(this);
		mHintText = (TextView) findViewById(R.id.loginHintText);
		mDetailLogin = (Button) findViewById(R.id.imgDetailLogin);
		mDetailRegister = (Button) findViewById(R.id.imgDetailRegister);
		mUserIdentity = (LinearLayout) findViewById(R.id.imgDetailUserIdentity);
		mOntouchImgLayout = (LinearLayout) findViewById(R.id.imageDetailOntouchImgLayout);
		mImgTouch = (ImageTouchView) findViewById(R.id.imageDetailOntouchImg);
		back_home = (ImageButton) findViewById(R.id.back_home_btn);
		mHearFuncation = (ImageButton) findViewById(R.id.funcation_home_btn);
		headMarqueeTV = (MarqueeTextView) findViewById(R.id.another_main_head_center);
		picture = (ImageView) findViewById(R.id.imagedetail_picture);
		imageNo = (TextView) findViewById(R.id.image_No);
		mimageSource = (TextView) findViewById(R.id.imageSource);
		mImgDetailLoginRegister = (LinearLayout) findViewById(R.id.imgDetailLoginRegister);
		mCatalogLayout = (LinearLayout) findViewById(R.id.detailCatalogLayout);
		mCatalogImg = (ImageView) findViewById(R.id.detailCatalogImg);
		mCataText = (TextView) findViewById(R.id.detailCatalogText);
		mNoteLayout = (LinearLayout) findViewById(R.id.detailNoteLayout);
		mNoteImg = (ImageView) findViewById(R.id.detailNoteImg);
		mNoteText = (TextView) findViewById(R.id.detailNoteText);
		mGraphLayout = (LinearLayout) findViewById(R.id.detailGraphLayout);
		mGraphImg = (ImageView) findViewById(R.id.detailGraphImg);
		mGraphText = (TextView) findViewById(R.id.detailGraphText);

		mHearFuncation.setOnClickListener(this);
		back_home.setOnClickListener(this);
		mCatalogLayout.setOnClickListener(this);
		mNoteLayout.setOnClickListener(this);
		mGraphLayout.setOnClickListener(this);

		// Starts on "create table" to match the initial mIsDefTable value of true.
		mCreateTable.setChecked(true);
		mCreateTable.setOnClickListener(this);
		mExistTable.setOnClickListener(this);
		mPopuCollectionTableList.setOnItemClickListener(this);

		imageNo.setOnClickListener(this);

		picture.setOnClickListener(this);
		mOntouchImgLayout.setOnClickListener(this);
		mImgTouch.setImageFunOnListener(this);
		mimageSource.setOnClickListener(this);

		// Account OPtion
		mDetailLogin.setOnClickListener(this);
		mDetailRegister.setOnClickListener(this);
		// Logged-out users see the login/register block; GetNetData may show it again later for
		// users without access.
		if (!AppContext.isLogin) {
			mUserIdentity.setVisibility(View.VISIBLE);

		}
		// On API 11 and above no left padding is added; older versions get an 18dp left inset
		// converted to pixels by ActivityUtils.dp2px.
		if (Build.VERSION.SDK_INT >= 11) {
			mCollection.setPadding(0, 0, 0, 0);
		} else {
			mCollection.setPadding(ActivityUtils.dp2px(18, this), 0, 0, 0);
		}

	}

	@Override
	public void onClick(View v) {
		// One Intent shared by the cases; each case that navigates sets its own target class and
		// extras.
		Intent mIntent = new Intent();
		switch (v.getId()) {
		// Each of the three bottom tabs highlights its own icon and text and resets the other two,
		// before the login check.
		case R.id.detailNoteLayout:
			mNoteImg.setImageResource(R.drawable.readnote_select);
			mNoteText.setTextColor(getResources().getColor(R.color.color1));
			mCatalogImg.setImageResource(R.drawable.catalog);
			mCataText.setTextColor(getResources().getColor(R.color.detailed_text_color));
			mGraphImg.setImageResource(R.drawable.graph);
			mGraphText.setTextColor(getResources().getColor(R.color.detailed_text_color));
			if (!AppContext.isLogin) {
				// 弹出登录提示
				ActivityUtils.showText(this, getString(R.string.msg_tag2));
			} else {
				// These extras come from the image reply, so they are null or empty if the reply
				// has not arrived or access was refused.
				mIntent.setClass(this, ReadBookNoteListActivity.class);
				mIntent.putExtra("resourceID", imageID);// 收藏查询resourceid
				mIntent.putExtra("resourceType", mContentType);
				mIntent.putExtra("resourceTitle", bookTitle);
				startActivity(mIntent);
			}
			break;
		case R.id.detailCatalogLayout:
			mCatalogImg.setImageResource(R.drawable.catalog1);
			mCataText.setTextColor(getResources().getColor(R.color.color1));
			mNoteImg.setImageResource(R.drawable.read_note);
			mNoteText.setTextColor(getResources().getColor(R.color.detailed_text_color));
			mGraphImg.setImageResource(R.drawable.graph);
			mGraphText.setTextColor(getResources().getColor(R.color.detailed_text_color));

			if (!AppContext.isLogin) {
				// 弹出登录提示
				ActivityUtils.showText(this, getString(R.string.msg_tag2));
			} else {
				// Opens the catalog of the book that owns the image; mBookId is set by any OK
				// image reply.
				mIntent.setClass(this, BookCatalogActivity.class);
				mIntent.putExtra("bookid", mBookId);
				mIntent.putExtra("resourceType", mSourceType);
				startActivity(mIntent);
			}
			break;
		case R.id.detailGraphLayout:
			mGraphImg.setImageResource(R.drawable.graph1);
			mGraphText.setTextColor(getResources().getColor(R.color.color1));
			mNoteImg.setImageResource(R.drawable.read_note);
			mNoteText.setTextColor(getResources().getColor(R.color.detailed_text_color));
			mCatalogImg.setImageResource(R.drawable.catalog);
			mCataText.setTextColor(getResources().getColor(R.color.detailed_text_color));

			if (!AppContext.isLogin) {
				// 弹出登录提示
				ActivityUtils.showText(this, getString(R.string.msg_tag2));
			} else {
				// Opens the book's illustration list; the tag extra is the fixed value 1.
				mIntent.setClass(this, ImageTableDirAcitivity.class);
				mIntent.putExtra("id", mBookId);
				mIntent.putExtra("resourceType", mSourceType);
				mIntent.putExtra("bookname", bookTitle);
				mIntent.putExtra("tag", 1);
				startActivity(mIntent);
			}
			break;
		case R.id.funcation_home_btn:
			String mChinaDocs;
			// The search scope name depends on the global China-docs flag; the remaining extras
			// restrict the search to this book's images.
			if (AppContext.isChinaDocFlag) {
				mChinaDocs = "ChinaMedBook";
			} else {
				mChinaDocs = "WestMedBook";
			}
			Intent intent = new Intent(this, SearchActivity.class);
			intent.putExtra("chinaOrmedical", mChinaDocs);
			intent.putExtra("resourceType", mSourceType);
			intent.putExtra("chinaMedBookImag", "Ima");
			intent.putExtra("medicineClassType", mClassType);
			intent.putExtra("bookId", this.mBookId);
			intent.putExtra("searchCondiTion", "inBook");
			startActivity(intent);
			break;
		case R.id.back_home_btn:

			finish();
			break;

		case R.id.imagedetail_picture:
			// 图片查看大图
			if (!AppContext.isLogin) {
				// 弹出登录提示
				ActivityUtils.showText(this, getString(R.string.msg_tag2));
			} else {
				// An empty URL is still passed to the loader as an empty string, so the zoom view
				// is refreshed with AppContext.options even without a LogoFile.
				if (StringUtils.isEmpty(mUrlLogoFile)) {
					mImageLoader.displayImage("", mImgTouch, AppContext.options);
				}
				if (!StringUtils.isEmpty(mUrlLogoFile)) {
					mImageLoader.displayImage(mUrlLogoFile, mImgTouch, AppContext.options);
				}
				// The overlay stays visible until imageClick hides it.
				mOntouchImgLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.imgDetailCollection:
			// The CheckBox toggles itself on click, so it is unchecked at once; it becomes checked
			// only when a favourite succeeds or the image reply reports IsFavor.
			mCollection.setChecked(false);
			// Guard order matters: IP logins are refused first, then missing access, then not
			// being logged in. A logged-out user has no content type, so they get the power_fail
			// message.
			if (AppContext.isLogin && AppContext.isIpLogin) {
				ActivityUtils.showText(this, getString(R.string.menu_tip0));
				return;
			}
			// mContentType is filled only when the image request returns without _FENVOZA_MESSAGE.
			// An empty value means that request has not granted access yet.
			if (StringUtils.isEmpty(mContentType)) {
				ActivityUtils.showText(this, mResources.getString(R.string.power_fail));
				return;
			}
			if (!AppContext.isLogin) {
				ActivityUtils.showText(this, mResources.getString(R.string.msg_tag2));
				return;
			}

			// After the uncheck above, isChecked() is false here, so this test reduces to a
			// non-empty imageID.
			if (AppContext.isLogin && !mCollection.isChecked() && StringUtils.isNotEmpty(imageID)) {
				// Display defualt table;
				mContentView.findViewById(R.id.createTableLayout).setVisibility(View.VISIBLE);
				// Each opening resets the popup to the "create table" view with mIsDefTable true,
				// whatever was chosen last time.
				mContentView.findViewById(R.id.collectListView).setVisibility(View.GONE);
				((RadioButton) mContentView.findViewById(R.id.createTable)).setChecked(true);
				mIsDefTable = true;
				// Display Curent;
				int screenW = getWindowManager().getDefaultDisplay().getWidth();
				// Width is four fifths of the screen, with integer division first: a 1079 px
				// screen gives 1079 / 5 = 215, times 4 = 860 px.
				mPopup = new PopupWindow(mContentView, screenW / 5 * 4, LayoutParams.WRAP_CONTENT);
				mPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				mPopup.showAtLocation(picture, Gravity.CENTER, 0, 0);
				mPopup.setFocusable(true);
				mPopup.setOutsideTouchable(true);
				mPopup.update();
			}
			break;
		case R.id.imgDetailLogin:// 登录监听
			findViewById(R.id.imgDetailRegister).setBackgroundColor(getResources().getColor(R.color.white));
			findViewById(R.id.imgDetailLogin).setBackgroundResource(R.drawable.login);
			// The button reads msg_tag4 only after the image reply refused access; then it opens
			// the "apply" flow instead of the login screen, except for IP logins, which only get a
			// toast.
			if (TextUtils.equals(getString(R.string.msg_tag4), mDetailLogin.getText().toString())) {
				if (AppContext.isIpLogin) {
					Toast.makeText(this, getString(R.string.menu_tip3), Toast.LENGTH_SHORT).show();
					return;
				}
				mIntent.setClass(this, RepeatActivity.class);
				mIntent.putExtra("action", "apply");
				startActivityForResult(mIntent, LoginActivity.REQUESTCODE);
			} else {
				mIntent.setClass(this, LoginActivity.class);
				startActivityForResult(mIntent, LoginActivity.REQUESTCODE);
			}

			break;
		case R.id.imgDetailRegister:// 注册监听
			findViewById(R.id.imgDetailLogin).setBackgroundColor(getResources().getColor(R.color.white));
			findViewById(R.id.imgDetailRegister).setBackgroundResource(R.drawable.login);
			// Same label switch as the login button: msg_tag5 leads to the "Shopping" flow,
			// otherwise to login with an extra marking the register path.
			if (TextUtils.equals(getString(R.string.msg_tag5), mDetailRegister.getText().toString())) {
				if (AppContext.isIpLogin) {
					Toast.makeText(this, getString(R.string.menu_tip3), Toast.LENGTH_SHORT).show();
					return;
				}
				mIntent.setClass(this, RepeatActivity.class);
				mIntent.putExtra("action", "Shopping");
				startActivity(mIntent);
			} else {
				mIntent.setClass(this, LoginActivity.class);
				mIntent.putExtra("lr", 329874);
				startActivityForResult(mIntent, LoginActivity.REQUESTCODE);
			}
			break;
		case R.id.imageSource:
			// Tapping the source opens the source document by mSourceId, as a directory entry
			// inside the owning book.
			if (sourceTitles != null) {
				mIntent.setClass(this, ClickReadActivity.class);
				mIntent.putExtra("id", mSourceId);// 收藏查询resourceid
				mIntent.putExtra("resourceType", mSourceType);
				mIntent.putExtra("bookid", mBookId);// ID查询
				mIntent.putExtra("isDir", true);
				startActivity(mIntent);
			}
			break;
		case R.id.createTable:
			// Show Input View;
			mContentView.findViewById(R.id.createTableLayout).setVisibility(View.VISIBLE);
			mContentView.findViewById(R.id.collectListView).setVisibility(View.GONE);
			mIsDefTable = true;
			break;
		case R.id.existTable:
			// Show List View;
			mContentView.findViewById(R.id.createTableLayout).setVisibility(View.GONE);
			mContentView.findViewById(R.id.collectListView).setVisibility(View.VISIBLE);
			mIsDefTable = false;
			break;
		case R.id.collectTableConfirm:
			// collection current user savefavorite;
			mPopup.dismiss();
			String userName = AppContext.getInstance().getUser_2().getUserName();
			String uid = AppContext.getInstance().getUser_2().getUid();
			ReadBookCollectionTableAdapter mTableAdapter = (ReadBookCollectionTableAdapter) mPopuCollectionTableList.getAdapter();
			// Before the tag list has loaded there is no adapter, so an empty list is used and no
			// existing tag can match.
			DataList mResutList = mTableAdapter != null ? mTableAdapter.getData() : new DataList();
			if (mIsDefTable) {
				mCreateNewTagName = ((EditText) mContentView.findViewById(R.id.popuEditText)).getText().toString();
				// A blank name means the default tag, found by matching the R.string.label name;
				// if several records match, the last one wins.
				if (StringUtils.isEmpty(mCreateNewTagName)) {
					// treat defualt table: 标签
					String item_id = "";
					if (mPopuCollectionTableList != null) {
						for (DataRecord mBookRrcord : mResutList) {
							item_id = TextUtils.equals(mResources.getString(R.string.label), mBookRrcord.getString("name")) ? mBookRrcord
									.getString("id") : item_id;
						}
					}
					// No default tag exists yet, so one is created with an empty name; ActionTag
					// then reloads the list, and CollectionListTask, with isVisit already true,
					// puts label in place of the empty name and favourites into the matching tag.
					if (StringUtils.isEmpty(item_id)) {
						// Track " " is Add Tag.
						mDialogLayout.setVisibility(View.VISIBLE);
						new ActionTag().execute(uid, "Add", "", "");
					} else {
						// Add Collection
						mDialogLayout.setVisibility(View.VISIBLE);
						// The nine arguments are positional; ResourceTitle is the tag text without
						// its msg_tag17 prefix, i.e. the reply's TITLE, and MainTitle is the
						// current header text.
						new FavoritesActionTask().execute(userName, uid, "Add", "", item_id, imageID, mContentType, mDetailTextTag
								.getText().toString().replace(getString(R.string.msg_tag17), ""), headMarqueeTV.getText().toString());
					}

				} else {
					// User Create a Table to Add Tag
					mDialogLayout.setVisibility(View.VISIBLE);
					// A named tag is created first; the favourite is added only after the reloaded
					// list contains a tag with exactly this name.
					new ActionTag().execute(uid, "Add", "", mCreateNewTagName);
				}
			}
			// One favourite request is sent per record whose isSelect is "true"; with nothing
			// selected no request is sent, and the loading overlay is not shown on this path.
			if (!mIsDefTable) {
				for (DataRecord mRecord : mResutList) {
					if (TextUtils.equals("true", mRecord.getString("isSelect"))) {
						new FavoritesActionTask().execute(userName, uid, "Add", "", mRecord.getString("id"), imageID, mContentType,
								mDetailTextTag.getText().toString().replace(getString(R.string.msg_tag17), ""), headMarqueeTV.getText()
										.toString());
					}
				}
			}

			break;
		case R.id.collectTableCancel:
			mPopup.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Activity启起返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a login request that returns LoginActivity.RESULTCODE with the user now logged in
		// reloads the page and hides the login block.
		if (requestCode == LoginActivity.REQUESTCODE) {
			if (resultCode == LoginActivity.RESULTCODE) {
				if (AppContext.isLogin) {
					branchInnerCode = AppContext.getInstance().getUser_2().getBranchInnercode();
					username = AppContext.getInstance().getUser_2().getUserName();
					String uid = AppContext.getInstance().getUser_2().getUid();
					mUserIdentity.setVisibility(View.GONE);
					startThread(imageID, branchInnerCode, username);
					if (!StringUtils.isEmpty(uid) && AppContext.isLogin && !isVisit) {
						// Get user all collection list;
						new CollectionListTask().execute(uid);
					}
				}
			}
		}
	}

	@Override
	public void imageClick() {
		// Called by ImageTouchView on a tap; closes the zoom overlay opened from the picture.
		if (mOntouchImgLayout.getVisibility() == View.VISIBLE) {
			mOntouchImgLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * 启动线程
	 */
	private void startThread(String imageID, String InnerCode, String username) {
		// 如果当前线程不空，并且不静止，则将其停止
		if (mNetTask != null && mNetTask.getStatus() != AsyncTask.Status.FINISHED) {
			// cancel(true) interrupts the old request, and AsyncTask does not call onPostExecute
			// for a cancelled task, so a stale reply cannot overwrite the fields.
			mNetTask.cancel(true);
		}
		mDialogLayout.setVisibility(View.VISIBLE);
		mNetTask = new GetNetData();
		mNetTask.execute(imageID, InnerCode, username);
	}

	/**
	 * 获取网络数据
	 */
	private class GetNetData extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			// Parameter order is fixed by startThread: image id, branch inner code, user name.
			String imageID = params[0];
			String branchInnerCode = params[1];
			String userName = params[2];
			String responseString = null;
			try {
				NameValueList nameValueList = new NameValueList();
				JSONObject jo = new JSONObject();
				jo.put("UserName", userName);
				jo.put("ImageID", imageID);
				jo.put("BranchInnerCode", branchInnerCode);
				// The request is a form post with a Command field and the arguments as one JSON
				// string; the tag, favourite and tag-list tasks follow the same pattern.
				nameValueList.put("Command", "Image");
				nameValueList.put("JSON", jo.toString());
				responseString = NetworkUtils.postForm(ImageDetailActivity.this, Constant.WEB_URL, nameValueList);
				System.out.println("图表详细页：：" + responseString);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mDialogLayout.setVisibility(View.GONE);
			// Null and empty replies both count as network failure; a reply whose status is not
			// "OK" is ignored without a message.
			if (StringUtils.isEmpty(result)) {
				Toast.makeText(ImageDetailActivity.this, mResources.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();

			} else {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Missing keys make getString throw JSONException, which ends processing at
					// the catch below, leaving fields set so far in place.
					String status = jsonObject.getString("_FENVOZA_STATUS");

					if ("OK".equals(status)) {
						mBookId = jsonObject.getString("BOOKID");
						if (!jsonObject.isNull("SourceType")) {
							mSourceType = jsonObject.getString("SourceType");
						} else {
							mSourceType = jsonObject.getString("LITERATURETYPE");
						}
						String mSourceTitle = !jsonObject.isNull("SourceTitle") ? jsonObject.getString("SourceTitle") : "";
						// "&nbsp;" entities are removed; an empty result hides the source view.
						String mSource = mSourceTitle.replace("&nbsp;", "");
						if (StringUtils.isEmpty(mSource)) {
							mimageSource.setVisibility(View.GONE);
						} else {
							mimageSource.setText(mSource);
						}

						// The server still answered OK for a logged-out user, so only the generic
						// image label and the source are shown, and the access-dependent fields
						// stay unset.
						if (!AppContext.isLogin) {
							// If Sysc Login Status is fail;
							imageNo.setText(mResources.getString(R.string.image));
							mimageSource.setText(jsonObject.getString("SourceTitle").replace("&nbsp;", ""));
							return;
						}
						// _FENVOZA_MESSAGE on an OK reply means no access to this image. Login and
						// register are relabelled as msg_tag4 and msg_tag5, and onClick compares
						// against these labels to choose a different action.
						if (!jsonObject.isNull("_FENVOZA_MESSAGE")) {
							// Display all Line;
							// no power;
							mUserIdentity.setVisibility(View.VISIBLE);
							mHintText.setText(getString(R.string.msg_tag3));
							mDetailLogin.setText(getString(R.string.msg_tag4));
							mDetailRegister.setText(getString(R.string.msg_tag5));
							if (AppContext.isIpLogin) {
								// Gray;
								mDetailLogin.setTextColor(getResources().getColor(R.color.gray));
								mDetailRegister.setTextColor(getResources().getColor(R.color.gray));
							}
						} else {
							// The favourite state is reset before reading IsFavor; a "YES" checks
							// the box and makes it unclickable so it cannot be added twice.
							mCollection.setChecked(false);// Init Collection
															// Status;
							if (!jsonObject.isNull("IsFavor") && TextUtils.equals("YES", jsonObject.getString("IsFavor"))) {
								mCollection.setChecked(true);
								mCollection.setClickable(false);
							}
							mContentType = jsonObject.getString("CONTENTTYPE");
							mimagebumber = jsonObject.getString("IMAGENUMBER");
							String IMAGETAG = jsonObject.getString("TITLE");
							bookTitle = jsonObject.getString("BookTitle");

							// The header becomes the last ">"-separated part of the source, for
							// example "A>B>C" gives "C"; without ">" the whole text is used. This
							// replaces the title from the intent.
							String[] mSourceTitles = mSource.split(">");
							String mSourceName = mSourceTitles[mSourceTitles.length - 1];

							String[] mSourceId_ = jsonObject.getString("SOURCETITLES").split("@");
							mSourceId = mSourceId_[mSourceId_.length - 1];
							System.out.println("来源ID：" + mSourceId);
							// The image number is shown after the localized "image" label.
							String sSource = mResources.getString(R.string.image) + mimagebumber;
							imageNo.setText(sSource);
							String LogoFile = jsonObject.getString("LogoFile");
							mUrlLogoFile = LogoFile;
							// The msg_tag17 prefix added here is stripped again whenever the text
							// is sent as a favourite's ResourceTitle.
							mDetailTextTag.setText(getString(R.string.msg_tag17) + IMAGETAG);
							mImageLoader.displayImage(LogoFile, picture, AppContext.options);

							sourceTitles = jsonObject.getString("SourceTitle");
							headMarqueeTV.setText(mSourceName);
						}
					}
				} catch (JSONException exception) {
					exception.printStackTrace();
				}
			}
		}
	}

	private class CollectionListTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String responseString = null;
			// Only the user id is sent; the reply lists all of the user's tags.
			String uid = params[0];// 用户ID
			try {
				NameValueList nameValueList = new NameValueList();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("UID", uid);
				nameValueList.put("Command", "TagList");
				nameValueList.put("JSON", jsonObject.toString());

				responseString = NetworkUtils.postForm(ImageDetailActivity.this, Constant.WEB_URL, nameValueList);
			} catch (JSONException exception) {
				exception.printStackTrace();
			}
			return responseString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				// A bare "{}" reply means the user has no tags; an empty adapter is installed so
				// confirm still finds an adapter.
				if (TextUtils.equals("{}", result)) {
					ReadBookCollectionTableAdapter mCollectionAdapter = new ReadBookCollectionTableAdapter();
					mCollectionAdapter.setData(new DataList());
					mPopuCollectionTableList.setAdapter(mCollectionAdapter);
					if (!isVisit) {
						isVisit = true;
					}
				} else {
					JSONObject jsonObject = new JSONObject(result);
					String status = jsonObject.getString("_FENVOZA_STATUS");
					if ("OK".equals(status)) {
						String _FENVOZA_RESULT = jsonObject.getString("_FENVOZA_RESULT");
						JSONArray jsonArray = new JSONArray(_FENVOZA_RESULT);
						// Each array element becomes a DataRecord whose "id" and "name" are used
						// to match tags.
						DataList mResutList = DataListParser.parse(jsonArray);

						ReadBookCollectionTableAdapter mCollectionAdapter = new ReadBookCollectionTableAdapter();
						mCollectionAdapter.setData(mResutList);
						mPopuCollectionTableList.setAdapter(mCollectionAdapter);
						String userName = AppContext.getInstance().getUser_2().getUserName();
						String uid = AppContext.getInstance().getUser_2().getUid();

						// The first load after opening only fills the list; any later load was
						// started by ActionTag and must finish the pending favourite.
						if (!isVisit) {
							isVisit = true;
						} else {
							// 当查询列表后，添加数据；
							// last collection List add new item;

							if (StringUtils.isEmpty(mCreateNewTagName)) {
								// A blank tag name means the default tag, whose name is
								// R.string.label.
								mCreateNewTagName = mResources.getString(R.string.label);
							}
							String item_id = "";
							// Last matching name wins; no match means no favourite is added and no
							// message is shown.
							for (DataRecord mRecord : mResutList) {
								item_id = TextUtils.equals(mCreateNewTagName, mRecord.getString("name")) ? mRecord.getString("id")
										: item_id;
							}
							if (!StringUtils.isEmpty(item_id)) {
								new FavoritesActionTask().execute(userName, uid, "Add", "", item_id, imageID, mContentType,
										mDetailTextTag.getText().toString().replace(getString(R.string.msg_tag17), ""), headMarqueeTV
												.getText().toString());
							}
						}
					}
				}
			} catch (JSONException exception) {
				exception.printStackTrace();
			}
		}

	}

	private class FavoritesActionTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {

			// Positional parameters, in this order: user name, uid, action, favourite id, tag id,
			// resource id, resource type, resource title, main title.
			String userName = params[0];
			String uid = params[1];
			String action = params[2];
			String favoriteId = params[3];
			String tagId = params[4];
			String resourceId = params[5];
			String resourceType = params[6];
			String resourceTitle = params[7];
			String mainTitle = params[8];

			String returnString = null;
			NameValueList nameValueList = new NameValueList();
			JSONObject jsonObject = new JSONObject();
			try {
				// Set up JSON
				jsonObject.put("UserName", userName);
				jsonObject.put("UID", uid);
				jsonObject.put("Action", action);
				jsonObject.put("FavoritesID", favoriteId);
				jsonObject.put("TagID", tagId);
				jsonObject.put("ResourceID", resourceId);
				jsonObject.put("ResourceType", resourceType);
				jsonObject.put("ResourceTitle", resourceTitle);
				jsonObject.put("MainTitle", mainTitle);
				nameValueList.put("Command", "Favorites");
				nameValueList.put("JSON", jsonObject.toString());
				returnString = NetworkUtils.postForm(ImageDetailActivity.this, Constant.WEB_URL, nameValueList);
			} catch (JSONException exception) {
				exception.printStackTrace();
			}

			return returnString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mDialogLayout.setVisibility(View.GONE);
			try {
				JSONObject jsonObject = new JSONObject(result);
				String status = jsonObject.getString("_FENVOZA_STATUS");
				if (!mIsDefTable) {
				}
				// Success checks and locks the collection box and shows the server's message.
				if ("OK".equals(status)) {
					String message = jsonObject.getString("_FENVOZA_MESSAGE");
					mCollection.setChecked(true);
					mCollection.setClickable(false);
					ActivityUtils.showText(ImageDetailActivity.this, message);
				}

				// A failed reply is shown only when its message equals msg_tag9, and then
				// msg_tag10 is displayed instead; other failures stay silent.
				if (TextUtils.equals("FAIL", status)) {
					String message = jsonObject.getString("_FENVOZA_MESSAGE");
					if (TextUtils.equals(getString(R.string.msg_tag9), message)) {
						ActivityUtils.showText(ImageDetailActivity.this, getString(R.string.msg_tag10));
					}
				}

			} catch (JSONException exception) {
				exception.printStackTrace();
			}
		}

	}

	private class ActionTag extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			// Positional parameters: uid, action, tag id, tag name; the confirm path always sends
			// "Add" with an empty tag id.
			String uid = params[0];
			String action = params[1];
			String tagId = params[2];
			String tagName = params[3];
			String returnString = null;
			NameValueList nameValueList = new NameValueList();
			JSONObject jsonObject = new JSONObject();
			try {

				// Set up JSON
				jsonObject.put("UID", uid);
				jsonObject.put("Action", action);
				jsonObject.put("TagID", tagId);
				jsonObject.put("TagName", tagName);
				nameValueList.put("Command", "Tag");
				nameValueList.put("JSON", jsonObject.toString());
				returnString = NetworkUtils.postForm(ImageDetailActivity.this, Constant.WEB_URL, nameValueList);

			} catch (JSONException exception) {
				exception.printStackTrace();
			}

			return returnString;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mDialogLayout.setVisibility(View.GONE);
			try {
				JSONObject jsonObject = new JSONObject(result);
				String status = jsonObject.getString("_FENVOZA_STATUS");
				// Success reloads the tag list; that reload, not this callback, adds the pending
				// favourite.
				if (TextUtils.equals("OK", status)) {
					String uid = AppContext.getInstance().getUser_2().getUid();
					new CollectionListTask().execute(uid);
					String message = jsonObject.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showText(ImageDetailActivity.this, message);
				}
				// On failure the server message is shown and the pending favourite is dropped.
				if (TextUtils.equals("FAIL", status)) {
					String message = jsonObject.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showText(ImageDetailActivity.this, message);
				}

			} catch (JSONException exception) {
				exception.printStackTrace();
			}

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked row index is stored globally through a fresh adapter in AppContext; the
		// list's own adapter then expands or collapses the row, and its data is where confirm
		// later reads the isSelect flags.
		AppContext.adapterCollect = new ReadBookCollectionTableAdapter();
		AppContext.getInstance().setCollectPosition(position);
		AppContext.adapterCollect.setPositionAndNotify();
		((ReadBookCollectionTableAdapter) parent.getAdapter()).ExpandOrCollapse(position);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page sessions are opened here and closed in onPause, so the two calls must
		// stay paired.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
