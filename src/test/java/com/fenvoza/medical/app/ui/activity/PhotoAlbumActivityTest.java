/*
 * Drives the gallery picker end to end: three images are inserted under one relative path in a
 * fake media provider, the album screen lists that bucket, a tap on it opens the chooser, and all
 * three images are tapped against a limit of two. The static Bimp.selectedImages list is the state
 * the screens share, so it is cleared before the album opens. TestApp.setUp and tearDown bracket
 * each test.
 */
package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.GridView;

import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.utilty.album.Bimp;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;

/** Picking photos from the device's gallery. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumActivityTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    @Test
    public void twoPhotosOfABucketArePickedAndBothScreensClose() {
        // Registers FakeMediaProvider under the MediaStore authority so the inserts below and the
        // album's queries both reach it.
        Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg"}) {
            ContentValues photo = new ContentValues();
            photo.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM");
            photo.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        }
        // Bimp.selectedImages is static, so picks left by an earlier test would distort the size
        // checked at the end.
        Bimp.selectedImages.clear();
        PhotoAlbumActivity album = TestApp.start(PhotoAlbumActivity.class, new Intent());
        GridView buckets = (GridView) album.findViewById(R.id.grid_image_bucket_gridview);
        // The first bucket's cell shows its name and its image count: three inserts under "DCIM"
        // give "DCIM" and "3".
        assertEquals(List.of("DCIM", "3"), TestApp.texts(buckets.getAdapter().getView(0, null, buckets)));
        buckets.performItemClick(null, 0, 0);
        // Peeking leaves the intent queued for follow, and the kept copy lets receiveResult below
        // be matched to this launch.
        Intent pick = shadowOf(album).peekNextStartedActivity();
        PicChooseActivity chooser = TestApp.follow(album, PicChooseActivity.class);
        GridView grid = (GridView) chooser.findViewById(R.id.gv_image_grid);
        // Three taps against a limit of two: the first two tick their images and the third is
        // refused with the toast checked next.
        for (int i = 0; i < 3; i++) {
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.image).performClick();
        }
        assertEquals("最多选择2张图片", TestApp.toast());
        Button complete = (Button) chooser.findViewById(R.id.btn_image_grid_complete);
        // The button label carries the number ticked, here 2, not the 3 tapped.
        assertEquals("完成(2)", complete.getText().toString());
        complete.performClick();
        assertEquals(2, Bimp.selectedImages.size());
        // The chooser hands back result code 0 (RESULT_CANCELED), and the album still finishes
        // once it receives it.
        assertEquals(0, shadowOf(chooser).getResultCode());
        shadowOf(album).receiveResult(pick, 0, null);
        assertTrue(chooser.isFinishing() && album.isFinishing());
    }
}
