package com.fenvoza.medical.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.widget.ListView;

import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.medical.app.ui.activity.SearchActivityTest;
import com.fenvoza.medical.app.ui.activity.SearchResultListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J29: my search history, and running a search of it again. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryFragmentTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    private static ListView history(String name) {
        SearchActivityTest.login(name, "");
        MedicalMainActivity main = TestApp.start(MedicalMainActivity.class, new Intent());
        FragmentTransaction tx = main.getSupportFragmentManager().beginTransaction();
        main.hideFragments(tx);
        main.showFragment(4, tx);
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) main.findViewById(R.id.swipeMenusearchhistoryListView);
    }

    private static int rows(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void aSearchIsListedAndRunAgain() {
        SearchActivityTest.login("doctor", "");
        Intent in = new Intent().putExtra("searchWord", "肺炎").putExtra("searchType", "SimpleSearch")
            .putExtra("resourceType", "").putExtra("chinaOrMedical", "WestMedBook");
        ListView hits = (ListView) TestApp.start(SearchResultListActivity.class, in)
            .findViewById(R.id.swipeMenuSearchResultListView);
        TestApp.waitUntil(() -> rows(hits) == 2);
        ListView list = history("doctor");
        TestApp.waitUntil(() -> rows(list) == 1);
        list.performItemClick(null, 1, 1);
        SearchResultListActivity again = TestApp.follow((Activity) list.getContext(), SearchResultListActivity.class);
        ListView rerun = (ListView) again.findViewById(R.id.swipeMenuSearchResultListView);
        TestApp.waitUntil(() -> rows(rerun) == 2);
    }

    @Test
    public void noHistoryIsSaid() {
        history("guest1");
        assertEquals("暂无检索记录", TestApp.toast());
    }
}
