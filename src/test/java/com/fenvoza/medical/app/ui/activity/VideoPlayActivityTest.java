/*
 * Robolectric tests that drive the video player against the local test server. login() puts a
 * signed-in doctor into the shared AppContext. play() builds the activity from the catalogue's
 * intent extras and fires surfaceCreated so the player can attach its surface. waitForStream()
 * polls until the shadow media player holds the server's clip URL and has reached STARTED. setUp
 * makes every data source playable and records each new player's shadow in `media`; tearDown
 * destroys whichever activity play() last built.
 */
package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

/** The player plays the stream the server gives; without the right (doctor has no LectureBook) it is locked. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    private ActivityController<VideoPlayActivity> controller;
    /**
     * Assigned by the create listener in setUp, so after a second play() it refers to the newer
     * player's shadow.
     */
    private ShadowMediaPlayer media;

    /** Signs doctor in as the login screen leaves the app. */
    static void login() {
        UserInfo user = new UserInfo();
        user.setUserName("doctor");
        user.setUid("U1001");
        // The privilege string lacks LectureBook, which the locked-clip test relies on.
        user.setHasPriv("ReferenceBook,CaseBook,VideoBook,ImageBook");
        AppContext.getInstance().setUser(user);
        // The static flag is set next to the user; the locked test clears it later to turn the
        // same user into a guest.
        AppContext.isLogin = true;
    }

    @Before
    public void setUp() {
        TestApp.setUp();
        // Gives every data source a duration of 60000 ms and a preparation delay of 0, so the
        // shadow player can prepare and start without waiting.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> media = shadow);
    }

    @After
    public void tearDown() {
        // Every test calls play(), so controller is set here; the activity is taken down before
        // TestApp.tearDown.
        controller.pause().stop().destroy();
        TestApp.tearDown();
    }

    /** Opens the player as the catalogue screens do, and lets the system create its surface. */
    private VideoPlayActivity play(String clip, String type, String catalog) {
        // A second call in one test destroys the previous activity first, so only one player is
        // live at a time.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        controller = Robolectric.buildActivity(VideoPlayActivity.class, new Intent().putExtra("videoid", clip)
                .putExtra("resourceType", type).putExtra("catalogId", catalog)).setup();
        SurfaceView surface = (SurfaceView) controller.get().findViewById(R.id.videoPlaySurfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Robolectric's fake holder does not create a surface by itself, so each registered
        // callback is told that it was created, playing the system's part.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return controller.get();
    }

    private void waitForStream(String clip) {
        DataSource stream = DataSource.toDataSource("http://127.0.0.1:" + TestApp.server.port() + "/media/clip" + clip + ".mp4");
        // Requires both the exact source and the STARTED state; a set but unstarted source keeps
        // the poll waiting.
        TestApp.waitUntil(() -> stream.equals(media.getDataSource()) && media.getState() == ShadowMediaPlayer.State.STARTED);
    }

    private String text(VideoPlayActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    @Test
    public void playsTheServersStreamAndARelatedClip() {
        login();
        VideoPlayActivity player = play("5001", "VideoBook", "201");
        waitForStream("5001");
        assertEquals("第1讲 正常心音", text(player, R.id.another_main_head_center));
        ListView related = (ListView) player.findViewById(R.id.videoRecommend);
        // The first related row is rendered through the adapter, and its texts are compared as a
        // List's toString, hence the brackets.
        assertEquals("[第2讲 心脏杂音]", TestApp.texts(related.getAdapter().getView(0, null, related)).toString());
        // Choosing the related clip should switch playback to clip 5002 on the server.
        related.performItemClick(null, 0, 0);
        waitForStream("5002");
    }

    @Test
    public void withoutTheRightOrALoginTheClipStaysLocked() {
        login();
        VideoPlayActivity player = play("203", "LectureBook", "203");
        // The locked state appears only after the server answers, so the test polls for the login
        // button's msg_tag4 text.
        TestApp.waitUntil(() -> player.getString(R.string.msg_tag4).equals(text(player, R.id.videoPlayLogin)));
        assertEquals(player.getString(R.string.msg_tag3), text(player, R.id.videoplayTag));
        // No source was ever set, so the clip was never loaded.
        assertNull(media.getDataSource());
        player.findViewById(R.id.videoPlayLogin).performClick();
        // For a logged-in user without the right, the button asks to apply rather than log in.
        assertEquals("apply", shadowOf(player).getNextStartedActivity().getStringExtra("action"));

        // With the flag cleared but the user still set, the second player treats the viewer as a
        // guest.
        AppContext.isLogin = false;
        VideoPlayActivity guest = play("5001", "VideoBook", "201");
        guest.findViewById(R.id.videoPlayReadNoteLayout).performClick();
        assertEquals(guest.getString(R.string.msg_tag2), TestApp.toast());
        guest.findViewById(R.id.videoPlayLogin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCatalogueOfAPlayerOpenedWithoutOneIsEmpty() {
        login();
        // A null catalogId is passed on purpose.
        VideoPlayActivity player = play("5001", "VideoBook", null);
        player.findViewById(R.id.mediaplayer_dir).performClick();
        // The catalogue button leads to VideoDirActivity, which reports msg_tag45 when given no
        // catalogue.
        TestApp.follow(player, VideoDirActivity.class);
        assertEquals(player.getString(R.string.msg_tag45), TestApp.toast());
    }
}
