package com.dalberix.android.propertyservice.util;

public class StringUtils {

    /**
     * True for null, empty and whitespace-only text.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
