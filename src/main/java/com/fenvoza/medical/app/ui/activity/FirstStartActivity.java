/*
 * Shows the welcome guide as a ViewPager over five full-screen drawables, built by the nested
 * ImagePagerAdapter with this activity as the last page's click listener. HelpActivity reuses the
 * same adapter but passes no listener.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.medical.app.R;

/**
 * Welcome guide shown on the first launch: pages through the start images, and a tap on the last
 * page opens the main screen.
 */
public class FirstStartActivity extends Activity implements View.OnClickListener {

    private static final int[] PAGES = { R.drawable.start1, R.drawable.start2,
            R.drawable.start3, R.drawable.start4, R.drawable.start5 };

    private ViewPager mPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_firststart);
        mPager = (ViewPager) findViewById(R.id.ag_viewpager);
        mPager.setAdapter(new ImagePagerAdapter(PAGES, this));
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, MedicalMainActivity.class));
        // Finishing takes the guide off the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is paired with MobclickAgent.onPause, so the analytics library can time each visit
        // to this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /** Pages through full-screen images; the last page takes the click listener, if any. */
    static class ImagePagerAdapter extends PagerAdapter {

        private final int[] mPages;
        private final View.OnClickListener mLastPageClick;

        ImagePagerAdapter(int[] pages, View.OnClickListener lastPageClick) {
            mPages = pages;
            mLastPageClick = lastPageClick;
        }

        @Override
        public int getCount() {
            return mPages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView itself, because instantiateItem returns the
            // view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = new ImageView(container.getContext());
            page.setScaleType(ImageView.ScaleType.FIT_XY);
            page.setImageResource(mPages[position]);
            // Only the final page gets the listener; with the null that HelpActivity passes, no
            // page reacts to taps.
            if (position == mPages.length - 1 && mLastPageClick != null) {
                page.setOnClickListener(mLastPageClick);
            }
            // The adapter must add the view to the container itself; destroyItem removes it again
            // when the pager drops the page.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
