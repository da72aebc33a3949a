/*
 * Drives the main activity's sliding menu for a guest and for a logged-in user, and the back key
 * that leaves the app. Each test opens the screen through open, which sets the login state and the
 * MirrorLogin setting before the activity starts. The menu rows are read from the shared
 * AppContext list and adapter, and a tapped row is checked by which fragment then fills
 * layout_content or which activity is started. The exit test swaps in a security manager so that
 * the System.exit call can be observed without ending the test JVM.
 */
package com.fenvoza.medical.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.Config;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.model.UserInfo;
import com.fenvoza.medical.app.ui.activity.LoginActivity;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;
import com.fenvoza.medical.app.ui.fragment.ReadingNotesFragment;
import com.fenvoza.medical.app.ui.fragment.SystemSettingFragment;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main shell, its sliding menu and the exit by two back presses. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * Set by open; click reads its fragment manager.
     */
    private MedicalMainActivity main;

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /**
     * A user object is installed only when logged in, but isLogin and MirrorLogin are always set.
     * showMulu opens the menu and idling the main looper lets its rows appear before rows() reads
     * them.
     */
    private void open(boolean loggedIn, boolean mirror) {
        if (loggedIn) {
            UserInfo user = new UserInfo();
            user.setUserName("doctor");
            user.setUid("1");
            user.setHasPriv("ReferenceBook");
            AppContext.getInstance().setUser(user);
        }
        AppContext.isLogin = loggedIn;
        // With MirrorLogin true the logged-in menu has one row fewer, which moves every later row
        // up by one.
        Config.setValue(AppContext.getInstance(), "MirrorLogin", mirror);
        main = TestApp.start(MedicalMainActivity.class, new Intent());
        main.showMulu();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds each row's view from the adapter with no view to reuse and reads its name field, so
     * rows that are not on screen are counted too.
     */
    private List<String> rows() {
        ListView list = AppContext.menu_left_list;
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = (TextView) AppContext.adapterMenu.getView(i, null, list)
                    .findViewById(R.id.tv_item_fragment_menu_name);
            names.add(name.getText().toString());
        }
        return names;
    }

    /**
     * Returns the fragment shown in layout_content after the tap, or the earlier one if the row
     * started an activity instead.
     */
    private Fragment click(int row) {
        TestApp.menuRow(row);
        return main.getSupportFragmentManager().findFragmentById(R.id.layout_content);
    }

    @Test
    public void guestMenuOffersLoginApplyAndSettings() {
        open(false, false);
        // A guest has three rows: the login/register row, menu9 and menu10.
        assertEquals(List.of("登录/注册", main.getString(R.string.menu9), main.getString(R.string.menu10)), rows());
        assertTrue(click(2) instanceof SystemSettingFragment);
        // Row 0 opens no fragment; it starts LoginActivity.
        click(0);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInRowsOpenTheirPagesWithOrWithoutTheInstitutionRow() {
        open(true, false);
        assertEquals(8, rows().size());
        assertEquals(main.getString(R.string.menu5), rows().get(5));
        assertTrue(click(5) instanceof ReadingNotesFragment);
        assertTrue(click(7) instanceof SystemSettingFragment);

        // Opening again in the same test replaces main; with MirrorLogin on, menu5 moves from row
        // 5 to row 4 and settings from row 7 to row 6.
        open(true, true);
        assertEquals(7, rows().size());
        assertEquals(main.getString(R.string.menu5), rows().get(4));
        assertTrue(click(4) instanceof ReadingNotesFragment);
        assertTrue(click(6) instanceof SystemSettingFragment);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        open(false, false);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // The first press only shows the "press again" toast and leaves the activity running.
        assertEquals(main.getString(R.string.msg_twice_to_finish), TestApp.toast());
        assertTrue(!main.isFinishing());
        SecurityManager previous = System.getSecurityManager();
        // Allows every permission check except exit, which throws and carries the exit status, so
        // the second press can be seen calling System.exit.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
            // Reached only if the second press returned without calling System.exit.
            throw new AssertionError("did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // Restores the previous manager even when the assertion fails, so later tests can exit
            // normally.
            System.setSecurityManager(previous);
        }
        // The activity was finished before System.exit was called.
        assertTrue(main.isFinishing());
    }
}
