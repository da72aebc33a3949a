/*
 * Checks the classification tree screens against the database that Splash unpacks and the server's
 * answers. It covers the class names shown, the child rows added when a row is expanded, and the
 * list screen a tapped class opens. Each test starts from TestApp.setUp, unpacks the database, and
 * then logs in through SearchActivityTest's helper before any screen opens. It also covers a bad
 * code extra, a stopped server, and a content type picked in FilterActivity to narrow the image
 * list.
 */
package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.fenvoza.common.data.DataRecord;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The local classification trees, cut to the classes the server counts; the content-type filter. */
@RunWith(RobolectricTestRunner.class)
public class BookClassifyTreeTest {

    @Before
    public void setUp() {
        TestApp.setUp();
        // The database has to exist before the login and any tree screen, which read from it.
        prepareDb();
        SearchActivityTest.login("doctor", "ReferenceBook");
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /** Unpacks the local database the way the app's start does. */
    public static void prepareDb() {
        // Only onCreate is run; the Splash is never resumed or shown.
        Robolectric.buildActivity(Splash.class).create();
    }

    private static Intent tree(String type, int code, int prop3) {
        Intent in = new Intent().putExtra("resourceType", type).putExtra("title", "分类");
        // code and Prop3 are int extras; the missing-code test later overwrites code with -1.
        return in.putExtra("code", code).putExtra("Prop3", prop3);
    }

    private static String names(ListView rows) {
        // Before the adapter is set, the list holds no rows. The names are joined into one string
        // like "[a, b]" so that a single assertEquals can compare them.
        TestApp.waitUntil(() -> rows.getAdapter() != null);
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            out.add(((DataRecord) rows.getItemAtPosition(i)).getString("Name"));
        }
        return out.toString();
    }

    @Test
    public void theBookTreeShowsCountedClassesAndOpensTheirBooks() {
        BookClassifyTree t = TestApp.start(BookClassifyTree.class, tree("ReferenceBook", 6, 6));
        ListView rows = (ListView) t.findViewById(R.id.treeLevelListView);
        assertEquals("[内科学]", names(rows));
        // Tapping the row's expand image, not the row itself, adds the two child classes below it,
        // which gives three rows.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.bookCatalogItemImg).performClick();
        assertEquals("[内科学, 心脏、血管疾病, 呼吸系及胸部疾病]", names(rows));
        // Position 1 is the first child class, and tapping it is expected to open
        // BookListActivity.
        rows.performItemClick(null, 1, 1);
        BookListActivity list = TestApp.follow(t, BookListActivity.class);
        // The opened list should hold one ReferenceBook row, as SearchActivityTest.rows renders
        // it.
        assertEquals("[ReferenceBook:false]", SearchActivityTest.rows((ListView) list.findViewById(R.id.swipeMenuBookListView)));
    }

    @Test
    public void aKnowledgeTreeOfTheChineseLibraryOpensItsLiterature() {
        SubjectThreeActivity t = TestApp.start(SubjectThreeActivity.class, tree("ChinaMedBook", 1, 11));
        ListView rows = (ListView) t.findViewById(R.id.treeLevelListView);
        assertEquals("[内科病]", names(rows));
        rows.performItemClick(null, 0, 0);
        LiteratureListActivity list = TestApp.follow(t, LiteratureListActivity.class);
        assertEquals("[ChinaMedBook:true]", SearchActivityTest.rows((ListView) list.findViewById(R.id.swipeMenuLiteratureListView)));
    }

    @Test
    public void aMissingCodeOrAnEmptyReplyIsSaid() {
        // A code of -1 is refused with a toast.
        TestApp.start(BookClassifyTree.class, tree("ReferenceBook", 6, 6).putExtra("code", -1));
        assertEquals("分类参数错误", TestApp.toast());
        // With the server stopped, the tree request fails, and the screen is expected to say it
        // has no data.
        TestApp.server.stop();
        TestApp.start(BookClassifyTree.class, tree("ReferenceBook", 6, 6));
        SearchActivityTest.said("暂无分类数据");
    }

    @Test
    public void aPickedContentTypeFiltersTheImageList() {
        Intent in = new Intent().putExtra("title", "医学图谱").putExtra("mClassType", "").putExtra("mResourceType", "");
        ImageListActivity images = TestApp.start(ImageListActivity.class, in);
        ListView list = (ListView) images.findViewById(R.id.swipeMenuListView);
        // The first page of ten rows has to be shown before the filter is opened, so that the
        // later change to one row comes from the filter.
        TestApp.waitUntil(() -> SearchActivityTest.rows(list).split(",").length == 10);
        images.findViewById(R.id.imageListSelectSort).performClick();
        // The filter screen is started for a result, so its intent is taken from the shadow and
        // started by hand.
        IntentForResult pick = shadowOf(images).getNextStartedActivityForResult();
        FilterActivity filter = TestApp.start(FilterActivity.class, pick.intent);
        GridView grid = (GridView) filter.findViewById(R.id.filterGridView);
        // The filter offers 21 content types; the item at position 12 is picked and then confirmed
        // with the done button.
        assertEquals(21, grid.getAdapter().getCount());
        grid.performItemClick(null, 12, 12);
        filter.findViewById(R.id.done).performClick();
        // The filter's result code and intent are handed back to the image list as the system
        // would, and the list reloads to the one row that matches the pick.
        shadowOf(images).receiveResult(pick.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        TestApp.waitUntil(() -> SearchActivityTest.rows(list).equals("[ImageBook:true]"));
    }
}
