/*
 * An application form for an organization. onClick trims nine fields and checks, in order, the
 * required fields and the formats of the phone and mobile numbers. It then shows a progress dialog
 * and starts GetNetDataTask, which posts the fields as JSON under Command "Apply" to
 * Constant.WEB_URL. The task dismisses the dialog, shows the server's message and closes the
 * screen unless the status is "FAIL".
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.utilty.ActivityUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AgencyApplyActivity extends Activity implements View.OnClickListener {

	private ImageButton mfunction;
	private ImageButton mback;
	private MarqueeTextView mtitle;
	private EditText magency_username;
	private EditText magency_organization;
	private EditText magency_department;
	private EditText magency_address;
	private EditText magency_zipCode;
	private EditText magency_linkman;
	private EditText magency_phone;
	private EditText magency_mobile;
	private EditText magency_memo;
	private Button magencyapplyuse_btn;
	private Resources mResources;
	/**
	 * Created in initView. It is shown just before the task starts and dismissed in onPostExecute,
	 * and touching outside it does not close it.
	 */
	private ProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_agenceapply_use);
		initView();
		initData();
	}

	private void initView() {
		mDialog = new ProgressDialog(this);
		mDialog.setCanceledOnTouchOutside(false);
		mback = (ImageButton) findViewById(R.id.back_home_btn);
		mfunction = (ImageButton) findViewById(R.id.funcation_home_btn);
		mfunction.setVisibility(View.GONE);
		mtitle = (MarqueeTextView) findViewById(R.id.another_main_head_center);
		magency_username = (EditText) findViewById(R.id.agency_username);
		magency_organization = (EditText) findViewById(R.id.agency_organization);
		magency_department = (EditText) findViewById(R.id.agency_department);
		magency_address = (EditText) findViewById(R.id.agency_address);
		magency_zipCode = (EditText) findViewById(R.id.agency_zipcode);
		magency_linkman = (EditText) findViewById(R.id.agency_linkman);
		magency_phone = (EditText) findViewById(R.id.agency_phone);
		magency_mobile = (EditText) findViewById(R.id.agency_mobile);
		magency_memo = (EditText) findViewById(R.id.agency_memo);
		magencyapplyuse_btn = (Button) findViewById(R.id.agencyapplyuseButton);

		mback.setOnClickListener(this);
		magencyapplyuse_btn.setOnClickListener(this);
	}

	private void initData() {
		mResources = getResources();
		mtitle.setText(mResources.getString(R.string.agencyapply_usetitle));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.agencyapplyuseButton:
			// Each value is trimmed, so input made only of spaces counts as empty in the checks
			// below.
			String username = magency_username.getText().toString().trim();
			String organization = magency_organization.getText().toString().trim();
			String department = magency_department.getText().toString().trim();
			String address = magency_address.getText().toString().trim();
			String zipCode = magency_zipCode.getText().toString().trim();
			String linkman = magency_linkman.getText().toString().trim();
			String phone = magency_phone.getText().toString().trim();
			String mobile = magency_mobile.getText().toString().trim();
			String memo = magency_memo.getText().toString().trim();
			// Needs a full match of a leading 0, two or three digits, a hyphen, then five to nine
			// digits. For example, "010-12345678" is 0, "10", "-" and eight digits, so it passes;
			// "10-12345678" fails.
			String phone_regex = "0\\d{2,3}-\\d{5,9}|0\\d{2,3}-\\d{5,9}";
			Pattern pattern_phone = Pattern.compile(phone_regex);
			Matcher matcher_phone = pattern_phone.matcher(phone);

			// Needs exactly 11 digits, starting with 1 with a second digit of 3, 4, 5, 7 or 8. For
			// example, "13812345678" passes and "12812345678" fails.
			String mobile_regex = "[1][34578]\\d{9}";
			Pattern pattern_mobile = Pattern.compile(mobile_regex);
			Matcher matcher_mobile = pattern_mobile.matcher(mobile);

			// Only organization, department and linkman are required; username, address, zip code
			// and memo are not checked. A duration of 0 is Toast.LENGTH_SHORT.
			if (StringUtils.isEmpty(organization)) {
				Toast.makeText(this, mResources.getString(R.string.agency_tip1),
						0).show();
			} else if (StringUtils.isEmpty(department)) {
				Toast.makeText(this, mResources.getString(R.string.agency_tip2),
						0).show();
			} else if (StringUtils.isEmpty(linkman)) {
				Toast.makeText(this, mResources.getString(R.string.agency_tip3),
						0).show();

			} else if (StringUtils.isEmpty(phone) && StringUtils.isEmpty(mobile)) {
				Toast.makeText(this, mResources.getString(R.string.agency_tip6),
						0).show();
			} else if (!matcher_mobile.matches() && !matcher_phone.matches()) {
				Toast.makeText(this, mResources.getString(R.string.agency_tip7),
						0).show();
			} else {
				mDialog.setMessage(mResources.getString(R.string.agency_tip8));
				mDialog.show();
				// The order of these arguments must match the params indexes read in
				// doInBackground.
				new GetNetDataTask().execute(username, organization, department,
						address, zipCode, linkman, phone, mobile, memo);
			}

			break;
		case R.id.back_home_btn:
			finish();
			break;
		default:
			break;
		}
	}

	private class GetNetDataTask extends AsyncTask<String, Void, String> {
		/**
		 * Holds the submitted values, copied from params in doInBackground.
		 */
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

			// Sends a form with two fields: Command set to "Apply" and JSON set to the person's
			// details.
			NameValueList<String, String> vp = new NameValueList<String, String>();
			vp.put("Command", "Apply");
			JSONObject personInfo = new JSONObject();
			try {
				personInfo.put("UserName", agency_username);
				personInfo.put("Organization", agency_organization);
				personInfo.put("Department", agency_department);
				personInfo.put("Address", agency_address);
				personInfo.put("ZipCode", agency_zipCode);
				personInfo.put("Linkman", agency_linkman);
				personInfo.put("Phone", agency_phone);
				personInfo.put("Mobile", agency_mobile);
				personInfo.put("Memo", agency_memo);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			vp.put("JSON", personInfo.toString());

			// Runs on the worker thread. The returned response text is handed to onPostExecute on
			// the UI thread.
			return NetworkUtils.postForm(AgencyApplyActivity.this,
					Constant.WEB_URL, vp);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is dismissed before parsing, so it closes even when the response cannot
			// be read.
			mDialog.dismiss();
			try {
				JSONObject json = new JSONObject(result);
				String status = json.getString("_FENVOZA_STATUS");
				// _FENVOZA_MESSAGE is required here. If it is missing, getString throws, the
				// exception is caught, and nothing is shown.
				String msg = json.getString("_FENVOZA_MESSAGE");
				// Both branches show the server's message. Only a status other than "FAIL" also
				// closes the form.
				if (status.equals("FAIL")) {
					ActivityUtils.showText(AgencyApplyActivity.this, msg);
				} else {
					ActivityUtils.showText(AgencyApplyActivity.this,msg);
					AgencyApplyActivity.this.finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// This call is paired with MobclickAgent.onPause for Umeng session analytics.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
