/*
 * Shows a static contact screen. It hides the header's function button, titles the header from the
 * connectour string, closes on the back button and reports each resume and pause to Umeng
 * analytics.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.R;

public class ConnectOurActivity extends Activity implements View.OnClickListener {

	private ImageButton mHearFuncation;

	private ImageButton mBack;

	private MarqueeTextView mHearText;

	private Resources mResources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_connectour);

		// initView must come first, since initData writes the title into mHearText found there.
		initView();

		initData();
	}

	private void initView() {
		mHearFuncation = (ImageButton) findViewById(R.id.funcation_home_btn);
		// The shared header's function button gets no click handler on this screen, so it is
		// hidden instead.
		mHearFuncation.setVisibility(View.GONE);
		mBack = (ImageButton) findViewById(R.id.back_home_btn);
		mHearText = (MarqueeTextView) findViewById(R.id.another_main_head_center);
		mBack.setOnClickListener(this);
	}

	private void initData() {
		mResources = this.getResources();
		mHearText.setText(mResources.getString(R.string.connectour));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_home_btn:
			// Finishes without a result; this screen returns nothing to its caller.
			this.finish();
			break;
		default:
			break;
		}

	}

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
