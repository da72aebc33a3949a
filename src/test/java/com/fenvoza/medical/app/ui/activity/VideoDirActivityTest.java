/*
 * Opens a video catalogue and a lecture catalogue by id, waits for their rows, and taps one row in
 * each. The tap must close the catalogue and start the player with the clip id, the resource type
 * and the catalogue id, which the tap helper joins into one string for comparison. The lecture
 * catalogue starts collapsed and shows more rows once opened. An id with no catalogue is checked
 * for a toast.
 */
package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Picking a clip from a video's catalogue (VideoDirActivity) or a lecture's (LectureDirActivity). */
@RunWith(RobolectricTestRunner.class)
public class VideoDirActivityTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /** Opens the catalogue as VideoDetailedActivity does and waits for its rows. */
    private ListView open(Class<? extends Activity> type, String id, int listId) {
        // The title extra is required to start the screen, though its value is not checked here.
        ListView list = (ListView) TestApp.start(type, new Intent().putExtra("id", id).putExtra("title", "目录")).findViewById(listId);
        // Rows arrive asynchronously, so the adapter is awaited before any row is read.
        TestApp.waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    /** Taps the row: the catalogue closes and the player gets videoid, resourceType and catalogId. */
    private String tap(ListView list, int row) {
        // Passes the built row view because the item click uses it.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // The list's context is the catalogue activity itself, which is checked for closing and
        // for the player launch.
        Activity screen = (Activity) list.getContext();
        assertTrue(screen.isFinishing());
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // For example "5002 VideoBook 201": clip id, resource type and catalogue id.
        return play.getStringExtra("videoid") + " " + play.getStringExtra("resourceType") + " " + play.getStringExtra("catalogId");
    }

    @Test
    public void aClipTappedInTheCatalogueIsPlayedAnEmptyOneSaysSo() {
        ListView videos = open(VideoDirActivity.class, "201", R.id.videoDirList);
        // Row 0 carries the single text "第1讲 正常心音", and row 1 is the one tapped.
        assertEquals("[第1讲 正常心音]", TestApp.texts(videos.getAdapter().getView(0, null, videos)).toString());
        assertEquals("5002 VideoBook 201", tap(videos, 1));

        ListView lecture = open(LectureDirActivity.class, "203", R.id.lectureDirList);
        // The lecture catalogue starts with one collapsed row.
        assertEquals(1, lecture.getAdapter().getCount());
        // Tapping row 0's image opens it, so a second row appears and can be tapped.
        lecture.getAdapter().getView(0, null, lecture).findViewById(R.id.bookCatalogItemImg).performClick();
        assertEquals(2, lecture.getAdapter().getCount());
        assertEquals("5004 LectureBook 203", tap(lecture, 1));

        // Id 999 gives a catalogue with nothing in it, and the screen reports this in a toast.
        TestApp.start(VideoDirActivity.class, new Intent().putExtra("id", "999"));
        assertEquals(videos.getContext().getString(R.string.msg_tag45), TestApp.toast());
    }
}
