package com.fenvoza.medical.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.fenvoza.common.data.DataRecord;
import com.fenvoza.swipemenulistview.SwipeMenuListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import server.MedicalServer;

/** Test helpers: the stand-in server, a clean app state, waiting for background work. */
public final class TestApp {

    public static MedicalServer server;
    private static ThreadPoolExecutor tasks;

    private TestApp() {
    }

    /** Starts a fresh stand-in server on a free port, points the app at it, and logs out. */
    public static void setUp() {
        server = MedicalServer.start(0);
        // One thread, as AsyncTask.execute runs the tasks one after another; tearDown waits for it.
        tasks = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        online();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(Constant.APP_DB_PATH + "medical.db").delete();
        AppContext.isLogin = false;
        AppContext.isIpLogin = false;
        AppContext.isChinaDocFlag = false;
        if (AppContext.getInstance() != null) {
            AppContext.getInstance().setUser(null);
        }
    }

    /** Points the app at a closed port, so that its requests fail as they do with no network. */
    public static void offline() {
        Constant.WEB_URL = "http://127.0.0.1:1/mobile.a";
    }

    /** Points the app at the stand-in server. */
    public static void online() {
        Constant.WEB_URL = "http://127.0.0.1:" + server.port() + "/mobile.a";
    }

    /** Lets the screens' requests still under way finish against the server, then stops it. */
    public static void tearDown() {
        settle();
        tasks.shutdown();
        server.stop();
    }

    /** Waits until the requests under way, and those their results start, have answered and are shown. */
    public static void settle() {
        do {
            waitUntil(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
            shadowOf(Looper.getMainLooper()).idle();
        } while (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty());
    }

    /** Runs the main looper until the condition holds, while background threads answer. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Pulls the list down to refresh it, then up for its next page, each answered and shown. */
    public static void refreshThenPullUp(SwipeMenuListView.OnRefreshListener screen) {
        screen.onRefresh();
        settle();
        screen.onUpPull();
        settle();
    }

    /** Taps the row of the main screen's slide-out menu and lets its page show. */
    public static void menuRow(int row) {
        ListView menu = AppContext.menu_left_list;
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a toast and returns its text. */
    public static String toast() {
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the activity the intent names, as the system would. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Follows the last activity that this one started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(expected.getName()));
        return start(expected, next);
    }

    /** The distinct "id"s of a list's rows, its headers and footers left out. */
    public static Set<String> ids(ListView list) {
        Set<String> ids = new HashSet<String>();
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            ids.add(((DataRecord) list.getItemAtPosition(i)).getString("id"));
        }
        return ids;
    }

    /** The texts of the visible TextViews below the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
