/*
 * Drives LiteratureListActivity with the intent the home grid's Chinese-medicine mode would send,
 * changing only mClassType to choose a class the server answers for. Adapter counts include two
 * entries that are not articles, which is why the assertions add 2; TestApp.ids counts only data
 * rows. The tests cover a locked row opening the reader, paging after a sort, a refresh and a
 * filter, and the toasts for an empty class and an unreachable server, followed by recovery on a
 * pull-up.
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
import org.robolectric.shadows.ShadowToast;

/** The Chinese-medicine literature lists. */
@RunWith(RobolectricTestRunner.class)
public class LiteratureListActivityTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /** Opens the list as the home grid does in Chinese-medicine mode. */
    private LiteratureListActivity open(String classType) {
        Intent intent = new Intent();
        intent.putExtra("title", "中医");
        intent.putExtra("mClassType", classType);
        intent.putExtra("mResourceType", "ChinaMedBook");
        return TestApp.start(LiteratureListActivity.class, intent);
    }

    @Test
    public void listShowsTheClassesArticlesLockedAndOpensTheReader() {
        LiteratureListActivity list = open("1");
        ListView rows = (ListView) list.findViewById(R.id.swipeMenuLiteratureListView);
        TestApp.waitUntil(() -> rows.getAdapter() != null);
        // Two adapter entries are not articles, so a single article gives a count of 3.
        assertEquals(1, rows.getAdapter().getCount() - 2);
        // Child 0 is not an article; child 1 is the first article row.
        View row = rows.getChildAt(1);
        assertTrue(TestApp.texts(row).contains("【临证经验】感冒"));
        assertTrue(TestApp.texts(row).contains("《中医内科学》"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.itemCoverBookLock).getVisibility());

        // Position 1 with id 0 opens the reader, and the intent's extras are checked against the
        // article's book and type.
        rows.performItemClick(row, 1, 0);
        Intent read = shadowOf(list).getNextStartedActivity();
        assertEquals(ClickReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1041", read.getStringExtra("id"));
        assertEquals("105", read.getStringExtra("bookid"));
        assertEquals("ChinaMedBook", read.getStringExtra("resourceType"));
        assertTrue(read.getBooleanExtra("isDir", false));
    }

    @Test
    public void aRefreshAndAFilterAfterASortPageOnFromTheirFirstPage() {
        LiteratureListActivity list = open("5");
        ListView rows = (ListView) list.findViewById(R.id.swipeMenuLiteratureListView);
        // The first page holds 10 rows, and the pull-up adds the next page to reach 12, so the
        // class is expected to hold 12 articles in all.
        TestApp.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10 + 2);
        list.onUpPull();
        TestApp.waitUntil(() -> rows.getAdapter().getCount() == 12 + 2);
        // Changing the sort reloads the list. The refresh and pull-up after it must still end with
        // 12 distinct ids, so no page is skipped or repeated.
        list.findViewById(R.id.literatureListBrowseSort).performClick();
        TestApp.settle();
        TestApp.refreshThenPullUp(list);
        assertEquals(12, TestApp.ids(rows).size());
        list.findViewById(R.id.literatureListSelectSort).performClick();
        Intent filter = shadowOf(list).getNextStartedActivityForResult().intent;
        // The filter result is fed straight back with FilterActivity.resultCode, the way the
        // filter screen would return it.
        shadowOf(list).receiveResult(filter, FilterActivity.resultCode, new Intent().putExtra("type", "基础知识"));
        TestApp.waitUntil(() -> rows.getAdapter().getCount() == 10 + 2);
        list.onUpPull();
        TestApp.settle();
        // After the filter, the list starts over at 10 rows, and the pull-up again reaches 12
        // distinct ids.
        assertEquals(12, TestApp.ids(rows).size());
    }

    @Test
    public void anEmptyClassSaysLoadEndAndNoServerSaysNetworkFailThenAPullUpLoadsTheFirstPage() {
        open("4");
        assertEquals("已经到底了", TestApp.toast());
        // Without the reset, the next toast() would return the load-end toast at once instead of
        // waiting for the network-failure toast.
        ShadowToast.reset();
        TestApp.offline();
        LiteratureListActivity list = open("5");
        assertEquals("网络连接失败，请检查网络", TestApp.toast());
        TestApp.online();
        // With the server back, the pull-up has to fetch the first page of 10 rows, because the
        // failed load showed none.
        list.onUpPull();
        TestApp.settle();
        assertEquals(10, TestApp.ids((ListView) list.findViewById(R.id.swipeMenuLiteratureListView)).size());
    }
}
