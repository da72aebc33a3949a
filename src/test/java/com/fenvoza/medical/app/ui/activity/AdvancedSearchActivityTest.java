package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J7: advanced search, its checks, the book picker over the local tree, and its results. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedSearchActivityTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    private AdvancedSearchActivity open(String word, String begin, String end) {
        Intent in = new Intent();
        in.putExtra("searchValue", word);
        in.putExtra("searchPart", "Title");
        in.putExtra("logicCause", "");
        in.putExtra("beginTime", begin);
        in.putExtra("endTime", end);
        in.putExtra("accureType", "normal");
        return TestApp.start(AdvancedSearchActivity.class, in);
    }

    @Test
    public void conditionsFindResultsAndTheirBooks() {
        SearchResultListActivityTest.login("doctor", "U1001", "ReferenceBook,CaseBook,VideoBook,ImageBook");
        AdvancedSearchActivity a = open("高血压", "2012-1-1", "2020-12-31");
        a.findViewById(R.id.search_adv_commit).performClick();
        SearchResultListActivity r = TestApp.follow(a, SearchResultListActivity.class);
        ListView list = (ListView) r.findViewById(R.id.swipeMenuSearchResultListView);
        assertEquals("[ReferenceBook:false, MedicalBook:true, LectureBook:true]",
            SearchResultListActivityTest.rows(list).toString());

        Intent inBook = SearchResultListActivityTest.inBook(r, list);
        assertEquals("101", inBook.getStringExtra("bookId"));
        assertEquals("2012-1-1", inBook.getStringExtra("beginTime"));
        assertEquals("2020-12-31", inBook.getStringExtra("endTime"));
    }

    @Test
    public void theBookPickerCountsTheTickedClasses() {
        BookClassifyTreeTest.prepareDb();
        AdvancedSearchActivity a = open("", "", "");
        a.findViewById(R.id.search_condition_bookselect_relative).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        AvdSearchTreeActivity tree = TestApp.start(AvdSearchTreeActivity.class, pick.intent);
        ListView rows = (ListView) tree.findViewById(R.id.avdsearchtreeLevelListView);
        assertEquals(6, rows.getAdapter().getCount());
        rows.getAdapter().getView(4, null, rows).findViewById(R.id.avdsearch_img).performClick();
        assertEquals("[心脏、血管疾病]", "[" + ((TextView) rows.getAdapter().getView(5, null, rows)
            .findViewById(R.id.avdsearch_title)).getText() + "]");
        rows.getAdapter().getView(5, null, rows).findViewById(R.id.avdsearch_select).performClick();
        tree.findViewById(R.id.ok_home_avdsearch_btn).performClick();
        shadowOf(a).receiveResult(pick.intent, shadowOf(tree).getResultCode(), shadowOf(tree).getResultIntent());
        assertEquals("已选择2本书", ((TextView) a.findViewById(R.id.search_conditon_bookselect_nub)).getText().toString());
    }

    @Test
    public void aGuestEmptyRowsAndInvertedDatesAreRefused() {
        AdvancedSearchActivity a = open("", "", "");
        a.findViewById(R.id.search_adv_commit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        SearchResultListActivityTest.login("doctor", "U1001", "");
        a.findViewById(R.id.search_adv_commit).performClick();
        assertEquals(a.getString(R.string.avds_search1), TestApp.toast());
        ((EditText) a.findViewById(R.id.search_query_edit)).setText("高血压");
        a.findViewById(R.id.searchCondition_add).performClick();
        a.findViewById(R.id.search_adv_commit).performClick();
        assertEquals(a.getString(R.string.avds_search2), TestApp.toast());

        a = open("高血压", "2020-1-1", "2012-1-1");
        a.findViewById(R.id.search_adv_commit).performClick();
        assertEquals(a.getString(R.string.avds_starttime), TestApp.toast());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }
}
