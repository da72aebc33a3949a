/*
 * Lists the user's reading notes, each with its date, author, content and action buttons, and lets
 * a long note be folded to four lines or unfolded. The per-record key prop2 holds the fold state
 * as the string "true" or "false", and a tap on the toggle flips it and redraws. The action taps
 * for edit, delete and publish go back to ReadingNotesFragment. A tap on the content opens an
 * activity chosen by the record's resourcetype. Listeners are rebuilt on each bind with the
 * current position, so recycled rows always act on the record they show.
 */
package com.fenvoza.medical.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvoza.common.data.DataList;
import com.fenvoza.common.data.DataRecord;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.ui.activity.ClickReadActivity;
import com.fenvoza.medical.app.ui.activity.ImageDetailActivity;
import com.fenvoza.medical.app.ui.activity.VideoPlayActivity;
import com.fenvoza.medical.app.ui.fragment.ReadingNotesFragment;

public class MyNoteListAdapter extends BaseAdapter {
	private DataList mAllData = new DataList();
	/**
	 * Taken from the fragment in the constructor and used for colours and starting activities, so
	 * the fragment must be attached to its activity when the adapter is built.
	 */
	private Activity mActivity;

	public MyNoteListAdapter(ReadingNotesFragment readingNotesFragment) {
		mFragment = readingNotesFragment;
		mActivity = mFragment.getActivity();
	}

	/**
	 * Marks each record folded by setting prop2 to "false". addData does the same for appended
	 * records.
	 */
	public void setData(DataList dtList) {
		for (DataRecord dr : dtList) {
			dr.put("prop2", "false");
			mAllData.add(dr);
		}
	}
	/**
	 * Also redraws the list, which setData does not.
	 */
	public void addData(DataList dtList) {
		for (DataRecord dr : dtList) {
			dr.put("prop2", "false");
			mAllData.add(dr);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// mAllData starts as an empty list, so in practice this returns its size.
		return mAllData == null ? 0 : mAllData.size();
	}

	@Override
	public DataRecord getItem(int position) {
		return mAllData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DataRecord dr = mAllData.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_note_list, null);
			holder.mNoteActionLayout = (LinearLayout) convertView.findViewById(R.id.mynoteActionLayout);
			holder.unfoldTeentire = (Button) convertView.findViewById(R.id.myNoteUnfoldTeentire);
			holder.publishdate = (TextView) convertView.findViewById(R.id.myNotePublishdate);
			holder.notesEdit = (TextView) convertView.findViewById(R.id.myNotesEdit);
			holder.noteDel = (TextView) convertView.findViewById(R.id.myNotesDel);
			holder.notePublish = (TextView) convertView.findViewById(R.id.myNotesPublish);
			holder.noteUsername = (TextView) convertView.findViewById(R.id.myNoteListUsername);
			holder.noteContent = (TextView) convertView.findViewById(R.id.myNoteContent);
			holder.myNoteContentLayout = (LinearLayout) convertView.findViewById(R.id.myNoteContentLayout);
			holder.delete_public = (TextView) convertView.findViewById(R.id.myNote_delete_publish);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/** state 为 1 时隐藏操作栏，只显示删除按钮 */
		if (TextUtils.equals("1", dr.getString("state"))) {
			holder.mNoteActionLayout.setVisibility(View.GONE);
			holder.delete_public.setVisibility(View.VISIBLE);
		} else {
			holder.mNoteActionLayout.setVisibility(View.VISIBLE);
			holder.delete_public.setVisibility(View.GONE);
		}

		holder.publishdate.setText(dr.getString("publishdate"));
		holder.noteUsername.setText("作者:" + dr.getString("username"));
		String noteContent = dr.getString("content");
		holder.noteContent.setText(noteContent);
		final ViewHolder holderRef = holder;
		// Posted so the check runs after the text has been laid out and its line count is known;
		// the toggle is shown only when the content is longer than four lines.
		holder.noteContent.post(new Runnable() {
			@Override
			public void run() {
				if (holderRef.noteContent.getLineCount() <= 4) {
					holderRef.unfoldTeentire.setVisibility(View.GONE);
				} else {
					holderRef.unfoldTeentire.setVisibility(View.VISIBLE);
				}
			}
		});
		// Records from setData and addData start at "false". A value other than "true" or "false"
		// matches neither branch and leaves the recycled view's previous max lines and label.
		String isUnfold = dr.getString("prop2");
		if ("true".equals(isUnfold)) {
			holder.noteContent.setMaxLines(Integer.MAX_VALUE);
			holder.unfoldTeentire.setText("收起");
		}
		if ("false".equals(isUnfold)) {
			holder.noteContent.setMaxLines(4);
			holder.unfoldTeentire.setText("...全部展开");
		}
		// The position is captured on every bind instead of once at inflation, because a recycled
		// row may now show another record.
		holder.unfoldTeentire.setOnClickListener(new Unfold(holder.noteContent,position));
		holder.notesEdit.setOnClickListener(new NoteActionClickListener(position));
		holder.noteDel.setOnClickListener(new NoteActionClickListener(position));
		holder.notePublish.setOnClickListener(new NoteActionClickListener(position));
		holder.noteContent.setOnClickListener(new NoteActionClickListener(position));
		holder.myNoteContentLayout.setOnClickListener(new NoteActionClickListener(position));
		holder.delete_public.setOnClickListener(new NoteActionClickListener(position));
		return convertView;
	}

	/**
	 * Handles the fold toggle of one row by flipping that position's prop2 flag.
	 */
	private class Unfold implements View.OnClickListener {
		private int unfoldPosition;
		private TextView contentText;
		public Unfold(TextView contentText,int position) {
			this.unfoldPosition = position;
			this.contentText = contentText;
		}

		@Override
		public void onClick(View v) {
			OffOnNoteContent(unfoldPosition);
		}

	}

	

	private class ViewHolder {
		LinearLayout mNoteActionLayout;
		Button unfoldTeentire;
		TextView publishdate, notesEdit, noteDel, notePublish, noteUsername, noteContent;
		LinearLayout myNoteContentLayout;
		TextView delete_public;
	}

	/**
	 * Receives the edit, delete and publish callbacks and supplies mActivity in the constructor.
	 */
	private ReadingNotesFragment mFragment;
	private LinearLayout mPopupVote;
	private LinearLayout mPopupReport;
	private LinearLayout mPopupQuote;

	/**
	 * Flips prop2 from "false" to "true" or back, for example turning a folded note into an
	 * unfolded one. It then redraws so getView applies the new max lines and button label.
	 */
	private void OffOnNoteContent(int position) {
		DataRecord item = getItem(position);
		String readContentOFF = item.getString("prop2");
		if ("false".equals(readContentOFF)) {
			item.put("prop2", "true");
		}
		if ("true".equals(readContentOFF)) {
			item.put("prop2", "false");
		}
		notifyDataSetChanged();
	}

	/**
	 * Routes a tap by the id of the clicked view, using the record at the position captured when
	 * the row was bound.
	 */
	private class NoteActionClickListener implements View.OnClickListener {
		private int position;

		public NoteActionClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			DataRecord item = getItem(position);
			switch (v.getId()) {
			case R.id.myNotesEdit:
				/** 改变文字颜色 */
				((TextView) (v)).setTextColor(mActivity.getResources().getColor(R.color.color2));
				mFragment.editNotes(item);
				break;
			case R.id.myNotesDel:
				/** 改变文字颜色 */
				((TextView) (v)).setTextColor(mActivity.getResources().getColor(R.color.color2));
				mFragment.delNote(item);
				break;
			case R.id.myNotesPublish:
				/** 改变文字颜色 */
				((TextView) (v)).setTextColor(mActivity.getResources().getColor(R.color.color2));
				mFragment.publishNote(item);
				break;
			case R.id.myNoteContent:
			case R.id.myNoteContentLayout:
				// "ImageBook" opens ImageDetailActivity; "VideoBook" and "LectureBook" open
				// VideoPlayActivity with bookid sent as catalogId. Any other value, null included,
				// opens ClickReadActivity with isDir set to true.
				String resourceType = item.getString("resourcetype");
				if ("ImageBook".equals(resourceType)) {
					Intent intent = new Intent(mActivity, ImageDetailActivity.class);
					intent.putExtra("id", item.getString("resourceid"));
					intent.putExtra("mClassType", "ImageBook");
					intent.putExtra("bookid", item.getString("bookid"));
					intent.putExtra("resourceType", item.getString("resourcetype"));
					intent.putExtra("imagenumber", item.getString("imagenumber"));
					mActivity.startActivity(intent);
				} else if("VideoBook".equals(resourceType) || "LectureBook".equals(resourceType)){
					Intent intent = new Intent(mActivity, VideoPlayActivity.class);
					intent.putExtra("videoid", item.getString("resourceid"));
					intent.putExtra("resourceType", resourceType);
					intent.putExtra("catalogId", item.getString("bookid"));
					mActivity.startActivity(intent);
				}else {
					Intent intent = new Intent(mActivity, ClickReadActivity.class);
					intent.putExtra("id", item.getString("resourceid"));
					intent.putExtra("resourceType", resourceType);
					intent.putExtra("bookid", item.getString("bookid"));
					intent.putExtra("isDir", true);
					mActivity.startActivity(intent);
				}
				break;
			case R.id.myNote_delete_publish:
				/** 改变文字颜色 */
				((TextView) (v)).setTextColor(mActivity.getResources().getColor(R.color.color2));
				mFragment.delNote(item);
				break;
			default:
				break;
			}
		}

	}

	private class PopupWindowItemClickListener implements View.OnClickListener {
		private int position;

		public PopupWindowItemClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			default:
				break;
			}
		}

	}

}
