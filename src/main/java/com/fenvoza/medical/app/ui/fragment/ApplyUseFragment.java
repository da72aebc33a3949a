package com.fenvoza.medical.app.ui.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.fenvoza.android.widget.ListViewForScrollView;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.MyPowerListAdapter;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.medical.app.utilty.ActivityUtils;

public class ApplyUseFragment extends Fragment implements View.OnClickListener {

	private LinearLayout mapplyuse_first, mapplyuse_second, mapplyuse_third,
			mapplyuse_four;
	private EditText mapplyuse_realname, mapplyuse_phone, mapplyuse_school,
			mthird_realname, mthird_mobile, mthird_phone, mthird_email,
			mthird_school;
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
	private RelativeLayout menjoyLayout, mjobLinearLayout,
			mprofessionLayout;
	private ImageView msex_boy_img,msex_girl_img,mprofessionimg1, mprofessionimg2,
			mprofessionimg3, mprofessionimg4, mprofessionimg5,
			mprofessionimg6, mprofessionimg7, mprofessionimg8,
			mprofessionimg9, mselect1, mselect2, mselect3, mselect4, mselect5,
			mselect6, mselect7, mselect8, mselect9;
	private LinearLayout mprofessionll1, mprofessionll2, mprofessionll3,
			mprofessionll4, mprofessionll5, mprofessionll6, mprofessionll7,
			mprofessionll8, mprofessionll9;
	private ListViewForScrollView mMenuListView;
	private MyPowerListAdapter mListAdapter;
	private View mSelfView;
	private ProgressDialog mDialog;
	private Resources mResources;
	private boolean enjoy_selected1 = false, enjoy_selected2 = false,
			enjoy_selected3 = false, enjoy_selected4 = false,
			enjoy_selected5 = false, enjoy_selected6 = false,
			enjoy_selected7 = false, enjoy_selected8 = false,
			enjoy_selected9 = false, profession_selected1 = false,
			profession_selected2 = false, profession_selected3 = false,
			profession_selected4 = false, profession_selected5 = false,
			profession_selected6 = false, profession_selected7 = false,
			profession_selected8 = false, profession_selected9 = false,msex=false;
	private Button mapplyuse_third_btn, mfirst_btn,mprofessionselect_cancel, mprofessionselect_ok, menjoyselect_ok,
			menjoyselect_cancel;
	private Dialog jobDialog, professionDialog, enjoyDialog;
	private MedicalMainActivity mActivity;
	private MarqueeTextView headMarqueeTV;
	private ImageButton back_btn, function_btn;
	private LinearLayout mApplyBanner,mApplyBannerPad;
	private int mYear = 0;
	private int mMonth = 0;
	private int mDay = 0;
	String username,sex,mProfession_text,enjoy1,enjoy2,enjoy3,enjoy4,enjoy5,enjoy6,enjoy7,enjoy8,enjoy9;
	String personid;
	 boolean isType2;
	private String mPageName = "ApplyUseFragment";

	// 显示所选生日（月份从0开始，需加1）
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			mYear = year;
			// DatePicker reports months from 0, so 1 is added before storing; picking March 5,
			// 1990 arrives as monthOfYear 2 and is shown as "1990-3-5".
			mMonth = monthOfYear + 1;
			mDay = dayOfMonth;
			// The date is shown without zero padding, so single-digit months and days come out as
			// one character, as in "1990-3-5".
			mbirthday.setText(mYear + "-" + mMonth + "-" + mDay);
		}
	};

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The same screen-size check picks the layout here and the banner in initView; both must
		// give the same answer, or the banner views looked up later will not be in the inflated
		// layout.
		if(ActivityUtils.isOver6Inch(getActivity())){
			// The view is inflated with a null parent, so layout parameters from the root element
			// are not applied against the container.
			mSelfView = inflater.inflate(R.layout.fragment_apply_use_pad, null);
		}else{
			mSelfView = inflater.inflate(R.layout.fragment_apply_use, null);
		}
		// initView must run before initData, because initData writes the title into headMarqueeTV,
		// which initView looks up.
		initView();
		initData();
		return mSelfView;
	}

	private void initView() {

		// The progress dialog cannot be dismissed by touching outside it, so whatever shows it has
		// to close it.
		mDialog = new ProgressDialog(getActivity());
		mDialog.setCanceledOnTouchOutside(false);
		// mActivity stays null when the fragment is hosted by any other activity, so every use of
		// it needs a null check.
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
		mapplyuse_first = (LinearLayout)mSelfView.findViewById(R.id.infoFirstLinearLayout); mapplyuse_second = (LinearLayout)mSelfView.findViewById(R.id.infoSecondLinearLayout);
		
		mapplyuse_third = (LinearLayout)mSelfView.findViewById(R.id.infoThreeLinearLayout); mapplyuse_four = (LinearLayout)mSelfView.findViewById(R.id.infoFourLinearLayout);
		
		mfirst_btn = (Button) mSelfView.findViewById(R.id.applyFirstButton);
		
		mApplyBanner = (LinearLayout) mSelfView.findViewById(R.id.apply_use_headimage);
		mApplyBannerPad = (LinearLayout) mSelfView.findViewById(R.id.apply_use_headimagepad);
		// The pad banner and the phone banner are both looked up, and exactly one is made visible
		// to match the layout chosen in onCreateView.
		if(ActivityUtils.isOver6Inch(getActivity())){
			mApplyBannerPad.setVisibility(View.VISIBLE);
			mApplyBanner.setVisibility(View.GONE);
		}else{
			mApplyBannerPad.setVisibility(View.GONE);
			mApplyBanner.setVisibility(View.VISIBLE);
		}
		mfirst_btn.setOnClickListener(this);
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
		// All of these clicks are routed to this fragment's onClick, which tells them apart by
		// view.
		mjobLinearLayout.setOnClickListener(this);
		mprofessionLayout.setOnClickListener(this);
		menjoyLayout.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		msex_boy_img.setOnClickListener(this);
		msex_girl_img.setOnClickListener(this);
		mbirthday.setOnClickListener(this);
		mapplyuse_third_btn.setOnClickListener(this);
	}

	// 设置标题并查询当前用户的申请状态
	private void initData() {

		mResources = getResources();
		headMarqueeTV.setText(mResources.getString(R.string.applyuser));
		// This assumes AppContext already holds a logged-in user; if getUser_2() returns null,
		// this line throws before the status query is started.
		username = AppContext.getInstance().getUser_2().getUserName();
				
				// The status lookup runs asynchronously, so the view is returned before it
				// finishes and the result is applied later.
				new PersonStatusTask().execute(username);

	}
}
