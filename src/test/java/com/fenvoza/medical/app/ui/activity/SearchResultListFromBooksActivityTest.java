package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.widget.ListView;

import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J48: a search handed over by another app logs its user in and shows the results. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultListFromBooksActivityTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(), Base64.DEFAULT);
    }

    private SearchResultListFromBooksActivity handOver(String password) {
        BookClassifyTreeTest.prepareDb();
        Intent in = new Intent("com.fenvoza.medical.app.action.SEARCH");
        in.setClass(RuntimeEnvironment.getApplication(), SearchResultListFromBooksActivity.class);
        in.putExtra("SearchWord", b64("高血压"));
        in.putExtra("userName", b64("doctor"));
        in.putExtra("password", b64(password));
        in.putExtra("ChinaOrMedical", "WestMedBook");
        in.putExtra("resourceType", "");
        return TestApp.start(SearchResultListFromBooksActivity.class, in);
    }

    @Test
    public void theUserIsLoggedInAndAVideoRowOpensThePlayer() {
        SearchResultListFromBooksActivity a = handOver("123456");
        ListView list = (ListView) a.findViewById(R.id.swipeMenuSearchResultListView);
        assertEquals("[ReferenceBook:false, ReferenceBook:false, CaseBook:false, MedicalBook:true, GuideBook:true, "
            + "GuideBook:true, LectureBook:true]", SearchResultListActivityTest.rows(list).toString());
        assertEquals(SearchResultListFromBooksActivity.RESULTCODE, shadowOf(a).getResultCode());
        list.performItemClick(null, 7, 7);
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("5004", play.getStringExtra("videoid"));

        SearchResultListActivity inBook = TestApp.start(SearchResultListActivity.class,
            SearchResultListActivityTest.inBook(a, list));
        ListView book = (ListView) inBook.findViewById(R.id.swipeMenuSearchResultListView);
        assertEquals("[ReferenceBook:false, ReferenceBook:false]", SearchResultListActivityTest.rows(book).toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        handOver("000000");
        assertEquals("用户名或密码错误", TestApp.toast());
    }
}
