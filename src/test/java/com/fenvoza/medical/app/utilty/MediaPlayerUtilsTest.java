/*
 * Checks the free-play courseware dialog of MediaPlayerUtils on a plain Activity, using the
 * database from BookClassifyTreeTest and local login mode.
 */
package com.fenvoza.medical.app.utilty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.ListView;

import com.fenvoza.common.data.DataListParser;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.ui.activity.BookClassifyTreeTest;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The courseware lists of the player. */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerUtilsTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    @Test
    public void theFreePlayListOffersEachCoursewareAndLoadsTheOneChosen() throws Exception {
        BookClassifyTreeTest.prepareDb();
        Activity player = Robolectric.buildActivity(Activity.class).setup().get();
        // The login type is set to local so that choosing an item takes the local playback path,
        // which is the path that leads to the toast checked below.
        player.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("logintype", "local").commit();
        MediaPlayerUtils.showCourseListFreePlay(player, DataListParser.parse(new JSONArray(
            "[{\"ID\":\"k1\",\"name\":\"第1讲\",\"length\":\"30\"},{\"ID\":\"k2\",\"name\":\"第2讲\",\"length\":\"45\"}]")), 0, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog.getListView();
        // Each item label joins the name with its length, so "第2讲" and "45" become "第2讲(45分钟)".
        assertEquals("第2讲(45分钟)", items.getAdapter().getItem(1));
        items.performItemClick(null, 1, 1);
        // Choosing an item closes the dialog; because the courseware was never downloaded, a toast
        // says it can't be played locally.
        assertFalse(dialog.isShowing());
        assertEquals("该课件尚未下载完成，无法本地播放", TestApp.toast());
    }
}
