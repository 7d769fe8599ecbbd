package com.navercorp.android.selective.livecommerceviewer.api

import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.trimEndSlash
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import resources.R

/**
 * The viewer's web addresses, all under the viewer host set in viewer_config.xml
 * (viewer_base_url, or the system property viewer.baseUrl where a run sets one); the path
 * segments are the ones ShoppingSolreRaRequestInfo parses back. The LCS log calls go to its lcs/.
 */
object ApiUrlHelper {

    fun getViewerBaseUrl(): String =
        (System.getProperty("viewer.baseUrl") ?: ResourceUtil.getStringRes(R.string.viewer_base_url)).trimEndSlash() + "/"

    /** The viewer host without its trailing slash, before a path. */
    val baseUrl: String get() = getViewerBaseUrl().trimEndSlash()

    fun getLcsBaseUrl(): String = getViewerBaseUrl() + "lcs/"

    fun getCartBaseUrl(): String = getViewerBaseUrl() + "cart"

    fun getLiveUrl(liveId: Long): String = getViewerBaseUrl() + ShoppingSolreRaRequestInfo.PATH_LIVES + "/" + liveId

    /**
     * An ended live is shown on its own live page, which then reads its end state.
     */
    fun getLiveEndUrl(liveId: Long): String = getLiveUrl(liveId)

    /** A viewer's page (a live's, or a replay's under the same id), where its running promotion shows. */
    fun getViewerUrl(viewerId: Long): String = getLiveUrl(viewerId)

    fun getShortClipUrl(shortClipId: Long): String = getViewerBaseUrl() + "shortclips/" + shortClipId

    /** Whether the viewer runs against the real servers (viewer_phase "real"), not a test phase. */
    fun isRealPhase(): Boolean = ResourceUtil.getStringRes(R.string.viewer_phase) == "real"
}
