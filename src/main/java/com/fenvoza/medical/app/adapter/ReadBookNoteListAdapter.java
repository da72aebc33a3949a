/*
 * Shows a list of book notes in which each row's text folds to four lines and expands on tap, with
 * a shared popup for vote, report and quote, and inline edit, delete and publish actions. Rows are
 * held in one DataList whose "prop1" field records each row's fold state as "true" or "false".
 * setData and addData set it to "false", the fold button flips it, and getView reads it to choose
 * the line limit and button label. Each note action handler captures the row position from getView
 * and passes the matching row to a ReadBookNoteListActivity method, so the host activity carries
 * out the action.
 */
package com.fenvoza.medical.app.adapter;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvoza.common.data.DataRecord;
import com.fenvoza.common.data.DataList;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.ui.activity.ReadBookNoteListActivity;

public class ReadBookNoteListAdapter extends BaseAdapter {
    /**
     * Shared row store: getView, getItem and the fold toggle all read the same records, so a flag
     * set on a record shows at the next redraw.
     */
    private DataList mAllData;
    /**
     * Host screen used for strings, resources, the popup's display metrics and every note action.
     */
    private ReadBookNoteListActivity mActivity;

    /** 弹出View窗体 **/
    private PopupWindow mPopupWindow;
    /**
     * The three option rows of the single popup. Their click listeners are replaced each time the
     * popup opens, so they act on the row that opened it.
     */
    private LinearLayout mPopupVote;
    private LinearLayout mPopupReport;
    private LinearLayout mPopupQuote;

    /**
     * Initialization list
     */
    public ReadBookNoteListAdapter(Activity activity) {
        mAllData = new DataList();
        // The cast throws ClassCastException unless the host is a ReadBookNoteListActivity.
        mActivity = (ReadBookNoteListActivity) activity;
        // Must run after mActivity is set, since the popup is sized from the activity's display.
        initPopWindow();
    }

    /**
     * Appends the rows to the existing table, each marked folded, and issues no
     * notifyDataSetChanged, so the list redraws only when something else triggers it.
     */
    public void setData(DataList data) {
        // 加入false标志， 默认
        for (DataRecord row : data) {
            // The flag is written into the caller's own records before they are inserted.
            row.set("prop1", "false");
            mAllData.insertRow(row);
        }

    }

    /**
     * Like setData, every row added here starts folded; the list is refreshed here.
     */
    public void addData(DataList data) {
        for (DataRecord row : data) {
            row.set("prop1", "false");
            mAllData.insertRow(row);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mAllData == null) ? 0 : mAllData.getRowCount();
    }

    @Override
    public DataRecord getItem(int position) {
        return mAllData.getDataRow(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DataRecord row = mAllData.getDataRow(position);
        ViewHolder holder;
        // Inflates and caches the child views only for a new row view; a recycled view brings its
        // holder back through its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_read_book_note, null);
            holder.unfoldTeentire = (Button) convertView.findViewById(R.id.readBookUnfoldTeentire);
            holder.noteContent = (TextView) convertView.findViewById(R.id.readBookNoteContent);
            holder.noteFun = (ImageView) convertView.findViewById(R.id.readBookNoteFun);
            holder.publishdate = (TextView) convertView.findViewById(R.id.readBookBotePublishdate);
            holder.userName = (TextView) convertView.findViewById(R.id.readBookNoteListUsername);
            holder.vote = (TextView) convertView.findViewById(R.id.bookNotesListVote);
            holder.report = (TextView) convertView.findViewById(R.id.bookNotesListReport);
            holder.plagiarism = (TextView) convertView.findViewById(R.id.bookNotesListPlagiarism);
            holder.notesEdit = (TextView) convertView.findViewById(R.id.bookNotesEdit);
            holder.notesDel = (TextView) convertView.findViewById(R.id.bookNotesDel);
            holder.notePublish = (TextView) convertView.findViewById(R.id.bookNotesPublish);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The action layout is hidden for a published note (state "1") and shown for any other.
        String mNoteState = row.getString("state");
        View mNoteActionLayout = convertView.findViewById(R.id.noteActionLayout);
        mNoteActionLayout.setVisibility("1".equals(mNoteState) ? View.GONE : View.VISIBLE);
        holder.publishdate.setText(row.getString("publishdate"));
        holder.userName.setText("作者:" + row.getString("username"));
        // Each counter reads as its label followed by the count in parentheses, e.g. a castcount
        // of 3 gives the vote label then "( 3 )".
        holder.vote.setText(mActivity.getString(R.string.booknote1) + "( " + row.getString("castcount") + " )");
        holder.report.setText(mActivity.getString(R.string.booknote2) + "( " + row.getString("informcount") + " )");
        holder.plagiarism.setText(mActivity.getString(R.string.booknote3) + "( " + row.getString("quotecount") + " )");
        final ViewHolder holderRef = holder;
        // The check is posted, so it runs on the UI thread after getView returns and after the
        // text set below has been laid out. getLineCount returns 0 while no layout exists. Content
        // of 4 lines or fewer hides the fold button; longer content shows it.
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
        String content = row.getString("content");
        holder.noteContent.setText(content);
        // A "true" flag shows the whole text with the collapse label, and "false" limits it to 4
        // lines with the expand label.
        String flag = row.getString("prop1");
        if ("true".equals(flag)) {
            holder.noteContent.setMaxLines(Integer.MAX_VALUE);
            holder.unfoldTeentire.setText("收起");
        }
        if ("false".equals(flag)) {
            holder.noteContent.setMaxLines(4);
            holder.unfoldTeentire.setText("...全部展开");
        }
        // Listeners are created on every bind because a recycled view may now show another
        // position, and each one captures the current position.
        holder.noteFun.setOnClickListener(new FunPopuClickListener(position));
        holder.unfoldTeentire.setOnClickListener(new Unfold(holder.noteContent, position));
        holder.notesEdit.setOnClickListener(new NoteActionClickListener(position));
        holder.notesDel.setOnClickListener(new NoteActionClickListener(position));
        holder.notePublish.setOnClickListener(new NoteActionClickListener(position));
        return convertView;
    }

    private class ViewHolder {
        Button unfoldTeentire; // 全文展开
        TextView noteContent; // 笔记内容
        ImageView noteFun;
        TextView publishdate; // 发布日期
        TextView userName; // 作者
        TextView vote;// 投票
        TextView report; // 举报
        TextView plagiarism; // 剽窃
        TextView notesEdit;// 编辑笔记
        TextView notesDel;// 删除笔记
        TextView notePublish;// 发布笔记
    }

    /**
     * 初始化弹出窗口
     */
    private void initPopWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
        final View popupWindow = layoutInflater.inflate(R.layout.item_popu_view, null);
        int width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
        int height = mActivity.getWindowManager().getDefaultDisplay().getHeight();
        // Width is computed as width / 8 * 5 with integer division first, e.g. a 1080-pixel
        // display gives 135 * 5 = 675. Height is a fifteenth, e.g. 1920 gives 128.
        mPopupWindow = new PopupWindow(popupWindow, width / 8 * 5, height / 15);
        // Transparent background, colour value 0.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setAnimationStyle(R.style.PopupNoteListPopAnimation);
        // 初始View
        mPopupVote = (LinearLayout) popupWindow.findViewById(R.id.popupVote);
        mPopupReport = (LinearLayout) popupWindow.findViewById(R.id.popupReport);
        mPopupQuote = (LinearLayout) popupWindow.findViewById(R.id.popupQuote);
    }

    /**
     * 展现弹出窗口
     * @param parent
     */
    private void showPop(View parent, int x, int y) {
        // x and y are absolute screen coordinates because Gravity.NO_GRAVITY is used.
        mPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
        // Focus and outside touch are set after the popup is shown, so update() is needed to apply
        // them to the window already on screen.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
    }

    /**
     * 弹出窗口监听事件
     */
    private class FunPopuClickListener implements View.OnClickListener {
        private int position;

        public FunPopuClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Places the popup so its right edge meets the icon's left edge and its top sits a
            // quarter of its height above the icon's top. For example, an icon at (900, 500) with
            // a 675 x 128 popup gives (225, 468).
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            v.getViewTreeObserver();

            showPop(v, location[0] - mPopupWindow.getWidth(), location[1] - mPopupWindow.getHeight() / 4);// 展示弹出框
            // All rows share the popup, so its option listeners are rebound here to this row's
            // position.
            mPopupVote.setOnClickListener(new PopupWindowItemClickListener(position));
            mPopupReport.setOnClickListener(new PopupWindowItemClickListener(position));
            mPopupQuote.setOnClickListener(new PopupWindowItemClickListener(position));
        }
    }

    /**
     * 弹窗选中-笔记条目
     */
    private class PopupWindowItemClickListener implements View.OnClickListener {
        private int position;

        public PopupWindowItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Dispatches by the clicked option's id to the activity, then closes the popup in
            // every case, including an unmatched id.
            switch (v.getId()) {
            case R.id.popupVote:
                mActivity.Vote(getItem(position));
                break;
            case R.id.popupReport:
                mActivity.Report(getItem(position));
                break;
            case R.id.popupQuote:
                mActivity.Quote(getItem(position));
                break;
            default:
                break;
            }
            mPopupWindow.dismiss();
        }

    }

    /**
     * 展开-按钮事件监听器
     */
    private class Unfold implements View.OnClickListener {
        private int unfoldPosition;
        private TextView contentText;

        public Unfold(TextView mcontentText, int position) {
            this.unfoldPosition = position;
            this.contentText = mcontentText;

        }

        @Override
        public void onClick(View v) {
            // Only the position is used: toggling the stored flag and redrawing lets getView apply
            // the new line limit.
            OffOnNoteContent(unfoldPosition);
        }

    }

    /**
     * 展开 收起 状态记录
     * @param position
     */
    private void OffOnNoteContent(int position) {
        DataRecord row = getItem(position);
        // flag holds the value read before any change, so the second test cannot undo the first.
        // "false" becomes "true", "true" becomes "false", and any other value is left as it is.
        String flag = row.getString("prop1");
        if ("false".equals(flag)) {
            row.set("prop1", "true");
        }
        if ("true".equals(flag)) {
            row.set("prop1", "false");
        }
        // Redraws the list so getView reads the flag again for this row.
        notifyDataSetChanged();
    }

    /**
     * 编辑 删除 草稿
     */
    private class NoteActionClickListener implements View.OnClickListener {
        private int position;

        public NoteActionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            DataRecord row = getItem(position);
            // One listener class serves the delete, edit and publish labels, told apart by view
            // id. The tapped label is recoloured with color2 before the row goes to the activity.
            switch (v.getId()) {
            case R.id.bookNotesDel:
                ((TextView) v).setTextColor(mActivity.getResources().getColor(R.color.color2));
                mActivity.delNote(row);
                break;
            case R.id.bookNotesEdit:
                ((TextView) v).setTextColor(mActivity.getResources().getColor(R.color.color2));
                mActivity.editNotes(row);
                break;
            case R.id.bookNotesPublish:
                ((TextView) v).setTextColor(mActivity.getResources().getColor(R.color.color2));
                mActivity.publishNote(row);
                break;
            default:
                break;
            }
        }

    }
}
