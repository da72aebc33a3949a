/*
 * Hosts the app's main screen: a SlidingMenu whose menu pane holds menuFragment and whose content
 * area R.id.layout_content swaps among up to ten page fragments. A caller switches pages by
 * building one FragmentTransaction and passing it first to hideFragments, then to showFragment,
 * which shows or creates the chosen page, commits the transaction and slides the menu closed. Most
 * pages are created once and kept in fields, so later visits only show them; pages 1, 5 and 7 are
 * removed and recreated on each visit. The back key first clears a search state held in
 * mSearchTag, and otherwise needs two presses within two seconds to exit the process.
 */
package com.fenvoza.medical.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.analytics.MobclickAgent;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.ui.fragment.AgencyApplyFragment;
import com.fenvoza.medical.app.ui.fragment.ApplyUseFragment;
import com.fenvoza.medical.app.ui.fragment.AssociateInstitutionFragment;
import com.fenvoza.medical.app.ui.fragment.BrowseHistoryFragment;
import com.fenvoza.medical.app.ui.fragment.MedicalHomeFragment;
import com.fenvoza.medical.app.ui.fragment.MyCollectionFragment;
import com.fenvoza.medical.app.ui.fragment.PersonalCenterFragment;
import com.fenvoza.medical.app.ui.fragment.ReadingNotesFragment;
import com.fenvoza.medical.app.ui.fragment.SearchHistoryFragment;
import com.fenvoza.medical.app.ui.fragment.SystemSettingFragment;
import com.fenvoza.medical.app.ui.fragment.menuFragment;

/**
 * 首页主内容类
 */
public class MedicalMainActivity extends FragmentActivity {

	private Fragment mMedicalHomeFragment;
	private Fragment mPersonalCenterFragment;
	private Fragment mSystemSettingFragment;
	private Fragment mBrowseHistoryFragment;
	private Fragment mMyCollectionFragment;
	private Fragment mSearchHistoryFragment;
	private Fragment mReadingNotesFragment;
	private Fragment mAgencyApplyFragment;
	private Fragment mApplyUseFragment;
	private Fragment associateFragment;// 关联机构
	/**
	 * Created in initView and placed in the sliding menu's R.id.layout_menu container; it has
	 * package access, so other classes in this package can reach it.
	 */
	Fragment menuFragment;
	// 首页搜索状态，-1代表不是搜索的内容，1代表搜索全部
	private int mSearchTag = -1;

	private SlidingMenu menu;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
	 * the first press always gives a gap over 2000 and toasts.
	 */
	private long exitTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passes null rather than savedInstanceState, so the support library does not restore
		// saved fragments; initView then builds every page fresh, and the fragment fields match
		// what is in the layout.
		super.onCreate(null);
		setContentView(R.layout.layout_newslider_content);
		initView();
	}

	private void initView() {
		FragmentManager fm = getSupportFragmentManager();
		menuFragment = new menuFragment();
		menu = new SlidingMenu(this);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setShadowDrawable(R.drawable.shadow);
		menu.setShadowWidthRes(R.dimen.shadow_width);
		menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		menu.setFadeDegree(0.5f);
		// SLIDING_CONTENT makes only the content area slide; setMenu then inflates the menu layout
		// that holds R.id.layout_menu, which the replace transaction below targets.
		menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		menu.setMenu(R.layout.layout_newslider_menu);
		fm.beginTransaction().replace(R.id.layout_menu, menuFragment)
				.commit();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// On first creation every page field is null, so hideFragments adds nothing;
		// showFragment(0) then adds the home page and commits this transaction.
		hideFragments(transaction);
		showFragment(0, transaction);
	}

	/**
	 * 显示目录
	 */
	public void showMulu() {
		// The keyboard is closed first so it does not stay over the menu once the menu slides out.
		hideSoftKeyboard();
		menu.showMenu();
	}

	/**
	 * 
	 * 重写回退键方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every back press is consumed in this method; only other keys fall through to the
		// superclass.
		boolean retn = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == event.ACTION_DOWN && mSearchTag > 0) {
			// While a search is showing (mSearchTag > 0), back only broadcasts a request to hide
			// it and resets the tag to -1, so the next press goes on to the exit check.
			Intent mIntent = new Intent();
			mIntent.setAction("com.fenvoza.medicalHome.hideSearch");
			sendBroadcast(mIntent);
			setSearchTag(-1);
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == event.ACTION_DOWN) {
			// Two presses within 2000 ms exit. For example, a press at t=10000 toasts and sets
			// exitTime; a press at t=11500 gives 1500, not over 2000, so the app finishes; a press
			// at t=12500 instead gives 2500 and only toasts again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(
						getApplicationContext(),
						getResources()
								.getString(R.string.msg_twice_to_finish),
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				// 友盟统计错误日志
				MobclickAgent.onKillProcess(this);
				// System.exit ends the whole process right after finish, so no other activity of
				// the app is left running.
				System.exit(0); // 完全退出应用程序
			}
		} else {
			retn = super.onKeyDown(keyCode, event);
		}
		return retn;
	}

	/**
	 * 获取搜索状态值
	 */
	public int getSearchTag() {
		return mSearchTag;
	}

	/**
	 * 设置搜索状态值(-1代表不是搜索，1代表搜索全部)
	 */
	public void setSearchTag(int searchTag) {
		mSearchTag = searchTag;
	}

	public void onResume() {
		super.onResume();
		/** 友盟统计 */
		MobclickAgent.onResume(this);
	}

	/**
	 * 生命周期方法
	 */
	@Override
	public void onPause() {
		super.onPause();
		/** 友盟统计 */
		MobclickAgent.onPause(this);
	}

	/**
	 * Adds a hide for each page that has been created and skips fields that are still null, so it
	 * can be called before any page exists. It does not commit; the caller passes the same
	 * transaction on to showFragment, which commits it.
	 */
	public void hideFragments(FragmentTransaction transaction) {
		if (mMedicalHomeFragment != null) {
			transaction.hide(mMedicalHomeFragment);
		}
		if (mPersonalCenterFragment != null) {
			transaction.hide(mPersonalCenterFragment);
		}
		if (mSystemSettingFragment != null) {
			transaction.hide(mSystemSettingFragment);
		}
		if (mBrowseHistoryFragment != null) {
			transaction.hide(mBrowseHistoryFragment);
		}
		if (mMyCollectionFragment != null) {
			transaction.hide(mMyCollectionFragment);
		}
		if (mSearchHistoryFragment != null) {
			transaction.hide(mSearchHistoryFragment);
		}
		if (mReadingNotesFragment != null) {
			transaction.hide(mReadingNotesFragment);
		}
		if (mAgencyApplyFragment != null) {
			transaction.hide(mAgencyApplyFragment);
		}
		if (mApplyUseFragment != null) {
			transaction.hide(mApplyUseFragment);
		}
		if (associateFragment != null) {
			transaction.hide(associateFragment);
		}
	}

	/**
	 * 显示fragment 0:首页，1个人中心，2...
	 */
	public void showFragment(int currentIndex, FragmentTransaction transaction) {
		// Each call commits the transaction, so a given transaction can be passed here only once;
		// an index outside 0 to 9 adds nothing but still commits the hides and closes the menu.
		switch (currentIndex) {
		case 0:
			if (mMedicalHomeFragment != null) {
				transaction.show(mMedicalHomeFragment);
			} else {
				mMedicalHomeFragment = new MedicalHomeFragment();
				transaction.add(R.id.layout_content, mMedicalHomeFragment);
			}
			break;

		case 1:
			// The personal centre is removed and rebuilt on every visit instead of shown, so it
			// starts from fresh state each time.
			if (mPersonalCenterFragment != null) {
				transaction.remove(mPersonalCenterFragment);
			}
			mPersonalCenterFragment = new PersonalCenterFragment();
			transaction.add(R.id.layout_content, mPersonalCenterFragment);
			break;

		case 2:
			// Index 2 picks its page by login state at call time: logged in shows browse history,
			// otherwise the apply-for-use page, which shares its field with index 7.
			if (AppContext.isLogin) {// 如果登录，显示浏览历史
				if (mBrowseHistoryFragment != null) {
					transaction.show(mBrowseHistoryFragment);
				} else {
					mBrowseHistoryFragment = new BrowseHistoryFragment();
					transaction.add(R.id.layout_content,
							mBrowseHistoryFragment);
				}
			} else {// 没有登录，显示申请使用
				if (mApplyUseFragment != null) {
					transaction.show(mApplyUseFragment);
				} else {
					mApplyUseFragment = new ApplyUseFragment();
					transaction.add(R.id.layout_content, mApplyUseFragment);
				}
			}
			break;

		case 3:
			// Index 3 likewise shows collections when logged in and, when not, the system settings
			// page, which shares its field with index 8.
			if (AppContext.isLogin) {// 如果登录，显示我的收藏
				if (mMyCollectionFragment != null) {
					transaction.show(mMyCollectionFragment);
				} else {
					mMyCollectionFragment = new MyCollectionFragment();
					transaction.add(R.id.layout_content, mMyCollectionFragment);
				}
			} else {// 没有登录，显示系统设置
				if (mSystemSettingFragment != null) {
					transaction.show(mSystemSettingFragment);
				} else {
					mSystemSettingFragment = new SystemSettingFragment();
					transaction.add(R.id.layout_content, mSystemSettingFragment);
				}
			}
			break;

		case 4:
			if (mSearchHistoryFragment != null) {
				transaction.show(mSearchHistoryFragment);
			} else {
				mSearchHistoryFragment = new SearchHistoryFragment();
				transaction.add(R.id.layout_content, mSearchHistoryFragment);
			}
			break;
		case 5:// 关联机构
			// When not logged in, nothing is added here, so after the hides the content area shows
			// no page.
			if (AppContext.isLogin) {
				if (associateFragment != null) {
					transaction.remove(associateFragment);
				}
				associateFragment = new AssociateInstitutionFragment();
				transaction.add(R.id.layout_content, associateFragment);
			}
			break;
		case 6:// 阅读笔记
			if (mReadingNotesFragment != null) {
				transaction.show(mReadingNotesFragment);
			} else {
				mReadingNotesFragment = new ReadingNotesFragment();
				transaction.add(R.id.layout_content, mReadingNotesFragment);
			}
			break;
		case 7:// 申请使用
			// Made anew each time, as cases 1 and 5, so the page acts for the user now logged in.
			if (mApplyUseFragment != null) {
				transaction.remove(mApplyUseFragment);
			}
			mApplyUseFragment = new ApplyUseFragment();
			transaction.add(R.id.layout_content, mApplyUseFragment);
			break;
		case 8:// 系统设置
			if (mSystemSettingFragment != null) {
				transaction.show(mSystemSettingFragment);
			} else {
				mSystemSettingFragment = new SystemSettingFragment();
				transaction.add(R.id.layout_content, mSystemSettingFragment);
			}
			break;
		case 9:// 机构使用申请
			if (mAgencyApplyFragment != null) {
				transaction.show(mAgencyApplyFragment);
			} else {
				mAgencyApplyFragment = new AgencyApplyFragment();
				transaction.add(R.id.layout_content, mAgencyApplyFragment);
			}
			break;
		default:
			break;
		}
		// commit schedules the change rather than applying it at once; showContent then slides the
		// menu away so the page is visible.
		transaction.commit();
		menu.showContent();
	}

	private void hideSoftKeyboard() {
		// peekDecorView returns null if the window has no decor yet, and the token is null until
		// the view is attached; either case skips hiding the keyboard.
		View v = getWindow().peekDecorView();
		if (v != null && v.getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
