/*
 * Handles deep links of the shoppingliveviewer scheme. executeScheme rejects other schemes and
 * lets SchemeAction classify the URL. For a start action, it moves the link's path and query onto
 * the API base URL and launches the root activity with that URL. The Boolean result tells the
 * caller whether the link was consumed.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import android.content.Context
import android.net.Uri
import com.navercorp.android.selective.livecommerceviewer.api.ApiUrlHelper
import com.navercorp.android.selective.livecommerceviewer.common.tools.ExternalUrlLauncher
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.ui.ShoppingSolreRaRootActivity

object SchemeManager {

    private const val SCHEME = "shoppingliveviewer"

    private val TAG = SchemeManager::class.java.simpleName

    private fun makeLiveEndUrlFromUri(schemeUrl: String): String? {
        return try {
            val uri = Uri.parse(schemeUrl)
            ApiUrlHelper.baseUrl + uri.path + "?" + uri.query
        } catch (e: Throwable) {
            ViewerLogger.logError(TAG, "ShoppingSolreRaSchemeManager > makeLiveEndUrlFromUri(): schemeUrl=$schemeUrl, ==> ", e)
            null
        }
    }

    private fun startViewer(context: Context, schemeUrl: String) {
        // A parse failure is already logged, so the viewer is simply not started.
        val startUrl = makeLiveEndUrlFromUri(schemeUrl) ?: return

        ViewerLogger.logWarning(TAG, "startViewer() : url = $startUrl")

        ShoppingSolreRaRootActivity.launchWithRequest(
            context,
            ShoppingSolreRaRequestInfo(
                startUrl
            )
        )
    }

    fun executeScheme(context: Context, url: String): Boolean {
        ViewerLogger.logWarning(TAG, "ShoppingSolreRaSchemeManager > executeScheme() > url=$url")

        val isShoppingLiveScheme = ExternalUrlLauncher.matchesScheme(url, SCHEME)
        if (!isShoppingLiveScheme) return false

        val schemeAction = SchemeAction.parse(url)

        when (schemeAction) {
            // NONE leaves the link unconsumed, while UNSUPPORTED and START_SHOPPING_LIVE both
            // count as handled.
            SchemeAction.NONE -> return false
            SchemeAction.UNSUPPORTED -> ExternalUrlLauncher.showUnsupported(context)
            SchemeAction.START_SHOPPING_LIVE -> startViewer(context, url)
        }

        return true
    }

}
