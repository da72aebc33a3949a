package com.fenvoza.swipemenulistview;

/**
 * Fills the swipe menu of a list row; called once for every row view the list creates.
 */
public interface SwipeMenuCreator {
    /**
     * Rows reuse their views, so one menu serves every position that view shows.
     */
    void create(SwipeMenu menu);
}
