/*
 * Shows a list of titled items as a grid inside a PopupWindow dropped below an anchor view. Items
 * are added first; each show call builds a fresh GridView, adapter and window from the current
 * items. A tap dismisses the window and reports the item's list position and its own id to the
 * listener. The window's height is computed from the item count, the column count and an optional
 * row cap, and the cap can be changed while the window is showing.
 */
package com.fenvoza.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down menu of titles shown under an anchor view, laid out in the number of columns given
 * to the constructor. At most the visible item count of rows is shown at once; the rest scroll.
 * The app calls the visible-count setter under several names (mode, display mode, popup mode,
 * direction), always with the same value right after {@link #show(View)}, so they all set it.
 */
public class PopupMenu {

    /** Called with the clicked item's position in the menu and its id. */
    public interface OnItemClickListener {
        /**
         * position is the index in the order items were added; id is the value given to that
         * item's PopupMenuItem.
         */
        void onItemClick(PopupMenu menu, int position, int id);
    }

    private final Context context;
    /**
     * Clamped to at least 1 so the row count division in height never divides by zero.
     */
    private final int columns;
    /**
     * Each row is 44dp tall, matching the TextView height set in the adapter and used by height.
     */
    private final int rowHeight;
    private final List<PopupMenuItem> items = new ArrayList<PopupMenuItem>();
    private OnItemClickListener listener;
    private PopupWindow window;
    /**
     * 0 (the default) or any value not below the row count means all rows are shown without a cap.
     */
    private int visibleItemCount;

    public PopupMenu(Context context, int columns) {
        this.context = context;
        this.columns = Math.max(1, columns);
        this.rowHeight = dp(44);
    }

    public void addItem(PopupMenuItem item) {
        items.add(item);
    }

    public PopupMenuItem getItem(int position) {
        return items.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each call replaces window, so only the latest window is reachable through
     * setVisibleItemCount.
     */
    public void show(View anchor) {
        GridView grid = new GridView(context);
        grid.setNumColumns(columns);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return items.get(position).getId();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reused cells are the TextViews this adapter created, so the cast holds; only the
                // text changes per position.
                TextView text = (TextView) convertView;
                if (text == null) {
                    text = new TextView(context);
                    text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
                    text.setGravity(Gravity.CENTER);
                    text.setSingleLine(true);
                    text.setEllipsize(TextUtils.TruncateAt.END);
                    text.setTextColor(Color.BLACK);
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                }
                text.setText(items.get(position).getTitle());
                return text;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before the listener runs, so the listener may show another menu from
                // the callback.
                window.dismiss();
                if (listener != null) {
                    listener.onItemClick(PopupMenu.this, position, items.get(position).getId());
                }
            }
        });
        // Width is the anchor's width but never under 120dp; focusable true lets the window take
        // touches and the back key.
        window = new PopupWindow(grid, Math.max(anchor.getWidth(), dp(120)), height(), true);
        // A background drawable is set so the outside-touch setting can close the window when the
        // user taps elsewhere.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
        window.showAsDropDown(anchor);
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
        if (window != null && window.isShowing()) {
            // Resizes the showing window in place, keeping its width and applying the new row cap.
            window.update(window.getWidth(), height());
        }
    }

    public void setDisplayMode(int count) {
        setVisibleItemCount(count);
    }

    public void setPopupMode(int count) {
        setVisibleItemCount(count);
    }

    public void setMode(int count) {
        setVisibleItemCount(count);
    }

    public void setDirection(int count) {
        setVisibleItemCount(count);
    }

    /**
     * Rounds up, e.g. 7 items in 3 columns give (7 + 2) / 3 = 3 rows; with a cap of 2 the height
     * becomes 2 × 44dp.
     */
    private int height() {
        int rows = (items.size() + columns - 1) / columns;
        if (visibleItemCount > 0 && visibleItemCount < rows) {
            rows = visibleItemCount;
        }
        return rows * rowHeight;
    }

    private int dp(int value) {
        // Truncates rather than rounds, e.g. 44 at density 1.5 gives 66 px.
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
