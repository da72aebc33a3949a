package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J10: filter the image list by content type. */
@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    @Test
    public void aPickedTypeFiltersTheList() {
        Intent in = new Intent();
        in.putExtra("title", "医学图谱");
        in.putExtra("mClassType", "");
        in.putExtra("mResourceType", "");
        ImageListActivity images = TestApp.start(ImageListActivity.class, in);
        ListView list = (ListView) images.findViewById(R.id.swipeMenuListView);
        TestApp.waitUntil(() -> SearchResultListActivityTest.count(list) == 4);

        images.findViewById(R.id.imageListSelectSort).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(images).getNextStartedActivityForResult();
        FilterActivity filter = TestApp.start(FilterActivity.class, pick.intent);
        GridView grid = (GridView) filter.findViewById(R.id.filterGridView);
        assertEquals(21, grid.getAdapter().getCount());
        grid.performItemClick(null, 10, 10);
        filter.findViewById(R.id.done).performClick();
        assertEquals("辅助检查", shadowOf(filter).getResultIntent().getStringExtra("type"));
        shadowOf(images).receiveResult(pick.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        TestApp.waitUntil(() -> SearchResultListActivityTest.count(list) == 1);
    }

    @Test
    public void theChineseLibraryOffersItsFourTypesAndResetMeansNoFilter() {
        AppContext.isChinaDocFlag = true;
        FilterActivity filter = TestApp.start(FilterActivity.class, new Intent().putExtra("title", "图片"));
        GridView grid = (GridView) filter.findViewById(R.id.filterGridView);
        assertEquals(4, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        filter.findViewById(R.id.LinearLayout22).performClick();
        filter.findViewById(R.id.done).performClick();
        assertEquals(FilterActivity.resultCode, shadowOf(filter).getResultCode());
        assertEquals("", shadowOf(filter).getResultIntent().getStringExtra("type"));
    }
}
