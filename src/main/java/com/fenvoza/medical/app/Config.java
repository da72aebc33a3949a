/*
 * Reads and writes the app's settings in one private SharedPreferences file, and every accessor
 * opens it through prefs, so all callers share the same store.
 */
package com.fenvoza.medical.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class Config {

    private static final String PREFS_NAME = "config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBooleanValue(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setValue(Context context, String key, boolean value) {
        // commit writes synchronously before returning, so a read right after sees the new value;
        // getBooleanValue gives false for a key never written.
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        setValue(context, key, value);
    }

    public static String getValue(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
