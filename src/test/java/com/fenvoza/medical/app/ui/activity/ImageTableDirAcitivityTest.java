/*
 * Tests a book's chart catalogue screen. open starts it for an ImageBook with a book id and a
 * fixed book name, adding the tag extra only when it is non-zero. The first test checks that book
 * 107 shows one chapter row that opens nothing itself. Clicking that row's icon expands it to 13
 * charts, and a chart opens the image detail for 3003. The second test checks the toasts for a
 * book without charts and for a start with no tag.
 */
package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A book's figures and tables. */
@RunWith(RobolectricTestRunner.class)
public class ImageTableDirAcitivityTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    private ImageTableDirAcitivity open(String bookId, int tag) {
        Intent intent = new Intent();
        intent.putExtra("id", bookId);
        intent.putExtra("resourceType", "ImageBook");
        intent.putExtra("bookname", "人体解剖学图谱");
        // A tag of 0 leaves the extra out entirely; this is how the second test reaches the
        // network-failure toast.
        if (tag != 0) {
            intent.putExtra("tag", tag);
        }
        return TestApp.start(ImageTableDirAcitivity.class, intent);
    }

    @Test
    public void chartsAreGroupedUnderTheirChapterAndOpenTheImage() {
        ImageTableDirAcitivity dir = open("107", 1);
        ListView rows = (ListView) dir.findViewById(R.id.bookCatalog);
        TestApp.waitUntil(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        // A click on the chapter row itself starts no activity.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertNull(shadowOf(dir).getNextStartedActivity());

        rows.getChildAt(0).findViewById(R.id.bookCatalogItemImg).performClick();
        // populateItems makes the shadow ListView lay out the rows added by the expand, so
        // getChildAt(1) exists.
        shadowOf(rows).populateItems();
        // One chapter row plus the 13 chart rows under it.
        assertEquals(1 + 13, rows.getAdapter().getCount());
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        Intent image = shadowOf(dir).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("3003", image.getStringExtra("id"));
        assertEquals("107", image.getStringExtra("bookid"));
    }

    @Test
    public void aBookWithoutChartsSaysSoAndNoTagSaysNetworkFail() {
        open("103", 1);
        assertEquals("该书暂无图表", TestApp.toast());
        ShadowToast.reset();
        open("107", 0);
        assertEquals("网络连接失败，请检查网络", TestApp.toast());
    }
}
