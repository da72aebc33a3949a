/*
 * Pages through four help images with FirstStartActivity's ImagePagerAdapter, passing null so no
 * page reacts to taps; the back button finishes the activity.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.utilty.ActivityUtils;

/**
 * Help page: pages through the help images (the pad set on large screens) and has a back button.
 */
public class HelpActivity extends Activity implements View.OnClickListener {

    private static final int[] PAGES = { R.drawable.help1, R.drawable.help2,
            R.drawable.help3, R.drawable.help4 };
    private static final int[] PAGES_PAD = { R.drawable.helppad1, R.drawable.helppad2,
            R.drawable.helppad3, R.drawable.helppad4 };

    private int[] mPages;
    private ViewPager mPager;
    private ImageButton mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_help);
        // ActivityUtils.isOver6Inch picks the pad image set. Both arrays hold four drawables, so
        // the page count is the same either way.
        mPages = ActivityUtils.isOver6Inch(this) ? PAGES_PAD : PAGES;
        mPager = (ViewPager) findViewById(R.id.vp_layout_help);
        mBack = (ImageButton) findViewById(R.id.back_help);
        mPager.setAdapter(new FirstStartActivity.ImagePagerAdapter(mPages, null));
        mBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered here, and the ID check keeps any other view from
        // closing the page.
        if (v.getId() == R.id.back_help) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is paired with MobclickAgent.onPause, so the analytics library can track the page's
        // visible time.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
