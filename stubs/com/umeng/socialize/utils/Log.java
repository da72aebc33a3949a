// Stand-in for the logger of the Umeng share SDK, which is not on Maven Central: passes to android.util.Log.
package com.umeng.socialize.utils;

/**
 * Logger used by the app as a general log.
 */
public class Log {

    private static final String TAG = "umengsocial";

    private Log() {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }
}
