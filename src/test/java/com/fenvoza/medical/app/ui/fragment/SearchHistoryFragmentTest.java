package com.fenvoza.medical.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.widget.ListView;

import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.model.UserInfo;
import com.fenvoza.medical.app.ui.activity.BookSearchListActivity;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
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

    private static void login(String name, String uid) {
        UserInfo user = new UserInfo();
        user.setUserName(name);
        user.setUid(uid);
        AppContext.getInstance().setUser(user);
        AppContext.isLogin = true;
    }

    private MedicalMainActivity history() {
        MedicalMainActivity main = TestApp.start(MedicalMainActivity.class, new Intent());
        FragmentTransaction tx = main.getSupportFragmentManager().beginTransaction();
        main.hideFragments(tx);
        main.showFragment(4, tx);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static int rows(ListView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount()
            - list.getFooterViewsCount();
    }

    @Test
    public void searchesAreListedAndRunAgain() {
        login("doctor", "U1001");
        Intent book = new Intent().putExtra("searchWord", "内科学").putExtra("searchType", "SimpleSearch")
            .putExtra("resourceType", "");
        ListView found = (ListView) TestApp.start(BookSearchListActivity.class, book)
            .findViewById(R.id.swipeMenuBookSearchResultListView);
        TestApp.waitUntil(() -> rows(found) == 2);
        Intent all = new Intent().putExtra("searchWord", "肺炎").putExtra("searchType", "SimpleSearch")
            .putExtra("resourceType", "").putExtra("chinaOrMedical", "WestMedBook");
        ListView hits = (ListView) TestApp.start(SearchResultListActivity.class, all)
            .findViewById(R.id.swipeMenuSearchResultListView);
        TestApp.waitUntil(() -> rows(hits) == 2);

        MedicalMainActivity main = history();
        ListView list = (ListView) main.findViewById(R.id.swipeMenusearchhistoryListView);
        TestApp.waitUntil(() -> rows(list) == 2);
        list.performItemClick(null, 1, 1);
        SearchResultListActivity again = TestApp.follow(main, SearchResultListActivity.class);
        ListView rerun = (ListView) again.findViewById(R.id.swipeMenuSearchResultListView);
        TestApp.waitUntil(() -> rows(rerun) == 2);
        list.performItemClick(null, 2, 2);
        assertEquals("内科学", TestApp.follow(main, BookSearchListActivity.class).getIntent().getStringExtra("searchWord"));
    }

    @Test
    public void noHistoryIsSaid() {
        login("guest1", "U1002");
        MedicalMainActivity main = history();
        assertEquals(main.getString(R.string.searchhistorytip), TestApp.toast());
    }
}
