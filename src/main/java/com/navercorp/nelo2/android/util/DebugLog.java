package com.navercorp.nelo2.android.util;

import android.util.Log;

/**
 * Writes the client's own diagnostics to logcat, only while the caller's debug flag is on.
 */
public class DebugLog {

    public static void log(boolean enabled, String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void log2(boolean enabled, String tag, String message) {
        if (enabled) {
            Log.w(tag, message);
        }
    }

    public static void debug(boolean enabled, String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }
}
