/*
 * Static string helpers that put a default in place of null or empty values, compare names against
 * ReservedWords lists ignoring case, and check identifier formats with regular expressions.
 * isReservedName and isRestrictedName both check reservedKeywords but differ in the second list
 * they consult.
 */
package com.naver.nelo.sdk.android.utils;

import android.text.TextUtils;

import nelo.ReservedWords;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils2 {

    /**
     * Requires a leading letter, then letters, digits, underscores or hyphens. matches() anchors
     * the whole string, so "a-1" passes and "1a" fails.
     */
    private static final String LETTER_START_PATTERN = "[a-zA-Z]+[a-zA-Z0-9_-]*";
    /**
     * Also allows a leading digit or underscore, and dots after the first character, so "1_a.b-c"
     * passes while ".a" and "a b" fail.
     */
    private static final String IDENTIFIER_PATTERN = "^[a-zA-Z0-9_]+[a-zA-Z0-9-_.]*$";

    public static String toStringOrDefault(final Object inOther, final String defaultValue) {
        // A non-null object whose toString() is empty also yields the default, for example an
        // empty StringBuilder.
        return (inOther == null) ? defaultValue : emptyToDefault(inOther.toString(), defaultValue);
    }

    public static String emptyToDefault(final String inString, final String defaultValue) {
        return TextUtils.isEmpty(inString) ? defaultValue : inString;
    }

    /**
     * A null name throws NullPointerException on the first comparison, unless both lists are
     * empty.
     */
    public static boolean isReservedName(final String name) {
        for (final String kw : ReservedWords.reservedKeywords) {
            if (name.equalsIgnoreCase(kw)) {
                return true;
            }
        }

        for (final String kw : ReservedWords.notOverride) {
            if (name.equalsIgnoreCase(kw)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isEmpty(final CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * <p>Checks if a CharSequence is not empty ("") and not null.</p>
     *
     * <pre>
     * StringUtils2.isNotEmpty(null)      = false
     * StringUtils2.isNotEmpty("")        = false
     * StringUtils2.isNotEmpty(" ")       = true
     * StringUtils2.isNotEmpty("bob")     = true
     * StringUtils2.isNotEmpty("  bob  ") = true
     * </pre>
     *
     * @param cs  the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is not empty and not null
     */
    public static boolean isNotEmpty(final CharSequence cs) {
        return !isEmpty(cs);
    }

    /**
     * Same as isReservedName except that it consults notRemove instead of notOverride.
     */
    public static boolean isRestrictedName(final String name) {
        for (final String kw : ReservedWords.reservedKeywords) {
            if (name.equalsIgnoreCase(kw)) {
                return true;
            }
        }


        for (final String kw : ReservedWords.notRemove) {
            if (name.equalsIgnoreCase(kw)) {
                return true;
            }
        }

        return false;
    }


    /**
     * 알파벳 시작 identifiere 패턴 체크..
     */
    public static boolean isAlphaIdentifier(String identifier) {
        if (TextUtils.isEmpty(identifier)) {
            return false;
        }

        Pattern pattern = Pattern.compile(LETTER_START_PATTERN);
        Matcher matcher = pattern.matcher(identifier);
        return matcher.matches();
    }


    /**
     * 지원하는 identifier 패턴 체크
     */
    public static boolean isValidIdentifier(String identifier) {
        // Only null is screened here. An empty string reaches the regex and fails, because the
        // pattern needs at least one character.
        if (identifier == null) {
            return false;
        }

        Pattern pattern = Pattern.compile(IDENTIFIER_PATTERN);
        Matcher matcher = pattern.matcher(identifier);
        return matcher.matches();
    }
}
