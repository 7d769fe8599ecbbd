package com.navercorp.android.selective.livecommerceviewer.common.tools

import android.view.View

/**
 * Caches the top safe inset of the display cutout. hasNotch reports the last value read and stays
 * false until a refresh has run on API 28 or later.
 */
object NotchHelper {

    private var notchHeight: Int = 0

    private fun readNotchHeight(view: View) {
        val displayCutout = view.rootWindowInsets?.displayCutout
        notchHeight = displayCutout?.safeInsetTop ?: 0
    }

    fun refreshNotchHeight(view: View?) {
        if (AndroidVersionChecks.isPieOrLater() && view != null) {
            // Posting delays the read until the view is attached and its window insets are
            // available.
            view.post {
                readNotchHeight(view)
            }
        }
    }

    fun hasNotch(): Boolean = notchHeight != 0
}
