/*
 * Turns a downward drag that starts with the list scrolled to its top into the height of a header
 * view. The touch handling works as a small state machine. The pulling flag is set once the drag
 * passes the touch slop at the top. The refreshing flag is set on release if the header is at
 * least refreshHeight tall and a listener is set, and no new pull can start while it is set. The
 * header grows at half the finger's travel, and its label shows whether a release will refresh.
 */
package com.fenvoza.flingpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that calls its refresh listener when it is pulled down past a header at its top.
 * The header stays open until {@link #onRefreshComplete()}.
 */
public class PullToRefershListView extends ListView {

    /** Called when the user pulls the list down to refresh it. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private TextView header;
    private OnRefreshListener refreshListener;
    private int refreshHeight;
    private int headerHeight;
    private int touchSlop;
    private boolean pulling;
    private boolean refreshing;
    private float startY;

    public PullToRefershListView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefershListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 60 dp converted to pixels; for example, density 2 gives 120 px.
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        setHeaderHeight(0);
        // Added as a non-selectable header at position 0 with zero height, so it takes no space
        // until it is pulled.
        addHeaderView(header, null, false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /** Closes the header after a refresh has finished. */
    public void onRefreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            pulling = false;
            startY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = ev.getY() - startY;
            // A pull starts only when the list is scrolled fully to its top, meaning the first
            // position is visible and its top is not above the padding.
            if (!pulling && !refreshing && dy > touchSlop && getFirstVisiblePosition() == 0
                    && getChildAt(0) != null && getChildAt(0).getTop() >= getPaddingTop()) {
                pulling = true;
                // Measuring restarts from here, so the header grows from zero instead of jumping
                // by the slop distance.
                startY = ev.getY();
                dy = 0;
                // Sends a cancel to ListView so that it drops its own scroll handling for the rest
                // of this gesture.
                cancelTouch(ev);
            }
            if (pulling) {
                // Example: a finger 250 px below the start gives a 125 px header; with
                // refreshHeight at 120, releasing here would refresh.
                setHeaderHeight((int) Math.max(0, dy / 2));
                header.setText(headerHeight >= refreshHeight ? "松开刷新" : "下拉刷新");
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (pulling) {
                pulling = false;
                if (headerHeight >= refreshHeight && refreshListener != null) {
                    refreshing = true;
                    // The header stays open at refreshHeight until onRefreshComplete closes it.
                    setHeaderHeight(refreshHeight);
                    header.setText("正在刷新…");
                    refreshListener.onRefresh();
                } else {
                    setHeaderHeight(0);
                }
                return true;
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        headerHeight = height;
        header.setHeight(height);
    }

    private void cancelTouch(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }
}
