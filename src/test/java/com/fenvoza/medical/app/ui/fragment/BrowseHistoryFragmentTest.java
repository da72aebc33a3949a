/*
 * Tests the browse-history page of the main menu. open() logs a user in, posts each read chapter
 * to the server as a "Literature" record, and builds MedicalMainActivity with a controller so the
 * test can pause and resume it. It then opens menu row 1 and keeps the fragment and its list.
 * rows() counts history rows without header views. tap() clicks a view in the first history row
 * and returns the intent it started.
 */
package com.fenvoza.medical.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.ui.activity.BookDetailedInfo;
import com.fenvoza.medical.app.ui.activity.ClickReadActivity;
import com.fenvoza.medical.app.ui.activity.ClickReadCollectTest;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.medical.app.ui.activity.VideoDetailedActivity;
import com.fenvoza.medical.app.ui.activity.VideoPlayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The reading history of the menu's "browse history" page. */
@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryFragmentTest {

    private ActivityController<MedicalMainActivity> controller;
    private BrowseHistoryFragment page;
    private ListView list;

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /** Logs in, reads the chapters (the last one read comes first) and opens the history page. */
    private void open(String name, String uid, String... read) {
        ClickReadCollectTest.login(name, uid);
        for (String id : read) {
            // Chapters are posted in order, so the last id given is the newest and appears first.
            ClickReadCollectTest.post("Literature", "{\"UserName\":\"" + name + "\",\"ArticleID\":\"" + id + "\"}");
        }
        controller = Robolectric.buildActivity(MedicalMainActivity.class, new Intent()).setup();
        // Clears toasts before the page opens, so the empty-history toast is the one read.
        ShadowToast.reset();
        TestApp.menuRow(1);
        page = (BrowseHistoryFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.layout_content);
        list = (ListView) page.getView().findViewById(R.id.swipeMenubrowsehistoryListView);
    }

    private int rows() {
        // Returns 0 before the adapter is set; getCount includes header views, which are
        // subtracted.
        return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount();
    }

    private Intent tap(int id) {
        // Child 1 is taken as the first history row, after the list's header.
        list.getChildAt(1).findViewById(id).performClick();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void historyListsTheChaptersReadAndOpensAChapterOrItsBook() {
        open("doctor", "U1001", "1011", "1002");
        TestApp.waitUntil(() -> rows() == 2);
        // With 1011 then 1002 read, 1002 comes first, and the list's third text is its book,
        // 《内科学》.
        assertEquals("《内科学》", TestApp.texts(list).get(2));

        Intent read = tap(R.id.sourceTitleLinearLayout);
        assertEquals(ClickReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1002", read.getStringExtra("id"));

        Intent book = tap(R.id.sourceLinearLayout);
        assertEquals(BookDetailedInfo.class.getName(), book.getComponent().getClassName());
        // The book link of chapter 1002 opens book 101.
        assertEquals("101", book.getStringExtra("bookid"));
    }

    @Test
    public void aWatchedClipOpensItsPlayerWithItsVideosCatalogueAndItsVideosDetails() {
        // A watched clip is posted before open(), which adds no chapter reads.
        ClickReadCollectTest.post("VideoClips", "{\"UserName\":\"doctor\",\"ArticleID\":\"5003\"}");
        open("doctor", "U1001");
        TestApp.waitUntil(() -> rows() == 1);
        Intent play = tap(R.id.sourceTitleLinearLayout);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The clip's row carries the clip id 5003 and catalogue 202; the details screen is opened
        // with 202 as its videoid.
        assertEquals("5003 202", play.getStringExtra("videoid") + " " + play.getStringExtra("catalogId"));
        Intent details = tap(R.id.sourceLinearLayout);
        assertEquals(VideoDetailedActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("202", details.getStringExtra("videoid"));
    }

    @Test
    public void noHistoryAndTheEndOfTheHistoryAreToldAndAResumeStartsAgain() {
        open("guest1", "U1002");
        // guest1 has no history, so the page shows browsehistorytip.
        assertEquals(controller.get().getString(R.string.browsehistorytip), TestApp.toast());

        // Eleven chapters are read, but the first page holds ten.
        open("doctor", "U1001", "1002", "1003", "1005", "1011", "1012", "1021", "1022", "1031", "1032", "1041", "1042");
        TestApp.waitUntil(() -> rows() == 10);
        page.onUpPull();
        // One pull loads the eleventh row; a second pull finds nothing more and shows tip1.
        TestApp.waitUntil(() -> rows() == 11);
        ShadowToast.reset();
        page.onUpPull();
        assertEquals(controller.get().getString(R.string.tip1), TestApp.toast());
        // Pausing and resuming reloads from the first page, back to ten rows.
        controller.pause().resume();
        TestApp.waitUntil(() -> rows() == 10);
    }
}
