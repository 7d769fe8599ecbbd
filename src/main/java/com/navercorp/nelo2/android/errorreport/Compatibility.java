/*
 * Gives the Android API level of the device the app is running on.
 */
package com.navercorp.nelo2.android.errorreport;

import android.os.Build;

public class Compatibility {

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }
}
