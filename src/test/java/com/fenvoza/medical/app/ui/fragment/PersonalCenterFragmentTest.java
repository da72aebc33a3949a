/*
 * Robolectric tests that log in through the main activity's left menu and then use the personal
 * centre fragment shown in R.id.layout_content. They cover the greeting, the info and help
 * screens, the rows that switch to other menu pages, the greyed rows after an IP login, the rights
 * list, and logout with unbinding. setUp gives each test a fresh MedicalMainActivity after
 * initialising the database, and the centre helper logs in and reopens menu row 0, so every test
 * starts on the centre. The names, dates and messages asserted are fixed data for the users
 * doctor, nurse and guest1.
 */
package com.fenvoza.medical.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.common.data.DbQuery;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.model.UserInfo;
import com.fenvoza.medical.app.ui.Splash;
import com.fenvoza.medical.app.ui.activity.HelpActivity;
import com.fenvoza.medical.app.ui.activity.LoginActivity;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.medical.app.ui.activity.MyPowerActivity;
import com.fenvoza.medical.app.ui.activity.PersonalInfoActivity;
import com.fenvoza.medical.app.ui.activity.RepeatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal centre, my info, my rights, help, and log out / unbind. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterFragmentTest {

    /**
     * The main activity every test drives; the helpers look up the centre fragment and any
     * followed activity from it.
     */
    private MedicalMainActivity main;

    @Before
    public void setUp() {
        TestApp.setUp();
        // The Splash is only built, not created, so initDB prepares the database without running
        // the splash screen's own start-up before MedicalMainActivity starts.
        Robolectric.buildActivity(Splash.class).get().initDB();
        main = TestApp.start(MedicalMainActivity.class, new Intent());
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /** Logs in from the menu's login row (by IP when userName is null), then opens the centre. */
    private PersonalCenterFragment centre(String userName) {
        // Row 0 of the left menu leads to the login screen while no one is logged in; after login
        // the same row shows the centre.
        TestApp.menuRow(0);
        LoginActivity login = TestApp.follow(main, LoginActivity.class);
        // A null userName takes the IP login button, which uses no name or password; any named
        // user logs in with password 123456.
        if (userName == null) {
            login.findViewById(R.id.lripLogin).performClick();
        } else {
            ((EditText) login.findViewById(R.id.loginUserName)).setText(userName);
            ((EditText) login.findViewById(R.id.loginPwd)).setText("123456");
            login.findViewById(R.id.lrFunGo).performClick();
        }
        // The login screen finishing marks a completed login; only after that does row 0 give the
        // centre instead of the login screen again.
        TestApp.waitUntil(login::isFinishing);
        TestApp.menuRow(0);
        // The cast assumes the centre is now the fragment in layout_content and throws
        // ClassCastException if another fragment is there.
        return (PersonalCenterFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout_content);
    }

    /**
     * Throws if the id is missing from the screen or is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void centreGreetsTheUserAndOpensInfoAndHelp() {
        PersonalCenterFragment centre = centre("doctor");
        assertEquals("您好，doctor，欢迎使用！", text(main, R.id.personcenter_username));

        centre.getView().findViewById(R.id.personalInfoLinearLayout).performClick();
        PersonalInfoActivity info = TestApp.follow(main, PersonalInfoActivity.class);
        assertEquals("张医生", text(info, R.id.info_realname));
        assertEquals("doctor@example.com", text(info, R.id.info_email));
        assertEquals("13800001001", text(info, R.id.info_mobile));

        centre.getView().findViewById(R.id.HelpLinearLayout).performClick();
        HelpActivity help = TestApp.follow(main, HelpActivity.class);
        // The help screen is a pager of four pages.
        assertEquals(4, ((ViewPager) help.findViewById(R.id.vp_layout_help)).getAdapter().getCount());
    }

    @Test
    public void rowsOpenTheMenusPagesAndMyCards() {
        // rows[i] pairs with pages[i]: tapping myNoteLinearLayout must show the page holding
        // myNoteList, and so on, so both arrays must keep the same length and order.
        int[] rows = { R.id.myNoteLinearLayout, R.id.myCollectLinearLayout, R.id.browseHistoryLinearLayout,
                R.id.searchHistoryLinearLayout, R.id.experieceLinearLayout, R.id.tryAgencyLinearLayout };
        int[] pages = { R.id.myNoteList, R.id.myCollectionList, R.id.swipeMenubrowsehistoryListView,
                R.id.swipeMenusearchhistoryListView, R.id.infoFirstLinearLayout, R.id.agencyfirstLinearLayout };
        PersonalCenterFragment centre = centre("doctor");
        for (int i = 0; i < rows.length; i++) {
            centre.getView().findViewById(rows[i]).performClick();
            // Runs the main looper's pending tasks, so a fragment switch queued by the tap has
            // happened before the page is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            View page = main.findViewById(pages[i]);
            // Climbs from the list or layout to the direct child of layout_content, which is the
            // shown page's root; a view not under layout_content would reach a null parent and
            // fail with NullPointerException.
            while (page.getParent() != main.findViewById(R.id.layout_content)) {
                page = (View) page.getParent();
            }
            assertEquals(View.VISIBLE, page.getVisibility());
            // Goes back to the centre through row 0 and looks it up again, because the previous
            // centre reference may no longer own the shown view.
            TestApp.menuRow(0);
            centre = (PersonalCenterFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        }
        // My cards is not a menu page; it opens RepeatActivity with the action extra Card.
        centre.getView().findViewById(R.id.myCardLinearLayout).performClick();
        assertEquals("Card", TestApp.follow(main, RepeatActivity.class).getIntent().getStringExtra("action"));
    }

    @Test
    public void anIpLoginsGreyRowsTakeNoTaps() {
        PersonalCenterFragment centre = centre(null);
        // performClick returns false only when no click listener ran, so after an IP login these
        // six rows ignore taps, while the agency trial row still answers.
        for (int row : new int[] { R.id.myNoteLinearLayout, R.id.myCollectLinearLayout, R.id.browseHistoryLinearLayout,
                R.id.searchHistoryLinearLayout, R.id.myCardLinearLayout, R.id.experieceLinearLayout }) {
            assertFalse(centre.getView().findViewById(row).performClick());
        }
        assertTrue(centre.getView().findViewById(R.id.tryAgencyLinearLayout).performClick());
    }

    /**
     * Taps the rights row and returns the MyPowerActivity it leads to.
     */
    private MyPowerActivity rights(PersonalCenterFragment centre) {
        centre.getView().findViewById(R.id.myCompetenceLinearLayout).performClick();
        return TestApp.follow(main, MyPowerActivity.class);
    }

    @Test
    public void myRightsListsTheLibrariesAndTheirEndDates() {
        MyPowerActivity power = rights(centre("nurse"));
        ListView list = (ListView) power.findViewById(R.id.swipeMenuMyPowerListView);
        // The adapter is set only once the rights have loaded, so the count waits for it.
        TestApp.waitUntil(() -> list.getAdapter() != null);
        // Header rows are subtracted so only nurse's two library rows count; getView(1) uses the
        // adapter's own positions, headers included.
        assertEquals(2, list.getCount() - list.getHeaderViewsCount());
        assertTrue(TestApp.texts(list.getAdapter().getView(1, null, list)).contains("2030-12-31"));
    }

    @Test
    public void aUserWithoutRightsIsToldSo() {
        // guest1 has no rights, so a toast with apply_tip3 appears instead of the list.
        rights(centre("guest1"));
        assertEquals(main.getString(R.string.apply_tip3), TestApp.toast());
    }

    @Test
    public void logoutClearsTheSessionAndUnbindsThisDevice() {
        PersonalCenterFragment centre = centre("doctor");
        centre.getView().findViewById(R.id.OutLoginLinearLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Logout takes effect before the dialog is answered: the login flag is cleared, ZCMmeber
        // is emptied and the left menu drops to three rows.
        assertTrue(!AppContext.isLogin);
        assertEquals(0, new DbQuery("select count(*) from ZCMmeber").executeInt());
        assertEquals(3, AppContext.menu_left_list.getAdapter().getCount());
        // Clearing toasts just before confirming makes TestApp.toast report the unbind result
        // rather than anything shown earlier.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.delbind_dialog_ok).performClick();
        assertEquals(main.getString(R.string.pcenter3), TestApp.toast());
    }

    @Test
    public void ipLogoutAndAnUnbindTheServerRefuses() {
        PersonalCenterFragment centre = centre(null);
        assertTrue(AppContext.isIpLogin);
        ShadowToast.reset();
        // After an IP login, logout shows the pcenter5 toast and clears both flags.
        centre.getView().findViewById(R.id.OutLoginLinearLayout).performClick();
        assertEquals(main.getString(R.string.pcenter5), TestApp.toast());
        assertTrue(!AppContext.isLogin && !AppContext.isIpLogin);

        // Fakes a logged-in guest1 by setting the user and the flag directly, with no login
        // screen, then reopens the centre.
        UserInfo user = new UserInfo();
        user.setUserName("guest1");
        AppContext.getInstance().setUser(user);
        AppContext.isLogin = true;
        TestApp.menuRow(0);
        centre = (PersonalCenterFragment) main.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        centre.getView().findViewById(R.id.OutLoginLinearLayout).performClick();
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.delbind_dialog_ok).performClick();
        // guest1 has no binding on this device, so the unbind is refused with this message.
        assertEquals("该账号在本设备上没有绑定信息", TestApp.toast());
    }
}
