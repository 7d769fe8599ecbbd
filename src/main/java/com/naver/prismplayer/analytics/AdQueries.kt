/*
 * Builds the ad query map for a placement: only a FEED list event in NORMAL or POPUP window mode
 * yields a single "p2" entry, combining a window prefix with a view-state suffix; everything else
 * returns null.
 */
package com.naver.prismplayer.analytics

internal fun AdPlacement.toAdQueries(): Map<String, String>? {
    val p2 = when (listEvent) {
        ListEvent.FEED -> {
            when (windowMode) {
                WindowMode.NORMAL -> {
                    "Viewer" + when (viewState) {
                        ViewState.EXPAND -> "Expand"
                        ViewState.END -> "End"
                    }
                }
                WindowMode.POPUP -> {
                    "Popup" + when (viewState) {
                        ViewState.EXPAND -> "Expand"
                        // In popup mode the END state maps to "Default", not "End".
                        ViewState.END -> "Default"
                    }
                }
                else -> null
            }
        }
        else -> null
    }
    return p2?.let { mapOf("p2" to it) }
}
