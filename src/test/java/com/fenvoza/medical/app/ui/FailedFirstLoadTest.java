/*
 * Opens each paged list screen while the app's web URL points at a closed port, so the first page
 * request it makes on opening fails. It then points the app back at the server, pulls the list up
 * and counts the data rows. The count is the list's count less its headers and footers, so a count
 * above zero shows the pull-up fetched a first page after the failed one. Each screen is reached
 * through its SwipeMenuListView.OnRefreshListener: either the activity itself or the fragment in
 * R.id.layout_content.
 */
package com.fenvoza.medical.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.ui.activity.BookListActivity;
import com.fenvoza.medical.app.ui.activity.BookSearchListActivity;
import com.fenvoza.medical.app.ui.activity.ImageListActivity;
import com.fenvoza.medical.app.ui.activity.RepeatActivity;
import com.fenvoza.medical.app.ui.activity.SearchActivityTest;
import com.fenvoza.medical.app.ui.activity.SearchResultListActivity;
import com.fenvoza.medical.app.ui.activity.VideoClipsListActivity;
import com.fenvoza.medical.app.ui.activity.VideoListActivity;
import com.fenvoza.medical.app.ui.fragment.SearchHistoryFragmentTest;
import com.fenvoza.swipemenulistview.SwipeMenuListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The paged lists: a pull-up after a first load that failed shows the first page. */
@RunWith(RobolectricTestRunner.class)
public class FailedFirstLoadTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /** Lets the failed first load end, pulls the list up with the network back and counts its rows. */
    private static int rowsAfterAPullUp(SwipeMenuListView.OnRefreshListener screen, ListView list) {
        // The failed request has to finish and be shown before the network returns; if it were
        // still under way it could reach the live server and hide the case under test.
        TestApp.settle();
        TestApp.online();
        screen.onUpPull();
        TestApp.settle();
        // Headers and footers are taken off, so a list with no data rows counts as zero.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static int rowsAfterAPullUp(Activity screen, int list) {
        // The cast needs the activity to implement OnRefreshListener; a screen that does not fails
        // here with a ClassCastException.
        return rowsAfterAPullUp((SwipeMenuListView.OnRefreshListener) screen, (ListView) screen.findViewById(list));
    }

    /** The same for the list of the fragment that the host shows in its content. */
    private static int fragmentRowsAfterAPullUp(FragmentActivity host, ListView list) {
        return rowsAfterAPullUp((SwipeMenuListView.OnRefreshListener) host.getSupportFragmentManager()
            .findFragmentById(R.id.layout_content), list);
    }

    /** Opens the screen with no network; the extras serve the lists and the searches alike. */
    private static <T extends Activity> T open(Class<T> type, String resourceType) {
        // The URL is set to the closed port before the screen starts, so the request it makes
        // while being set up fails.
        TestApp.offline();
        Intent in = new Intent().putExtra("mResourceType", resourceType).putExtra("title", "列表").putExtra("mClassType", "");
        return TestApp.start(type, in.putExtra("searchWord", "高血压").putExtra("searchType", "SimpleSearch")
            .putExtra("resourceType", "").putExtra("chinaOrMedical", "WestMedBook"));
    }

    @Test
    public void theCatalogueAndSearchListsShowTheirFirstPageOnAPullUp() {
        // The two video lists are held to exact row counts; the other four only need at least one
        // row.
        assertEquals(3, rowsAfterAPullUp(open(VideoClipsListActivity.class, "VideoBook"), R.id.swipeMenuVideoClipListView));
        assertEquals(10, rowsAfterAPullUp(open(VideoListActivity.class, "VideoBook"), R.id.swipeMenuListView));
        assertTrue(rowsAfterAPullUp(open(ImageListActivity.class, "ImageBook"), R.id.swipeMenuListView) > 0);
        assertTrue(rowsAfterAPullUp(open(BookListActivity.class, "CaseBook"), R.id.swipeMenuBookListView) > 0);
        assertTrue(rowsAfterAPullUp(open(SearchResultListActivity.class, ""), R.id.swipeMenuSearchResultListView) > 0);
        assertTrue(rowsAfterAPullUp(open(BookSearchListActivity.class, ""), R.id.swipeMenuBookSearchResultListView) > 0);
    }

    @Test
    public void theCardAndSearchHistoryListsShowTheirFirstPageOnAPullUp() {
        // Logs in as doctor through SearchActivityTest's helper and runs one search while online;
        // the history list checked at the end is expected to hold one row.
        SearchActivityTest.login("doctor", "");
        TestApp.start(SearchResultListActivity.class, new Intent().putExtra("searchWord", "肺炎")
            .putExtra("searchType", "SimpleSearch").putExtra("resourceType", "").putExtra("chinaOrMedical", "WestMedBook"));
        TestApp.settle();

        // Each fragment list is opened with the network off, so its first load fails the same way
        // the activity lists' loads did.
        TestApp.offline();
        RepeatActivity cards = TestApp.start(RepeatActivity.class, new Intent().putExtra("action", "Card"));
        assertEquals(1, fragmentRowsAfterAPullUp(cards, (ListView) cards.findViewById(R.id.swipeMenumycardListView)));

        TestApp.offline();
        ListView history = SearchHistoryFragmentTest.history("doctor");
        // The list's context is cast to FragmentActivity to reach the host's fragment manager and
        // the fragment that owns the list.
        assertEquals(1, fragmentRowsAfterAPullUp((FragmentActivity) history.getContext(), history));
    }
}
