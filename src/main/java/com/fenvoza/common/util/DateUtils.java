/*
 * Formats the current moment with a SimpleDateFormat pattern, in the default time zone and locale.
 */
package com.fenvoza.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The current date and time as text.
 */
public class DateUtils {

    public static String getCurrentDateTime() {
        return getCurrentTime("yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
