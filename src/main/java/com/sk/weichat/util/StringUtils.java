/*
 * Returns true when the string is neither null nor empty.
 */
package com.sk.weichat.util;

import android.text.TextUtils;

public class StringUtils {
    public static boolean isStringNotNull(String s) {
        return !TextUtils.isEmpty(s);
    }
}
