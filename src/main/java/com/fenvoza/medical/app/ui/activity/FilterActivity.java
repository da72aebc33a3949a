/*
 * Lets the user pick one content-type filter from a grid and returns it to the caller. The grid
 * lists the four Chinese-medicine labels when AppContext.isChinaDocFlag is set, otherwise the
 * longer Western-medicine list. Tapping a label selects it and stores it in mType; the reset
 * button clears both. The done button returns mType under "type" with resultCode, and back
 * finishes without setting a result.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.android.widget.GridViewForScrollView;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.FilterGridViewAdapter;

import java.util.ArrayList;

public class FilterActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private MarqueeTextView mHearText;

	private ImageButton back;

	private Button confirm;

	private GridViewForScrollView mGridView;

	private ArrayList<String> mContentType;
	
	private FilterGridViewAdapter mAdapter;

	private Button mBtn;

	private Resources mResources;

	/**
	 * Public and static so the calling screen can compare the returned code against it.
	 */
	public static int resultCode = 3295128;

	public static int requestCode = 145784;

	/**
	 * Label of the chosen filter; the empty string means nothing is selected, and that is what
	 * done returns after a reset or with no tap.
	 */
	private String mType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_filter);
		initView();
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		// The header title comes from the caller's "title" extra.
		mHearText.setText(title);

		mContentType = new ArrayList<String>();
		String[] chinaBook = { getString(R.string.filter2),
				getString(R.string.filter3), getString(R.string.filter4),
				getString(R.string.filter5) };
		// Two entries each join two strings with "&" into a single grid label, so this list yields
		// 21 labels.
		String[] westBook = { getString(R.string.filter6),
				getString(R.string.filter7), getString(R.string.filter8),
				getString(R.string.filter9), getString(R.string.filter10),
				getString(R.string.filter11) + "&"
						+ getString(R.string.filter12),
				getString(R.string.filter13), getString(R.string.filter14),
				getString(R.string.filter15), getString(R.string.filter16),
				getString(R.string.filter17), getString(R.string.filter18),
				getString(R.string.filter19), getString(R.string.filter20),
				getString(R.string.filter21), getString(R.string.filter22),
				getString(R.string.filter23), getString(R.string.searchclassify2),
				getString(R.string.filter24),
				getString(R.string.filter25) + "&"
						+ getString(R.string.filter26),
				getString(R.string.filter27) };
		String[] contentType;
		if (AppContext.isChinaDocFlag) {
			contentType = chinaBook;
		} else {
			contentType = westBook;
		}
		for (int i = 0; i < contentType.length; i++) {
			mContentType.add(contentType[i]);
		}
		// The adapter gets the same labels in order, so a grid position maps straight to its
		// label.
		mAdapter = new FilterGridViewAdapter();
		mAdapter.addData(mContentType);
		mGridView.setAdapter(mAdapter);

	}

	private void initView() {
		mResources = this.getResources();
		mHearText = (MarqueeTextView) findViewById(R.id.another_main_head_center);
		back = (ImageButton) findViewById(R.id.back_home_btn);
		confirm = (Button) findViewById(R.id.done);
		mGridView = (GridViewForScrollView) findViewById(R.id.filterGridView);
		mBtn = (Button) findViewById(R.id.LinearLayout22);
		mBtn.setOnClickListener(this);
		back.setOnClickListener(this);
		confirm.setOnClickListener(this);
		mGridView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_home_btn:
			// 点击返回
			this.finish();
			break;
		case R.id.done:
			// 点击完成
			Intent intent = new Intent();
			intent.putExtra("type", mType);
			setResult(resultCode, intent);
			finish();
			break;
		case R.id.LinearLayout22:
			// Reset clears the choice, restores the button's apply_btn drawable and calls
			// setSelect(-1) so no grid cell stays highlighted.
			mType = "";
			mBtn.setBackgroundDrawable(mResources
					.getDrawable(R.drawable.apply_btn));
			mAdapter.setSelect(-1);
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		FilterGridViewAdapter adapter = (FilterGridViewAdapter) parent
				.getAdapter();

		// The reset button switches to the plain filter_color1 background while a filter is
		// chosen, and back to apply_btn on reset, showing whether a filter is active.
		mBtn.setBackgroundColor(mResources.getColor(R.color.filter_color1));
		adapter.setSelect(position);
		// The stored value is the displayed label itself, so the caller receives the text shown in
		// the cell, e.g. a joined "A&B" label whole.
		mType = (String) adapter.getItem(position);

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
