package com.navercorp.android.selective.livecommerceviewer.tools

import android.net.Uri

/**
 * What a shoppingliveviewer:// link asks for, by its host: `start` opens the viewer on the live at
 * the link's path (e.g. shoppingliveviewer://start/lives/1); a link with no host asks for nothing;
 * any other host is an action this version does not know.
 */
enum class SchemeAction {
    NONE,
    UNSUPPORTED,
    START_SHOPPING_LIVE;

    companion object {
        fun parse(url: String): SchemeAction {
            val host = Uri.parse(url).host
            return when {
                host.isNullOrBlank() -> NONE
                host == "start" -> START_SHOPPING_LIVE
                else -> UNSUPPORTED
            }
        }
    }
}
