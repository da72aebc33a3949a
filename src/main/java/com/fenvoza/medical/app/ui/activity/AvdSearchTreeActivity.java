/*
 * Shows a list loaded from DirectoryThreeBl.avdSearchTree, where tapping an entry expands or
 * collapses it and the confirm control returns the list to the caller. onCreate binds the views
 * and listeners before initData attaches the adapter, so the list exists before any tap arrives.
 * On confirm, the records whose "Status" is the string "true" are counted, and the count plus the
 * whole DataList go back through setResult with resultCode before the screen closes. Umeng session
 * timing starts in onResume and stops in onPause.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.data.DataList;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.AvdSearchTreeAdapter;
import com.fenvoza.medical.app.bl.DirectoryThreeBl;

/**
 * 多层查找
 */
public class AvdSearchTreeActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private ImageButton mBack;
	private TextView mFunction;
	private ListView mAvdSearchTreeLevelList;
	public static int REQUESTCODE = 137527860;
	/**
	 * This value, not RESULT_OK, is passed to setResult in onClick, so the receiving
	 * onActivityResult must compare against it.
	 */
	public static int resultCode = 8598084;
	private MarqueeTextView mtitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_avdsearchtree);
		initView();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The call returns the DataList directly, so it runs on the UI thread before the list is
		// shown. The adapter keeps this list, and onClick later reads it back.
		DataList avdSearchTree = DirectoryThreeBl.avdSearchTree("2", "6");
		AvdSearchTreeAdapter adapter = new AvdSearchTreeAdapter();
		adapter.setData(avdSearchTree);
		mAvdSearchTreeLevelList.setAdapter(adapter);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		mBack = (ImageButton) findViewById(R.id.back_home_avdsearch_btn);
		mFunction = (TextView) findViewById(R.id.ok_home_avdsearch_btn);
		mtitle = (MarqueeTextView) findViewById(R.id.avdsearch_head_center);
		mtitle.setText(getString(R.string.msg_tag33));
		mAvdSearchTreeLevelList = (ListView) findViewById(R.id.avdsearchtreeLevelListView);

		mBack.setOnClickListener(this);
		mFunction.setOnClickListener(this);
		mAvdSearchTreeLevelList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_home_avdsearch_btn:
			finish();
			break;
		case R.id.ok_home_avdsearch_btn:
			// This is the adapter set in initData, so dl is the same DataList with whatever
			// "Status" values its records now hold.
			AvdSearchTreeAdapter adapter = (AvdSearchTreeAdapter) mAvdSearchTreeLevelList
					.getAdapter();
			DataList dl = adapter.getData();
			int count = 0;
			for (DataRecord dr : dl) {
				// TextUtils.equals treats null as unequal, so a record with no "Status" is not
				// counted, and only the exact text "true" counts ("True" does not).
				if (TextUtils.equals(dr.getString("Status"), "true")) {
					count++;
				}
			}
			Intent intent = new Intent();
			intent.putExtra("count", count);
			// The full list is returned, not only the counted records, so the receiver gets
			// unchecked records too.
			intent.putExtra("data", dl);
			setResult(resultCode, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AvdSearchTreeAdapter adapter = (AvdSearchTreeAdapter) parent
				.getAdapter();
		// A tap only toggles the tapped row through the adapter and starts no new screen.
		adapter.expandOrCollapse(position);
	}
}
