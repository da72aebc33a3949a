// Stand-in for the Umeng analytics SDK, which is not on Maven Central: does nothing.
package com.umeng.analytics;

import android.content.Context;

/**
 * Usage statistics calls; no statistics are collected or sent.
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onKillProcess(Context context) {
    }
}
