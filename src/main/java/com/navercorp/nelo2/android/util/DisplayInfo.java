/*
 * Formats the screen metrics of the context's resources as key=value lines, each ending in a
 * newline, e.g. "width=1080\nheight=1920\n" followed by the density lines.
 */
package com.navercorp.nelo2.android.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen part of the crash device report.
 */
public class DisplayInfo {

    public static String getDisplayInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return "width=" + metrics.widthPixels + "\nheight=" + metrics.heightPixels
                + "\ndensity=" + metrics.density + "\ndensityDpi=" + metrics.densityDpi
                + "\nxdpi=" + metrics.xdpi + "\nydpi=" + metrics.ydpi + "\n";
    }
}
