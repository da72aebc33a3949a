/*
 * Opens video details by id and resource type, waits for the asynchronously loaded title, and
 * checks that Play starts the player with the first clip and its catalogue id. Each detail
 * screen's catalogue button leads to the catalogue screen for its type, and a missing type ends in
 * the network-failure toast.
 */
package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A video's or lecture's details, with its play and catalogue buttons. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailedActivityTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /** Opens the details as VideoListActivity does, waits for the title and taps Play. */
    private Intent play(VideoDetailedActivity detail, String title) {
        TextView name = (TextView) detail.findViewById(R.id.video_name);
        // The title is filled in only after the details load, so Play is tapped only once it
        // shows.
        TestApp.waitUntil(() -> title.equals(name.getText().toString()));
        detail.findViewById(R.id.videoDetailPlayvideo).performClick();
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The catalogue tap queues the next started activity, which the caller then follows.
        detail.findViewById(R.id.videoDetailCatalog).performClick();
        return play;
    }

    private VideoDetailedActivity open(String id, String type) {
        // The id goes in as "videoid", and the type chooses what kind of details are fetched.
        return TestApp.start(VideoDetailedActivity.class, new Intent().putExtra("videoid", id).putExtra("resourceType", type));
    }

    @Test
    public void detailsPlayTheFirstClipAndOpenTheCatalogueWithoutATypeTheyFail() {
        VideoDetailedActivity video = open("201", "VideoBook");
        Intent play = play(video, "心脏听诊教学");
        assertEquals("5001", play.getStringExtra("videoid"));
        // The player's catalogId is the id of the video whose details were opened.
        assertEquals("201", play.getStringExtra("catalogId"));
        // The catalogue screen is titled with the video's name.
        assertEquals("心脏听诊教学", TestApp.follow(video, VideoDirActivity.class).getIntent().getStringExtra("title"));

        VideoDetailedActivity lecture = open("203", "LectureBook");
        assertEquals("5004", play(lecture, "心血管病学术讲座2020").getStringExtra("videoid"));
        // A lecture's catalogue button leads to LectureDirActivity rather than VideoDirActivity.
        TestApp.follow(lecture, LectureDirActivity.class);

        open("201", null); // no type
        // The resource lookup only needs a context; the toast comes from the screen opened with a
        // null type.
        assertEquals(lecture.getString(R.string.network_fail), TestApp.toast());
    }
}
