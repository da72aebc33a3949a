/*
 * Opens the video and lecture lists from home grid cells 5 and 6, then checks their rows, locks,
 * detail and catalogue launches, and paging. A pull-up is simulated by selecting the last row,
 * advancing the main looper and reporting an idle scroll. Paging is checked against the
 * end-of-list label and against a sort tap, which goes back to the first page. The screen and list
 * fields are set by open and used by pullUp and the tests, so open must run first.
 */
package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.fenvoza.common.data.DataRecord;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.swipemenulistview.SwipeMenuListView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video and lecture lists, opened from the home grid. */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    /**
     * Set by open.
     */
    private VideoListActivity screen;
    private SwipeMenuListView list;

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /** Taps the home grid's cell, waits for the first page and returns its first row (0 is the header). */
    private View open(int cell, int rows) {
        // Each call starts a fresh home screen, so open can be called again within a test for the
        // other list.
        MedicalMainActivity main = TestApp.start(MedicalMainActivity.class, new Intent());
        GridView grid = (GridView) main.findViewById(R.id.homeGridView);
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
        screen = TestApp.follow(main, VideoListActivity.class);
        list = (SwipeMenuListView) screen.findViewById(R.id.swipeMenuListView);
        // The count includes the header and footer, so a first page of 10 shows as 12.
        TestApp.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 2);
        return list.getAdapter().getView(1, null, list);
    }

    /** Taps the row's swipe-menu button. */
    private void swipeMenu(View row) {
        ((ViewGroup) ((ViewGroup) row).getChildAt(0)).getChildAt(0).performClick();
    }

    @Test
    public void videosOpenTheirDetailsAndCataloguesLecturesTheirs() {
        VideoPlayActivityTest.login();
        // Cell 5 leads to the video list.
        View row = open(5, 10);
        assertTrue(TestApp.texts(row).contains("腹腔镜胆囊切除术"));
        // The row's lock is INVISIBLE, not GONE, when the video is open to this user.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.itemCoverBookLock).getVisibility());
        list.performItemClick(row, 1, 1);
        VideoDetailedActivity detail = TestApp.follow(screen, VideoDetailedActivity.class);
        // The row's id goes to the details screen as "videoid".
        assertEquals("202", detail.getIntent().getStringExtra("videoid"));
        swipeMenu(row);
        assertEquals("腹腔镜胆囊切除术", TestApp.follow(screen, VideoDirActivity.class).getIntent().getStringExtra("title"));

        // Cell 6 leads to the lecture list, whose first row shows a padlock.
        row = open(6, 10);
        assertEquals(View.VISIBLE, row.findViewById(R.id.itemCoverBookLock).getVisibility());
        swipeMenu(row);
        // A lecture's swipe-menu button opens LectureDirActivity instead.
        TestApp.follow(screen, LectureDirActivity.class);
    }

    private void pullUp() {
        // Selects the last position, footer included, so the list sits at its bottom.
        list.setSelection(list.getCount() - 1);
        // Advancing fake time by a second lets the work posted by the selection run before the
        // scroll event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // An idle scroll state at the bottom is what starts loading the next page.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void pagesFollowOnToTheEndAndASortStartsAfresh() {
        open(6, 10);
        pullUp();
        // One more row arrives: 11 rows + header and footer = 13.
        TestApp.waitUntil(() -> list.getAdapter().getCount() == 11 + 2);
        // Position 11 is the 11th row, counting from the header at 0.
        assertEquals("203", ((DataRecord) list.getItemAtPosition(11)).getString("id"));
        pullUp();
        // The next pull-up finds nothing more, and the footer text switches to the load-over
        // label.
        TestApp.waitUntil(() -> TestApp.texts(list).contains(screen.getString(R.string.load_over)));
        screen.findViewById(R.id.videoListDefSort).performClick();
        TestApp.settle();
        // The sort reloads only the first page: 10 + 2.
        assertEquals(10 + 2, list.getAdapter().getCount());

        // With the test server stopped, the sort's request fails and the network-failure toast is
        // shown.
        TestApp.server.stop();
        screen.findViewById(R.id.videoListDefSort).performClick();
        assertEquals(screen.getString(R.string.network_fail), TestApp.toast());
    }

    @Test
    public void aRefreshAfterASortPagesOnInThatSort() {
        open(5, 10);
        screen.findViewById(R.id.videoListPublishSort).performClick();
        TestApp.settle();
        // Refreshing after the sort reloads the first page in publish order, and the pull-up then
        // adds the next page in that same order.
        TestApp.refreshThenPullUp(screen);
        // 14 ids means the pull-up loaded rows beyond the first page of 10.
        assertEquals(14, TestApp.ids(list).size());
    }
}
