package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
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

/** J6: search by book title, refine by library, open a book or a video. */
@RunWith(RobolectricTestRunner.class)
public class BookSearchListActivityTest {

    @Before
    public void setUp() {
        TestApp.setUp();
        SearchResultListActivityTest.login("doctor", "U1001", "ReferenceBook,CaseBook,VideoBook,ImageBook");
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    private BookSearchListActivity search(String word) {
        Intent in = new Intent();
        in.putExtra("searchWord", word);
        in.putExtra("searchType", "SimpleSearch");
        in.putExtra("resourceType", "");
        return TestApp.start(BookSearchListActivity.class, in);
    }

    @Test
    public void titlesAreFoundRefinedAndOpened() {
        BookSearchListActivity a = search("心");
        ListView list = (ListView) a.findViewById(R.id.swipeMenuBookSearchResultListView);
        assertEquals("[VideoBook:false, LectureBook:true]", SearchResultListActivityTest.rows(list).toString());
        list.performItemClick(null, 1, 1);
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoDetailedActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("201", video.getStringExtra("videoid"));

        a = search("内科学");
        ListView books = (ListView) a.findViewById(R.id.swipeMenuBookSearchResultListView);
        assertEquals("[ReferenceBook:false, ChinaMedBook:true]", SearchResultListActivityTest.rows(books).toString());
        a.findViewById(R.id.search_popo1).performClick();
        TestApp.waitUntil(() -> SearchResultListActivityTest.count(books) == 1);
        books.performItemClick(null, 1, 1);
        assertEquals("101", shadowOf(a).getNextStartedActivity().getStringExtra("bookid"));
    }

    @Test
    public void aTitleNotFoundIsSaid() {
        search("无此书");
        assertEquals("没有找到相关图书", TestApp.toast());
    }
}
