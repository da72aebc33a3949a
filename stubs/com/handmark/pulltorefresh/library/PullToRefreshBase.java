// Stand-in for the Android-PullToRefresh library (chrisbanes), which is not on Maven Central: a small
// working pull-to-refresh container around one scrollable view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds the view made by {@link #createRefreshableView}. A pull down while that view is at its
 * top, or a pull up while it is at its bottom, drags it along; released past the trigger distance
 * it calls the matching listener method. The view springs back on release.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private static final float FRICTION = 2f;
    private static final int TRIGGER_DISTANCE_DP = 60;
    private static final int SPRING_BACK_DURATION = 200;

    private final T refreshableView;
    private final int touchSlop;
    private final int triggerDistance;
    private OnRefreshListener2<T> onRefreshListener;
    private float downX;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pullDirection;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (TRIGGER_DISTANCE_DP * getResources().getDisplayMetrics().density);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is scrolled to its top. */
    protected abstract boolean isReadyForPullDown();

    /** Whether the refreshable view is scrolled to its bottom. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * Ends the refresh: any pull in progress is dropped and the view is put back at rest.
     */
    public void onRefreshComplete() {
        pullDirection = 0;
        refreshableView.animate().cancel();
        refreshableView.setTranslationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            startGesture(ev);
            return false;
        case MotionEvent.ACTION_MOVE:
            return checkPull(ev);
        default:
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            startGesture(ev);
            return true;
        case MotionEvent.ACTION_MOVE:
            if (checkPull(ev)) {
                float offset = (ev.getY() - downY) / FRICTION;
                refreshableView.setTranslationY(pullDirection > 0
                        ? Math.max(0, offset) : Math.min(0, offset));
            }
            return true;
        case MotionEvent.ACTION_UP:
            int direction = pullDirection;
            boolean triggered = Math.abs(refreshableView.getTranslationY()) >= triggerDistance;
            // This springs back at once. The library instead holds the view open in a refreshing
            // state until onRefreshComplete.
            springBack();
            if (triggered && onRefreshListener != null) {
                if (direction > 0) {
                    onRefreshListener.onPullDownToRefresh(this);
                } else if (direction < 0) {
                    onRefreshListener.onPullUpToRefresh(this);
                }
            }
            return true;
        case MotionEvent.ACTION_CANCEL:
            springBack();
            return true;
        default:
            return true;
        }
    }

    private void startGesture(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        pullDirection = 0;
    }

    /**
     * Starts a pull once the finger has moved far enough vertically while the view is at the
     * matching edge.
     */
    private boolean checkPull(MotionEvent ev) {
        if (pullDirection != 0) {
            return true;
        }
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
            // Both directions are always on here. The library pulls only in the directions its
            // mode allows.
            if (dy > 0 && isReadyForPullDown()) {
                pullDirection = 1;
            } else if (dy < 0 && isReadyForPullUp()) {
                pullDirection = -1;
            }
        }
        return pullDirection != 0;
    }

    private void springBack() {
        pullDirection = 0;
        refreshableView.animate().translationY(0).setDuration(SPRING_BACK_DURATION);
    }

    /**
     * Receives pull-down and pull-up refreshes.
     */
    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
