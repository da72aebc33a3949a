/*
 * Shows a two-level list of TreeNode items in which only level-0 nodes are visible at first.
 * Clicking a top node inserts its children directly below it, or removes them again. addData fills
 * both a full cache and the visible list. ExpandOrCollapse then edits the visible list from that
 * cache, matching children to a parent by name, and refreshes the view.
 */
package com.fenvoza.medical.app.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvoza.common.data.TreeNode;
import com.fenvoza.medical.app.R;

import java.util.ArrayList;

public class AdvSearchTypeDirAdapter extends BaseAdapter{
	/**
	 * Rows currently shown, in display order; getCount, getItem and getView all index into this
	 * list.
	 */
	private ArrayList<TreeNode> mAllData = new ArrayList<TreeNode>();
	/**
	 * Every node ever added, in input order, kept as the source of children when a node expands.
	 */
	private ArrayList<TreeNode> mCaCheData =new ArrayList<TreeNode>();
	TreeNode bean;
	
	public void addData(ArrayList<TreeNode> dataList) {
		for (int i = 0; i < dataList.size(); i++) {
			TreeNode b = dataList.get(i);
			if (b.getLevel()==0) {
				mAllData.add(b);
			}
			mCaCheData.add(b);
		}
	}
	
	/**
	 * Always flips the node's expanded flag and icon. Rows are added or removed only when the node
	 * is not level 1 and has no parent. Returns the clicked node.
	 */
	public TreeNode ExpandOrCollapse(int position){
		bean = mAllData.get(position);
		boolean isExpanded = bean.isExpanded();
		bean.setExpanded(!isExpanded);

		if (bean.getLevel() != 1) {
			if (bean.getParent()==null) {
				if (!isExpanded) {
					filterAddLevel(position);
				} else {
					filterDelLevel();
				}
			}
		}
		notifyDataSetChanged();
		return bean;
	}
	
	private void filterDelLevel(){
		String dbook =bean.getName(); 
		for (int i = 0; i < mAllData.size(); i++) {
			TreeNode mm = mAllData.get(i).getParent();
			if(mm != null){
				if (dbook.equals(mm.getName())) {
					mAllData.remove(i);
					i=0;
				}
			}
		}
	}
	
	/**
	 * Each cached node whose parent name equals the clicked node's name goes in just after the
	 * previous one, so children keep cache order. For example, clicking position 2 with children X
	 * and Y puts X at 3 and Y at 4.
	 */
	private void filterAddLevel(int position) {
		String dbook = bean.getName();
		for (TreeNode c : mCaCheData) {
			TreeNode mm = c.getParent();
			if(mm != null){
				if (mm.getName().equals(dbook)) {
					mAllData.add(position+1, c);
					position++;
				}
			}
		}
	}
	
	@Override
	public int getCount() {
		return mAllData.size();
	}

	@Override
	public Object getItem(int position) {
		return mAllData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Resources mResources = parent.getContext().getResources();
		
		TreeNode bean = mAllData.get(position);
		// A fresh view is inflated on every call, because convertView is never reused.
		convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_catalog_list, null);
		TextView tv = (TextView) convertView.findViewById(R.id.bookCatalogItemText);
		ImageView img = (ImageView) convertView.findViewById(R.id.bookCatalogItemImg);
		img.setVisibility(View.VISIBLE);
		img.setImageResource(R.drawable.tree_jia);
		
		if(bean.getLevel() == 0){
			if(bean.isExpanded()){
				img.setImageResource(R.drawable.tree_jian);
				convertView.setBackgroundColor(mResources.getColor(R.color.level_co2));
			}
		}else{
			convertView.setBackgroundColor(mResources.getColor(R.color.level_co3));
			img.setVisibility(View.GONE);
		}
			
		tv.setText(bean.getName());
		// Indents 35 pixels per level, so a level-1 row starts 35 in.
		tv.setPadding(bean.getLevel() * 35, 3, 3, 3);
		return convertView;
	}
}
