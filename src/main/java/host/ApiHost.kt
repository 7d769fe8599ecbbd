package host

import com.navercorp.android.selective.livecommerceviewer.api.ApiUrlHelper

/**
 * The host of the viewer's server: the viewer host setting (viewer_base_url), ending in a slash.
 */
object ApiHost {
    fun baseUrl(): String = ApiUrlHelper.getViewerBaseUrl()
}
