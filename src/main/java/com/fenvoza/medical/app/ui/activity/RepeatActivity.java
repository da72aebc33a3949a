/*
 * Places at most one fragment in R.id.layout_content, chosen by the "action" extra. Lifecycle
 * calls drive three jobs. onCreate picks the fragment and registers a broadcast receiver that lets
 * other components close this screen, and onDestroy unregisters that receiver. The back key goes
 * through ActSetResult.
 */
package com.fenvoza.medical.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.ui.fragment.AgencyApplyFragment;
import com.fenvoza.medical.app.ui.fragment.ApplyUseFragment;
import com.fenvoza.medical.app.ui.fragment.GiveCardExchangeFragment;
import com.fenvoza.medical.app.ui.fragment.ShoppingFragment;

/**
 * 根据传入的action显示对应的二级页面Fragment
 */
public class RepeatActivity extends FragmentActivity {
	/**
	 * Each fragment is created on first use and kept for the life of this activity.
	 */
	private Fragment mApplyUseFragment;
	private Fragment mAgencyApplyUseFragment;
	private Fragment mShoppingBuyFragment;
	private Fragment mGiveCardExchangeFragment;
	private FinishActivityReceiver mActReceiver;
	/**
	 * Read once from the intent. A null or unknown value shows no fragment, and ActSetResult then
	 * does nothing, so back does not close the screen.
	 */
	private String mAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_newslider_content);
		initData();
		initReceiver();
	}

	private void initData() {
		// TextUtils.equals accepts a null extra, and matching is exact and case-sensitive.
		mAction = getIntent().getStringExtra("action");

		if (TextUtils.equals("apply", mAction)) {
			showApplyUse();
		}
		if (TextUtils.equals("Shopping", mAction)) {
			showShoppingBuy();
		}
		if (TextUtils.equals("Card", mAction)) {
			showGiveCard();
		}
	}

	private void initReceiver() {
		mActReceiver = new FinishActivityReceiver();
		IntentFilter it = new IntentFilter();
		it.addAction("com.fenvoza.medical.app.ui.activity.finishAct");
		registerReceiver(mActReceiver, it);
	}

	private class FinishActivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Skips the call when the screen is already finishing.
			if (!RepeatActivity.this.isFinishing()) {
				finish();
			}
		}
	}

	public void showApplyUse() {
		// The flag selects the agency apply fragment instead of the plain apply fragment.
		if (AppContext.isIpLogin) {
			if (mAgencyApplyUseFragment == null) {
				mAgencyApplyUseFragment = new AgencyApplyFragment();
			}
			// Replaces only when the fragment is not visible, so a repeat call leaves a shown
			// fragment as it is.
			if (!mAgencyApplyUseFragment.isVisible()) {
				getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, mAgencyApplyUseFragment).commit();
			}
		} else {
			if (mApplyUseFragment == null) {
				mApplyUseFragment = new ApplyUseFragment();
			}
			if (!mApplyUseFragment.isVisible()) {
				getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, mApplyUseFragment).commit();
			}
		}
	}

	public void showShoppingBuy() {
		// Clears the shopping flag each time, before the fragment is shown.
		AppContext.shoppingTag = false;
		if (mShoppingBuyFragment == null)
			mShoppingBuyFragment = new ShoppingFragment();
		if (!mShoppingBuyFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, mShoppingBuyFragment).commit();
		}
	}

	public void showGiveCard() {
		if (mGiveCardExchangeFragment == null)
			mGiveCardExchangeFragment = new GiveCardExchangeFragment();
		if (!mGiveCardExchangeFragment.isVisible()) {
			getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, mGiveCardExchangeFragment).commit();
		}
	}

	/**
	 * Only "apply" returns LoginActivity.RESULTCODE to the caller. "Shopping" and "Card" finish
	 * without a result.
	 */
	public void ActSetResult() {
		if (TextUtils.equals("apply", mAction)) {
			setResult(LoginActivity.RESULTCODE);
			finish();
		}
		if (TextUtils.equals("Shopping", mAction)) {
			finish();
		}
		if (TextUtils.equals("Card", mAction)) {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Only back is taken here; other keys, such as volume, keep their usual work.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		ActSetResult();
		return true;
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the registration in initReceiver, so the receiver does not outlive the screen.
		unregisterReceiver(mActReceiver);
	}

}
