/*
 * Builds the settings page from fragment_systemsetup and routes every control to onClick. Each
 * switch stores a boolean in Config under ImageCache, ImageLoad or MirrorLogin, and its icon
 * always reflects the stored value. The mirror address is read through FileStore when the view is
 * created and written back by saveAddress when the finish button is tapped. The back button asks
 * MedicalMainActivity to hide its fragments and show fragment 0.
 */
package com.fenvoza.medical.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.util.StringUtils;
import com.fenvoza.android.storage.FileStore;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.Config;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.ui.activity.AboutOurActivity;
import com.fenvoza.medical.app.ui.activity.AdviceActivity;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.medical.app.utilty.ActivityUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * System settings: switches for image caching, image loading and mirror login, the mirror server
 * address (stored as "url=<address>" in privateaddress.txt, which Splash reads at start-up), and
 * the entries to "about us" and feedback.
 */
public class SystemSettingFragment extends Fragment implements View.OnClickListener {

    /**
     * File in the app's private storage; saveAddress writes it and initData reads it.
     */
    private static final String ADDRESS_FILE = "privateaddress.txt";

    private View mSelfView;
    private MarqueeTextView headMarqueeTV;
    private ImageButton back_btn;
    private ImageButton function_btn;
    private ImageView mImageCache;
    private ImageView mImageLoad;
    private ImageView mMirrorLogin;
    private EditText mMirrorAddress;
    private Button mMirrorFinish;
    private RelativeLayout mAbout;
    private RelativeLayout mAdvice;
    /**
     * Page name reported to the analytics library; onPageStart and onPageEnd must pass the same
     * string.
     */
    private String mPageName = "SystemSettingFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with no parent; the returned view is attached by the fragment manager.
        mSelfView = inflater.inflate(R.layout.fragment_systemsetup, null);
        // initView must run before initData, which fills the views it finds.
        initView();
        initData();
        return mSelfView;
    }

    private void initView() {
        headMarqueeTV = (MarqueeTextView) mSelfView.findViewById(R.id.another_main_head_center);
        back_btn = (ImageButton) mSelfView.findViewById(R.id.back_home_btn);
        function_btn = (ImageButton) mSelfView.findViewById(R.id.funcation_home_btn);
        function_btn.setVisibility(View.GONE);
        mImageCache = (ImageView) mSelfView.findViewById(R.id.imgCacheOnOff);
        mImageLoad = (ImageView) mSelfView.findViewById(R.id.imgTag);
        mMirrorLogin = (ImageView) mSelfView.findViewById(R.id.startMirrorLoginImgOnOff);
        mMirrorAddress = (EditText) mSelfView.findViewById(R.id.mirroraddressEdit);
        mMirrorFinish = (Button) mSelfView.findViewById(R.id.mirrorFinish);
        mAbout = (RelativeLayout) mSelfView.findViewById(R.id.aboutRealtiveLayout);
        mAdvice = (RelativeLayout) mSelfView.findViewById(R.id.adviceRealtiveLayout);

        back_btn.setOnClickListener(this);
        mImageCache.setOnClickListener(this);
        mImageLoad.setOnClickListener(this);
        mMirrorLogin.setOnClickListener(this);
        mMirrorFinish.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mAdvice.setOnClickListener(this);
    }

    private void initData() {
        headMarqueeTV.setText(getResources().getString(R.string.systemsetup));
        // A key never stored reads as false, so every switch starts off on a fresh install.
        showSwitch(mImageCache, Config.getBooleanValue(getActivity(), "ImageCache"));
        showSwitch(mImageLoad, Config.getBooleanValue(getActivity(), "ImageLoad"));
        showSwitch(mMirrorLogin, Config.getBooleanValue(getActivity(), "MirrorLogin"));
        try {
            // Only a url value found in the file is put into the field; otherwise the field stays
            // as the layout left it.
            Object url = new FileStore(getActivity()).readFromFile(ADDRESS_FILE).get("url");
            if (url != null) {
                mMirrorAddress.setText(url.toString());
            }
        } catch (IOException e) {
            // No address has been saved yet.
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_home_btn:
            // The host is cast to MedicalMainActivity, so this button works only inside that
            // activity; both calls get the same transaction ft.
            MedicalMainActivity activity = (MedicalMainActivity) getActivity();
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            activity.hideFragments(ft);
            activity.showFragment(0, ft);
            break;
        case R.id.imgCacheOnOff:
            toggle("ImageCache", mImageCache);
            break;
        case R.id.imgTag:
            toggle("ImageLoad", mImageLoad);
            break;
        case R.id.startMirrorLoginImgOnOff:
            toggle("MirrorLogin", mMirrorLogin);
            break;
        case R.id.mirrorFinish:
            saveAddress();
            break;
        case R.id.aboutRealtiveLayout:
            startActivity(new Intent(getActivity(), AboutOurActivity.class));
            break;
        case R.id.adviceRealtiveLayout:
            startActivity(new Intent(getActivity(), AdviceActivity.class));
            break;
        default:
            break;
        }
    }

    private void toggle(String key, ImageView view) {
        // The stored value is flipped rather than the icon, so preference and icon cannot drift
        // apart. Example: an unset ImageCache reads false, is stored as true, and the icon becomes
        // clicked_yes.
        boolean on = !Config.getBooleanValue(getActivity(), key);
        // AppContext.onCreate reads ImageCache when it builds the image options, so a change to
        // that switch takes effect on the next start.
        Config.setBooleanValue(getActivity(), key, on);
        showSwitch(view, on);
    }

    private void showSwitch(ImageView view, boolean on) {
        view.setImageResource(on ? R.drawable.clicked_yes : R.drawable.clicked_no);
    }

    /** Writes the address in the key=value form FileStore.readFromFile reads back. */
    private void saveAddress() {
        // The text is trimmed before the empty check, so input made only of spaces is refused with
        // a notice.
        String url = mMirrorAddress.getText().toString().trim();
        if (StringUtils.isEmpty(url)) {
            ActivityUtils.showText(getActivity(), "请输入镜像地址");
            return;
        }
        try {
            // openFileOutput with MODE_PRIVATE replaces any earlier file, so only the newest
            // address is kept; the writer encodes it as UTF-8.
            Writer out = new OutputStreamWriter(
                    getActivity().openFileOutput(ADDRESS_FILE, Context.MODE_PRIVATE), "UTF-8");
            try {
                // A single url= line ending in a newline, in the key=value form the reading side
                // expects.
                out.write("url=" + url + "\n");
            } finally {
                // Closing in finally releases the file even if write fails; the IOException still
                // reaches the outer catch.
                out.close();
            }
            // The success notice is shown only after the file has been written and closed without
            // error.
            ActivityUtils.showText(getActivity(), "镜像地址已保存，重启后生效");
        } catch (IOException e) {
            // A failure to open, write or close lands here and shows a failure notice; the file
            // may then be missing or only partly written.
            e.printStackTrace();
            ActivityUtils.showText(getActivity(), "镜像地址保存失败");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This is paired with onPageStart in onResume, so the analytics library counts the time
        // this page is visible.
        MobclickAgent.onPageEnd(mPageName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }
}
