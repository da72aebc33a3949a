/*
 * Checks which fragment RepeatActivity shows in R.id.layout_content for each way it is reached,
 * and how it closes. From a locked image, with a guest user set by hand, the two buttons lead to
 * ApplyUseFragment and ShoppingFragment. An IP login with action "apply" leads to
 * AgencyApplyFragment. The card page test checks that only the back key finishes the page and that
 * destroying it unregisters the receiver for the finishAct broadcast.
 */
package com.fenvoza.medical.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.model.UserInfo;
import com.fenvoza.medical.app.ui.fragment.AgencyApplyFragment;
import com.fenvoza.medical.app.ui.fragment.ApplyUseFragment;
import com.fenvoza.medical.app.ui.fragment.ShoppingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** "apply" and "buy" from an image the user has no right to. */
@RunWith(RobolectricTestRunner.class)
public class RepeatActivityTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /**
     * follow checks that the started intent names RepeatActivity and starts it. The extra idle
     * runs pending main-thread work, such as a fragment commit, before the caller looks up the
     * fragment.
     */
    private RepeatActivity follow(ImageDetailActivity image, int button) {
        image.findViewById(button).performClick();
        RepeatActivity repeat = TestApp.follow(image, RepeatActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return repeat;
    }

    @Test
    public void lockedImageLeadsToTheTrialApplicationAndTheStore() {
        // A user with only a name is set straight on AppContext and marked as logged in, without a
        // server login.
        UserInfo user = new UserInfo();
        user.setUserName("guest1");
        AppContext.getInstance().setUser(user);
        AppContext.isLogin = true;
        Intent open = new Intent().putExtra("id", "3001").putExtra("titleName", "图片");
        ImageDetailActivity image = TestApp.start(ImageDetailActivity.class, open);
        TextView apply = (TextView) image.findViewById(R.id.imgDetailLogin);
        // The apply button shows msg_tag4 once the image detail has loaded, so the wait makes sure
        // the locked state is in place before the tap.
        TestApp.waitUntil(() -> image.getString(R.string.msg_tag4).equals(apply.getText().toString()));

        RepeatActivity repeat = follow(image, R.id.imgDetailLogin);
        assertTrue(repeat.getSupportFragmentManager().findFragmentById(R.id.layout_content) instanceof ApplyUseFragment);
        // The back key goes straight to onKeyDown, not through the key dispatcher.
        repeat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(LoginActivity.RESULTCODE, shadowOf(repeat).getResultCode());
        assertTrue(repeat.isFinishing());

        repeat = follow(image, R.id.imgDetailRegister);
        assertTrue(repeat.getSupportFragmentManager().findFragmentById(R.id.layout_content) instanceof ShoppingFragment);
        // The finishAct broadcast reaches the store page only after the main looper is idled, and
        // it then finishes the page.
        repeat.sendBroadcast(new Intent("com.fenvoza.medical.app.ui.activity.finishAct"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(repeat.isFinishing());

        // With isIpLogin set, the "apply" action shows the agency form, not the trial form.
        AppContext.isIpLogin = true;
        repeat = TestApp.start(RepeatActivity.class, new Intent().putExtra("action", "apply"));
        assertTrue(repeat.getSupportFragmentManager().findFragmentById(R.id.layout_content) instanceof AgencyApplyFragment);
    }

    @Test
    public void theCardPageLeavesOnBackOnlyAndLetsGoOfItsReceiver() {
        SearchActivityTest.login("doctor", "");
        ActivityController<RepeatActivity> card = Robolectric.buildActivity(RepeatActivity.class,
                new Intent().putExtra("action", "Card")).setup();
        TestApp.settle();
        // A key other than back returns false from onKeyDown and leaves the page open.
        assertFalse(card.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(card.get().isFinishing());
        card.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(card.get().isFinishing());
        // After the full lifecycle down to destroy, no registered receiver may still listen for
        // finishAct.
        card.pause().stop().destroy();
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(receiver.getIntentFilter().hasAction("com.fenvoza.medical.app.ui.activity.finishAct"));
        }
    }
}
