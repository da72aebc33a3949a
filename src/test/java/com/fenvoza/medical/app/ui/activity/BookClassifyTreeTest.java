package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.ui.Splash;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J9: the local classification trees, cut to the classes the server counts, and their lists. */
@RunWith(RobolectricTestRunner.class)
public class BookClassifyTreeTest {

    @Before
    public void setUp() {
        TestApp.setUp();
        prepareDb();
        SearchResultListActivityTest.login("doctor", "U1001", "ReferenceBook,CaseBook,VideoBook,ImageBook");
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /** Unpacks the local database the way the app's start does. */
    static void prepareDb() {
        Robolectric.buildActivity(Splash.class).create();
    }

    private static Intent tree(String type, int code, int prop3) {
        Intent in = new Intent();
        in.putExtra("resourceType", type);
        in.putExtra("title", "分类");
        in.putExtra("code", code);
        in.putExtra("Prop3", prop3);
        return in;
    }

    private static List<String> names(ListView rows) {
        TestApp.waitUntil(() -> rows.getAdapter() != null);
        ListAdapter a = rows.getAdapter();
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < a.getCount(); i++) {
            out.add(((TextView) a.getView(i, null, rows).findViewById(R.id.bookCatalogItemText)).getText().toString());
        }
        return out;
    }

    @Test
    public void theBookTreeShowsCountedClassesAndOpensTheirBooks() {
        BookClassifyTree t = TestApp.start(BookClassifyTree.class, tree("ReferenceBook", 6, 6));
        ListView rows = (ListView) t.findViewById(R.id.treeLevelListView);
        assertEquals("[内科学]", names(rows).toString());
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.bookCatalogItemImg).performClick();
        assertEquals("[内科学, 心脏、血管疾病, 呼吸系及胸部疾病]", names(rows).toString());
        rows.performItemClick(null, 1, 1);
        BookListActivity list = TestApp.follow(t, BookListActivity.class);
        ListView books = (ListView) list.findViewById(R.id.swipeMenuBookListView);
        TestApp.waitUntil(() -> SearchResultListActivityTest.count(books) > 0);
        assertEquals("[ReferenceBook:false]", SearchResultListActivityTest.rows(books).toString());
    }

    @Test
    public void aKnowledgeTreeOfTheChineseLibraryOpensItsLiterature() {
        Intent in = tree("ChinaMedBook", 1, 11);
        SubjectThreeActivity t = TestApp.start(SubjectThreeActivity.class, in);
        ListView rows = (ListView) t.findViewById(R.id.treeLevelListView);
        assertEquals("[内科病]", names(rows).toString());
        rows.performItemClick(null, 0, 0);
        LiteratureListActivity list = TestApp.follow(t, LiteratureListActivity.class);
        ListView items = (ListView) list.findViewById(R.id.swipeMenuLiteratureListView);
        TestApp.waitUntil(() -> SearchResultListActivityTest.count(items) > 0);
        assertEquals("[ChinaMedBook:true]", SearchResultListActivityTest.rows(items).toString());
    }

    @Test
    public void aMissingCodeOrAnEmptyReplyIsSaid() {
        Intent in = tree("ReferenceBook", 6, 6);
        in.removeExtra("code");
        BookClassifyTree t = TestApp.start(BookClassifyTree.class, in);
        assertEquals(t.getString(R.string.errer_mes1), TestApp.toast());

        TestApp.server.stop();
        t = TestApp.start(BookClassifyTree.class, tree("ReferenceBook", 6, 6));
        assertEquals(t.getString(R.string.return_isempty), TestApp.toast());
    }
}
