/*
 * Exercises collecting the reader's article into a favourites folder. read starts the reader with
 * a book id and isDir set, waits until the title shows the book name, and clears earlier toasts.
 * collect clicks the collect checkbox and returns the toast, if any. popup takes the latest popup
 * window and waits until its folder list has an adapter. The first test files articles as a
 * logged-in user: into the default folder, into an existing folder, into a folder that already
 * holds the article, and into a newly named folder. The second test checks the refusals for a
 * guest, a user without rights and an IP login.
 */
package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvoza.android.util.NetworkUtils;
import com.fenvoza.common.collection.NameValueList;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Collecting the article open in the reader into a favourites folder. */
@RunWith(RobolectricTestRunner.class)
public class ClickReadCollectTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /**
     * Puts a user with only a name and uid on the shared AppContext and sets the static login
     * flag; unlike the other tests' helpers, no rights string is set.
     */
    public static void login(String name, String uid) {
        UserInfo user = new UserInfo();
        user.setUserName(name);
        user.setUid(uid);
        AppContext.getInstance().setUser(user);
        AppContext.isLogin = true;
    }

    /** Sends one command as the app does, to give the server a user's earlier data. */
    public static String post(String command, String json) {
        NameValueList<String, String> form = new NameValueList<String, String>();
        form.put("Command", command);
        form.put("JSON", json);
        return NetworkUtils.postForm(AppContext.getInstance(), Constant.WEB_URL, form);
    }

    private ClickReadActivity read(String id) {
        Intent intent = new Intent().putExtra("id", id).putExtra("resourceType", "ReferenceBook")
                .putExtra("bookid", "101").putExtra("isDir", true);
        ClickReadActivity read = TestApp.start(ClickReadActivity.class, intent);
        TextView title = (TextView) read.findViewById(R.id.another_main_head_center);
        // The title text is the signal that the article has loaded, since this helper does not
        // wait on the dialog layout.
        TestApp.waitUntil(() -> "内科学".equals(title.getText().toString()));
        // Drops toasts raised while loading, so collect sees only the toast from its own click.
        ShadowToast.reset();
        return read;
    }

    private String collect(ClickReadActivity read) {
        read.findViewById(R.id.readBookCollection).performClick();
        // Returns null when the click raised no toast, as for a logged-in user whose click opens
        // the popup instead.
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    /** The collect popup, once the folder list has arrived. */
    private View popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView folders = (ListView) window.getContentView().findViewById(R.id.collectListView);
        // The popup can show before its folder list is filled; waiting for the adapter keeps later
        // item clicks from running against an empty list.
        TestApp.waitUntil(() -> folders.getAdapter() != null);
        return window.getContentView();
    }

    @Test
    public void emptyNameFilesTheArticleIntoTheDefaultFolderThenAnExistingOne() {
        login("doctor", "U1001");
        ClickReadActivity read = read("1002");
        collect(read);
        // Confirming with the name field left empty files the article into the default folder, and
        // the checkbox turns checked once that succeeds.
        popup().findViewById(R.id.collectTableConfirm).performClick();
        CheckBox box = (CheckBox) read.findViewById(R.id.readBookCollection);
        TestApp.waitUntil(box::isChecked);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        ClickReadActivity next = read("1003");
        collect(next);
        View view = popup();
        // existTable switches the popup to the existing-folder list, and item 0 is picked before
        // confirming.
        view.findViewById(R.id.existTable).performClick();
        ((ListView) view.findViewById(R.id.collectListView)).performItemClick(null, 0, 0);
        view.findViewById(R.id.collectTableConfirm).performClick();
        assertEquals("收藏成功", TestApp.toast());

        // Filed already: the server's FAIL message is shown.
        ShadowToast.reset();
        collect(next);
        popup().findViewById(R.id.collectTableConfirm).performClick();
        assertEquals("该资源已在此收藏夹中", TestApp.toast());

        // A name typed after an earlier pick of an existing folder makes a new folder.
        ShadowToast.reset();
        collect(next);
        View again = popup();
        ((EditText) again.findViewById(R.id.popuEditText)).setText("心内科");
        again.findViewById(R.id.collectTableConfirm).performClick();
        assertEquals("新建收藏夹成功", TestApp.toast());
    }

    @Test
    public void guestsUsersWithoutRightsAndIpLoginsAreRefused() {
        // No login yet, so the collect click gives msg_tag2.
        ClickReadActivity read = read("1002");
        assertEquals(read.getString(R.string.msg_tag2), collect(read));

        // guest1 is logged in but has no rights: the identity layout shows and collect gives
        // msg_tag3.
        login("guest1", "U1002");
        read = read("1002");
        assertEquals(View.VISIBLE, read.findViewById(R.id.clickReadUserIdentity).getVisibility());
        assertEquals(read.getString(R.string.msg_tag3), collect(read));

        // With the static IP-login flag on, clicking the collect layout gives menu_tip0; this test
        // does not clear the flag itself.
        AppContext.isIpLogin = true;
        read.findViewById(R.id.collectLayout).performClick();
        assertEquals(read.getString(R.string.menu_tip0), ShadowToast.getTextOfLatestToast());
    }
}
