/*
 * Shows a fixed "about us" page. The title and six paragraphs come from string resources, and each
 * paragraph is indented with eight leading spaces. The header's function button is hidden, and the
 * back button closes the screen. onResume and onPause report the page's session to Umeng
 * analytics.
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
import com.fenvoza.medical.app.R;

public class AboutOurActivity extends Activity implements View.OnClickListener {

	private Resources mResources;
	private ImageButton mHearFuncation;
	private ImageButton mBack;
	private TextView mContent1;
	private TextView mContent2;
	private TextView mContent3;
	private TextView mContent4;
	private TextView mContent5;
	private TextView mContent6;
	private MarqueeTextView mHearText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_about);
		initView();
		initData();
	}

	private void initView() {
		mHearFuncation = (ImageButton) findViewById(R.id.funcation_home_btn);
		// The shared header layout includes a function button; this screen hides it and uses only
		// the back button.
		mHearFuncation.setVisibility(View.GONE);
		mBack = (ImageButton) findViewById(R.id.back_home_btn);
		mContent1 = (TextView) findViewById(R.id.content1);
		mContent2 = (TextView) findViewById(R.id.content2);
		mContent3 = (TextView) findViewById(R.id.content3);
		mContent4 = (TextView) findViewById(R.id.content4);
		mContent5 = (TextView) findViewById(R.id.content5);
		mContent6 = (TextView) findViewById(R.id.content6);
		mHearText = (MarqueeTextView) findViewById(R.id.another_main_head_center);
		
		mBack.setOnClickListener(this);
	}

	private void initData() {
		mResources = getResources();
		mHearText.setText(mResources.getString(R.string.aboutour));
		// The eight spaces act as a first-line indent for each paragraph, because the text views
		// get no other paragraph formatting here.
		mContent1.setText("        " + mResources.getString(R.string.aboutuscontent1));
		mContent2.setText("        " + mResources.getString(R.string.aboutuscontent2));
		mContent3.setText("        " + mResources.getString(R.string.aboutuscontent3));
		mContent4.setText("        " + mResources.getString(R.string.aboutuscontent4));
		mContent5.setText("        " + mResources.getString(R.string.aboutuscontent5));
		mContent6.setText("        " + mResources.getString(R.string.aboutuscontent6));
	}

	@Override
	public void onClick(View v) {
		// Only the back button has a listener, so every other id falls through to default.
		switch (v.getId()) {
		case R.id.back_home_btn:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This call is paired with MobclickAgent.onPause, so analytics sees one session for each
		// visible period.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
