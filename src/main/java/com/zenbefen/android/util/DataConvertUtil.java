/*
 * Formats epoch milliseconds with a caller-given SimpleDateFormat pattern in the default locale
 * and time zone, building a new formatter on each call.
 */
package com.zenbefen.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataConvertUtil {
    public static String getRefrshTime(long millis, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }
}
