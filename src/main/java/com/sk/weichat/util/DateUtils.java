/*
 * Formats the current time with a SimpleDateFormat pattern in the device's default locale.
 */
package com.sk.weichat.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
