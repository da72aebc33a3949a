/*
 * Submits feedback from AdviceActivity as a logged-in user and as a guest. The user object always
 * exists; only AppContext.isLogin decides whether submitting is allowed. A sent note shows the
 * advicemsg toast and closes the form; empty text shows advice_empty; a guest gets neither a toast
 * nor a closed form.
 */
package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Send feedback, opened from the settings page. */
@RunWith(RobolectricTestRunner.class)
public class AdviceActivityTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /**
     * The user is set in both cases, so any difference comes from isLogin alone.
     */
    private AdviceActivity open(boolean loggedIn) {
        UserInfo user = new UserInfo();
        user.setUserName("doctor");
        AppContext.getInstance().setUser(user);
        AppContext.isLogin = loggedIn;
        return TestApp.start(AdviceActivity.class, new Intent());
    }

    @Test
    public void feedbackIsSentAndTheFormCloses() {
        AdviceActivity advice = open(true);
        ((EditText) advice.findViewById(R.id.adviceEditText)).setText("希望增加更多指南");
        advice.findViewById(R.id.adviceSubmit).performClick();
        // Waits for the toast, since the confirmation comes only after the request answers.
        assertEquals(advice.getString(R.string.advicemsg), TestApp.toast());
        assertTrue(advice.isFinishing());
    }

    @Test
    public void emptyFeedbackIsRefusedAndAGuestCannotSubmit() {
        AdviceActivity advice = open(true);
        advice.findViewById(R.id.adviceSubmit).performClick();
        assertEquals(advice.getString(R.string.advice_empty), TestApp.toast());

        // Clears the earlier toast so that the null check below sees only what the guest's tap
        // produced.
        ShadowToast.reset();
        AdviceActivity guest = open(false);
        ((EditText) guest.findViewById(R.id.adviceEditText)).setText("希望增加更多指南");
        guest.findViewById(R.id.adviceSubmit).performClick();
        assertTrue(ShadowToast.getLatestToast() == null && !guest.isFinishing());
    }
}
