/*
 * Small string helpers that validate version strings and substitute a default for null or empty
 * values, using Android's TextUtils for some emptiness checks.
 */
package com.navercorp.nelo2.android.util;

import android.text.TextUtils;

import com.navercorp.nelo2.android.exception.Nelo2Exception;

@SuppressWarnings("WeakerAccess")
public class StringUtils2 {

    /**
     * Checks that the version string starts with an alphanumeric character
     * and contains only alphanumeric characters and dots.
     */
    public static void validateVersion(final String version) throws Nelo2Exception {
        if (TextUtils.isEmpty(version)) {
            throw new Nelo2Exception("Version string is invalid.");
        }

        if (!isAlphanumeric(version.charAt(0))) {
            throw new Nelo2Exception("Version string is invalid.");
        }

        // Dots may repeat or end the string, so "1..2" and "1." pass, while "1-2" throws. ".1" has
        // already failed on its first character.
        for (int i=1; i<version.length(); i++) {
            final char c = version.charAt(i);
            if (c == '.' || isAlphanumeric(c)) {
                continue;
            }

            throw new Nelo2Exception("Version string is invalid.");
        }
    }

    /**
     * Both a null value and a value whose toString is empty give defaultStr.
     */
    public static String toStringOrDefault(Object value, String defaultStr) {
        if (value == null) {
            return defaultStr;
        }
        return nonEmptyOrDefault(value.toString(), defaultStr);
    }

    public static String nonEmptyOrDefault(String value, String defaultStr) {
        if (TextUtils.isEmpty(value)) return defaultStr;
        return value;
    }

    /**
     * Only ASCII digits and letters count; accented and other Unicode letters return false.
     */
    public static boolean isAlphanumeric(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /**
     * Null counts as empty, just like a zero-length sequence.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }
}
