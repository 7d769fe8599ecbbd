/*
 * Decides whether a URL belongs to a web plugin: implementers supply a tag, host fragments and
 * path segments, which matchesUrl tests together, and createResult builds the outcome.
 */
package webplugin

import android.net.Uri

import com.navercorp.android.selective.livecommerceviewer.common.tools.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger

interface WebPluginUrlFilter {
    val tag: String
    val urlHost: List<String>
    val urlPath: List<String>

    fun matchesUrl(url: String?): Boolean {
        if (url == null) return false

        return try {
            val uri = Uri.parse(url)
            val hostName = uri.host
            val path = uri.pathSegments

            // Substring test, so host "m.shop.test" matches entry "shop"; a null host never
            // matches.
            val hostMatch = urlHost.any { hostName?.contains(it) == true }
            Logger.logDebug(tag, "$tag > hostMatch : $hostMatch, url : $url")

            // True when any whole path segment equals some urlPath entry, in any position.
            hostMatch && path.map { pathSlice -> urlPath.any { it == pathSlice } }.any { it }.also {
                Logger.logDebug(tag, "$tag > pathMatch : $it, url : $url")
            }
        } catch (e: Throwable) {
            // Any parse failure is logged and counts as no match.
            ViewerLogger.logError(tag, "webPluginUrl > 파싱에러, url=$url", e)
            false
        }
    }

    fun createResult(title: String?, url: String, canGoBack: Boolean): WebPluginResult
}
