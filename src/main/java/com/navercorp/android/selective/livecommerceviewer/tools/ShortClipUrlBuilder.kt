package com.navercorp.android.selective.livecommerceviewer.tools

import android.net.Uri
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo

/**
 * Carries the viewer's traffic parameters (from, tr, srk) over to a page opened from the viewer.
 */
object ShortClipUrlBuilder {

    fun buildUrl(baseUrl: String, viewerRequestInfo: ShoppingSolreRaRequestInfo): String {
        return appendViewerParams(baseUrl, viewerRequestInfo)
    }

    /**
     * Empty values are left out; without request info the url is returned as given.
     */
    fun appendViewerParams(url: String, viewerRequestInfo: ShoppingSolreRaRequestInfo?): String {
        if (viewerRequestInfo == null) return url
        val builder = Uri.parse(url).buildUpon()
        listOf(
            "from" to viewerRequestInfo.getFrom(),
            "tr" to viewerRequestInfo.getTr(),
            "srk" to viewerRequestInfo.getSrk()
        ).forEach { (key, value) ->
            if (!value.isNullOrEmpty()) builder.appendQueryParameter(key, value)
        }
        return builder.build().toString()
    }
}
