/*
 * Tests the settings page that showFragment(8, ...) puts into layout_content: the mirror-login
 * switch, saving a mirror address that a fresh Splash then uses, the about and feedback screens,
 * and the back-home button. setUp hides the other fragments in the same transaction and idles the
 * main looper, so the page is showing before each test runs. The view helper always reads from
 * whichever fragment is currently in layout_content.
 */
package com.fenvoza.medical.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;

import com.fenvoza.android.storage.FileStore;
import com.fenvoza.medical.app.Config;
import com.fenvoza.medical.app.Constant;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.ui.Splash;
import com.fenvoza.medical.app.ui.activity.AboutOurActivity;
import com.fenvoza.medical.app.ui.activity.AdviceActivity;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Settings (menu row menu10): switches, the mirror address, about us, feedback, back home. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingFragmentTest {

    private MedicalMainActivity main;

    @Before
    public void setUp() {
        TestApp.setUp();
        main = TestApp.start(MedicalMainActivity.class, new Intent());
        FragmentTransaction ft = main.getSupportFragmentManager().beginTransaction();
        // Hiding the other fragments in the same transaction leaves only the settings page
        // visible.
        main.hideFragments(ft);
        main.showFragment(8, ft);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /**
     * Finds the id in the view of whatever fragment is in layout_content at the time of the call.
     */
    private View view(int id) {
        return main.getSupportFragmentManager().findFragmentById(R.id.layout_content).getView().findViewById(id);
    }

    @Test
    public void settingsAreSavedAndLeadToAboutFeedbackAndHome() throws Exception {
        // Toggling the switch writes MirrorLogin to Config at once.
        view(R.id.startMirrorLoginImgOnOff).performClick();
        assertTrue(Config.getBooleanValue(main, "MirrorLogin"));
        // The mirror is the current web address without its /mobile.a suffix; the check below
        // shows that Splash appends the suffix again.
        String mirror = Constant.WEB_URL.replace("/mobile.a", "");
        ((EditText) view(R.id.mirroraddressEdit)).setText(mirror);
        view(R.id.mirrorFinish).performClick();
        assertEquals("镜像地址已保存，重启后生效", TestApp.toast());
        assertEquals(mirror, new FileStore(main).readFromFile("privateaddress.txt").get("url"));
        // Clearing WEB_URL and marking a first start means the assertion only holds if the newly
        // created Splash rebuilds the address from the saved mirror.
        Constant.WEB_URL = "";
        Config.setBooleanValue(main, "IsFirst", true);
        Robolectric.buildActivity(Splash.class).create();
        assertEquals(mirror + "/mobile.a", Constant.WEB_URL);

        view(R.id.aboutRealtiveLayout).performClick();
        AboutOurActivity about = TestApp.follow(main, AboutOurActivity.class);
        // Only the ending of the first text in content1 is checked, so a prefix before
        // aboutuscontent1 is allowed.
        assertTrue(TestApp.texts(about.findViewById(R.id.content1)).get(0).endsWith(about.getString(R.string.aboutuscontent1)));
        view(R.id.adviceRealtiveLayout).performClick();
        TestApp.follow(main, AdviceActivity.class);

        view(R.id.back_home_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back home hides the settings page and shows the home grid.
        assertTrue(!view(R.id.back_home_btn).isShown());
        assertTrue(main.findViewById(R.id.homeGridView).isShown());
    }

    @Test
    public void anEmptyMirrorAddressIsRefused() {
        // With the address field left empty, the save is refused.
        view(R.id.mirrorFinish).performClick();
        assertEquals("请输入镜像地址", TestApp.toast());
    }
}
