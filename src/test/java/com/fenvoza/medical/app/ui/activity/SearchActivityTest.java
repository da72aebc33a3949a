package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J4: the search entry, its hot words and the searches it starts. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    private SearchActivity open() {
        Intent in = new Intent();
        in.putExtra("chinaOrmedical", "WestMedBook");
        in.putExtra("resourceType", "ReferenceBook");
        in.putExtra("searchCondiTion", "");
        return TestApp.start(SearchActivity.class, in);
    }

    @Test
    public void aHotWordGoesIntoTheBoxAndOnToTheSearches() {
        SearchActivity s = open();
        EditText box = (EditText) s.findViewById(R.id.search_edit);
        ListView hot = (ListView) s.findViewById(R.id.SearchHotWordRecommend);
        box.setText("糖尿");
        TestApp.waitUntil(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 2);
        hot.performItemClick(null, 1, 1);
        assertEquals("糖尿病肾病", box.getText().toString());

        s.findViewById(R.id.all_search_linearlayout).performClick();
        Intent all = shadowOf(s).getNextStartedActivity();
        assertEquals(SearchResultListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("糖尿病肾病", all.getStringExtra("searchWord"));
        s.findViewById(R.id.bookname_search_linearlayout).performClick();
        assertEquals("ReferenceBookName", shadowOf(s).getNextStartedActivity().getStringExtra("resourceType"));
    }

    @Test
    public void anEmptyBoxIsRefused() {
        SearchActivity s = open();
        s.findViewById(R.id.bookname_search_linearlayout).performClick();
        assertEquals(s.getString(R.string.search_wordempty), TestApp.toast());
    }
}
