/*
 * Extends ListView with three touch behaviours decided per gesture: a horizontal drag on a row
 * slides it to show its menu buttons, a downward drag at the top grows a zero-height header that
 * triggers a refresh, and any other vertical drag scrolls normally. A touch down picks the touched
 * row and closes any other open row; moves then fix the gesture type once past the touch slop; up
 * or cancel settles the row or starts or drops the refresh. setAdapter wraps the given adapter so
 * every row is a SwipeMenuLayout whose menu the creator fills. A scroll that stops with the last
 * row visible calls onUpPull.
 */
package com.fenvoza.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows slide left to show menu buttons made by a {@link SwipeMenuCreator}. It
 * also refreshes when pulled down at its top (a header opens until {@link #stopRefresh()}) and
 * asks for more rows when a scroll ends at its bottom.
 */
public class SwipeMenuListView extends ListView implements AbsListView.OnScrollListener {

    /** Called with the adapter position of the row, its menu and the index of the button. */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** onRefresh on a pull down at the top, onUpPull when a scroll ends at the bottom. */
    public interface OnRefreshListener {
        void onRefresh();

        void onUpPull();
    }

    /** Receives the list's scroll states (AbsListView.OnScrollListener.SCROLL_STATE_*). */
    public interface OnScrollStateListener {
        void scrollState(int state);
    }

    /**
     * Gesture type for the current touch; it is reset to TOUCH_NONE on each ACTION_DOWN and fixed
     * by the first move past the slop.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_PULL = 2;
    private static final int TOUCH_SCROLL = 3;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnRefreshListener refreshListener;
    private OnScrollStateListener scrollStateListener;
    private TextView header;
    private int headerHeight;
    /**
     * The pull distance, in header pixels, needed to start a refresh: 60dp, e.g. 120 px at density
     * 2.
     */
    private int refreshHeight;
    private int touchSlop;
    private boolean refreshing;
    private int touchState;
    private float downX;
    private float downY;
    /**
     * The row under the latest ACTION_DOWN, or null if that row has no menu buttons.
     */
    private SwipeMenuLayout touchView;
    /**
     * The row left open after its last swipe, closed by a touch on any other row or by a tap on
     * it.
     */
    private SwipeMenuLayout openView;

    public SwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        // The header starts at zero height and is added as a non-selectable row at position 0
        // ahead of all adapter rows.
        setHeaderHeight(0);
        addHeaderView(header, null, false);
        // The list listens to its own scrolling; the super call keeps this listener set even if
        // setOnScrollListener is not used.
        super.setOnScrollListener(this);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setScrollStateListener(OnScrollStateListener listener) {
        scrollStateListener = listener;
    }

    /** Closes the refresh header once the refreshed rows have arrived. */
    public void stopRefresh() {
        refreshing = false;
        setHeaderHeight(0);
    }

    public void onRefreshComplete() {
        stopRefresh();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Every row view passes through MenuAdapter, so row click positions and the header offset
        // still follow ListView's own rules.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollStateListener != null) {
            scrollStateListener.scrollState(scrollState);
        }
        // getCount includes the header, so with an empty adapter the count is 1, the header is
        // position 0, and a stop there also calls onUpPull.
        if (scrollState == SCROLL_STATE_IDLE && refreshListener != null
                && getLastVisiblePosition() == getCount() - 1) {
            refreshListener.onUpPull();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            touchState = TOUCH_NONE;
            // pointToPosition gives -1 on a point between rows, and getChildAt returns null for
            // that out-of-range index, leaving touchView null.
            View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
            touchView = child instanceof SwipeMenuLayout && ((SwipeMenuLayout) child).hasMenu()
                    ? (SwipeMenuLayout) child : null;
            // Touching a different row, or empty space, closes the open row at once; touching the
            // open row keeps it for the swipe or the tap close below.
            if (openView != null && openView != touchView) {
                openView.close();
                openView = null;
            }
            if (touchView != null) {
                // Records the row's current offset, so a swipe on an already open row continues
                // from its open position.
                touchView.startSwipe();
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (touchState == TOUCH_NONE) {
                // A swipe needs a row with a menu and a horizontal move beyond the slop that
                // outweighs the vertical one.
                if (touchView != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    touchState = TOUCH_SWIPE;
                    // Stops parents from taking the horizontal drag for the rest of the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Sends ListView's own handler a cancel so it drops its pending press, click
                    // or scroll for this gesture.
                    cancelTouch(ev);
                } else if (dy > touchSlop && refreshListener != null && !refreshing && isAtTop()) {
                    touchState = TOUCH_PULL;
                    cancelTouch(ev);
                } else if (Math.abs(dy) > touchSlop) {
                    touchState = TOUCH_SCROLL;
                }
            }
            if (touchState == TOUCH_SWIPE) {
                // dx is negative to the left, e.g. a 120 px leftward drag on a closed row gives
                // offset 120 (clamped to the menu width).
                touchView.swipe(dx);
                return true;
            }
            if (touchState == TOUCH_PULL) {
                // The header grows at half the finger's travel, so a 240 px drag reaches a 120 px
                // refreshHeight.
                setHeaderHeight((int) Math.max(0, dy / 2));
                // The prompt switches once the header reaches refreshHeight, telling the user that
                // releasing will refresh.
                header.setText(headerHeight >= refreshHeight ? "松开刷新" : "下拉刷新");
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (touchState == TOUCH_SWIPE) {
                touchState = TOUCH_NONE;
                // The row opens fully only if more than half the menu showed, e.g. 120 of a 200 px
                // menu opens it to 200.
                openView = touchView.settle() ? touchView : null;
                return true;
            }
            if (touchState == TOUCH_PULL) {
                touchState = TOUCH_NONE;
                // Past the threshold the header stays at refreshHeight and refreshing blocks new
                // pulls until stopRefresh.
                if (headerHeight >= refreshHeight) {
                    refreshing = true;
                    setHeaderHeight(refreshHeight);
                    header.setText("正在刷新…");
                    refreshListener.onRefresh();
                } else {
                    setHeaderHeight(0);
                }
                return true;
            }
            // A tap that never left TOUCH_NONE on the open row closes it, and the cancel keeps
            // that tap from also counting as a row click.
            if (touchState == TOUCH_NONE && openView != null && openView == touchView) {
                openView.close();
                openView = null;
                cancelTouch(ev);
                return true;
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Closes the row before reporting, so the listener sees no open row even if it changes the
     * data.
     */
    void onMenuButtonClick(SwipeMenuLayout layout, int index) {
        layout.close();
        openView = null;
        if (menuItemClickListener != null) {
            menuItemClickListener.onMenuItemClick(layout.getPosition(), layout.getMenu(), index);
        }
    }

    private boolean isAtTop() {
        // The first row must be position 0 (the header) and its top no higher than the top
        // padding, so a list scrolled even slightly down never starts a pull.
        return getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= getPaddingTop();
    }

    private void setHeaderHeight(int height) {
        headerHeight = height;
        header.setHeight(height);
    }

    /**
     * Copies the event with its coordinates and changes only its action, then recycles the copy
     * after use.
     */
    private void cancelTouch(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /** Wraps each adapter row in a {@link SwipeMenuLayout} holding the row's menu. */
    private class MenuAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is always a layout this adapter made earlier, since every row view it
            // returns is a SwipeMenuLayout.
            SwipeMenuLayout layout = (SwipeMenuLayout) convertView;
            if (layout == null) {
                SwipeMenu menu = new SwipeMenu();
                if (menuCreator != null) {
                    // The creator runs only here, once per new row view; recycled rows keep the
                    // menu they were built with.
                    menuCreator.create(menu);
                }
                layout = new SwipeMenuLayout(SwipeMenuListView.this, adapter.getView(position, null, parent), menu);
            } else {
                // The wrapped adapter gets the old content view to reuse, and the row is closed so
                // a recycled open row never shows its menu on new data.
                layout.setContentView(adapter.getView(position, layout.getContentView(), parent));
                layout.close();
            }
            // The position given to the wrapped adapter, which onMenuItemClick reports back.
            layout.setPosition(position);
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
