/*
 * Shows the personal-center screen. onCreateView inflates the layout, initView finds the menu rows
 * and wires click listeners from the login flags in AppContext, and initData fills the greeting,
 * derives a device UUID and greys out rows that IP logins cannot use. A click either opens an
 * activity or asks MedicalMainActivity to swap fragments through showFragment. Logging out clears
 * the shared login state and the local member row, offers a dialog whose confirm button runs
 * DelBindTask against the web service, and posts a message that rebuilds the left menu adapter
 * kept in AppContext. initView must run before initData, because initData writes into the views
 * that initView looked up.
 */
package com.fenvoza.medical.app.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DbQuery;
import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.MenuFragmentAdapter;
import com.fenvoza.medical.app.model.UserInfo;
import com.fenvoza.medical.app.ui.activity.ConnectOurActivity;
import com.fenvoza.medical.app.ui.activity.HelpActivity;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.medical.app.ui.activity.MyPowerActivity;
import com.fenvoza.medical.app.ui.activity.PersonalInfoActivity;
import com.fenvoza.medical.app.ui.activity.RepeatActivity;
import com.fenvoza.medical.app.utilty.ActivityUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterFragment extends Fragment implements OnClickListener {
	private View mSelfView;
	private FragmentManager mFmanager;
	private TextView msearch_tv, mbrowse_tv, mcard_tv, mexpericele_tv,
			mtryagency_tv, mconnectout_tv, mcollect_tv, mnote_tv, minfo_tv,
			mmycompetence_tv;
	private MarqueeTextView headMarqueeTV;
	private TextView mpersoncenterName;
	private ImageButton mback, mHearFuncation;
	/**
	 * Page name passed to MobclickAgent in onResume and onPause, so each visit is recorded as a
	 * start and end of this page.
	 */
	private String mPageName = "PersonalCenterFragment";
	private Resources mResources;
	private LinearLayout mPersonalLinearLayout;
	private LinearLayout mMynoteLinearLayout;
	private LinearLayout mMycollectLinearLayout;
	private LinearLayout mBrowseLinearLayout;
	private LinearLayout mSearchLinearLayout;
	private LinearLayout mMycardLinearLayout;
	private LinearLayout mMyCompetenceLinearLayout;
	private LinearLayout mExperienceLinearLayout;
	private LinearLayout mTryagencyLinearLayout;
	private LinearLayout mConnectOurLinearLayout;
	private LinearLayout mHelpLinearLayout;
	private LinearLayout mOutLoginLinearLayout;
	private Activity mActivity;
	private String userName;
	private ProgressDialog mDialog;
	/**
	 * Device UUID string built in initData and sent with the user name to the unbind service when
	 * logout is confirmed.
	 */
	private String mUuID;
	private MedicalMainActivity mMainActivity;

	/**
	 * Handler built on the thread that creates the fragment. Messages sent from onClick are
	 * handled later from that thread's queue, after the click handler has returned.
	 */
	Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {

			// Sent only by the logout branch of onClick. It replaces the shared left menu with
			// three rows: a login/register entry and two entries whose labels come from string
			// resources.
			case 100:
				DataList list = new DataList();
				list.insertColumn("hint");
				list.insertColumn("name");

				// The adapter is created over the empty two-column list before the rows are
				// inserted. setDataAndNotify then hands it the filled list, and the shared
				// ListView is pointed at the new adapter.
				AppContext.adapterMenu = new MenuFragmentAdapter(list,
						R.layout.item_fragment_menu, mMainActivity);

				list.insertRow(new Object[] { R.drawable.leftmenu7, "登录/注册" });
				list.insertRow(new Object[] { R.drawable.leftmenu11,
						mResources.getString(R.string.menu9) });
				list.insertRow(new Object[] { R.drawable.leftmenu4,
						mResources.getString(R.string.menu10) });
				AppContext.adapterMenu.setDataAndNotify(list);
				AppContext.menu_left_list.setAdapter(AppContext.adapterMenu);

			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated with no parent, so layout parameters from a container are not
		// applied to the root.
		mSelfView = inflater.inflate(R.layout.fragment_personal_center, null);
		initView();
		initData();

		return mSelfView;
	}

	/**
	 * Only rows that get a listener here respond to clicks. When nobody is logged in, no row and
	 * not even the back button reacts. IP logins get the general rows, but not notes, collections,
	 * card, browse history, search history or experience.
	 */
	private void initView() {
		mMainActivity = (MedicalMainActivity) getActivity();
		headMarqueeTV = (MarqueeTextView) mSelfView
				.findViewById(R.id.another_main_head_center);
		mpersoncenterName = (TextView) mSelfView
				.findViewById(R.id.personcenter_username);
		mback = (ImageButton) mSelfView.findViewById(R.id.back_home_btn);
		mHearFuncation = (ImageButton) mSelfView
				.findViewById(R.id.funcation_home_btn);
		mHearFuncation.setVisibility(View.GONE);
		mPersonalLinearLayout = (LinearLayout) mSelfView
				.findViewById(R.id.personalInfoLinearLayout);
		mMynoteLinearLayout = (LinearLayout) mSelfView
				.findViewById(R.id.myNoteLinearLayout);
		mMycollectLinearLayout = (LinearLayout) mSelfView
				.findViewById(R.id.myCollectLinearLayout);
		mBrowseLinearLayout = (LinearLayout) mSelfView
				.findViewById(R.id.browseHistoryLinearLayout);
		mSearchLinearLayout = (LinearLayout) mSelfView
				.findViewById(R.id.searchHistoryLinearLayout);
		mMycardLinearLayout = (LinearLayout) mSelfView
				.findViewById(R.id.myCardLinearLayout);
		mMyCompetenceLinearLayout = (LinearLayout) mSelfView
				.findViewById(R.id.myCompetenceLinearLayout);
		mExperienceLinearLayout = (LinearLayout) mSelfView
				.findViewById(R.id.experieceLinearLayout);
		mTryagencyLinearLayout = (LinearLayout) mSelfView
				.findViewById(R.id.tryAgencyLinearLayout);
		mConnectOurLinearLayout = (LinearLayout) mSelfView
				.findViewById(R.id.ConnectOurLinearLayout);
		mHelpLinearLayout = (LinearLayout) mSelfView
				.findViewById(R.id.HelpLinearLayout);
		mOutLoginLinearLayout = (LinearLayout) mSelfView
				.findViewById(R.id.OutLoginLinearLayout);

		minfo_tv = (TextView) mSelfView.findViewById(R.id.personinfo_tv);
		mnote_tv = (TextView) mSelfView.findViewById(R.id.note_tv);
		mcollect_tv = (TextView) mSelfView.findViewById(R.id.collect_tv);
		mcard_tv = (TextView) mSelfView.findViewById(R.id.mycard_tv);

		mmycompetence_tv = (TextView) mSelfView
				.findViewById(R.id.mycompetence_tv);
		mbrowse_tv = (TextView) mSelfView.findViewById(R.id.browsehistory_tv);
		msearch_tv = (TextView) mSelfView.findViewById(R.id.searchhistory_tv);
		mexpericele_tv = (TextView) mSelfView.findViewById(R.id.experiecel_tv);
		mtryagency_tv = (TextView) mSelfView.findViewById(R.id.tryagency_tv);
		mconnectout_tv = (TextView) mSelfView.findViewById(R.id.ConnectOur_tv);

		// Only rows that get a listener here can reach onClick. Rows left without one do nothing
		// when tapped.
		if (AppContext.isLogin) {

			// 菜单选项
			mback.setOnClickListener(this);
			mPersonalLinearLayout.setOnClickListener(this);
			mMyCompetenceLinearLayout.setOnClickListener(this);
			mHelpLinearLayout.setOnClickListener(this);
			mOutLoginLinearLayout.setOnClickListener(this);
			mTryagencyLinearLayout.setOnClickListener(this);
			mConnectOurLinearLayout.setOnClickListener(this);

			if (!AppContext.isIpLogin) {
				mMynoteLinearLayout.setOnClickListener(this);
				mMycollectLinearLayout.setOnClickListener(this);
				mMycardLinearLayout.setOnClickListener(this);
				mBrowseLinearLayout.setOnClickListener(this);
				mSearchLinearLayout.setOnClickListener(this);
				mExperienceLinearLayout.setOnClickListener(this);

			}
		}

	}

	/**
	 * Reads the views found in initView, so it must run after it. It also keeps the activity and
	 * resources in fields that later click handling and DelBindTask use.
	 */
	private void initData() {
		mResources = getResources();
		mFmanager = getFragmentManager();
		mActivity = getActivity();
		mDialog = new ProgressDialog(mActivity);
		// The progress dialog shown during unbinding cannot be dismissed by tapping outside it.
		// Only onPostExecute closes it.
		mDialog.setCanceledOnTouchOutside(false);
		// Stays empty when nobody is logged in. The greeting then shows the pcenter1 and pcenter2
		// strings with nothing between them.
		userName = "";
		if (AppContext.isLogin) {
			userName = AppContext.getInstance().getUser_2().getUserName();
		}
		mpersoncenterName.setText(mResources.getString(R.string.pcenter1)
				+ userName + mResources.getString(R.string.pcenter2));
		headMarqueeTV.setText(mResources.getString(R.string.personalcenter));

		String tmDevice, androidId, tmSerial;
		TelephonyManager tm = (TelephonyManager) this.getActivity()
				.getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// String concatenation turns a null id into the text "null", so the hashCode calls below
		// never receive null.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();

		androidId = ""
				+ android.provider.Settings.Secure.getString(this.getActivity().getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);

		// Device identifier built from the Android id, device id and SIM serial
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String deviceId = deviceUuid.toString();

		mUuID = deviceUuid.toString();

		// Greys the labels of the rows that initView leaves without listeners for IP logins, so
		// their look matches their inactive state.
		if (AppContext.isIpLogin) {
			mnote_tv.setTextColor(mResources
					.getColor(R.color.personcenter_gray));
			mnote_tv.setTextColor(mResources
					.getColor(R.color.personcenter_gray));
			mcollect_tv.setTextColor(mResources
					.getColor(R.color.personcenter_gray));
			mcard_tv.setTextColor(mResources
					.getColor(R.color.personcenter_gray));
			mbrowse_tv.setTextColor(mResources
					.getColor(R.color.personcenter_gray));
			msearch_tv.setTextColor(mResources
					.getColor(R.color.personcenter_gray));
			mexpericele_tv.setTextColor(mResources
					.getColor(R.color.personcenter_gray));
		}
	}

	@Override
	public void onClick(View v) {
		// Row ids map to numbered fragment positions in MedicalMainActivity, for example notes to
		// 6 and collections to 3, or to activities started directly. The card row reuses
		// RepeatActivity with the action extra "Card".
		switch (v.getId()) {
		case R.id.personalInfoLinearLayout:
			startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
			break;
		case R.id.myNoteLinearLayout:
			showFragment(6);
			break;
		case R.id.myCollectLinearLayout:
			showFragment(3);
			break;
		case R.id.browseHistoryLinearLayout:
			showFragment(2);
			break;
		case R.id.searchHistoryLinearLayout:
			showFragment(4);
			break;
		case R.id.experieceLinearLayout:
			showFragment(7);
			break;
		case R.id.tryAgencyLinearLayout:
			showFragment(9);
			break;
		case R.id.myCardLinearLayout:
			startActivity(new Intent(getActivity(), RepeatActivity.class).putExtra("action", "Card"));
			break;
		case R.id.HelpLinearLayout:

			startActivity(new Intent(getActivity(), HelpActivity.class));
			break;
		case R.id.myCompetenceLinearLayout:
			startActivity(new Intent(getActivity(), MyPowerActivity.class));

			break;
		case R.id.ConnectOurLinearLayout:
			startActivity(new Intent(getActivity(), ConnectOurActivity.class));
			break;
		case R.id.OutLoginLinearLayout:

			// Local logout happens before any network call. The login flag and user are cleared
			// and the member row with id "1" is deleted before the dialog's buttons are even
			// tapped.
			if (AppContext.isLogin) {
				AppContext.isLogin = false;

				AppContext.getInstance().setUser(null);

				String sql = "delete " + " from ZCMmeber where id =  ?";
				DbQuery sqlData = new DbQuery(sql, "1");
				sqlData.executeNonQuery();

				final Dialog dialog = ActivityUtils.structDialog(getActivity(),
						R.layout.delbind_dialog, R.style.alertdialog_style_one,
						0, null);

				Button ok_Button = (Button) dialog
						.findViewById(R.id.delbind_dialog_ok);
				Button close_Button = (Button) dialog
						.findViewById(R.id.delbind_dialog_close);

				ok_Button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();

						mDialog.setMessage(mResources
								.getString(R.string.pcenter4));
						mDialog.show();

						// The user name captured in initData and the derived UUID identify the
						// binding that the server should remove.
						new DelBindTask().execute(userName, mUuID);
					}
				});

				close_Button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						// Declining the unbind keeps the local logout that was already done and
						// just returns to the home fragment.
						showFragment(0);
					}
				});

				// Logins where isIpLogin is set are ended with a toast and a return home. The
				// unbind dialog built above is shown on this path too.
				if (AppContext.isIpLogin) {
					AppContext.isIpLogin = false;
					Toast.makeText(getActivity(),
							mResources.getString(R.string.pcenter5),
							Toast.LENGTH_SHORT).show();
					showFragment(0);
				}

			}
			// Posted whether or not a user was logged in, so every tap on the logout row resets
			// the left menu to its logged-out entries.
			Message message = new Message();
			message.what = 100;
			myHandler.sendMessage(message);

			break;
		case R.id.back_home_btn:
			showFragment(0);
			break;
		}
	}

	/**
	 * Begins a transaction and hands it to the main activity, which hides the current fragments
	 * and shows the one at the given position in that same transaction.
	 */
	private void showFragment(int position) {
		FragmentTransaction ft = mFmanager.beginTransaction();
		mMainActivity.hideFragments(ft);
		mMainActivity.showFragment(position, ft);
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
	 * Posts the unbind request off the main thread, then reports the outcome and resets login
	 * state on the main thread. The shared fields mDialog, mResources and mActivity are read from
	 * the enclosing fragment.
	 */
	private class DelBindTask extends AsyncTask<String, Void, String> {

		String uuid, userName;

		@Override
		protected String doInBackground(String... params) {

			userName = params[0];
			uuid = params[1];

			NameValueList<String, String> map = new NameValueList<String, String>();

			JSONObject jsAuthCode = new JSONObject();

			try {
				jsAuthCode.put("UserName", userName);
				jsAuthCode.put("UUID", uuid);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// The request is a form with two fields: the command name and a JSON body holding
			// UserName and UUID.
			map.put("Command", "DelBind");
			map.put("JSON", jsAuthCode.toString());

			// This runs on the worker thread. It uses the activity kept in initData, because
			// getActivity() is null once the fragment is detached.
			String jsRegResult = NetworkUtils.postForm(mActivity,
					Constant.WEB_URL, map);

			System.out.println("解除绑定：" + jsRegResult);

			return jsRegResult;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
			// The progress dialog is closed first, so it goes away whatever the response holds.
			mDialog.dismiss();
			String status = null;

			try {
				JSONObject jsResult = new JSONObject(result);
				status = jsResult.getString("_FENVOZA_STATUS");
				// FAIL shows the server's own message, while OK shows the pcenter3 string. Both
				// then return home, replace the user with an empty UserInfo and delete the local
				// member row again. Any other status leaves the screen as it is, with only the
				// dialog closed.
				if ("FAIL".equals(status)) {

					String message = jsResult.getString("_FENVOZA_MESSAGE");
					ActivityUtils.showTextShort(getActivity(), message);
					showFragment(0);
					AppContext.isLogin = false;
					AppContext.getInstance().setUser(new UserInfo());
					String sql = "delete " + " from ZCMmeber where id =  ?";
					DbQuery sqlData = new DbQuery(sql, "1");
					sqlData.executeNonQuery();
				}

				if ("OK".equals(status)) {

					ActivityUtils.showTextShort(getActivity(),
							mResources.getString(R.string.pcenter3));
					showFragment(0);
					AppContext.isLogin = false;
					AppContext.getInstance().setUser(new UserInfo());

					String sql = "delete " + " from ZCMmeber where id =  ?";
					DbQuery sqlData = new DbQuery(sql, "1");
					sqlData.executeNonQuery();
				}

			} catch (JSONException e) {
				e.printStackTrace();
				String message = getActivity().getString(
						R.string.message_delbind_fail);
				ActivityUtils.showText(getActivity(), message);
			}
		}
	}
}
