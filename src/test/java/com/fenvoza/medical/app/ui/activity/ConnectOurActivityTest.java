/*
 * Logs in a user by name only and starts the main activity. It switches to fragment index 1
 * through a transaction built by hand, clicks the contact row, and checks that the contact
 * activity reached through TestApp.follow shows both contact strings.
 */
package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;

import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.model.UserInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Contact us, from the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class ConnectOurActivityTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    @Test
    public void personalCentreOpensTheContactPage() {
        UserInfo user = new UserInfo();
        user.setUserName("doctor");
        AppContext.getInstance().setUser(user);
        AppContext.isLogin = true;
        MedicalMainActivity main = TestApp.start(MedicalMainActivity.class, new Intent());
        FragmentTransaction ft = main.getSupportFragmentManager().beginTransaction();
        main.hideFragments(ft);
        main.showFragment(1, ft);
        // Runs the queued main-thread tasks before the click, so the switch to fragment 1 has
        // taken effect when the contact row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ConnectOurLinearLayout).performClick();
        ConnectOurActivity contact = TestApp.follow(main, ConnectOurActivity.class);
        // containsAll checks presence only; the order of the texts and any extra text on the
        // screen do not matter.
        assertTrue(TestApp.texts(contact.getWindow().getDecorView()).containsAll(List.of(
                contact.getString(R.string.connectour), contact.getString(R.string.connectour1))));
    }
}
