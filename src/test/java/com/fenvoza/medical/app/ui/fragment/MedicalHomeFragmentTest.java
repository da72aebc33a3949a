/*
 * Tests the home page of MedicalMainActivity against the test server. It checks the new-book list,
 * the discipline grid and its switch, and what happens when the server is down. It also checks the
 * refresh of the privilege string: refresh() installs a user with a stale string, starts the main
 * screen, waits until AppContext's user carries a different string and returns that user.
 */
package com.fenvoza.medical.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.model.UserInfo;
import com.fenvoza.medical.app.ui.activity.BookListActivity;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home page, and the privilege string it refreshes from the server. */
@RunWith(RobolectricTestRunner.class)
public class MedicalHomeFragmentTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    @Test
    public void homeShowsTheDisciplinesAndTheServersNewBooks() {
        MedicalMainActivity main = TestApp.start(MedicalMainActivity.class, new Intent());
        ListView books = (ListView) main.findViewById(R.id.homeNewBookRecommend);
        // New books arrive from the server, so the test waits until the list has at least one
        // item.
        TestApp.waitUntil(() -> books.getAdapter() != null && books.getAdapter().getCount() > 0);
        assertTrue(TestApp.texts(books).contains("内科学"));

        GridView grid = (GridView) main.findViewById(R.id.homeGridView);
        // The grid starts with seven disciplines, and the first one opens BookListActivity for
        // ReferenceBook.
        assertEquals(7, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(BookListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("ReferenceBook", list.getStringExtra("mResourceType"));

        main.findViewById(R.id.homeWesternDoctor).performClick();
        // After homeWesternDoctor is tapped the grid holds eight entries and isChinaDocFlag is
        // true.
        assertEquals(8, grid.getAdapter().getCount());
        assertTrue(AppContext.isChinaDocFlag);
    }

    @Test
    public void withTheServerDownTheHomePageSaysSoAndStaysUp() {
        // Stopping the server before the activity starts makes the home request fail, so
        // network_fail is shown and the activity keeps running.
        TestApp.server.stop();
        MedicalMainActivity main = TestApp.start(MedicalMainActivity.class, new Intent());
        assertEquals(main.getString(R.string.network_fail), TestApp.toast());
        assertTrue(!main.isFinishing());
    }

    private UserInfo refresh(String userName, String stale) {
        UserInfo user = new UserInfo();
        user.setUserName(userName);
        user.setHasPriv(stale);
        AppContext.getInstance().setUser(user);
        AppContext.isLogin = true;
        TestApp.start(MedicalMainActivity.class, new Intent());
        // The poll ends only when the stored string differs from stale, so each call needs a stale
        // value the server will replace: empty for doctor, WholeLibrary for guest1.
        TestApp.waitUntil(() -> !stale.equals(AppContext.getInstance().getUser_2().getHasPriv()));
        return AppContext.getInstance().getUser_2();
    }

    @Test
    public void privilegesAreRefreshedForAUserWithRightsAndOneWithout() {
        assertEquals("ReferenceBook,CaseBook,VideoBook,ImageBook", refresh("doctor", "").getHasPriv());
        // After the refresh CaseBook is granted, and MedicalBook, absent from the list, is not.
        assertTrue(AppContext.hasPriv("CaseBook", "", "2018"));
        assertTrue(!AppContext.hasPriv("MedicalBook", "", "2012"));

        // guest1's refreshed string is empty, which removes ReferenceBook as well.
        assertEquals("", refresh("guest1", "WholeLibrary").getHasPriv());
        assertTrue(!AppContext.hasPriv("ReferenceBook", "", "2015"));
    }
}
