/*
 * Lenient string conversions for loosely typed data.
 */
package com.zenbefen.android.util;

public class ConvertUtils {
    // "1" / "true" -> true
    public static boolean toBoolean(String s) {
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }

    public static float toFloat(String s) {
        try {
            return Float.parseFloat(s);
        } catch (Exception e) {
            // Null, empty or non-numeric input such as "abc" lands here and reads as 0.
            return 0f;
        }
    }
}
