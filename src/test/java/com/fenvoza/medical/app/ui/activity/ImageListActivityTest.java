/*
 * Tests the image atlas list. open starts ImageListActivity with the extras sent by the home grid
 * or the classification tree, and waits for the list's adapter. Counts subtract 2 from the adapter
 * count and the first image is read at child 1. So the adapter holds two positions besides the
 * images, one of them before the first image. The third test pages, filters through
 * FilterActivity's result, re-sorts and refreshes, comparing the sets of ids that TestApp.ids
 * collects.
 */
package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.model.UserInfo;

import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The image atlas. */
@RunWith(RobolectricTestRunner.class)
public class ImageListActivityTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /** Opens the atlas as the home grid (or, with a code, the classification tree) does. */
    private ListView open(String resourceType, String classType, String code) {
        Intent intent = new Intent();
        intent.putExtra("title", "图片");
        intent.putExtra("mClassType", classType);
        intent.putExtra("mResourceType", resourceType);
        intent.putExtra("code", code);
        // Tag is true exactly when a code is passed, which marks the classification path.
        intent.putExtra("Tag", code != null);
        ListView rows = (ListView) TestApp.start(ImageListActivity.class, intent).findViewById(R.id.swipeMenuListView);
        TestApp.waitUntil(() -> rows.getAdapter() != null);
        return rows;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.itemTitleImageList)).getText().toString();
    }

    @Test
    public void atlasListsTheImagesAndOpensOneAndItsBooksCharts() {
        UserInfo user = new UserInfo();
        user.setUserName("doctor");
        user.setHasPriv("ReferenceBook,CaseBook,VideoBook,ImageBook");
        AppContext.getInstance().setUser(user);
        AppContext.isLogin = true;
        ListView rows = open("", "", null);
        // The first page holds ten images for a user with all four rights.
        assertEquals(10, rows.getAdapter().getCount() - 2);
        ViewGroup row = (ViewGroup) rows.getChildAt(1);
        assertEquals("IMG3001心脏冠状动脉解剖图", title(row));
        // For a user with ImageBook rights the padlock is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.itemCoverBookLock).getVisibility());

        rows.performItemClick(row, 1, 0);
        ImageListActivity list = (ImageListActivity) rows.getContext();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3001", detail.getStringExtra("id"));
        assertEquals("IMG3001心脏冠状动脉解剖图", detail.getStringExtra("titleName"));

        ((ViewGroup) row.getChildAt(0)).getChildAt(1).performClick();
        Intent charts = shadowOf(list).getNextStartedActivity();
        assertEquals(ImageTableDirAcitivity.class.getName(), charts.getComponent().getClassName());
        assertEquals("101", charts.getStringExtra("id"));
        assertEquals(1, charts.getIntExtra("tag", -1));
    }

    @Test
    public void chineseAndClassifiedAtlasesKeepTheirTypeAndAGuestSeesThePadlock() {
        // No login happens in this test: the ChinaMedBook atlas lists a single image and shows its
        // padlock.
        ListView rows = open("ChinaMedBook", "", null);
        assertEquals(1, rows.getAdapter().getCount() - 2);
        View row = rows.getChildAt(1);
        assertEquals("IMG3004人参", title(row));
        assertEquals(View.VISIBLE, row.findViewById(R.id.itemCoverBookLock).getVisibility());

        // Class type 6 with code R5 takes the classification path and narrows the list to two
        // images.
        rows = open("ImageBook", "6", "R5");
        assertEquals(2, rows.getAdapter().getCount() - 2);
        assertEquals("IMG3001心脏冠状动脉解剖图", title(rows.getChildAt(1)));
    }

    @Test
    public void aFilterKeepsItsTypeThroughPagingSortsAndRefresh() {
        ListView rows = open("", "", null);
        ImageListActivity list = (ImageListActivity) rows.getContext();
        // onUpPull loads the next page; once things settle, the list holds 16 distinct ids.
        list.onUpPull();
        TestApp.settle();
        assertEquals(16, TestApp.ids(rows).size());
        list.findViewById(R.id.imageListSelectSort).performClick();
        Intent filter = shadowOf(list).getNextStartedActivityForResult().intent;
        // Delivers a filter result with a type, as if it were chosen on the filter screen.
        shadowOf(list).receiveResult(filter, FilterActivity.resultCode, new Intent().putExtra("type", "辅助检查"));
        TestApp.settle();
        list.onUpPull();
        TestApp.settle();
        Set<String> checks = TestApp.ids(rows);
        // After the filter and one more page, the list holds 12 ids.
        assertEquals(12, checks.size());
        list.findViewById(R.id.imageListBrowseSort).performClick();
        TestApp.settle();
        // The browse sort must stay inside the filtered set; a subset check allows it to show
        // fewer rows than were paged in.
        assertTrue(checks.containsAll(TestApp.ids(rows)));
        // Refreshing and then paging again must give back exactly the same 12 ids, and 3111 is not
        // among them.
        TestApp.refreshThenPullUp(list);
        assertEquals(checks, TestApp.ids(rows));
        assertTrue(!checks.contains("3111"));
    }
}
