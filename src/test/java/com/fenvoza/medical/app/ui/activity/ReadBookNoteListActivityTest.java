/*
 * Exercises a chapter's note list against the test server. Notes are seeded by posting the same
 * form the note editor posts, then a doctor is logged in and the list is opened on chapter 1002.
 * Taps go through row views, a popup of per-note actions, and the editor screen that the list
 * launches. The editor's result is handed back by hand, and the list is polled until the server's
 * reply shows. The notes and list fields are set by start and read by every helper after it, so
 * start must run first in each test.
 */
package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A chapter's notes, voted, reported, deleted, published; notes written, edited, quoted. */
@RunWith(RobolectricTestRunner.class)
public class ReadBookNoteListActivityTest {

    /**
     * Set by start and used by popup, send, editor, more and the tests.
     */
    private ReadBookNoteListActivity notes;
    private ListView list;

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /** Adds a note on chapter 1002 as the user, as the note editor posts it. */
    public static void note(String user, String uid, String state, String content) throws JSONException {
        // Builds the form fields Command and JSON. NoteState "1" seeds a published note, as for
        // the nurse's note in start, and "0" seeds a draft.
        NameValueList<String, String> form = new NameValueList<String, String>();
        form.put("Command", "Note");
        form.put("JSON", new JSONObject().put("UID", uid).put("UserName", user).put("NoteState", state).put("Action", "Add")
            .put("ResourceID", "1002").put("ResourceType", "ReferenceBook").put("Content", content).toString());
        NetworkUtils.postForm(RuntimeEnvironment.getApplication(), Constant.WEB_URL, form);
    }

    /** The view of row k of a list with a header. */
    public static View row(ListView list, int k) {
        // The header takes child 0, so row k is child 1 + k. Subtracting the first visible
        // position turns the adapter position into a child index, which only works while the row
        // is on screen.
        return list.getChildAt(1 + k - list.getFirstVisiblePosition());
    }

    /** Taps the view and gives the toast it leads to. */
    public static String tap(View view) {
        // Clears earlier toasts so the toast read afterwards is the one produced by this click.
        ShadowToast.reset();
        view.performClick();
        return TestApp.toast();
    }

    private View popup(int k, int item) {
        // The row's function button opens a popup window, and the item is looked up in the latest
        // popup's content view.
        row(list, k).findViewById(R.id.readBookNoteFun).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item);
    }

    /** Opens a chapter's notes as the reader does, as doctor, with one published note of nurse's. */
    private void start(String id) throws JSONException {
        // The nurse's note is posted before the doctor logs in, so every test starts with at least
        // one published note that the doctor does not own.
        note("nurse", "U1003", "1", "首选ACEI或ARB");
        BookListActivityTest.login("doctor", "U1001", "ReferenceBook");
        Intent intent = new Intent().putExtra("resourceID", id).putExtra("resourceType", "ReferenceBook")
            .putExtra("resourceTitle", "第一节 高血压");
        notes = TestApp.start(ReadBookNoteListActivity.class, intent);
        list = (ListView) notes.findViewById(R.id.readBookNoteList);
        // With a null id the wait ends at once, because that run only checks for the
        // missing-resource toast. Otherwise it waits until the nurse's note is listed.
        TestApp.waitUntil(() -> id == null || TestApp.texts(list).contains("首选ACEI或ARB"));
    }

    private void until(String text) {
        TestApp.waitUntil(() -> TestApp.texts(list).contains(text));
    }

    /** Opens the editor the list started, types, picks publish (0) or save (1), and gives the toast. */
    private String send(Intent started, String text, int item) {
        // Starting the editor from the intent the list launched gives it the same extras the real
        // launch would.
        NoteEditActivity edit = TestApp.start(NoteEditActivity.class, started);
        ((EditText) edit.findViewById(R.id.notesEditText)).setText(text);
        ShadowToast.reset();
        edit.findViewById(R.id.bookNotePublish).performClick();
        // Item 0 of the publish dialog publishes and item 1 saves.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(item);
        String toast = TestApp.toast();
        // A refused note, such as blank text, leaves the editor open, so no result is passed back
        // and the list is not reloaded.
        if (edit.isFinishing()) {
            shadowOf(notes).receiveResult(started, shadowOf(edit).getResultCode(), null);
        }
        return toast;
    }

    private Intent editor() {
        // Writing and quoting start the editor for a result, which this reads. Editing is read
        // with getNextStartedActivity instead.
        return shadowOf(notes).getNextStartedActivityForResult().intent;
    }

    @Test
    public void notesAreVotedReportedDeletedAndPublished() throws JSONException {
        note("doctor", "U1001", "0", "复习降压目标");
        note("doctor", "U1001", "0", "待删的草稿");
        start("1002");
        // Row 0 is the nurse's published note, and its action layout is hidden.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.noteActionLayout).getVisibility());
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Passes row 0's view as the recycled view for row 1 (a draft). The layout must come back
        // visible, so the adapter has to reset the visibility left by the previous row.
        View recycled = rows.getView(1, rows.getView(0, null, list), list);
        assertEquals(View.VISIBLE, recycled.findViewById(R.id.noteActionLayout).getVisibility());

        assertEquals("投票成功", tap(popup(0, R.id.popupVote)));
        // The vote count shows in the list only after the server's reply reloads it.
        until("投票( 1 )");
        assertEquals("举报成功，我们会尽快处理", tap(popup(0, R.id.popupReport)));
        until("举报( 1 )");
        // Row 1 is the later draft, because its text is the one that disappears after the delete.
        assertEquals("删除成功", tap(row(list, 1).findViewById(R.id.bookNotesDel)));
        TestApp.waitUntil(() -> !TestApp.texts(list).contains("待删的草稿"));
        assertEquals("发表成功", tap(row(list, 1).findViewById(R.id.bookNotesPublish)));
        // After the delete, row 1 is the earlier draft. Publishing it hides its action layout, the
        // same as for the published row 0.
        TestApp.waitUntil(() -> row(list, 1).findViewById(R.id.noteActionLayout).getVisibility() == View.GONE);
    }

    @Test
    public void notesAreWrittenEditedAndQuoted() throws JSONException {
        start("1002");
        notes.findViewById(R.id.writerNotesBtn).performClick();
        // Saving (item 1) keeps the note as a draft of the doctor's, so it lists with edit
        // controls at row 0.
        assertEquals("保存成功", send(editor(), "血压应长期监测", 1));
        until("血压应长期监测");
        row(list, 0).findViewById(R.id.bookNotesEdit).performClick();
        assertEquals("发表成功", send(shadowOf(notes).getNextStartedActivity(), "血压应每日监测", 0));
        // The list is refreshed explicitly before waiting for the edited text.
        notes.onRefresh();
        until("血压应每日监测");

        // Row 1 is now the nurse's note, because the doctor's note sits at row 0.
        popup(1, R.id.popupQuote).performClick();
        assertEquals("发表成功", send(editor(), "同意", 0));
        until("引用( 1 )");
        String quoted = ((TextView) row(list, 0).findViewById(R.id.readBookNoteContent)).getText().toString();
        // The quoting note's content begins with a header naming the quoted author and the quoted
        // text on its own line, then ends with the reply.
        assertTrue(quoted.contains("引用nurse的笔记:\n首选ACEI或ARB\n") && quoted.endsWith("同意"));
    }

    /** The text of the note list's footer button on the screen. */
    public static String footer(Activity screen) {
        // The footer is a TextView whose text changes between the load-more and end-of-list
        // labels.
        return ((TextView) screen.findViewById(R.id.clickLoad)).getText().toString();
    }

    /** Taps the footer to load the next page and gives the ids listed then. */
    private Set<String> more() {
        // The footer click loads the next page, and settle lets that load finish before the ids
        // are read.
        notes.findViewById(R.id.clickLoad).performClick();
        TestApp.settle();
        return TestApp.ids(list);
    }

    @Test
    public void aNoteWrittenOrDeletedAfterTheEndReloadsTheFirstPageAndPagingGoesOn() throws JSONException {
        // With the nurse's note, 11 drafts make 12 notes in total, so a first page of 10 leaves 2
        // for the second page.
        for (int i = 1; i <= 11; i++) {
            note("doctor", "U1001", "0", "笔记" + i);
        }
        start("1002");
        // 10 + 2 = 12 once the second page is in.
        assertEquals(12, more().size());
        // A further load finds nothing more, so the footer switches to the end label.
        more();
        assertEquals("已经到底了", footer(notes));
        notes.findViewById(R.id.writerNotesBtn).performClick();
        assertEquals("保存成功", send(editor(), "血压应长期监测", 1));
        TestApp.settle();
        // Writing a 13th note reloads the first page, and the footer offers loading again.
        assertEquals("加载更多", footer(notes));
        // 10 from the reloaded first page plus the 3 remaining notes make 13.
        assertEquals(13, more().size());
        more();
        assertEquals("删除成功", tap(row(list, 0).findViewById(R.id.bookNotesDel)));
        TestApp.settle();
        // Deleting a note also reloads just the first page: 10 of the 12 remaining notes.
        assertEquals(10, TestApp.ids(list).size());
        assertEquals("加载更多", footer(notes));
        // The next page adds the last 2 notes, so paging resumes after the reload.
        assertEquals(12, more().size());
    }

    @Test
    public void aSecondVoteAnEmptyNoteAndAMissingResourceGetTheServersMessage() throws JSONException {
        start("1002");
        popup(0, R.id.popupVote).performClick();
        until("投票( 1 )");
        // The server refuses a second vote by the same user, and its message is shown as the
        // toast.
        assertEquals("您已经投过票了", tap(popup(0, R.id.popupVote)));
        notes.findViewById(R.id.writerNotesBtn).performClick();
        // Text of only spaces reaches the server, which answers that the content must not be
        // empty. The editor stays open.
        assertEquals("笔记内容不能为空", send(editor(), "  ", 0));
        // start(null) posts another nurse note and logs in again, and its toast must be the only
        // one read.
        ShadowToast.reset();
        start(null);
        assertEquals("缺少资源编号", TestApp.toast());
    }
}
