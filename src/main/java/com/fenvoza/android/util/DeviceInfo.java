/*
 * Collects build facts and display metrics about the device and turns them into one JSON object
 * string; the instance's context supplies the screen metrics and package name, while the OS
 * version comes from a static call that needs no instance.
 */
package com.fenvoza.android.util;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Facts about the device the app runs on.
 */
public class DeviceInfo {

    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * Returns the Android version name, e.g. "4.4.2".
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns the device facts as a JSON object string.
     */
    public String toJson() {
        // Width and height are raw pixels for the current display; density is the factor from dp
        // to px, e.g. 2.0 means 1 dp is 2 px.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Map<String, Object> facts = new LinkedHashMap<String, Object>();
        facts.put("manufacturer", Build.MANUFACTURER);
        facts.put("brand", Build.BRAND);
        facts.put("model", Build.MODEL);
        facts.put("osVersion", getOsVersion());
        // Stored as an int, so it appears in the JSON as a number, not as text like osVersion.
        facts.put("sdkInt", Build.VERSION.SDK_INT);
        facts.put("screenWidth", metrics.widthPixels);
        facts.put("screenHeight", metrics.heightPixels);
        facts.put("density", metrics.density);
        facts.put("packageName", context.getPackageName());
        return new JSONObject(facts).toString();
    }
}
