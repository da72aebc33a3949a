package com.fenvoza.common.util;

/**
 * Null and emptiness checks on strings.
 */
public class StringUtils {

    public static boolean isNull(String str) {
        return str == null;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isNullOrEmpty(String str) {
        return isEmpty(str);
    }

    /**
     * True for null, empty or whitespace-only text.
     */
    public static boolean isBlank(String str) {
        // trim only removes characters up to U+0020, so a string of non-breaking spaces is not
        // blank.
        return str == null || str.trim().length() == 0;
    }
}
