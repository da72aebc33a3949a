/*
 * Opens the video clip list with empty code and class type, waits for the server's clips, checks
 * that a guest sees a padlock on a clip, and checks that tapping that clip still starts the player
 * with the clip's video id.
 */
package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The clip list (no caller in the app) lists the server's clips and plays the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class VideoClipsListActivityTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    @Test
    public void clipsAreListedLockedForGuestsAndPlayed() {
        VideoClipsListActivity clips = TestApp.start(VideoClipsListActivity.class, new Intent()
                .putExtra("mResourceType", "VideoBook").putExtra("title", "视频").putExtra("code", "").putExtra("mClassType", ""));
        ListView list = (ListView) clips.findViewById(R.id.swipeMenuVideoClipListView);
        // The adapter is set only after the clips arrive.
        TestApp.waitUntil(() -> list.getAdapter() != null);
        // The count includes the header and footer: 3 clips + 2.
        assertEquals(3 + 2, list.getAdapter().getCount());
        // Position 1 is the first clip, because the header sits at 0.
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(TestApp.texts(row).contains("第1讲 正常心音"));
        // No user is logged in, so the clip shows a padlock.
        assertEquals(View.VISIBLE, row.findViewById(R.id.itemCoverBookLock).getVisibility());
        // The tap still leads to the player, as the next asserts show.
        list.performItemClick(row, 1, 1);
        Intent play = shadowOf(clips).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("5001", play.getStringExtra("videoid"));
    }
}
