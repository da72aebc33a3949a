/*
 * Lets the user pick a resource type from a two-level list and returns the choice to the caller.
 * initData builds one flat list of TreeNodes: each of the two headers is followed by its children
 * from the chTypes and wesTypes string arrays. The adapter expands or collapses the list on tap.
 * Picking a child sends back "header-child" through setResult with RESULTCODE and closes the
 * screen.
 */
package com.fenvoza.medical.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.fenvoza.common.data.TreeNode;
import com.fenvoza.android.widget.MarqueeTextView;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.adapter.AdvSearchTypeDirAdapter;

import java.util.ArrayList;

public class AdvancedSearchResourceType extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	public static int REQUESTCODE = 136550450;
	/**
	 * Passed to setResult together with the chosen "name" extra.
	 */
	public static int RESULTCODE = 136542536;
	/**
	 * A flat list in display order: the first header, its children, the second header, then its
	 * children.
	 */
	private ArrayList<TreeNode> mData = new ArrayList<TreeNode>();
	private ListView mAdvResourceType;
	/**
	 * The children of the first header, shown in this order (8 entries). wesTypes below holds the
	 * 7 children of the second header.
	 */
	private int[] chTypes = {R.string.searchclassify1,R.string.search5,
			R.string.classify1, R.string.classify2,
			R.string.classify3, R.string.classify6,
			R.string.classify4,R.string.book_imgChat};
	
	private int[] wesTypes = {R.string.searchclassify1,R.string.searchclassify2,
			R.string.searchclassify3,R.string.searchclassify4,
			R.string.searchclassify10,
			R.string.book_imgChat,R.string.searchclassify11};
	
	private Resources mResources;
	private ImageButton mBack;
	private MarqueeTextView mTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_advanced_resource_type);
		initView();
		initData();

	}

	private void initData() {
		// onItemClick relies on mResources, and it is set here during onCreate, before any tap can
		// arrive.
		mResources=getResources();
			// Headers take 0 as the third argument and children take 1. Every node gets the id
			// "0", so the nodes are told apart only by name and by parent.
			TreeNode ch = new TreeNode("0",
					getString(R.string.resource_type1), 0, false, true);
			TreeNode west = new TreeNode("0",
					getString(R.string.resource_type2), 0, false, true);
			mData.add(ch);
			for (int i = 0; i < chTypes.length; i++) {
				TreeNode child = new TreeNode("0", getString(chTypes[i]), 1,
						false, false);
				// Setting the parent is what lets onItemClick tell a child from a header.
				child.setParent(ch);
				mData.add(child);
			}
			mData.add(west);
			for (int i = 0; i < wesTypes.length; i++) {
				TreeNode child = new TreeNode("0", getString(wesTypes[i]), 1,
						false, false);
				child.setParent(west);
				mData.add(child);
			}
			AdvSearchTypeDirAdapter advSaveDirAdapter = new AdvSearchTypeDirAdapter();
			advSaveDirAdapter.addData(mData);
			mAdvResourceType.setAdapter(advSaveDirAdapter);
	}


	private void initView() {
		mAdvResourceType = (ListView) findViewById(R.id.advResourceType);
		mBack = (ImageButton) findViewById(R.id.advancedSearchBack);
		mTitle = (MarqueeTextView) findViewById(R.id.advancedSearchTitle);
		mTitle.setText(getString(R.string.search3));
		mBack.setOnClickListener(this);
		mAdvResourceType.setOnItemClickListener(this);
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View parentView, int position,
			long id) {
		AdvSearchTypeDirAdapter adapter = (AdvSearchTypeDirAdapter) parent.getAdapter();
		// The adapter toggles the tapped row and returns its node. Headers have no parent, so
		// tapping one only expands or collapses the list.
		TreeNode item = adapter.ExpandOrCollapse(position);
		if(item.getParent()!=null){
			String name2 = item.getParent().getName();
			String name3 = item.getName();
			
			// Every occurrence of the avdsrt_type text is removed from the header name before the
			// child is appended. For example, the header "Foo" followed by that text and the child
			// "Bar" give "Foo-Bar".
			String name = name2.replace(mResources.getString(R.string.avdsrt_type), "")+"-"+name3;
			
			Intent intent = new Intent();
			intent.putExtra("name", name);
			setResult(RESULTCODE, intent);
			finish();
		}
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.advancedSearchBack:
			finish();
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
