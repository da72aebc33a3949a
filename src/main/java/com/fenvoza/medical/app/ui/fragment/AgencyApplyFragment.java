/*
 * Lets a user fill in an organization application form and submit it to the server. onCreateView
 * picks a phone or pad layout by screen size. initView then binds widgets and listeners, and
 * initData sets the title; initData must run after initView because it writes to mtitle. The apply
 * button validates the fields in a fixed order, shows a progress dialog and starts GetNetDataTask.
 * That task's onPostExecute closes the dialog and, on any status other than FAIL, swaps the form
 * section for the second section.
 */
package com.fenvoza.medical.app.ui.fragment;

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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.medical.app.utilty.ActivityUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 机构申请页面
 */
public class AgencyApplyFragment extends Fragment implements View.OnClickListener {

	/**
	 * Root view inflated in onCreateView; every findViewById lookup in initView reads from it, so
	 * it must be set first.
	 */
	private View mSelfView;

	private ImageButton mback;// 返回按钮

	private ImageButton mfunction;// 功能按钮

	private MarqueeTextView mtitle;// 页面标题

	private EditText magency_username;// 用户名

	private EditText magency_organization;// 机构

	private EditText magency_department;// 科室

	private EditText magency_address;// 地址

	private EditText magency_zipCode;// 邮政编号

	private EditText magency_linkman;// 联系人

	private EditText magency_phone;// 固定电话

	private EditText magency_mobile;// 移动电话

	private EditText magency_memo;// 备注

	private Button magencyapplyuse_btn;// 申请按钮

	private LinearLayout mfirstLinearLayout;// 布局

	private LinearLayout msecondLinearLayout;// 布局

	private ProgressDialog mDialog;// 提示框

	/**
	 * Host activity when it is a MedicalMainActivity, null otherwise; the back button uses the
	 * null case to choose between finishing the activity and switching fragments.
	 */
	private MedicalMainActivity mMainActivity;

	/**
	 * Set in initData and read in onClick for every toast and dialog message, so it must be set
	 * before any click is handled.
	 */
	private Resources mResources;// 获取多语言的应用资源

	/**
	 * The same string goes to MobclickAgent.onPageStart in onResume and onPageEnd in onPause, so
	 * the two calls pair up for one page.
	 */
	private String mPageName = "AgencyApplyFragment";// 页面名字，用于友盟统计

	private LinearLayout mApplyBanner;// 显示在小于等于6.0英寸，为申请页面顶部图片的布局
	private LinearLayout mApplyBannerPad;// 显示在大于6.0英寸，为申请页面顶部图片的布局

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 初始化机构申请使用视图

		if (ActivityUtils.isOver6Inch(getActivity())) {
			// Both layouts must contain every id that initView looks up, including both banner
			// containers, because each result is used without a null check.
			mSelfView = inflater.inflate(R.layout.fragment_agenceapply_use_pad,
					null);
		} else {
			mSelfView = inflater.inflate(R.layout.fragment_agenceapply_use,
					null);
		}

		initView();

		initData();

		return mSelfView;
	}

	private void initView() {

		// Created once per view and reused for every submission; touching outside does not close
		// it, so it stays up until onPostExecute dismisses it.
		mDialog = new ProgressDialog(getActivity());
		mDialog.setCanceledOnTouchOutside(false);

		if (getActivity() instanceof MedicalMainActivity) {
			mMainActivity = (MedicalMainActivity) getActivity();
		} else {
			mMainActivity = null;
		}
		mback = (ImageButton) mSelfView.findViewById(R.id.back_home_btn);

		mfunction = (ImageButton) mSelfView
				.findViewById(R.id.funcation_home_btn);
		mfunction.setVisibility(View.GONE);

		mtitle = (MarqueeTextView) mSelfView
				.findViewById(R.id.another_main_head_center);

		magency_username = (EditText) mSelfView
				.findViewById(R.id.agency_username);

		magency_organization = (EditText) mSelfView
				.findViewById(R.id.agency_organization);

		magency_department = (EditText) mSelfView
				.findViewById(R.id.agency_department);

		magency_address = (EditText) mSelfView
				.findViewById(R.id.agency_address);

		magency_zipCode = (EditText) mSelfView.findViewById(R.id.agency_zipcode);

		magency_linkman = (EditText) mSelfView
				.findViewById(R.id.agency_linkman);

		magency_phone = (EditText) mSelfView.findViewById(R.id.agency_phone);

		magency_mobile = (EditText) mSelfView.findViewById(R.id.agency_mobile);

		magency_memo = (EditText) mSelfView.findViewById(R.id.agency_memo);

		magencyapplyuse_btn = (Button) mSelfView
				.findViewById(R.id.agencyapplyuseButton);

		mfirstLinearLayout = (LinearLayout) mSelfView
				.findViewById(R.id.agencyfirstLinearLayout);

		msecondLinearLayout = (LinearLayout) mSelfView
				.findViewById(R.id.agencysecondLinearLayout);

		mApplyBanner = (LinearLayout) mSelfView
				.findViewById(R.id.agencyapply_use_headimage);

		mApplyBannerPad = (LinearLayout) mSelfView
				.findViewById(R.id.agencyapply_headimagepad);

		// 判断使用哪个布局显示在顶部图片的位置
		if (ActivityUtils.isOver6Inch(getActivity())) {
			mApplyBannerPad.setVisibility(View.VISIBLE);
			mApplyBanner.setVisibility(View.GONE);
		} else {
			mApplyBannerPad.setVisibility(View.GONE);
			mApplyBanner.setVisibility(View.VISIBLE);
		}

		// The form section starts visible and the second section hidden; onPostExecute flips them
		// after a successful submission.
		mfirstLinearLayout.setVisibility(View.VISIBLE);

		msecondLinearLayout.setVisibility(View.GONE);

		// 返回监听事件
		mback.setOnClickListener(this);
		// 机构申请按钮监听事件
		magencyapplyuse_btn.setOnClickListener(this);

	}

	private void initData() {
		mResources = getActivity().getResources();
		mtitle.setText(mResources.getString(R.string.agencyapply_usetitle));

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// Every field is trimmed, so input made only of spaces counts as empty in the checks
		// below.
		case R.id.agencyapplyuseButton:// 机构申请页面事件监听

			String agency_username = magency_username.getText().toString()
					.trim();

			String agency_organization = magency_organization.getText()
					.toString().trim();

			String agency_department = magency_department.getText().toString()
					.trim();

			String agency_address = magency_address.getText().toString().trim();

			String agency_zipCode = magency_zipCode.getText().toString().trim();

			String agency_linkman = magency_linkman.getText().toString().trim();

			String agency_phone = magency_phone.getText().toString().trim();

			String agency_mobile = magency_mobile.getText().toString().trim();

			String agencyMemo = magency_memo.getText().toString().trim();

			// 电话号码正则验证
			String phonePattern = "0\\d{2,3}-\\d{5,9}|0\\d{2,3}\\d{5,9}";
			// The landline form is a 0, two or three more digits, an optional hyphen, then five to
			// nine digits; matches() needs the whole string, so "010-12345678" passes and
			// "10-12345678" fails for lack of the leading 0.
			Pattern phone_compile = Pattern.compile(phonePattern);
			Matcher phone_matcher = phone_compile.matcher(agency_phone);
			// 移动手机号码正则验证
			String mobilePattern = "[1][34578]\\d{9}";
			// The mobile form is exactly eleven digits starting with 1 whose second digit is 3, 4,
			// 5, 7 or 8; "13812345678" passes, "12812345678" fails on its second digit.
			Pattern mobile_compile = Pattern.compile(mobilePattern);
			Matcher mobile_matcher = mobile_compile.matcher(agency_mobile);

			// 机构
			if (StringUtils.isEmpty(agency_organization)) {
				// Checks run in the order organization, department, contact, address, postcode,
				// phones; each failure shows its own message and breaks out of the switch, so only
				// the first problem is reported. Username and memo are not checked.
				Toast.makeText(getActivity(),
						mResources.getString(R.string.agency_tip1),
						Toast.LENGTH_SHORT).show();
				break;
			}

			// 科室
			else if (StringUtils.isEmpty(agency_department)) {
				Toast.makeText(getActivity(),
						mResources.getString(R.string.agency_tip2),
						Toast.LENGTH_SHORT).show();
				break;
			}

			// 联系人
			else if (StringUtils.isEmpty(agency_linkman)) {
				Toast.makeText(getActivity(),
						mResources.getString(R.string.agency_tip3),
						Toast.LENGTH_SHORT).show();
				break;
			}

			// 地址
			else if (StringUtils.isEmpty(agency_address)) {
				Toast.makeText(getActivity(),
						mResources.getString(R.string.agency_tip4),
						Toast.LENGTH_SHORT).show();
				break;
			}

			// 邮政编号
			else if (StringUtils.isEmpty(agency_zipCode)) {
				Toast.makeText(getActivity(),
						mResources.getString(R.string.agency_tip5),
						Toast.LENGTH_SHORT).show();
				break;
			}

			// 电话
			else if (StringUtils.isEmpty(agency_phone) && StringUtils.isEmpty(agency_mobile)) {
				// At least one of landline or mobile must be filled in.
				Toast.makeText(getActivity(),
						mResources.getString(R.string.agency_tip6),
						Toast.LENGTH_SHORT).show();
				break;
			} else if (!mobile_matcher.matches() && !phone_matcher.matches()) {
				Toast.makeText(getActivity(),
						mResources.getString(R.string.agency_tip7),
						Toast.LENGTH_SHORT).show();
				break;

			} else {
				// 调用AsyncTask异步任务
				mDialog.setMessage(mResources.getString(R.string.agency_tip8));
				mDialog.show();
				// The nine values are positional and doInBackground reads them back by index, so
				// both lists must change together.
				new GetNetDataTask().execute(agency_username,
						agency_organization, agency_department, agency_address,
						agency_zipCode, agency_linkman, agency_phone,
						agency_mobile, agencyMemo);

			}
			break;
		case R.id.back_home_btn:// 返回按钮
			// Outside MedicalMainActivity there are no sibling fragments to switch to, so the
			// whole activity is closed.
			if (mMainActivity == null) {
				getActivity().finish();
			} else {
				FragmentTransaction mTransaction = getFragmentManager()
						.beginTransaction();

				// Hides the activity's fragments and shows fragment index 0 within the same
				// transaction.
				mMainActivity.hideFragments(mTransaction);
				mMainActivity.showFragment(0, mTransaction);
			}

			break;
		default:
			break;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);

	}

	/**
	 * 异步任务开始申请环节
	 */
	private class GetNetDataTask extends AsyncTask<String, Void, String> {
		String agency_username;
		String agency_organization;
		String agency_department;
		String agency_address;
		String agency_zipCode;
		String agency_linkman;
		String agency_phone;
		String agency_mobile;
		String agency_memo;

		@Override
		protected String doInBackground(String... params) {
			agency_username = params[0];
			agency_organization = params[1];
			agency_department = params[2];
			agency_address = params[3];
			agency_zipCode = params[4];
			agency_linkman = params[5];
			agency_phone = params[6];
			agency_mobile = params[7];
			agency_memo = params[8];

			// 构建请求
			NameValueList<String, String> nameValuesData = new NameValueList<String, String>();
			// The form carries two fields: Command names the server action and JSON holds the
			// applicant data as one string.
			nameValuesData.put("Command", "Apply");

			JSONObject agencyapply = new JSONObject();
			try {
				agencyapply.put("UserName", agency_username);
				agencyapply.put("Organization", agency_organization);
				agencyapply.put("Department", agency_department);
				agencyapply.put("Address", agency_address);
				agencyapply.put("ZipCode", agency_zipCode);
				agencyapply.put("Linkman", agency_linkman);
				agencyapply.put("Phone", agency_phone);
				agencyapply.put("Mobile", agency_mobile);
				agencyapply.put("Memo", agency_memo);

			} catch (JSONException e) {
				// A put failure is only logged; the request is still sent with whatever keys were
				// added.
				e.printStackTrace();
			}

			nameValuesData.put("JSON", agencyapply.toString());

			return NetworkUtils.postForm(getActivity(), Constant.WEB_URL,
					nameValuesData);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed before parsing, so the dialog closes even when the response cannot be
			// parsed.
			mDialog.dismiss();
			try {
				JSONObject mResultJSON = new JSONObject(result);
				// Both keys are required; a missing key throws JSONException, which is caught
				// below, so no message is shown.
				String STATUS = mResultJSON.getString("_FENVOZA_STATUS");

				String MESSAGE = mResultJSON.getString("_FENVOZA_MESSAGE");
				// The server message is shown in both branches; any status other than FAIL counts
				// as success.
				if (STATUS.equals("FAIL")) {
					ActivityUtils.showText(getActivity(), MESSAGE);
				} else {
					ActivityUtils.showText(getActivity(), MESSAGE);
					mfirstLinearLayout.setVisibility(View.GONE);
					msecondLinearLayout.setVisibility(View.VISIBLE);

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}
}
