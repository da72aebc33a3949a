/*
 * Shows a read-only page of the signed-in user's basic profile. initView binds the header and five
 * text fields and hides the unused function button. initDate fills the title and the fields from
 * the user held by AppContext. The back button finishes the activity, and onResume/onPause report
 * the session to Umeng analytics.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;

/**
 * 
 * 我的    基本信息
 * 
 *
 */
public class PersonalInfoActivity extends Activity implements View.OnClickListener {
	private TextView minfo_username;
	private TextView minfo_email;
	private TextView minfo_realname;
	private TextView minfo_phone;
	private TextView minfo_mobile;

	private MarqueeTextView headMarqueeTV;
	private ImageButton mback;
	private ImageButton mHearFuncation;
	private Resources mResources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_info);

		initView();
		initDate();

	}

	private void initView() {
		headMarqueeTV = (MarqueeTextView) findViewById(R.id.another_main_head_center);
		mback = (ImageButton) findViewById(R.id.back_home_btn);
		mHearFuncation = (ImageButton) findViewById(R.id.funcation_home_btn);
		// The header's function button has no use on this page, so it is removed from layout with
		// GONE.
		mHearFuncation.setVisibility(View.GONE);

		minfo_username = (TextView) findViewById(R.id.info_username);
		minfo_email = (TextView) findViewById(R.id.info_email);
		minfo_realname = (TextView) findViewById(R.id.info_realname);
		minfo_phone = (TextView) findViewById(R.id.info_phone);
		minfo_mobile = (TextView) findViewById(R.id.info_mobile);
		mback.setOnClickListener(this);

	}

	/**
	 * Each field is read from the user object once, in onCreate, so later profile changes show
	 * only after the activity is recreated.
	 */
	private void initDate() {
		mResources = getResources();
		headMarqueeTV.setText(mResources.getString(R.string.basicinfo));//基本信息
		// Values are passed to setText as returned, with no formatting.
		minfo_username.setText(AppContext.getInstance().getUser_2()
				.getUserName());
		minfo_email.setText(AppContext.getInstance().getUser_2().getEmail());
		minfo_realname.setText(AppContext.getInstance().getUser_2()
				.getRealName());
		minfo_phone.setText(AppContext.getInstance().getUser_2().getTel());
		minfo_mobile.setText(AppContext.getInstance().getUser_2().getMobile());
	}

	@Override
	public void onClick(View v) {
		// Only the back button has this listener, so this is the only case.
		switch (v.getId()) {
		case R.id.back_home_btn:
			finish();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking, paired with onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
