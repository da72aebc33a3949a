/*
 * Builds the left-hand navigation menu and turns taps into fragment switches in
 * MedicalMainActivity. initData fills a two-column DataList of icon and label, whose rows depend
 * on AppContext.isLogin and the MirrorLogin setting. It publishes the adapter and list through the
 * static AppContext.adapterMenu and AppContext.menu_left_list. The click listener maps each row to
 * a case, which mostly calls showFragment(position + 1); a case may instead show a toast when
 * AppContext.isIpLogin blocks the item, open LoginActivity, or offer an apply dialog. onCreateView
 * runs initView before initListener and initData, since both use what initView sets.
 */
package com.fenvoza.medical.app.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.data.DataList;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Config;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.MenuFragmentAdapter;
import com.fenvoza.medical.app.ui.activity.LoginActivity;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.medical.app.utilty.ActivityUtils;

public class menuFragment extends Fragment{


	private View selfView;
	private FragmentManager mFragmentManager;
	private Resources mResources;
	private MedicalMainActivity mMainActivity;

	/**
	 * Page name reported to MobclickAgent in onResume and onPause so each visit's start and end
	 * pair up.
	 */
	private String mPageName="menuFragment";


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		selfView = inflater.inflate(R.layout.fragment_left_menu, null);
		mFragmentManager = getFragmentManager();
		initView();
		initListener();
		initData();
		return selfView;
	}

	private void initView() {
		// The list is kept in the static AppContext.menu_left_list rather than in a field of this
		// fragment.
		AppContext.menu_left_list = (ListView) selfView.findViewById(R.id.fragment_menu_left_list);
		// The host must be a MedicalMainActivity; the cast throws ClassCastException otherwise.
		mMainActivity = (MedicalMainActivity) getActivity();
		mResources = getResources();
	}

	private void initListener() {
		AppContext.menu_left_list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, final int row,
									long id) {
				// Without the menu13 row the rows from 4 on sit one place earlier than their cases.
				final int position = AppContext.isLogin && row >= 4 && parent.getCount() < 8 ? row + 1 : row;
				// The adapter gets the raw row, while the switch below uses the shifted position.
				// For example, with MirrorLogin on and logged in, tapping row 4 (menu5) stores 4
				// but runs case 5 and shows fragment 6.
				AppContext.getInstance().setMunePosition(row);
				AppContext.adapterMenu.setPositionAndNotify();
				// ft is final so the dialog buttons below can still use it after onItemClick has
				// returned. hideFragments runs before any showFragment call, so the shown fragment
				// replaces the current one.
				final FragmentTransaction ft = mFragmentManager.beginTransaction();
				mMainActivity.hideFragments(ft);
				// Positions depend on the rows built in initData, which vary with login state and
				// the "MirrorLogin" flag. Logged out, position 0 is login/registration and 1 and 2
				// are the two trailing items. Logged in with MirrorLogin false there are eight
				// rows (0 to 7). With MirrorLogin true the row for R.string.menu13 is missing, and
				// position is moved back onto the case of the row's label.
				switch (position) {
					case 0:
						// Logged out, row 0 is the login/registration item and opens
						// LoginActivity; logged in, it shows fragment 1 for menu1.
						if (!AppContext.isLogin) {
							startActivity(new Intent(getActivity(), LoginActivity.class));
						} else {
							mMainActivity.showFragment(position + 1, ft);
						}
						break;
					case 1:
						if (!AppContext.isLogin) {
							// Logged out, row 1 is the menu9 item. With MirrorLogin set it is
							// refused with the power_fail toast; otherwise a dialog offers agency
							// apply (fragment 9), personal apply (LoginActivity) or cancel.
							boolean mmirrorLogin=Config.getBooleanValue(mMainActivity, "MirrorLogin");
							if(mmirrorLogin){
								Toast.makeText(getActivity(), mResources.getString(R.string.power_fail), Toast.LENGTH_SHORT).show();
							} else {
								final Dialog dialog = ActivityUtils
										.structDialog(mMainActivity, R.layout.dialog_apply_type,
												R.style.alertdialog_style_one, 0,
												null);
								TextView companyApply = (TextView) dialog
										.findViewById(R.id.agency_apply);
								TextView userApply = (TextView) dialog
										.findViewById(R.id.personal_apply);
								TextView cancelApply = (TextView) dialog
										.findViewById(R.id.cancel_apply);
								companyApply.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.cancel();
										mMainActivity.showFragment(9,ft);

									}
								});
								userApply.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.cancel();
										startActivity(new Intent(getActivity(), LoginActivity.class));
									}
								});
								cancelApply.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										dialog.cancel();
									}
								});
							}

						}
						else {
							// Logged in, an IP login is refused with the menu_tip3 toast;
							// otherwise fragment 2 is shown.
							if(AppContext.isIpLogin){
								Toast.makeText(getActivity(), mResources.getString(R.string.menu_tip3), Toast.LENGTH_SHORT).show();
							}else{
								mMainActivity.showFragment(position + 1, ft);
							}
						}
						break;
					case 2:
						// Case 2 is menu3 when logged in and menu10 when logged out; both go
						// through the IP-login check and otherwise show fragment 3.
						if (AppContext.isIpLogin) {
							Toast.makeText(getActivity(), mResources.getString(R.string.menu_tip3), Toast.LENGTH_SHORT).show();
						} else {
							mMainActivity.showFragment(position + 1, ft);
						}
						break;
					case 3:
						if (AppContext.isIpLogin) {
							Toast.makeText(getActivity(), mResources.getString(R.string.menu_tip3), Toast.LENGTH_SHORT).show();
						} else {
							mMainActivity.showFragment(position + 1, ft);
						}
						break;
					case 4:
						if (AppContext.isIpLogin) {
							Toast.makeText(getActivity(), mResources.getString(R.string.menu_tip3), Toast.LENGTH_SHORT).show();
						} else {
							mMainActivity.showFragment(position + 1, ft);
						}
						break;
					case 5:
						if (AppContext.isIpLogin) {
							Toast.makeText(getActivity(), mResources.getString(R.string.menu_tip3), Toast.LENGTH_SHORT).show();
						} else {
							mMainActivity.showFragment(position + 1, ft);
						}
						break;
					case 6:
						if (AppContext.isIpLogin) {
							Toast.makeText(getActivity(), mResources.getString(R.string.menu_tip3), Toast.LENGTH_SHORT).show();
						} else {
							// Case 6 is menu9 for a logged-in user. It shows the same apply dialog
							// as case 1, but the personal choice shows fragment 7 instead of
							// opening LoginActivity.
							final Dialog dialog = ActivityUtils
									.structDialog(mMainActivity, R.layout.dialog_apply_type,
											R.style.alertdialog_style_one, 0,
											null);
							TextView companyApply = (TextView) dialog
									.findViewById(R.id.agency_apply);
							TextView userApply = (TextView) dialog
									.findViewById(R.id.personal_apply);
							TextView cancelApply = (TextView) dialog
									.findViewById(R.id.cancel_apply);
							companyApply.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.cancel();
									mMainActivity.showFragment(9,ft);

								}
							});
							userApply.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.cancel();
									mMainActivity.showFragment(position + 1, ft);
								}
							});
							cancelApply.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.cancel();
								}
							});
						}
						break;
					case 7:
						// Case 7, menu10 when logged in, is the only item opened without the
						// IP-login check; it shows fragment 8.
						mMainActivity.showFragment(position + 1,ft);
						break;
					// The rows initData builds never yield a position past 7, so this branch does
					// nothing.
					default:
						break;
				}
			}
		});
	}

	private void initData() {
		DataList dl = new DataList();
		dl.addColumn("hint");
		dl.addColumn("name");
		// The adapter is created on the still-empty list and receives the filled one through
		// setDataAndNotify below.
		AppContext.adapterMenu=new MenuFragmentAdapter(dl, R.layout.item_fragment_menu, mMainActivity);
		if (AppContext.isLogin) {
			// Each row is a drawable id and a label, matching the hint and name columns added
			// above.
			dl.addRow(new Object[]{R.drawable.leftmenu7,mResources.getString(R.string.menu1)});		
			dl.addRow(new Object[]{R.drawable.leftmenu6,mResources.getString(R.string.menu2)});
			dl.addRow(new Object[]{R.drawable.leftmenu8,mResources.getString(R.string.menu3)});
			dl.addRow(new Object[]{R.drawable.leftmenu1,mResources.getString(R.string.menu4)});
			// With MirrorLogin set, the R.string.menu13 row is left out; the click handler shifts
			// the following rows back onto their cases.
			boolean mmirrorLogin=Config.getBooleanValue(getActivity(), "MirrorLogin");
			if(!mmirrorLogin){
				dl.addRow(new Object[]{R.drawable.menu13,mResources.getString(R.string.menu13)});
			}
			dl.addRow(new Object[]{R.drawable.leftmenu2,mResources.getString(R.string.menu5)});
		}else {
			// Logged out, this single row takes the place of all the logged-in rows, leaving three
			// rows in all.
			dl.addRow(new Object[]{R.drawable.leftmenu7,"登录/注册"});
		}
		
		// The two trailing items are added in every state. They land at rows 1 and 2 when logged
		// out, 5 and 6 with MirrorLogin, and 6 and 7 otherwise.
		dl.addRow(new Object[]{R.drawable.leftmenu11,mResources.getString(R.string.menu9)});
		dl.addRow(new Object[]{R.drawable.leftmenu4,mResources.getString(R.string.menu10)});
		
		AppContext.adapterMenu.setDataAndNotify(dl);
		AppContext.menu_left_list.setAdapter(AppContext.adapterMenu);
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
}
