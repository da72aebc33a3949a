package com.fenvoza.swipemenulistview;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The row a {@link SwipeMenuListView} shows for each adapter row: the adapter's view on top of
 * the row's menu buttons, which sit off the right edge until the view is slid left.
 */
class SwipeMenuLayout extends FrameLayout {

    private final SwipeMenu menu;
    private final LinearLayout menuView;
    private View contentView;
    private int position;
    /**
     * How far the content is slid left, from 0 (closed) to the menu's width (open).
     */
    private float offset;
    private float startOffset;

    SwipeMenuLayout(final SwipeMenuListView list, View content, SwipeMenu menu) {
        super(list.getContext());
        this.menu = menu;
        menuView = new LinearLayout(getContext());
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            View button = items.get(i).createView();
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    list.onMenuButtonClick(SwipeMenuLayout.this, index);
                }
            });
            menuView.addView(button);
        }
        // Added before the content view, so the content is drawn over the buttons.
        addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        setContentView(content);
    }

    void setContentView(View content) {
        // The same view handed back by the adapter is left in place.
        if (content != contentView) {
            if (contentView != null) {
                removeView(contentView);
            }
            contentView = content;
            addView(content);
        }
    }

    View getContentView() {
        return contentView;
    }

    SwipeMenu getMenu() {
        return menu;
    }

    int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    boolean hasMenu() {
        return menuView.getChildCount() > 0;
    }

    void startSwipe() {
        // Swipes are measured from this offset, so dragging an already open row starts from open.
        startOffset = offset;
    }

    /** Slides the row by dx pixels from where it was when the swipe started. */
    void swipe(float dx) {
        // Dragging left gives a negative dx and a larger offset. From 0, a dx of -80 opens the row
        // 80 px.
        setOffset(startOffset - dx);
    }

    /** Opens the menu fully if more than half of it shows, else closes it; returns whether open. */
    boolean settle() {
        // Needs strictly more than half: with a 240 px menu, 121 opens fully and 120 closes.
        boolean open = offset > menuView.getWidth() / 2f;
        setOffset(open ? menuView.getWidth() : 0);
        return open;
    }

    void close() {
        setOffset(0);
    }

    private void setOffset(float value) {
        // Clamped to [0, menu width]. With a 240 px menu at offset 100, the content moves 100 px
        // left and the menu sits 140 px right of its resting place.
        offset = Math.max(0, Math.min(value, menuView.getWidth()));
        contentView.setTranslationX(-offset);
        menuView.setTranslationX(menuView.getWidth() - offset);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The menu's width is known only after layout, so the offset is clamped and reapplied
        // here. Before that the width is 0, and every offset clamps to 0.
        setOffset(offset);
    }
}
