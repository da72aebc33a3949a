/*
 * Launches the app the way the system does, from the package's launcher entry, and checks which
 * screen Splash hands over to. runSplash resolves the launcher activity, runs Splash for 800 ms of
 * main-looper time, destroys it and returns the intent it started. On a fresh install the guide
 * comes next, and its last page leads to the main screen, whose screen name and visible texts are
 * printed. A login row saved in the database makes a later start go straight to the main screen
 * with that user restored.
 */
package com.fenvoza.medical.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.fenvoza.common.data.DbQuery;
import com.fenvoza.medical.app.AppContext;
import com.fenvoza.medical.app.R;
import com.fenvoza.medical.app.TestApp;
import com.fenvoza.medical.app.ui.activity.FirstStartActivity;
import com.fenvoza.medical.app.ui.activity.MedicalMainActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start. Also the README's start command: it prints the screen the app lands on. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @Before
    public void setUp() {
        TestApp.setUp();
    }

    @After
    public void tearDown() {
        TestApp.tearDown();
    }

    /** Runs Splash until it hands over, then destroys it as the system does after finish(). */
    private Intent runSplash() {
        // Limiting the query to the app's own package ensures the resolved launcher belongs to
        // this app.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        assertEquals(Splash.class.getName(), launchers.get(0).activityInfo.name);
        ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class, launch).setup();
        // Advances the main looper's clock by 800 ms so that the handover Splash posts can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // Splash is taken through pause, stop and destroy so that it does not linger into the next
        // run or screen.
        splash.pause().stop().destroy();
        return next;
    }

    @Test
    public void firstStartShowsTheGuideThenTheMainScreen() {
        Intent next = runSplash();
        assertEquals(FirstStartActivity.class.getName(), next.getComponent().getClassName());
        FirstStartActivity guide = TestApp.start(FirstStartActivity.class, next);
        System.out.println("Screen: " + guide.getClass().getSimpleName());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.ag_viewpager);
        // Jumps straight to the last guide page without animation; the idle lets the pager lay it
        // out before the tap.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Taps the pager's last child view, which should lead to the main screen.
        pager.getChildAt(pager.getChildCount() - 1).performClick();
        MedicalMainActivity main = TestApp.follow(guide, MedicalMainActivity.class);
        ListView books = (ListView) main.findViewById(R.id.homeNewBookRecommend);
        TestApp.waitUntil(() -> books.getAdapter() != null && books.getAdapter().getCount() > 0);
        System.out.println("Screen: " + main.getClass().getSimpleName());
        // Prints every visible non-blank text of the main window in layout order.
        System.out.println("Texts: " + TestApp.texts(main.getWindow().getDecorView()));
        assertTrue(main.findViewById(R.id.layout_content) != null);
    }

    @Test
    public void laterStartRestoresTheSavedLoginAndOpensTheMainScreen() {
        // The first run unpacks the database that the insert below writes to.
        runSplash();
        new DbQuery("insert into zcmmeber(id,SiteID,username,password,Status,realname,email,addtime,adduser,BranchInnercode,modifytime,prop1) values(?,?,?,?,?,?,?,?,?,?,?,?)",
                "1", "7", "doctor", "x", "Login", "Dr. Li", "li@example.org", "", "android", "", "", "ReferenceBook").execute();
        Intent next = runSplash();
        assertEquals(MedicalMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppContext.isLogin);
        assertEquals("doctor", AppContext.getInstance().getUser_2().getUserName());
        assertEquals("7", AppContext.getInstance().getUser_2().getUid());
        assertEquals("ReferenceBook", AppContext.getInstance().getUser_2().getHasPriv());
    }
}
