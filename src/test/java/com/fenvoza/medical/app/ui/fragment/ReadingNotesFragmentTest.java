/*
 * Robolectric tests of the my-notes page that showFragment(6, ...) shows, with notes seeded
 * through ReadBookNoteListActivityTest.note after BookListActivityTest.login. One test edits,
 * publishes, opens and deletes notes and checks that another user's note stays out. The other
 * checks that notes load ten per page and that a publish restarts the paging. The row and notes
 * helpers both read the list field, which is only assigned inside the waitUntil condition, so they
 * work only after that wait has passed.
 */
package com.fenvoza.medical.app.ui.fragment;

import static com.fenvoza.medical.app.ui.activity.ReadBookNoteListActivityTest.note;
import static com.fenvoza.medical.app.ui.activity.ReadBookNoteListActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import java.util.Set;

import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.ui.activity.BookListActivityTest;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.medical.app.ui.activity.ReadBookNoteListActivityTest;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My reading notes, with edit, publish, open and delete. */
@RunWith(RobolectricTestRunner.class)
public class ReadingNotesFragmentTest {

    /**
     * Assigned inside the waitUntil lambdas, because the list exists only once the fragment has
     * its view.
     */
    private ListView list;

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /**
     * The view with this id inside the k-th note row of the list.
     */
    private View row(int k, int id) {
        return ReadBookNoteListActivityTest.row(list, k).findViewById(id);
    }

    @Test
    public void myNotesAreEditedPublishedOpenedAndDeleted() throws JSONException {
        BookListActivityTest.login("doctor", "U1001", "ReferenceBook");
        note("doctor", "U1001", "0", "复习降压目标");
        note("doctor", "U1001", "1", "血压应长期监测");
        // A note by nurse, which must not appear among doctor's notes.
        note("nurse", "U1003", "1", "首选ACEI或ARB");
        MedicalMainActivity main = TestApp.start(MedicalMainActivity.class, new Intent());
        main.showFragment(6, main.getSupportFragmentManager().beginTransaction());
        TestApp.waitUntil(() -> (list = (ListView) main.findViewById(R.id.myNoteList)) != null
            && TestApp.texts(list).contains("复习降压目标"));
        assertTrue(!TestApp.texts(list).contains("首选ACEI或ARB"));

        row(1, R.id.myNotesEdit).performClick();
        // Edit opens an editor activity with isEdit true instead of changing the row in place.
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("isEdit", false));
        assertEquals("发表成功", tap(row(1, R.id.myNotesPublish)));
        // After publishing, the row's action layout is hidden.
        TestApp.waitUntil(() -> row(1, R.id.mynoteActionLayout).getVisibility() == View.GONE);
        row(0, R.id.myNoteContent).performClick();
        Intent read = shadowOf(main).getNextStartedActivity();
        // Tapping a note's content opens the reader with the note's id and isDir set.
        assertEquals("1002", read.getStringExtra("id"));
        assertTrue(read.getBooleanExtra("isDir", false));

        View delete = row(0, R.id.myNote_delete_publish);
        assertEquals("删除成功", tap(delete));
        TestApp.waitUntil(() -> !TestApp.texts(list).contains("血压应长期监测"));
        // The same delete view is tapped again after its note is gone, so the second tap reports
        // that the note does not exist.
        assertEquals("笔记不存在", tap(delete));
    }

    /** The ids of the listed notes, once there are count of them. */
    private Set<String> notes(int count) {
        // Counts only data rows by subtracting headers and footers, and waits until exactly count
        // rows are listed.
        TestApp.waitUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == count);
        return TestApp.ids(list);
    }

    @Test
    public void notesComeTenAPageAndAPublishStartsThePagingAgain() throws JSONException {
        BookListActivityTest.login("doctor", "U1001", "ReferenceBook");
        // Twelve notes give a full first page of ten and a second page of two.
        for (int i = 1; i <= 12; i++) {
            note("doctor", "U1001", "0", "笔记" + i);
        }
        MedicalMainActivity main = TestApp.start(MedicalMainActivity.class, new Intent());
        main.showFragment(6, main.getSupportFragmentManager().beginTransaction());
        TestApp.waitUntil(() -> (list = (ListView) main.findViewById(R.id.myNoteList)) != null);
        TestApp.settle();
        notes(10);
        main.findViewById(R.id.clickLoad).performClick();
        assertEquals(12, notes(12).size());
        main.findViewById(R.id.clickLoad).performClick();
        // A third load finds nothing more, so the footer says there are no more notes.
        TestApp.settle();
        assertEquals("没有更多笔记了", ReadBookNoteListActivityTest.footer(main));
        // Publishing reloads from the first page: the list drops back to ten and the footer offers
        // to load more again.
        assertEquals("发表成功", tap(row(0, R.id.myNotesPublish)));
        TestApp.settle();
        assertEquals(10, notes(10).size());
        assertEquals("加载更多", ReadBookNoteListActivityTest.footer(main));
        main.findViewById(R.id.clickLoad).performClick();
        assertEquals(12, notes(12).size());
    }
}
