package com.fenvoza.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons revealed when a row of a {@link SwipeMenuListView} is swiped left, in order.
 */
public class SwipeMenu {

    /**
     * Buttons run left to right in this order, and a button's index here is the index given to the
     * click listener.
     */
    private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
