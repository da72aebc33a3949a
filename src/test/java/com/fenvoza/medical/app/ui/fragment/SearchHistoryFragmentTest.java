/*
 * Drives the search screens and the history tab through Robolectric against the app set up by
 * TestApp, so each test starts from the state that setUp creates and tearDown clears. The history
 * helper logs a user in, opens the main screen on its history fragment and returns that list. The
 * tests then check three things: a search shows up in the history, replaying an entry repeats the
 * search and keeps its sort order, and a user with no searches gets a toast instead of rows.
 */
package com.fenvoza.medical.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.widget.ListView;

import com.fenvoza.common.data.DataRecord;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.ui.activity.AdvancedSearchActivity;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.medical.app.ui.activity.SearchActivityTest;
import com.fenvoza.medical.app.ui.activity.SearchResultListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My search history, and running a search of it again. */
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

    /**
     * Shared with other tests, so it logs in by itself; the login must come before the main screen
     * starts so that the history loaded is this user's. Fragment 4 is shown inside one transaction
     * after every other fragment is hidden.
     */
    public static ListView history(String name) {
        SearchActivityTest.login(name, "");
        MedicalMainActivity main = TestApp.start(MedicalMainActivity.class, new Intent());
        FragmentTransaction tx = main.getSupportFragmentManager().beginTransaction();
        main.hideFragments(tx);
        main.showFragment(4, tx);
        // Runs the pending fragment transaction on the main looper; without it the list view may
        // not exist yet and findViewById could return null.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListView) main.findViewById(R.id.swipeMenusearchhistoryListView);
    }

    /**
     * Counts only data rows; header and footer views are counted by getCount and would otherwise
     * skew every expected number.
     */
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
        // The search must have loaded both hits before the history is opened, since the history
        // check expects exactly one entry.
        TestApp.waitUntil(() -> rows(hits) == 2);
        ListView list = history("doctor");
        TestApp.waitUntil(() -> rows(list) == 1);
        // Replaying the entry starts a new SearchResultListActivity, which is followed from the
        // history list's own activity.
        list.performItemClick(null, 1, 1);
        SearchResultListActivity again = TestApp.follow((Activity) list.getContext(), SearchResultListActivity.class);
        ListView rerun = (ListView) again.findViewById(R.id.swipeMenuSearchResultListView);
        TestApp.waitUntil(() -> rows(rerun) == 2);
    }

    /** The ids of the three hits of a search screen, in the order shown. */
    private static String hits(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.swipeMenuSearchResultListView);
        TestApp.waitUntil(() -> rows(list) == 3);
        String ids = "";
        // Reads positions 1 to 3, skipping position 0, and joins the ids with a trailing space,
        // for example "1022 1002 5004 ".
        for (int i = 1; i <= 3; i++) {
            ids += ((DataRecord) list.getItemAtPosition(i)).getString("id") + " ";
        }
        return ids;
    }

    /** An advanced title search for 高血压 published 2012-2020, in the time order of the picked row. */
    private static String byTime(int orderRow) {
        Intent in = new Intent().putExtra("searchValue", "高血压").putExtra("searchPart", "Title")
            .putExtra("logicCause", "").putExtra("beginTime", "2012-1-1").putExtra("endTime", "2020-12-31");
        AdvancedSearchActivity a = TestApp.start(AdvancedSearchActivity.class, in.putExtra("accureType", "normal"));
        // Opens the condition dialog; the order row is then clicked in the latest dialog before
        // the commit starts the search.
        a.findViewById(R.id.search_condition_resulst_relative).performClick();
        ShadowDialog.getLatestDialog().findViewById(orderRow).performClick();
        a.findViewById(R.id.search_adv_commit).performClick();
        return hits(TestApp.follow(a, SearchResultListActivity.class));
    }

    private static String rerun(ListView history, int row) {
        history.performItemClick(null, row, row);
        return hits(TestApp.follow((Activity) history.getContext(), SearchResultListActivity.class));
    }

    @Test
    public void timeOrdersAreOppositeAndKeptWhenRunAgain() {
        SearchActivityTest.login("doctor", "");
        // The two order rows must give the same three hits in reverse order, which shows that the
        // order setting reaches the search.
        assertEquals("1022 1002 5004 ", byTime(R.id.search_popo2));
        assertEquals("5004 1002 1022 ", byTime(R.id.search_popo3));
        ListView list = history("doctor");
        TestApp.waitUntil(() -> rows(list) == 2);
        // History row 1 replays the later popo3 search and row 2 the earlier popo2 one, so the
        // newest entry is expected first and each replay keeps its own order.
        assertEquals("5004 1002 1022 ", rerun(list, 1));
        assertEquals("1022 1002 5004 ", rerun(list, 2));
    }

    @Test
    public void noHistoryIsSaid() {
        // guest1 has run no search, so the history fragment is expected to show the empty message
        // as a toast.
        history("guest1");
        assertEquals("暂无检索记录", TestApp.toast());
    }
}
