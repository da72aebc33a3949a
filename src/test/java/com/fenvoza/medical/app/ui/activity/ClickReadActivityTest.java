/*
 * Drives the reader activity under Robolectric. open starts an article by id and waits until the
 * dialog layout is GONE, and page reads the HTML last loaded into the pull-to-refresh web view.
 * The first test logs in a user and opens article 1002. It then pages through it with drag
 * gestures and the previous button, and follows the note button. The second test starts as a
 * guest, checks the prompt and the abstract-only page, and logs in through the login activity's
 * result. It then reopens the article as a user with an empty third login argument, and finally
 * opens an unknown id.
 */
package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reader, paged by pulls and buttons, and its prompts for guests and users without rights. */
@RunWith(RobolectricTestRunner.class)
public class ClickReadActivityTest {

    /**
     * The activity under test; each call to open replaces it, so the helpers always act on the
     * latest reader.
     */
    private ClickReadActivity reader;

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /**
     * Opens a ReferenceBook resource and blocks until the dialog layout hides, so page and text
     * assertions run after that point rather than against the first layout.
     */
    private void open(String id) {
        reader = TestApp.start(ClickReadActivity.class, new Intent().putExtra("id", id).putExtra("resourceType", "ReferenceBook"));
        TestApp.waitUntil(() -> reader.findViewById(R.id.clickReadDialogLayout).getVisibility() == View.GONE);
    }

    private PullToRefreshWebView pull() {
        return (PullToRefreshWebView) reader.findViewById(R.id.pullToRefreshWebView1);
    }

    private String page() {
        // Returns the data string of the last loadDataWithBaseURL call on the inner WebView, so
        // only the most recent page counts.
        return shadowOf(pull().getRefreshableView()).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Simulates a vertical drag: DOWN at y=300, then two MOVEs and an UP at 300+dy. With dy=-300
     * the pointer ends at y=0 (a pull up); with dy=300 it ends at y=600 (a pull down).
     */
    private void drag(float dy) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int k = 0; k < actions.length; k++) {
            // Event time and down time are both 0 and x stays at 100; only y differs between the
            // first event and the rest.
            pull().dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[k], 100, 300 + (k == 0 ? 0 : dy), 0));
        }
    }

    private String text(int id) {
        return ((TextView) reader.findViewById(id)).getText().toString();
    }

    @Test
    public void readerShowsTheChapterAndPagesByPullsAndButtons() {
        BookListActivityTest.login("doctor", "U1001", "ReferenceBook");
        open("1002");
        assertEquals("内科学", text(R.id.another_main_head_center));
        assertTrue(page().contains("成人收缩压≥140mmHg"));
        // Pulling up loads the next section, which is awaited by a phrase from its text.
        drag(-300);
        TestApp.waitUntil(() -> page().contains("冠心病是冠状动脉"));
        reader.findViewById(R.id.readPreviousLayout).performClick();
        TestApp.waitUntil(() -> page().contains("成人收缩压"));
        // Back on the earlier section, pulling down gives the msg_tag16 toast instead of a new
        // page.
        drag(300);
        assertEquals(reader.getString(R.string.msg_tag16), TestApp.toast());

        // The note button hands the article id and its section title to the next started activity.
        reader.findViewById(R.id.readNoteLayout).performClick();
        Intent notes = shadowOf(reader).getNextStartedActivity();
        assertEquals("1002", notes.getStringExtra("resourceID"));
        assertEquals("第一节 高血压", notes.getStringExtra("resourceTitle"));
    }

    @Test
    public void guestsAndUsersWithoutRightsGetTheAbstractAndAPrompt() {
        // No login happens here, so the reader opens as a guest and shows the identity prompt.
        open("1002");
        assertEquals(View.VISIBLE, reader.findViewById(R.id.clickReadUserIdentity).getVisibility());
        // The guest page holds the abstract's closing phrase but none of the full text shown to
        // the logged-in user above.
        assertTrue(page().contains("临床综合征。") && !page().contains("成人收缩压"));
        reader.findViewById(R.id.readNoteLayout).performClick();
        assertEquals(reader.getString(R.string.msg_tag2), TestApp.toast());
        reader.findViewById(R.id.checkReadLogin).performClick();
        Intent login = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        BookListActivityTest.login("doctor", "U1001", "ReferenceBook");
        // Simulates the login activity returning RESULTCODE; the reader then reloads and the full
        // text appears.
        shadowOf(reader).receiveResult(login, LoginActivity.RESULTCODE, null);
        TestApp.waitUntil(() -> page().contains("成人收缩压"));

        // Logged in again with an empty third argument, the reopened reader shows msg_tag49, and
        // the same button now starts an activity with action apply.
        BookListActivityTest.login("guest1", "U1002", "");
        open("1002");
        assertEquals(reader.getString(R.string.msg_tag49), text(R.id.readTag));
        reader.findViewById(R.id.checkReadLogin).performClick();
        assertEquals("apply", shadowOf(reader).getNextStartedActivityForResult().intent.getStringExtra("action"));
        // An unknown article id ends in a toast instead of a page.
        open("9999");
        assertEquals("未找到该文章", TestApp.toast());
    }
}
