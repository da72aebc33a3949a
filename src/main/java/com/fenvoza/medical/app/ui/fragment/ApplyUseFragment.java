/*
 * Drives a usage-application screen. On creation it posts a PersonStatus request for the signed-in
 * user name, and the reply's Type and Trial fields choose one of four panels; Type 4 also prefills
 * the long form. The short form posts an Exper Person request and the long form a Trial one, both
 * through PersonTask, whose reply switches panels again and, after the short form, starts a
 * MyPower query that fills a list. One onClick handles the page and three dialogs that are rebuilt
 * on every open, so picker state lives in fragment fields. isType2 must be set before PersonTask
 * runs.
 */
package com.fenvoza.medical.app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataListParser;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.ListViewForScrollView;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.MyPowerListAdapter;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.medical.app.utilty.ActivityUtils;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that walks the user through a usage application, showing exactly one of four panels at
 * a time according to the server's reply.
 *
 * Application form screen with two submit paths: a short form sent as "Exper" and a longer form
 * sent as "Trial". It also runs three pickers: a single-choice profession dialog, a multi-choice
 * hobby dialog and a single-choice job dialog, all driven from one click handler.
 *
 * Fragment that builds three choice dialogs (job, profession, hobby) and routes every click in
 * them to this one listener, so onClick has to tell the sources apart by view id.
 */
public class ApplyUseFragment extends Fragment implements View.OnClickListener {

	/**
	 * The four panels that the status and submit replies switch between. Every handler that
	 * changes them sets all four in one block, so exactly one is VISIBLE after such a change.
	 * Panel one holds the short form, panel three the long form, panel two is the one shown
	 * whenever GetNetDataTask is started, and panel four is shown for Type 2 and 3 and after a
	 * successful Trial submit.
	 */
	private LinearLayout mapplyuse_first, mapplyuse_second, mapplyuse_third,
			mapplyuse_four;
	/**
	 * The first three are the short form's inputs and the mthird_ fields are the long form's.
	 * PersonStatusTask writes saved values into the mthird_ fields when the status Type is 4, so a
	 * returning user sees the earlier answers and can resubmit them.
	 */
	private EditText mapplyuse_realname, mapplyuse_phone, mapplyuse_school,
			mthird_realname, mthird_mobile, mthird_phone, mthird_email,
			mthird_school;
	/**
	 * Mixed page and dialog labels. The mwork, mprofession1 to 9 and menjoy1 to 9 fields are
	 * reassigned each time work(), profession() or enjoy() builds a dialog, so after each build
	 * they point at the newest dialog's views. mjob, mprofession, menjoy and mbirthday are page
	 * displays whose text the Trial submit reads, validates and sends, and mtip receives the
	 * apply_tip1 text for status Type 3.
	 */
	private TextView menjoy, menjoy1, menjoy2, menjoy3, menjoy4, menjoy5,
			menjoy6, menjoy7, menjoy8, menjoy9, mwork1, mwork2, mwork3,
			mwork4, mwork5, mwork6, mwork7, mwork8, mwork9, mwork10, mwork11,
			mwork12, mwork13, mwork14, mwork15, mwork16, mwork17, mwork18,
			mwork19, mwork20, mwork21, mwork22, mwork23, mwork24, mwork25,
			mwork26, mwork27, mwork28, mwork29, mwork30, mwork31, mwork32,
			mwork33, mwork34, mwork35, mwork36, mwork37, mjob, mprofession1,
			mprofession2, mprofession3, mprofession4, mprofession5,
			mprofession6, mprofession7, mprofession8, mprofession9,
			mprofession, mbirthday, mtip;
	/**
	 * Page rows that open the job, profession and hobby dialogs; each tap builds a new dialog
	 * through the matching builder method.
	 */
	private RelativeLayout menjoyLayout, mjobLinearLayout,
			mprofessionLayout;
	/**
	 * The two sex images live on the page and mirror msex. The mprofessionimg and mselect images
	 * belong to the current profession and hobby dialogs and are replaced on every rebuild, which
	 * is why their ticked look is restored from the boolean flags rather than kept in the views.
	 */
	private ImageView msex_boy_img,msex_girl_img,mprofessionimg1, mprofessionimg2,
			mprofessionimg3, mprofessionimg4, mprofessionimg5,
			mprofessionimg6, mprofessionimg7, mprofessionimg8,
			mprofessionimg9, mselect1, mselect2, mselect3, mselect4, mselect5,
			mselect6, mselect7, mselect8, mselect9;
	/**
	 * Tappable rows of the profession dialog; their ids are the professionll case labels in
	 * onClick, so the whole row, not only the label, selects a profession.
	 */
	private LinearLayout mprofessionll1, mprofessionll2, mprofessionll3,
			mprofessionll4, mprofessionll5, mprofessionll6, mprofessionll7,
			mprofessionll8, mprofessionll9;
	/**
	 * List that GetNetDataTask fills with the MyPower rows; a fresh MyPowerListAdapter is built
	 * and set on each successful reply that is not the literal [].
	 */
	private ListViewForScrollView mMenuListView;
	private MyPowerListAdapter mListAdapter;
	/**
	 * Root view inflated in onCreateView from either the phone or the pad layout; initView finds
	 * every page view through it, so both layouts must carry the same ids.
	 */
	private View mSelfView;
	/**
	 * Progress dialog that each task's onPostExecute dismisses as soon as its reply arrives;
	 * initView turns off cancelling by touching outside it.
	 */
	private ProgressDialog mDialog;
	/**
	 * Resources taken in initData; onClick and all three tasks read strings through it, so
	 * initData has to have run before any click or reply is handled.
	 */
	private Resources mResources;
	/**
	 * Selection state that survives the dialogs being rebuilt. enjoy_selectedN marks hobby N as
	 * ticked and any number may be true. profession_selectedN marks the ticked profession, and any
	 * profession row tap leaves at most one of them true. msex is false while the boy option is
	 * ticked and true while the girl option is ticked.
	 */
	private boolean enjoy_selected1 = false, enjoy_selected2 = false,
			enjoy_selected3 = false, enjoy_selected4 = false,
			enjoy_selected5 = false, enjoy_selected6 = false,
			enjoy_selected7 = false, enjoy_selected8 = false,
			enjoy_selected9 = false, profession_selected1 = false,
			profession_selected2 = false, profession_selected3 = false,
			profession_selected4 = false, profession_selected5 = false,
			profession_selected6 = false, profession_selected7 = false,
			profession_selected8 = false, profession_selected9 = false,msex=false;
	/**
	 * The page submit buttons are bound once in initView; the four dialog buttons are looked up
	 * again each time profession() or enjoy() rebuilds its dialog.
	 */
	private Button mapplyuse_third_btn, mfirst_btn,mprofessionselect_cancel, mprofessionselect_ok, menjoyselect_ok,
			menjoyselect_cancel;
	/**
	 * Dialogs replaced by work(), profession() and enjoy() on each open. onClick dismisses the
	 * current one from its cases, so a dialog's cases can only arrive after its builder has
	 * assigned the field.
	 */
	private Dialog jobDialog, professionDialog, enjoyDialog;
	/**
	 * Host activity when it is a MedicalMainActivity, otherwise null; the back case uses it to
	 * choose between switching fragments and finishing the activity.
	 */
	private MedicalMainActivity mActivity;
	/**
	 * Title view in the shared header; initData writes the applyuser string into it.
	 */
	private MarqueeTextView headMarqueeTV;
	/**
	 * Header buttons: back is handled by onClick, while the function button is hidden in initView
	 * and never registered.
	 */
	private ImageButton back_btn, function_btn;
	/**
	 * Phone and pad banners; initView shows exactly one of them using the same screen-size test as
	 * onCreateView.
	 */
	private LinearLayout mApplyBanner,mApplyBannerPad;
	/**
	 * Last picked birth date with a one-based month. A 0 in any of the three means nothing has
	 * been picked yet, and showDateSelect then starts the picker from today.
	 */
	private int mYear = 0;
	private int mMonth = 0;
	private int mDay = 0;
	/**
	 * sex holds the label sent as Gender. mProfession_text is the pending profession choice,
	 * applied to the page only when the dialog's OK is tapped. Each enjoyN holds either a label
	 * followed by a comma, an empty string after being unticked, or null when that hobby was never
	 * toggled.
	 */
	String username,sex,mProfession_text,enjoy1,enjoy2,enjoy3,enjoy4,enjoy5,enjoy6,enjoy7,enjoy8,enjoy9;
	/**
	 * Identifier sent as PersonID with a Trial submit. PersonStatusTask sets it to an empty string
	 * for Type 1 with a Trial value other than NO, and to the reply's PERSONID for Type 4; in
	 * every other case it stays null.
	 */
	String personid;
	 /**
	  * True for a pending Exper submit and false for a Trial one. PersonTask reads it when its
	  * reply arrives rather than when it starts, so it reflects the last submit button that passed
	  * validation.
	  */
	 boolean isType2;
	/**
	 * Page name passed to the Umeng page start and end calls in onResume and onPause; both calls
	 * must use the same value to pair up.
	 */
	private String mPageName = "ApplyUseFragment";

	// 显示所选生日（月份从0开始，需加1）
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The picked date is stored back in the fields so the next showDateSelect reopens on
			// it instead of on today.
			mYear = year;
			mMonth = monthOfYear + 1;
			mDay = dayOfMonth;
			// No zero padding is added: picking 4 May 2001 arrives as 2001, 4, 4 and is shown as
			// 2001-5-4, which is the text the Trial submit later trims and sends as Birthday.
			mbirthday.setText(mYear + "-" + mMonth + "-" + mDay);
		}
	};

	/**
	 * InflateParams is suppressed because both layouts are inflated with a null root, so the root
	 * element's layout_ attributes are not resolved against the container here.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Devices that ActivityUtils.isOver6Inch reports as over six inches get the pad layout;
		// initView repeats the same test to choose the matching banner.
		if(ActivityUtils.isOver6Inch(getActivity())){
			mSelfView = inflater.inflate(R.layout.fragment_apply_use_pad, null);
		}else{
			mSelfView = inflater.inflate(R.layout.fragment_apply_use, null);
		}
		// initView must run before initData: initData writes into headMarqueeTV and starts the
		// status query whose reply toggles the panels, and all of those views are looked up in
		// initView.
		initView();
		initData();
		return mSelfView;
	}

	/**
	 * Looks up every page view from mSelfView and registers this fragment as the click listener
	 * for each page control. Dialog controls are not touched here; they are looked up and
	 * registered by work(), profession() and enjoy() when their dialog is built.
	 */
	private void initView() {

		// One progress dialog is shared by all three tasks, each of which dismisses it in
		// onPostExecute.
		mDialog = new ProgressDialog(getActivity());
		mDialog.setCanceledOnTouchOutside(false);
		// Any other host leaves mActivity null, which later makes the back button finish the
		// activity instead.
		if (getActivity() instanceof MedicalMainActivity) {
			mActivity = (MedicalMainActivity) getActivity();
		} else {
			mActivity = null;
		}

		headMarqueeTV = (MarqueeTextView) mSelfView
				.findViewById(R.id.another_main_head_center);

		back_btn = (ImageButton) mSelfView.findViewById(R.id.back_home_btn);
		function_btn = (ImageButton) mSelfView
				.findViewById(R.id.funcation_home_btn);

		// 隐藏标题栏设置按钮
		function_btn.setVisibility(View.GONE);
		// 第一个表单页
		mapplyuse_realname = (EditText) mSelfView
				.findViewById(R.id.applyuse_realname);
		mapplyuse_phone = (EditText) mSelfView
				.findViewById(R.id.applyuse_phone);
		mapplyuse_school = (EditText) mSelfView
				.findViewById(R.id.applyuse_school);
		// All four panel containers are found here whatever the layout's defaults are;
		// PersonStatusTask and PersonTask decide which of them is visible.
		mapplyuse_first = (LinearLayout)mSelfView.findViewById(R.id.infoFirstLinearLayout); mapplyuse_second = (LinearLayout)mSelfView.findViewById(R.id.infoSecondLinearLayout);
		
		mapplyuse_third = (LinearLayout)mSelfView.findViewById(R.id.infoThreeLinearLayout); mapplyuse_four = (LinearLayout)mSelfView.findViewById(R.id.infoFourLinearLayout);
		
		mfirst_btn = (Button) mSelfView.findViewById(R.id.applyFirstButton);
		
		mApplyBanner = (LinearLayout) mSelfView.findViewById(R.id.apply_use_headimage);
		mApplyBannerPad = (LinearLayout) mSelfView.findViewById(R.id.apply_use_headimagepad);
		// Same size test as onCreateView, so the banner shown always belongs to the layout that
		// was inflated.
		if(ActivityUtils.isOver6Inch(getActivity())){
			mApplyBannerPad.setVisibility(View.VISIBLE);
			mApplyBanner.setVisibility(View.GONE);
		}else{
			mApplyBannerPad.setVisibility(View.GONE);
			mApplyBanner.setVisibility(View.VISIBLE);
		}
		// The short form's submit button; its case validates the three inputs before sending the
		// Exper request.
		mfirst_btn.setOnClickListener(this);
		// The list is only given an adapter once a MyPower reply with rows arrives.
		mMenuListView = (ListViewForScrollView) mSelfView
				.findViewById(R.id.ApplyUseMyPowerListView);

		// 第二个表单页
		mjobLinearLayout = (RelativeLayout) mSelfView
				.findViewById(R.id.jobRelativeLayout);
		mprofessionLayout = (RelativeLayout) mSelfView
				.findViewById(R.id.professionRelativeLayout);
		menjoyLayout = (RelativeLayout) mSelfView
				.findViewById(R.id.enjoyRelativeLayout);
		mthird_realname = (EditText) mSelfView
				.findViewById(R.id.third_realname);
		mthird_mobile = (EditText) mSelfView.findViewById(R.id.third_mobile);
		mthird_phone = (EditText) mSelfView.findViewById(R.id.third_cellphone1);
		mthird_email = (EditText) mSelfView.findViewById(R.id.third_email1);
		mthird_school = (EditText) mSelfView.findViewById(R.id.third_school);
		mjob = (TextView) mSelfView.findViewById(R.id.job_tv);
		mprofession = (TextView) mSelfView.findViewById(R.id.profession_tv);
		menjoy = (TextView) mSelfView.findViewById(R.id.enjoy_tv);
		mbirthday = (TextView) mSelfView.findViewById(R.id.birthday_tv);
		mapplyuse_third_btn = (Button) mSelfView
				.findViewById(R.id.applyThreeButton);
		msex_boy_img = (ImageView) mSelfView.findViewById(R.id.sex_boy);
		msex_girl_img = (ImageView) mSelfView.findViewById(R.id.sex_girl);
		mtip = (TextView) mSelfView.findViewById(R.id.tip);
		// The job, profession and hobby rows only build their dialogs when tapped, so mwork1 to
		// 37, mprofession1 to 9, menjoy1 to 9 and their images stay null until the first tap on
		// the matching row.
		mjobLinearLayout.setOnClickListener(this);
		mprofessionLayout.setOnClickListener(this);
		menjoyLayout.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		msex_boy_img.setOnClickListener(this);
		msex_girl_img.setOnClickListener(this);
		// The birthday text is not typed; tapping it opens the date picker, and the listener
		// writes the result back into it.
		mbirthday.setOnClickListener(this);
		// The long form's submit button; its case runs eleven checks in order before sending the
		// Trial request.
		mapplyuse_third_btn.setOnClickListener(this);
	}

	// 设置标题并查询当前用户的申请状态
	private void initData() {

		// mResources is set first because every string shown from here on, in clicks and in task
		// replies, is read through it.
		mResources = getResources();
		headMarqueeTV.setText(mResources.getString(R.string.applyuser));
		// The form opens with 男 ticked (msex false), so sex starts with that value.
		sex = mResources.getString(R.string.apply_boy);
		// The user name read here is reused by every request this fragment sends, including the
		// ones started from task replies.
		username = AppContext.getInstance().getUser_2().getUserName();
				
				// Starts the status query. No panel visibility is set before its reply, so until
				// then the layout's own defaults are what the user sees.
				new PersonStatusTask().execute(username);

	}

	/**
	 * Dispatches on view id for page controls and for the controls of whichever dialogs have been
	 * built. Dialog ids reach this method only after work(), profession() or enjoy() has
	 * registered them, which also guarantees the matching dialog field is set.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_home_btn:
			// Outside MedicalMainActivity there is no fragment switcher, so the whole activity is
			// closed instead.
			if (mActivity == null) {
				getActivity().finish();
			} else {
				// Hides all fragments and shows fragment index 0 within one transaction started
				// here and handed to the activity's two methods.
				FragmentTransaction ft = getFragmentManager().beginTransaction();
				mActivity.hideFragments(ft);
				mActivity.showFragment(0, ft);

			}
			break;

		case R.id.applyFirstButton:
			// The local named mapplyuse_phoneText holds the name field's text and
			// mapplyuse_realnameText holds the phone field's text. The checks and the PersonTask
			// argument order below follow that, so the name still lands in RealName and the phone
			// in Mobile.
			String mapplyuse_phoneText = mapplyuse_realname.getText()
					.toString().trim();
			String mapplyuse_realnameText = mapplyuse_phone.getText()
					.toString().trim();
			String mapplyuse_schoolText = mapplyuse_school.getText().toString()
					.trim();

			// Eleven digits starting with 1 whose second digit is 3, 4, 5, 7 or 8: 13812345678
			// matches, while 12812345678 and the ten-digit 1381234567 do not, because matches()
			// needs the whole string to fit.
			Pattern p5 = Pattern.compile("[1][34578]\\d{9}");
			Matcher m5 = p5.matcher(mapplyuse_realnameText);

			// Checks run in order and stop at the first failure, so each tap shows one tip: empty
			// name, empty phone, badly formed phone, then empty school. Only when all four pass is
			// a request sent.
			if (StringUtils.isEmpty(mapplyuse_phoneText)) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip8));
			} else if (StringUtils.isEmpty(mapplyuse_realnameText)) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip5));
			} else if (!m5.matches()) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip6));
			} else if (StringUtils.isEmpty(mapplyuse_schoolText)) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip7));
			}

			else {
				// Marks the pending request as the short form before execute, because PersonTask
				// decides which panel to show from this flag when its reply arrives.
				isType2 = true;
				// Thirteen arguments in PersonTask's fixed order: user name, action Exper, name,
				// phone, school, then empty strings for PersonID, Major, Enjoy, Profession, Tel,
				// Email, Gender and Birthday, so the JSON carries every key with an empty value.
				new PersonTask().execute(username, "Exper", mapplyuse_phoneText,
						mapplyuse_realnameText, mapplyuse_schoolText, "", "", "",
						"", "", "", "", "");
			}
			break;

		// 第三页申请提交
		case R.id.applyThreeButton:

			// The long form reads all inputs first and then validates them in one chain, so values
			// are taken as they are at the moment of the tap.
			String mthird_realnameText = mthird_realname.getText().toString()
					.trim();// 真实姓名
			String mthird_mobileText = mthird_mobile.getText().toString()
					.trim();// 联系手机
			String mthird_phoneText = mthird_phone.getText().toString().trim();// 联系电话
			String mthird_emailText = mthird_email.getText().toString().trim();// 邮箱

			// Gender comes from the sex field, which the two sex cases and the Type 4 prefill keep
			// in step with the check images, not from any view.
			String mthird_radioText = sex;
			// The job, profession and hobby values come from the page displays that the dialogs
			// write into, not from the dialogs themselves.
			String mthird_jobText = mjob.getText().toString().trim();
			String mthird_birthdayText = mbirthday.getText().toString().trim();
			String mthird_schoolText = mthird_school.getText().toString()
					.trim();// 所在学校(公司)
			String mprofessionText = mprofession.getText().toString().trim();// 专业
			String menjoyText = menjoy.getText().toString().trim();

			// Landline form: 0, then two or three digits, an optional hyphen, then five to nine
			// digits, so 010-12345678 and 01012345678 both match while 10-12345678 does not.
			Pattern p2 = Pattern.compile("0\\d{2,3}-\\d{5,9}|0\\d{2,3}\\d{5,9}");
			Matcher m2 = p2.matcher(mthird_phoneText);

			// Same mobile rule as the short form: eleven digits, a leading 1, and a second digit
			// of 3, 4, 5, 7 or 8.
			Pattern p3 = Pattern.compile("[1][34578]\\d{9}");
			Matcher m3 = p3.matcher(mthird_mobileText);

			String str = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
			Pattern p = Pattern.compile(str);
			Matcher m = p.matcher(mthird_emailText);

			// Order of checks: name, mobile present, mobile form, optional landline form, email
			// present, email form, job chosen, birthday, school, profession chosen, hobbies
			// chosen. The first failure shows its tip and nothing is sent.
			if (StringUtils.isEmpty(mthird_realnameText)) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip8));
			} else if (StringUtils.isEmpty(mthird_mobileText)) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip5));
			} else if (!m3.matches()) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip9));
			} else if (!StringUtils.isEmpty(mthird_phoneText)
					&& (!m2.matches() || !m3.matches())) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip10));
			} else if (StringUtils.isEmpty(mthird_emailText)) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip11));
			} else if (!m.matches()) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip12));
			} else if (StringUtils.isEmpty(mthird_jobText) || mResources.getString(R.string.apply_select).equals(mthird_jobText) ) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip13));
			}
			else if (StringUtils.isEmpty(mthird_birthdayText)) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip14));
			} else if (StringUtils.isEmpty(mthird_schoolText)) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip15));
			} else if (StringUtils.isEmpty(mprofessionText) || mResources.getString(R.string.apply_select).equals(mprofessionText) ) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip16));
			} else if (StringUtils.isEmpty(menjoyText) || mResources.getString(R.string.apply_select).equals(menjoyText) ) {
				ActivityUtils.showText(getActivity(),
						mResources.getString(R.string.apply_tip17));
			} else {

				// Marks the pending request as the long form before execute, so the reply moves to
				// panel four instead of the list.
				isType2 = false;
				// Same thirteen-argument order as the short form: the mprofession text goes as
				// Major, hobbies as Enjoy and the job display as Profession. The Type 4 prefill
				// reads MAJOR into mprofession and PROFESSION into mjob, so a saved form is sent
				// back under the same keys.
				new PersonTask().execute(username,
							"Trial", mthird_realnameText,
							mthird_mobileText, mthird_schoolText, personid,
							mprofessionText, menjoyText,
							mthird_jobText, mthird_phoneText,
							mthird_emailText, mthird_radioText,
							mthird_birthdayText);

			}
			break;

		case R.id.birthday_tv:// 出生日期
			// Opens the picker on the last picked date, or on today if nothing has been picked
			// yet.
			showDateSelect();
			break;


		// 专业
		case R.id.professionRelativeLayout:
			// profession() builds a fresh dialog and rebinds mprofessionimg1 to 9 to its views, so
			// the checks below must follow it; they put the tick back on the row whose flag is
			// still set. Only the images are restored, not the label colors.
			profession();
			if (profession_selected1) {
				mprofessionimg1.setImageResource(R.drawable.apply_check);
				profession_selected1 = true;
			}
			if (profession_selected2) {
				mprofessionimg2.setImageResource(R.drawable.apply_check);
				profession_selected2 = true;
			}
			if (profession_selected3) {
				mprofessionimg3.setImageResource(R.drawable.apply_check);
				profession_selected3 = true;
			}
			if (profession_selected4) {
				mprofessionimg4.setImageResource(R.drawable.apply_check);
				profession_selected4 = true;
			}
			if (profession_selected5) {
				mprofessionimg5.setImageResource(R.drawable.apply_check);
				profession_selected5 = true;
			}
			if (profession_selected6) {
				mprofessionimg6.setImageResource(R.drawable.apply_check);
				profession_selected6 = true;
			}
			if (profession_selected7) {
				mprofessionimg7.setImageResource(R.drawable.apply_check);
				profession_selected7 = true;
			}
			if (profession_selected8) {
				mprofessionimg8.setImageResource(R.drawable.apply_check);
				profession_selected8 = true;
			}
			if (profession_selected9) {
				mprofessionimg9.setImageResource(R.drawable.apply_check);
				profession_selected9 = true;
			}
			break;

		case R.id.profession_dialog_close:
			// Closes without touching mprofession, but mProfession_text and the flags keep
			// whatever was tapped, so the rows show that choice on the next open and a later OK
			// applies it.
			professionDialog.dismiss();
			break;
		case R.id.profession_dialog_ok:
			// Copies the pending choice into the page display. If no row was ever tapped,
			// mProfession_text is still null and the display ends up empty; after an untick it is
			// "", and the Trial check rejects both.
			mprofession.setText(mProfession_text);
			professionDialog.dismiss();
			break;

		case R.id.professionll1:
			// Single-choice toggle for row 1: its label turns sky blue and the others black. If
			// row 1 was ticked it is unticked and the pending text cleared; otherwise it becomes
			// the only ticked row. Example: with row 3 ticked, tapping row 1 clears
			// profession_selected3, sets profession_selected1 and makes mProfession_text row 1's
			// trimmed label.
			mprofession1
					.setTextColor(getResources().getColor(R.color.sky_blue));
			mprofession2.setTextColor(getResources().getColor(R.color.black));
			mprofession3.setTextColor(getResources().getColor(R.color.black));
			mprofession4.setTextColor(getResources().getColor(R.color.black));
			mprofession5.setTextColor(getResources().getColor(R.color.black));
			mprofession6.setTextColor(getResources().getColor(R.color.black));
			mprofession7.setTextColor(getResources().getColor(R.color.black));
			mprofession8.setTextColor(getResources().getColor(R.color.black));
			mprofession9.setTextColor(getResources().getColor(R.color.black));
			// The label was colored before this test, so an untick still leaves row 1's label blue
			// while its image goes back to the empty circle.
			if (profession_selected1) {
				mprofessionimg1
						.setImageResource(R.drawable.apply_fanye_yuan);
				profession_selected1 = false;
				mProfession_text = "";
			} else {
				mprofessionimg1.setImageResource(R.drawable.apply_check);
				profession_selected1 = true;
				profession_selected2 = false;
				profession_selected3 = false;
				profession_selected4 = false;
				profession_selected5 = false;
				profession_selected6 = false;
				profession_selected7 = false;
				profession_selected8 = false;
				profession_selected9 = false;
				mProfession_text = mprofession1.getText().toString().trim();
			}
			// Every other row's image is reset, which keeps at most one tick visible whichever
			// branch ran above.
			mprofessionimg2.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg3.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg4.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg5.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg6.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg7.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg8.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg9.setImageResource(R.drawable.apply_fanye_yuan);
			break;

		case R.id.professionll2:
			// Row 2 follows row 1's toggle: tapping it twice in a row leaves profession_selected2
			// false, no row ticked and mProfession_text empty.
			mprofession1.setTextColor(getResources().getColor(R.color.black));
			mprofession2
					.setTextColor(getResources().getColor(R.color.sky_blue));
			mprofession3.setTextColor(getResources().getColor(R.color.black));
			mprofession4.setTextColor(getResources().getColor(R.color.black));
			mprofession5.setTextColor(getResources().getColor(R.color.black));
			mprofession6.setTextColor(getResources().getColor(R.color.black));
			mprofession7.setTextColor(getResources().getColor(R.color.black));
			mprofession8.setTextColor(getResources().getColor(R.color.black));
			mprofession9.setTextColor(getResources().getColor(R.color.black));
			if (profession_selected2) {
				mprofessionimg2
						.setImageResource(R.drawable.apply_fanye_yuan);
				profession_selected2 = false;
				mProfession_text = "";
			} else {
				mprofessionimg2.setImageResource(R.drawable.apply_check);
				// All nine flags are written so that the flags match the images reset below.
				profession_selected1 = false;
				profession_selected2 = true;
				profession_selected3 = false;
				profession_selected4 = false;
				profession_selected5 = false;
				profession_selected6 = false;
				profession_selected7 = false;
				profession_selected8 = false;
				profession_selected9 = false;
				mProfession_text = mprofession2.getText().toString().trim();
			}
			mprofessionimg1.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg3.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg4.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg5.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg6.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg7.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg8.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg9.setImageResource(R.drawable.apply_fanye_yuan);
			break;

		case R.id.professionll3:
			// Row 3 uses the same single-choice toggle; its label becomes the pending text only
			// until OK copies it to the page.
			mprofession1.setTextColor(getResources().getColor(R.color.black));
			mprofession2.setTextColor(getResources().getColor(R.color.black));
			mprofession3
					.setTextColor(getResources().getColor(R.color.sky_blue));
			mprofession4.setTextColor(getResources().getColor(R.color.black));
			mprofession5.setTextColor(getResources().getColor(R.color.black));
			mprofession6.setTextColor(getResources().getColor(R.color.black));
			mprofession7.setTextColor(getResources().getColor(R.color.black));
			mprofession8.setTextColor(getResources().getColor(R.color.black));
			mprofession9.setTextColor(getResources().getColor(R.color.black));
			if (profession_selected3) {
				mprofessionimg3
						.setImageResource(R.drawable.apply_fanye_yuan);
				profession_selected3 = false;
				mProfession_text = "";
			} else {
				mprofessionimg3.setImageResource(R.drawable.apply_check);
				profession_selected1 = false;
				profession_selected2 = false;
				profession_selected3 = true;
				profession_selected4 = false;
				profession_selected5 = false;
				profession_selected6 = false;
				profession_selected7 = false;
				profession_selected8 = false;
				profession_selected9 = false;
				mProfession_text = mprofession3.getText().toString().trim();
			}
			mprofessionimg1.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg2.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg4.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg5.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg6.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg7.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg8.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg9.setImageResource(R.drawable.apply_fanye_yuan);
			break;

		case R.id.professionll4:
			// Row 4 uses the same single-choice toggle, clearing any earlier pick from the other
			// eight flags.
			mprofession1.setTextColor(getResources().getColor(R.color.black));
			mprofession2.setTextColor(getResources().getColor(R.color.black));
			mprofession3.setTextColor(getResources().getColor(R.color.black));
			mprofession4
					.setTextColor(getResources().getColor(R.color.sky_blue));
			mprofession5.setTextColor(getResources().getColor(R.color.black));
			mprofession6.setTextColor(getResources().getColor(R.color.black));
			mprofession7.setTextColor(getResources().getColor(R.color.black));
			mprofession8.setTextColor(getResources().getColor(R.color.black));
			mprofession9.setTextColor(getResources().getColor(R.color.black));
			if (profession_selected4) {
				mprofessionimg4
						.setImageResource(R.drawable.apply_fanye_yuan);
				profession_selected4 = false;
				mProfession_text = "";
			} else {
				mprofessionimg4.setImageResource(R.drawable.apply_check);
				profession_selected1 = false;
				profession_selected2 = false;
				profession_selected3 = false;
				profession_selected4 = true;
				profession_selected5 = false;
				profession_selected6 = false;
				profession_selected7 = false;
				profession_selected8 = false;
				profession_selected9 = false;
				mProfession_text = mprofession4.getText().toString().trim();
			}
			mprofessionimg1.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg2.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg3.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg5.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg6.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg7.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg8.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg9.setImageResource(R.drawable.apply_fanye_yuan);
			break;

		case R.id.professionll5:
			// Row 5 uses the same single-choice toggle; closing the dialog instead of OK keeps the
			// flag and pending text for the next open.
			mprofession1.setTextColor(getResources().getColor(R.color.black));
			mprofession2.setTextColor(getResources().getColor(R.color.black));
			mprofession3.setTextColor(getResources().getColor(R.color.black));
			mprofession4.setTextColor(getResources().getColor(R.color.black));
			mprofession5
					.setTextColor(getResources().getColor(R.color.sky_blue));
			mprofession6.setTextColor(getResources().getColor(R.color.black));
			mprofession7.setTextColor(getResources().getColor(R.color.black));
			mprofession8.setTextColor(getResources().getColor(R.color.black));
			mprofession9.setTextColor(getResources().getColor(R.color.black));
			if (profession_selected5) {
				mprofessionimg5
						.setImageResource(R.drawable.apply_fanye_yuan);
				profession_selected5 = false;
				mProfession_text = "";
			} else {
				mprofessionimg5.setImageResource(R.drawable.apply_check);
				profession_selected1 = false;
				profession_selected2 = false;
				profession_selected3 = false;
				profession_selected4 = false;
				profession_selected5 = true;
				profession_selected6 = false;
				profession_selected7 = false;
				profession_selected8 = false;
				profession_selected9 = false;
				mProfession_text = mprofession5.getText().toString().trim();
			}
			mprofessionimg1.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg2.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg3.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg4.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg6.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg7.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg8.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg9.setImageResource(R.drawable.apply_fanye_yuan);
			break;

		case R.id.professionll6:
			// Row 6 uses the same single-choice toggle.
			mprofession1.setTextColor(getResources().getColor(R.color.black));
			mprofession2.setTextColor(getResources().getColor(R.color.black));
			mprofession3.setTextColor(getResources().getColor(R.color.black));
			mprofession4.setTextColor(getResources().getColor(R.color.black));
			mprofession5.setTextColor(getResources().getColor(R.color.black));
			mprofession6
					.setTextColor(getResources().getColor(R.color.sky_blue));
			mprofession7.setTextColor(getResources().getColor(R.color.black));
			mprofession8.setTextColor(getResources().getColor(R.color.black));
			mprofession9.setTextColor(getResources().getColor(R.color.black));
			if (profession_selected6) {
				mprofessionimg6
						.setImageResource(R.drawable.apply_fanye_yuan);
				profession_selected6 = false;
				mProfession_text = "";
			} else {
				mprofessionimg6.setImageResource(R.drawable.apply_check);
				profession_selected1 = false;
				profession_selected2 = false;
				profession_selected3 = false;
				profession_selected4 = false;
				profession_selected5 = false;
				profession_selected6 = true;
				profession_selected7 = false;
				profession_selected8 = false;
				profession_selected9 = false;
				mProfession_text = mprofession6.getText().toString().trim();
			}
			mprofessionimg1.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg2.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg3.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg4.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg5.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg7.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg8.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg9.setImageResource(R.drawable.apply_fanye_yuan);
			break;

		case R.id.professionll7:
			// Row 7 uses the same single-choice toggle.
			mprofession1.setTextColor(getResources().getColor(R.color.black));
			mprofession2.setTextColor(getResources().getColor(R.color.black));
			mprofession3.setTextColor(getResources().getColor(R.color.black));
			mprofession4.setTextColor(getResources().getColor(R.color.black));
			mprofession5.setTextColor(getResources().getColor(R.color.black));
			mprofession6.setTextColor(getResources().getColor(R.color.black));
			mprofession7
					.setTextColor(getResources().getColor(R.color.sky_blue));
			mprofession8.setTextColor(getResources().getColor(R.color.black));
			mprofession9.setTextColor(getResources().getColor(R.color.black));
			if (profession_selected7) {
				mprofessionimg7
						.setImageResource(R.drawable.apply_fanye_yuan);
				profession_selected7 = false;
				mProfession_text = "";
			} else {
				mprofessionimg7.setImageResource(R.drawable.apply_check);
				profession_selected1 = false;
				profession_selected2 = false;
				profession_selected3 = false;
				profession_selected4 = false;
				profession_selected5 = false;
				profession_selected6 = false;
				profession_selected7 = true;
				profession_selected8 = false;
				profession_selected9 = false;
				mProfession_text = mprofession7.getText().toString().trim();
			}
			mprofessionimg1.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg2.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg3.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg4.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg5.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg6.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg8.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg9.setImageResource(R.drawable.apply_fanye_yuan);
			break;

		case R.id.professionll8:
			// Row 8 uses the same single-choice toggle.
			mprofession1.setTextColor(getResources().getColor(R.color.black));
			mprofession2.setTextColor(getResources().getColor(R.color.black));
			mprofession3.setTextColor(getResources().getColor(R.color.black));
			mprofession4.setTextColor(getResources().getColor(R.color.black));
			mprofession5.setTextColor(getResources().getColor(R.color.black));
			mprofession6.setTextColor(getResources().getColor(R.color.black));
			mprofession7.setTextColor(getResources().getColor(R.color.black));
			mprofession8
					.setTextColor(getResources().getColor(R.color.sky_blue));
			mprofession9.setTextColor(getResources().getColor(R.color.black));
			if (profession_selected8) {
				mprofessionimg8
						.setImageResource(R.drawable.apply_fanye_yuan);
				profession_selected8 = false;
				mProfession_text = "";
			} else {
				mprofessionimg8.setImageResource(R.drawable.apply_check);
				profession_selected1 = false;
				profession_selected2 = false;
				profession_selected3 = false;
				profession_selected4 = false;
				profession_selected5 = false;
				profession_selected6 = false;
				profession_selected7 = false;
				profession_selected8 = true;
				profession_selected9 = false;
				mProfession_text = mprofession8.getText().toString().trim();
			}
			mprofessionimg1.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg2.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg3.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg4.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg5.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg6.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg7.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg9.setImageResource(R.drawable.apply_fanye_yuan);
			break;

		case R.id.professionll9:
			// Row 9 uses the same single-choice toggle, with its own label blue and the other
			// eight black.
			mprofession1.setTextColor(getResources().getColor(R.color.black));
			mprofession2.setTextColor(getResources().getColor(R.color.black));
			mprofession3.setTextColor(getResources().getColor(R.color.black));
			mprofession4.setTextColor(getResources().getColor(R.color.black));
			mprofession5.setTextColor(getResources().getColor(R.color.black));
			mprofession6.setTextColor(getResources().getColor(R.color.black));
			mprofession7.setTextColor(getResources().getColor(R.color.black));
			mprofession8.setTextColor(getResources().getColor(R.color.black));
			mprofession9
					.setTextColor(getResources().getColor(R.color.sky_blue));
			if (profession_selected9) {
				mprofessionimg9
						.setImageResource(R.drawable.apply_fanye_yuan);
				profession_selected9 = false;
				mProfession_text = "";
			} else {
				mprofessionimg9.setImageResource(R.drawable.apply_check);
				profession_selected1 = false;
				profession_selected2 = false;
				profession_selected3 = false;
				profession_selected4 = false;
				profession_selected5 = false;
				profession_selected6 = false;
				profession_selected7 = false;
				profession_selected8 = false;
				profession_selected9 = true;
				mProfession_text = mprofession9.getText().toString().trim();
			}
			mprofessionimg1.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg2.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg3.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg4.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg5.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg6.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg7.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg8.setImageResource(R.drawable.apply_fanye_yuan);
			mprofessionimg9.setImageResource(R.drawable.apply_check);
			break;

		// 兴趣爱好
		case R.id.enjoyRelativeLayout:
			// enjoy() builds a fresh dialog whose select images come straight from the layout, so
			// each flag still true has its tick put back here. The enjoyN strings are left
			// untouched, so OK without new taps rebuilds the same text.
			enjoy();
			if (enjoy_selected1) {
				mselect1.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected1 = true;
			}
			if (enjoy_selected2) {
				mselect2.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected2 = true;
			}
			if (enjoy_selected3) {
				mselect3.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected3 = true;
			}
			if (enjoy_selected4) {
				mselect4.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected4 = true;
			}
			if (enjoy_selected5) {
				mselect5.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected5 = true;
			}
			if (enjoy_selected6) {
				mselect6.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected6 = true;
			}
			if (enjoy_selected7) {
				mselect7.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected7 = true;
			}
			if (enjoy_selected8) {
				mselect8.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected8 = true;
			}
			if (enjoy_selected9) {
				mselect9.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected9 = true;
			}
			
			break;

		case R.id.enjoy_dialog_ok:
			// Confirms the hobbies. The nine parts are joined in dialog order, so the text lists
			// ticked hobbies in row order whatever order they were tapped in.
			enjoyDialog.dismiss();
			// unset entries are still null, so their "null" text is stripped
			String enjoyText = (enjoy1 + enjoy2 + enjoy3 + enjoy4 + enjoy5
					+ enjoy6 + enjoy7 + enjoy8 + enjoy9).trim().replaceAll(
					"null", "");
			// Each part is a label plus a trailing comma, so a leading comma can only come from a
			// label that trims to empty; only one comma is removed at each end.
			if (enjoyText.startsWith(",")) {
				enjoyText = enjoyText.substring(1, enjoyText.length());
			}
			// Worked case: with hobbies 1 and 3 ticked as Tea and Art and the rest never touched,
			// the join gives Tea,nullArt,null and so on, the null removal leaves Tea,Art, and this
			// check drops the final comma to give Tea,Art.
			if (enjoyText.endsWith(",")) {
				enjoyText = enjoyText.substring(0, enjoyText.length() - 1);
			}
			// With nothing ticked the result is empty, which the Trial validation then rejects
			// with apply_tip17.
			menjoy.setText(enjoyText);
			break;
		case R.id.enjoy_dialog_close:
			// Closes without changing menjoy, though the ticks made in the dialog stay in the
			// flags and enjoy strings and show again on the next open.
			enjoyDialog.dismiss();
			break;

		case R.id.select_enjoy1:
			// Multi-choice toggle: each tap flips the flag and the image and sets enjoy1 to the
			// label plus a comma when ticked, or to an empty string when unticked, so the OK case
			// can join the parts directly.
			if (enjoy_selected1) {
				mselect1.setImageResource(R.drawable.avdsearch_unselect);
				enjoy_selected1 = false;
				enjoy1 = "";
			} else {
				mselect1.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected1 = true;
				enjoy1 = menjoy1.getText().toString().trim() + ",";
			}
			break;
		case R.id.select_enjoy2:
			// Hobby 2 uses the same independent toggle; ticking it does not affect any other
			// hobby.
			if (enjoy_selected2) {
				mselect2.setImageResource(R.drawable.avdsearch_unselect);
				enjoy_selected2 = false;
				enjoy2 = "";
			} else {
				mselect2.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected2 = true;
				enjoy2 = menjoy2.getText().toString().trim() + ",";
			}
			break;
		case R.id.select_enjoy3:
			// Hobby 3 uses the same independent toggle.
			if (enjoy_selected3) {
				mselect3.setImageResource(R.drawable.avdsearch_unselect);
				enjoy_selected3 = false;
				enjoy3 = "";
			} else {
				mselect3.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected3 = true;
				enjoy3 = menjoy3.getText().toString().trim() + ",";
			}
			break;

		case R.id.select_enjoy4:
			// Hobby 4 uses the same independent toggle.
			if (enjoy_selected4) {
				mselect4.setImageResource(R.drawable.avdsearch_unselect);
				enjoy_selected4 = false;
				enjoy4 = "";
			} else {
				mselect4.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected4 = true;
				enjoy4 = menjoy4.getText().toString().trim() + ",";
			}
			break;
			
		case R.id.select_enjoy5:
			// Hobby 5 uses the same independent toggle.
			if (enjoy_selected5) {
				mselect5.setImageResource(R.drawable.avdsearch_unselect);
				enjoy_selected5 = false;
				enjoy5 = "";
			} else {
				mselect5.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected5 = true;
				enjoy5 = menjoy5.getText().toString().trim() + ",";
			}
			break;

		case R.id.select_enjoy6:
			// Hobby 6 uses the same independent toggle.
			if (enjoy_selected6) {
				mselect6.setImageResource(R.drawable.avdsearch_unselect);
				enjoy_selected6 = false;
				enjoy6 = "";
			} else {
				mselect6.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected6 = true;
				enjoy6 = menjoy6.getText().toString().trim() + ",";
			}
			break;

		case R.id.select_enjoy7:
			// Hobby 7 uses the same independent toggle.
			if (enjoy_selected7) {
				mselect7.setImageResource(R.drawable.avdsearch_unselect);
				enjoy_selected7 = false;
				enjoy7 = "";
			} else {
				mselect7.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected7 = true;
				enjoy7 = menjoy7.getText().toString().trim() + ",";
			}
			break;

		case R.id.select_enjoy8:
			// Hobby 8 uses the same independent toggle.
			if (enjoy_selected8) {
				mselect8.setImageResource(R.drawable.avdsearch_unselect);
				enjoy_selected8 = false;
				enjoy8 = "";
			} else {
				mselect8.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected8 = true;
				enjoy8 = menjoy8.getText().toString().trim() + ",";
			}
			break;

		case R.id.select_enjoy9:
			// Hobby 9 uses the same independent toggle; its part is last in the OK join, so its
			// trailing comma is the one stripped.
			if (enjoy_selected9) {
				mselect9.setImageResource(R.drawable.avdsearch_unselect);
				enjoy_selected9 = false;
				enjoy9 = "";
			} else {
				mselect9.setImageResource(R.drawable.avdsearch_select);
				enjoy_selected9 = true;
				enjoy9 = menjoy9.getText().toString().trim() + ",";
			}
			break;

		case R.id.sex_boy:
			// Acts only while the girl option is ticked, so tapping the option already chosen
			// changes nothing and one of the two always stays ticked.
			if (msex) {
				msex_boy_img.setImageResource(R.drawable.apply_check);
				msex_girl_img.setImageResource(R.drawable.apply_fanye_yuan);
				sex = mResources.getString(R.string.apply_boy);
				msex = false;
			}
			break;
			
		case R.id.sex_girl:
			// Mirror of the boy case: acts only while the boy option is ticked, and sets sex to
			// the apply_girl string sent as Gender.
			if (!msex) {
				msex_boy_img.setImageResource(R.drawable.apply_fanye_yuan);
				msex_girl_img.setImageResource(R.drawable.apply_check);
				sex = mResources.getString(R.string.apply_girl);
				msex = true;
			}
			break;
			
		// 工作岗位
		case R.id.jobRelativeLayout:
			// work() builds a fresh job dialog on every tap and registers all 37 labels. There is
			// no OK step: a label tap both chooses the job and closes the dialog.
			work();
			break;
		case R.id.job1:
			// Highlights the chosen label, closes the dialog and copies the label's trimmed text
			// into mjob, which the Trial submit checks against emptiness and apply_select and
			// sends as Profession. Dismissing before setText still works, since only the label's
			// text is read afterwards.
			mwork1.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			jobDialog.dismiss();
			mjob.setText(mwork1.getText().toString().trim());
			break;
		case R.id.job2:
			// Same pattern for label 2, with the text copied before the dialog closes; the
			// remaining job cases follow this order.
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork2.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job3:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork3.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job4:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork4.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job5:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork5.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job6:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork6.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job7:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork7.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job8:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork8.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job9:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork9.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job10:
			// Label 10's text becomes the job display, replacing any job picked or prefilled
			// earlier.
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork10.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job11:
			mwork1.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork11.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job12:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork12.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job13:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork13.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job14:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork14.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job15:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork15.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job16:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork16.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job17:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork17.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job18:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork18.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job19:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork19.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job20:
			// Label 20's text becomes the job display; the dialog field is replaced again on the
			// next tap of the job row.
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork20.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job21:
			mwork1.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork21.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job22:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork22.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job23:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork23.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job24:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork24.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job25:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork25.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job26:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork26.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job27:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork27.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job28:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork28.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job29:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork29.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job30:
			// Label 30's text becomes the job display.
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork30.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job31:
			mwork1.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork31.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job32:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork32.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job33:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork33.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job34:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork34.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job35:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork35.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job36:
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.sky_blue));
			mwork37.setTextColor(getResources().getColor(R.color.black));
			mjob.setText(mwork36.getText().toString().trim());
			jobDialog.dismiss();
			break;
		case R.id.job37:
			// Last label of the 37 registered in work(); its text becomes the job display.
			mwork1.setTextColor(getResources().getColor(R.color.black));
			mwork2.setTextColor(getResources().getColor(R.color.black));
			mwork3.setTextColor(getResources().getColor(R.color.black));
			mwork4.setTextColor(getResources().getColor(R.color.black));
			mwork5.setTextColor(getResources().getColor(R.color.black));
			mwork6.setTextColor(getResources().getColor(R.color.black));
			mwork7.setTextColor(getResources().getColor(R.color.black));
			mwork8.setTextColor(getResources().getColor(R.color.black));
			mwork9.setTextColor(getResources().getColor(R.color.black));
			mwork10.setTextColor(getResources().getColor(R.color.black));
			mwork11.setTextColor(getResources().getColor(R.color.black));
			mwork12.setTextColor(getResources().getColor(R.color.black));
			mwork13.setTextColor(getResources().getColor(R.color.black));
			mwork14.setTextColor(getResources().getColor(R.color.black));
			mwork15.setTextColor(getResources().getColor(R.color.black));
			mwork16.setTextColor(getResources().getColor(R.color.black));
			mwork17.setTextColor(getResources().getColor(R.color.black));
			mwork18.setTextColor(getResources().getColor(R.color.black));
			mwork19.setTextColor(getResources().getColor(R.color.black));
			mwork20.setTextColor(getResources().getColor(R.color.black));
			mwork21.setTextColor(getResources().getColor(R.color.black));
			mwork22.setTextColor(getResources().getColor(R.color.black));
			mwork23.setTextColor(getResources().getColor(R.color.black));
			mwork24.setTextColor(getResources().getColor(R.color.black));
			mwork25.setTextColor(getResources().getColor(R.color.black));
			mwork26.setTextColor(getResources().getColor(R.color.black));
			mwork27.setTextColor(getResources().getColor(R.color.black));
			mwork28.setTextColor(getResources().getColor(R.color.black));
			mwork29.setTextColor(getResources().getColor(R.color.black));
			mwork30.setTextColor(getResources().getColor(R.color.black));
			mwork31.setTextColor(getResources().getColor(R.color.black));
			mwork32.setTextColor(getResources().getColor(R.color.black));
			mwork33.setTextColor(getResources().getColor(R.color.black));
			mwork34.setTextColor(getResources().getColor(R.color.black));
			mwork35.setTextColor(getResources().getColor(R.color.black));
			mwork36.setTextColor(getResources().getColor(R.color.black));
			mwork37.setTextColor(getResources().getColor(R.color.sky_blue));
			mjob.setText(mwork37.getText().toString().trim());
			jobDialog.dismiss();
			break;
		// Any id without a case does nothing.
		default:
			break;
		}
	}

	/**
	 * Builds the job dialog through ActivityUtils.structDialog and binds the 37 labels. Each call
	 * replaces jobDialog and every mwork field, so the fragment only reaches the newest dialog's
	 * views.
	 */
	private void work(){
		jobDialog = ActivityUtils.structDialog(getActivity(),
				R.layout.dialog_applyuse_work,
				R.style.alertdialog_style_one, 0, null);
		mwork1 = (TextView) jobDialog.findViewById(R.id.job1);
		mwork2 = (TextView) jobDialog.findViewById(R.id.job2);
		mwork3 = (TextView) jobDialog.findViewById(R.id.job3);
		mwork4 = (TextView) jobDialog.findViewById(R.id.job4);
		mwork5 = (TextView) jobDialog.findViewById(R.id.job5);
		mwork6 = (TextView) jobDialog.findViewById(R.id.job6);
		mwork7 = (TextView) jobDialog.findViewById(R.id.job7);
		mwork8 = (TextView) jobDialog.findViewById(R.id.job8);
		mwork9 = (TextView) jobDialog.findViewById(R.id.job9);
		mwork10 = (TextView) jobDialog.findViewById(R.id.job10);
		mwork11 = (TextView) jobDialog.findViewById(R.id.job11);
		mwork12 = (TextView) jobDialog.findViewById(R.id.job12);
		mwork13 = (TextView) jobDialog.findViewById(R.id.job13);
		mwork14 = (TextView) jobDialog.findViewById(R.id.job14);
		mwork15 = (TextView) jobDialog.findViewById(R.id.job15);
		mwork16 = (TextView) jobDialog.findViewById(R.id.job16);
		mwork17 = (TextView) jobDialog.findViewById(R.id.job17);
		mwork18 = (TextView) jobDialog.findViewById(R.id.job18);
		mwork19 = (TextView) jobDialog.findViewById(R.id.job19);
		mwork20 = (TextView) jobDialog.findViewById(R.id.job20);
		mwork21 = (TextView) jobDialog.findViewById(R.id.job21);
		mwork22 = (TextView) jobDialog.findViewById(R.id.job22);
		mwork23 = (TextView) jobDialog.findViewById(R.id.job23);
		mwork24 = (TextView) jobDialog.findViewById(R.id.job24);
		mwork25 = (TextView) jobDialog.findViewById(R.id.job25);
		mwork26 = (TextView) jobDialog.findViewById(R.id.job26);
		mwork27 = (TextView) jobDialog.findViewById(R.id.job27);
		mwork28 = (TextView) jobDialog.findViewById(R.id.job28);
		mwork29 = (TextView) jobDialog.findViewById(R.id.job29);
		mwork30 = (TextView) jobDialog.findViewById(R.id.job30);
		mwork31 = (TextView) jobDialog.findViewById(R.id.job31);
		mwork32 = (TextView) jobDialog.findViewById(R.id.job32);
		mwork33 = (TextView) jobDialog.findViewById(R.id.job33);
		mwork34 = (TextView) jobDialog.findViewById(R.id.job34);
		mwork35 = (TextView) jobDialog.findViewById(R.id.job35);
		mwork36 = (TextView) jobDialog.findViewById(R.id.job36);
		mwork37 = (TextView) jobDialog.findViewById(R.id.job37);
		// Every label is dereferenced here, so each of the 37 ids must exist in
		// dialog_applyuse_work; registering this fragment is what routes label taps to the job
		// cases.
		mwork1.setOnClickListener(this);
		mwork2.setOnClickListener(this);
		mwork3.setOnClickListener(this);
		mwork4.setOnClickListener(this);
		mwork5.setOnClickListener(this);
		mwork6.setOnClickListener(this);
		mwork7.setOnClickListener(this);
		mwork8.setOnClickListener(this);
		mwork9.setOnClickListener(this);
		mwork10.setOnClickListener(this);
		mwork11.setOnClickListener(this);
		mwork12.setOnClickListener(this);
		mwork13.setOnClickListener(this);
		mwork14.setOnClickListener(this);
		mwork15.setOnClickListener(this);
		mwork16.setOnClickListener(this);
		mwork17.setOnClickListener(this);
		mwork18.setOnClickListener(this);
		mwork19.setOnClickListener(this);
		mwork20.setOnClickListener(this);
		mwork21.setOnClickListener(this);
		mwork22.setOnClickListener(this);
		mwork23.setOnClickListener(this);
		mwork24.setOnClickListener(this);
		mwork25.setOnClickListener(this);
		mwork26.setOnClickListener(this);
		mwork27.setOnClickListener(this);
		mwork28.setOnClickListener(this);
		mwork29.setOnClickListener(this);
		mwork30.setOnClickListener(this);
		mwork31.setOnClickListener(this);
		mwork32.setOnClickListener(this);
		mwork33.setOnClickListener(this);
		mwork34.setOnClickListener(this);
		mwork35.setOnClickListener(this);
		mwork36.setOnClickListener(this);
		mwork37.setOnClickListener(this);
	}
	
	/**
	 * Builds the profession dialog and binds nine labels, nine check images and nine rows. Only
	 * the rows and the OK and close buttons get this listener, so the profession cases switch on
	 * row ids, read the labels for text and set the images.
	 */
	private void profession(){
		professionDialog = ActivityUtils.structDialog(getActivity(),
				R.layout.dialog_applyuse_profession,
				R.style.alertdialog_style_one, 0, null);
		mprofession1 = (TextView) professionDialog.findViewById(R.id.profession1);
		mprofession2 = (TextView) professionDialog.findViewById(R.id.profession2);
		mprofession3 = (TextView) professionDialog.findViewById(R.id.profession3);
		mprofession4 = (TextView) professionDialog.findViewById(R.id.profession4);
		mprofession5 = (TextView) professionDialog.findViewById(R.id.profession5);
		mprofession6 = (TextView) professionDialog.findViewById(R.id.profession6);
		mprofession7 = (TextView) professionDialog.findViewById(R.id.profession7);
		mprofession8 = (TextView) professionDialog.findViewById(R.id.profession8);
		mprofession9 = (TextView) professionDialog.findViewById(R.id.profession9);	
		mprofessionimg1=(ImageView) professionDialog.findViewById(R.id.professionimg1);
		mprofessionimg2=(ImageView) professionDialog.findViewById(R.id.professionimg2);
		mprofessionimg3=(ImageView) professionDialog.findViewById(R.id.professionimg3);
		mprofessionimg4=(ImageView) professionDialog.findViewById(R.id.professionimg4);
		mprofessionimg5=(ImageView) professionDialog.findViewById(R.id.professionimg5);
		mprofessionimg6=(ImageView) professionDialog.findViewById(R.id.professionimg6);
		mprofessionimg7=(ImageView) professionDialog.findViewById(R.id.professionimg7);
		mprofessionimg8=(ImageView) professionDialog.findViewById(R.id.professionimg8);
		mprofessionimg9=(ImageView) professionDialog.findViewById(R.id.professionimg9);
		mprofessionll1=(LinearLayout) professionDialog.findViewById(R.id.professionll1);
		mprofessionll2=(LinearLayout) professionDialog.findViewById(R.id.professionll2);
		mprofessionll3=(LinearLayout) professionDialog.findViewById(R.id.professionll3);
		mprofessionll4=(LinearLayout) professionDialog.findViewById(R.id.professionll4);
		mprofessionll5=(LinearLayout) professionDialog.findViewById(R.id.professionll5);
		mprofessionll6=(LinearLayout) professionDialog.findViewById(R.id.professionll6);
		mprofessionll7=(LinearLayout) professionDialog.findViewById(R.id.professionll7);
		mprofessionll8=(LinearLayout) professionDialog.findViewById(R.id.professionll8);
		mprofessionll9=(LinearLayout) professionDialog.findViewById(R.id.professionll9);

		// OK and close are looked up again for each new dialog; OK copies mProfession_text to the
		// page and close only dismisses.
		mprofessionselect_ok = (Button) professionDialog
				.findViewById(R.id.profession_dialog_ok);
		mprofessionselect_cancel = (Button) professionDialog
				.findViewById(R.id.profession_dialog_close);

		mprofessionll1.setOnClickListener(this);
		mprofessionll2.setOnClickListener(this);
		mprofessionll3.setOnClickListener(this);
		mprofessionll4.setOnClickListener(this);
		mprofessionll5.setOnClickListener(this);
		mprofessionll6.setOnClickListener(this);
		mprofessionll7.setOnClickListener(this);
		mprofessionll8.setOnClickListener(this);
		mprofessionll9.setOnClickListener(this);
		mprofessionselect_ok.setOnClickListener(this);
		mprofessionselect_cancel.setOnClickListener(this);
	}
	
	/**
	 * Builds the hobby dialog. Here the check images themselves, with the select_enjoy ids,
	 * receive taps rather than rows, so the hobby cases switch on image ids and the labels are
	 * only read for their text.
	 */
	private void enjoy() {

		enjoyDialog = ActivityUtils.structDialog(getActivity(),
				R.layout.dialog_applyuse_enjoy,
				R.style.alertdialog_style_one, 0, null);
		//点击hobby dialog 出现的控件
		menjoy1 = (TextView) enjoyDialog.findViewById(R.id.enjoy1);
		menjoy2 = (TextView) enjoyDialog.findViewById(R.id.enjoy2);
		menjoy3 = (TextView) enjoyDialog.findViewById(R.id.enjoy3);
		menjoy4 = (TextView) enjoyDialog.findViewById(R.id.enjoy4);
		menjoy5 = (TextView) enjoyDialog.findViewById(R.id.enjoy5);
		menjoy6 = (TextView) enjoyDialog.findViewById(R.id.enjoy6);
		menjoy7 = (TextView) enjoyDialog.findViewById(R.id.enjoy7);
		menjoy8 = (TextView) enjoyDialog.findViewById(R.id.enjoy8);
		menjoy9 = (TextView) enjoyDialog.findViewById(R.id.enjoy9);	
		mselect1=(ImageView) enjoyDialog.findViewById(R.id.select_enjoy1);
		mselect2=(ImageView) enjoyDialog.findViewById(R.id.select_enjoy2);
		mselect3=(ImageView) enjoyDialog.findViewById(R.id.select_enjoy3);
		mselect4=(ImageView) enjoyDialog.findViewById(R.id.select_enjoy4);
		mselect5=(ImageView) enjoyDialog.findViewById(R.id.select_enjoy5);
		mselect6=(ImageView) enjoyDialog.findViewById(R.id.select_enjoy6);
		mselect7=(ImageView) enjoyDialog.findViewById(R.id.select_enjoy7);
		mselect8=(ImageView) enjoyDialog.findViewById(R.id.select_enjoy8);
		mselect9=(ImageView) enjoyDialog.findViewById(R.id.select_enjoy9);

		// OK joins the hobby parts into menjoy and close only dismisses; both are rebound for each
		// new dialog.
		menjoyselect_ok = (Button) enjoyDialog
				.findViewById(R.id.enjoy_dialog_ok);
		menjoyselect_cancel = (Button) enjoyDialog
				.findViewById(R.id.enjoy_dialog_close);


		mselect1.setOnClickListener(this);
		mselect2.setOnClickListener(this);
		mselect3.setOnClickListener(this);
		mselect4.setOnClickListener(this);
		mselect5.setOnClickListener(this);
		mselect6.setOnClickListener(this);
		mselect7.setOnClickListener(this);
		mselect8.setOnClickListener(this);
		mselect9.setOnClickListener(this);
		menjoyselect_ok.setOnClickListener(this);
		menjoyselect_cancel.setOnClickListener(this);
	}

                /**
                 * Opens a date picker seeded with the last pick, or with today when any part is
                 * still 0; mDateSetListener writes the chosen date back into the fields and the
                 * page.
                 */
                private void showDateSelect(){
                	Calendar lCalendar = Calendar.getInstance();
                    // Any zero resets all three. After a Type 4 prefill the fields are still 0, so
                    // the picker starts at today rather than at the prefilled birthday.
                    if (mYear == 0 || mMonth == 0 || mDay == 0) {
                    	mYear = lCalendar.get(Calendar.YEAR);
                    	// mMonth is one-based, as the listener stores it; the picker takes it minus one.
                    	mMonth = lCalendar.get(Calendar.MONTH) + 1;
                    	mDay = lCalendar.get(Calendar.DAY_OF_MONTH);
                    }

                	// The picker takes a zero-based month, hence mMonth - 1: a stored 5 opens on
                	// May, and the listener adds the 1 back.
                	new DatePickerDialog( getActivity(),
                			mDateSetListener,
                			mYear, mMonth - 1, mDay)
                			 .show();
                }
    
		/**
		 * Ends the Umeng page timing that onResume started under the same name.
		 */
		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(mPageName);
		}
		
		/**
		 * Starts Umeng page timing each time the fragment resumes; onPause ends it.
		 */
		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart(mPageName);
		}

		/**
		 * Fetches the user's MyPower rows. The background step posts Command MyPower with the user
		 * name in the JSON field, and the completion on the UI thread fills the list or shows a
		 * tip. It is started only after a successful Exper submit or a Type 1 status with Trial
		 * equal to NO.
		 */
		private class GetNetDataTask extends AsyncTask<String, Void, String>{

		    @Override
			protected String doInBackground(String... arg0) {
		    	// Only the first argument is read; both callers pass the user name.
		    	String username = arg0[0];		    	
			    	NameValueList<String,String> paramList = new NameValueList<String,String>();
					JSONObject mJson = new JSONObject();
					// Stays null if building the JSON throws, in which case onPostExecute receives
					// null instead of a reply.
					String mResult = null;
					try {
						mJson.put("UserName", username);
						paramList.put("Command", "MyPower");
						paramList.put("JSON", mJson.toString());						
						// The form post carries two fields, Command and JSON, the same shape the
						// other two tasks use.
						mResult = NetworkUtils.postForm(getActivity(), Constant.WEB_URL, paramList);						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					return mResult;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// The shared progress dialog is dismissed before the reply is inspected, so it
				// closes on every outcome.
				mDialog.dismiss();
				// An empty reply is treated as a network failure and nothing else is changed.
				if(StringUtils.isEmpty(result)){
					Toast.makeText(getActivity(), mResources.getString(R.string.network_fail), Toast.LENGTH_SHORT).show();
				}else{
					try {
						JSONObject mJson = new JSONObject(result);
						String mStatus = mJson.getString("_FENVOZA_STATUS");
						// Only the status OK fills the list. Within it, the exact text [] means no
						// rows and shows the apply_tip3 tip; any other result is parsed as a JSON
						// array of rows.
						if("OK".equals(mStatus)){
							String mResult = mJson.getString("_FENVOZA_RESULT");
							// The comparison is on the exact string, so a result such as [ ] with
							// a space goes to the parser and yields an empty list instead of the
							// tip.
							if("[]".equals(mResult)){
								Toast.makeText(getActivity(), mResources.getString(R.string.apply_tip3), Toast.LENGTH_SHORT).show();
							}else{
								// The array is turned into a DataList and handed to a new adapter,
								// replacing any list shown before.
								DataList dataList = DataListParser.parse(new JSONArray(mResult));
								mListAdapter = new MyPowerListAdapter();
								mListAdapter.setData(dataList);
								mMenuListView.setAdapter(mListAdapter);
							}
						}else if("FAIL".equals(mStatus) && !mJson.isNull("_FENVOZA_MESSAGE")){
							String mMessage = mJson.getString("_FENVOZA_MESSAGE");
							ActivityUtils.showText(getActivity(), mMessage);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
		}
		
		/**
		 * Sends a Person request built from thirteen positional arguments and, on the UI thread,
		 * shows the server message and switches panels after a successful Exper or Trial submit.
		 */
		private class PersonTask extends AsyncTask<String, Void, String>{
			
			/**
			 * Copies of the arguments, set in doInBackground; this username shadows the fragment's
			 * field of the same name, and onPostExecute passes it to GetNetDataTask.
			 */
			private String username;
			private String action;
			private String realname;
			private String mobile;
			private String school;
			private String personid;
			private String major;
			private String enjoy;
			private String profession;
			private String tel;
			private String email;
			private String gender;
			private String birthday;
			
		    @Override
			protected String doInBackground(String... arg0) {
		    	// Indexes 0 to 12 are all read, so every caller must pass exactly this order of
		    	// thirteen strings; a shorter call throws ArrayIndexOutOfBoundsException in the
		    	// background step.
		    	username = arg0[0];
		    	action = arg0[1];
		    	realname = arg0[2];
		    	mobile = arg0[3];
		    	school = arg0[4];
		    	personid = arg0[5];
		    	major = arg0[6];
		    	enjoy = arg0[7];
		    	profession = arg0[8];
		    	tel = arg0[9];
		    	email = arg0[10];
		    	gender = arg0[11];
		    	birthday = arg0[12];
		    	
				NameValueList<String,String> paramList = new NameValueList<String,String>();
				JSONObject mJson = new JSONObject();	
				// Keys follow the index order. org.json's put removes a key when its value is
				// null, so a null personid leaves PersonID out of the JSON instead of sending an
				// empty value.
				try {
					mJson.put("UserName", username);
					mJson.put("Action", action);
					mJson.put("RealName", realname);
					mJson.put("Mobile", mobile);
					mJson.put("School", school);
					mJson.put("PersonID", personid);
					mJson.put("Major", major);
					mJson.put("Enjoy", enjoy);
					mJson.put("Profession", profession);
					mJson.put("Tel", tel);
					mJson.put("Email", email);
					mJson.put("Gender", gender);
					mJson.put("Birthday", birthday);
				}catch (Exception e){
					e.printStackTrace();
				}
				// Posted to the same Constant.WEB_URL as the other tasks; only the Command value
				// differs.
				paramList.put("Command", "Person");
				paramList.put("JSON", mJson.toString());						
				String mResult = NetworkUtils.postForm(getActivity(), Constant.WEB_URL, paramList);	
					
				return mResult;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// The progress dialog is dismissed before parsing, so it closes whether the reply
				// succeeds, fails or is malformed.
				mDialog.dismiss();
				try {
					JSONObject object = new JSONObject(result);
					String status = object.getString("_FENVOZA_STATUS");
					// Read for both outcomes, so a reply without _FENVOZA_MESSAGE throws and the
					// catch shows apply_tip2 even on success.
					String message = object.getString("_FENVOZA_MESSAGE");
					// FAIL shows the server message and leaves the current panel, so the user can
					// correct the form and submit again.
					if("FAIL".equals(status)){
						ActivityUtils.showTextShort(getActivity(), message);
					}else{
						// A successful short form shows the message, moves to panel two and starts
						// GetNetDataTask for this task's user name; a successful long form moves
						// to panel four and then shows the message.
						if(isType2){
							ActivityUtils.showTextShort(getActivity(), message);
							mapplyuse_first.setVisibility(View.GONE);
							mapplyuse_second.setVisibility(View.VISIBLE);
							mapplyuse_third.setVisibility(View.GONE);
							mapplyuse_four.setVisibility(View.GONE);
							// The list query is started from this completion, so its own progress
							// handling runs after this reply has been processed.
							new GetNetDataTask().execute(username);
						}else{
							mapplyuse_first.setVisibility(View.GONE);
							mapplyuse_second.setVisibility(View.GONE);
							mapplyuse_third.setVisibility(View.GONE);
							mapplyuse_four.setVisibility(View.VISIBLE);
							
							ActivityUtils.showTextShort(getActivity(), message);
						}
						
					}						
				} catch (JSONException e) {
					e.printStackTrace();
					ActivityUtils.showText(getActivity(), mResources.getString(R.string.apply_tip2));
				}
			}
			
		}
		
		/**
		 * Asks for the user's application status with Command PersonStatus and, on the UI thread,
		 * picks the panel from the reply's Type; it is the first request the fragment sends, from
		 * initData.
		 */
		private class PersonStatusTask extends AsyncTask<String, Void, String>{
			
			private String username;

		    @Override
			protected String doInBackground(String... arg0) {
		    	// Kept in a field so the completion can start GetNetDataTask for the same user.
		    	username = arg0[0];
		    	    	
				NameValueList<String,String> paramList = new NameValueList<String,String>();
				JSONObject mJson = new JSONObject();	
				try {
					mJson.put("UserName", username);
				}catch (Exception e){
					e.printStackTrace();
				}
				paramList.put("Command", "PersonStatus");
				paramList.put("JSON", mJson.toString());						
				String mResult = NetworkUtils.postForm(getActivity(), Constant.WEB_URL, paramList);	
				
				// Writes the raw reply to standard output, which on Android ends up in the device
				// log.
				System.out.println("-----"+mResult+"PersonStatus------++++");
				
				return mResult;
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// Dismissed before parsing, so the progress dialog closes on every outcome.
				mDialog.dismiss();
				try {
					JSONObject object =new JSONObject(result);
					String status = object.getString("_FENVOZA_STATUS");
					// A FAIL reply shows its message and leaves the panels as the layout set them.
					if("FAIL".equals(status)){
						String message = object.getString("_FENVOZA_MESSAGE");
						ActivityUtils.showTextShort(getActivity(), message);						
					}else{
						// Type picks the panel: 0 the short form, 1 the list or the long form
						// depending on Trial, 2 panel four, 3 panel four with apply_tip1 as its
						// text, 4 the long form prefilled from the reply; any other value changes
						// nothing. getInt throws JSONException when Type is missing, which the
						// catch reports.
						int type = object.getInt("Type");
						if(type == 0){
							mapplyuse_first.setVisibility(View.VISIBLE);
							mapplyuse_second.setVisibility(View.GONE);
							mapplyuse_third.setVisibility(View.GONE);
							mapplyuse_four.setVisibility(View.GONE);
						}else if(type == 1){
							// Only the exact text NO leads to the list; any other Trial value
							// opens the long form with an empty personid, so its submit sends
							// PersonID as an empty string.
							String trial = object.getString("Trial");
							if("NO".equals(trial)){
								mapplyuse_first.setVisibility(View.GONE);
								mapplyuse_second.setVisibility(View.VISIBLE);
								mapplyuse_third.setVisibility(View.GONE);
								mapplyuse_four.setVisibility(View.GONE);
								
								// The list query reuses the user name this status query was sent
								// for.
								new GetNetDataTask().execute(username);
							}else{
								mapplyuse_first.setVisibility(View.GONE);
								mapplyuse_second.setVisibility(View.GONE);
								mapplyuse_third.setVisibility(View.VISIBLE);
								mapplyuse_four.setVisibility(View.GONE);
								
								personid = "";
							}
							
						}else if(type == 2){
							mapplyuse_first.setVisibility(View.GONE);
							mapplyuse_second.setVisibility(View.GONE);
							mapplyuse_third.setVisibility(View.GONE);
							mapplyuse_four.setVisibility(View.VISIBLE);
						}else if(type == 3){
							mapplyuse_first.setVisibility(View.GONE);
							mapplyuse_second.setVisibility(View.GONE);
							mapplyuse_third.setVisibility(View.GONE);
							mapplyuse_four.setVisibility(View.VISIBLE);
							mtip.setText(mResources.getString(R.string.apply_tip1));
						}else if(type == 4){
							mapplyuse_first.setVisibility(View.GONE);
							mapplyuse_second.setVisibility(View.GONE);
							mapplyuse_third.setVisibility(View.VISIBLE);
							mapplyuse_four.setVisibility(View.GONE);
							
							// Every field but TEL is read with getString, which throws when its
							// key is missing. The panel has already switched by then, so such a
							// reply leaves the long form visible with nothing filled and shows
							// apply_tip2.
							personid = object.getString("PERSONID");
							String realname = object.getString("REALNAME");
							String mobile = object.getString("MOBILE");
							String school = object.getString("SCHOOL");
							String major = object.getString("MAJOR");
							String enjoy = object.getString("ENJOY");
							String profession = object.getString("PROFESSION");
							// TEL may be absent or JSON null; the landline then stays empty and
							// the optional landline check skips it on submit.
							String tel = "";
							if(!object.isNull("TEL")){
								tel = object.getString("TEL");
							}
							String email = object.getString("EMAIL");
							String gender = object.getString("GENDER");
							String birthday = object.getString("BIRTHDAY");
							
							mthird_realname.setText(realname);
							mthird_mobile.setText(mobile);
							mthird_phone.setText(tel);
							mthird_school.setText(school);
							mthird_email.setText(email);
							// MAJOR goes into the profession display and PROFESSION into the job
							// display, matching the keys the Trial submit sends those displays
							// under.
							mprofession.setText(major);
							menjoy.setText(enjoy);
							mjob.setText(profession);
							// Strips a midnight time suffix: 1990-05-04 00:00:00 becomes
							// 1990-05-04 with a trailing space, which the Trial submit trims away
							// before sending.
							mbirthday.setText(birthday.replace("00:00:00", ""));
							// Compares with the literal 男 rather than the apply_boy resource; any
							// other value, including an empty one, ticks the girl option and sets
							// sex to apply_girl.
							if("男".equals(gender)){
								msex_boy_img.setImageResource(R.drawable.apply_check);
								msex_girl_img.setImageResource(R.drawable.apply_fanye_yuan);
								sex = mResources.getString(R.string.apply_boy);
								msex = false;
							}else{
								msex_boy_img.setImageResource(R.drawable.apply_fanye_yuan);
								msex_girl_img.setImageResource(R.drawable.apply_check);
								sex = mResources.getString(R.string.apply_girl);
								msex = true;
							}
						}
					}
				} catch (JSONException e) {
					// A malformed reply or a missing required key is logged and reported with the
					// apply_tip2 text, leaving whatever panel state was set before the failure.
					e.printStackTrace();
					ActivityUtils.showText(getActivity(), mResources.getString(R.string.apply_tip2));
				}
			}
			
		}
}
