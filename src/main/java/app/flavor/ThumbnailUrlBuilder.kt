/*
 * Builds image URLs in two ways. buildRequestUrl puts a source URL on the API base URL as the src
 * parameter, URL-encoded between encoded double quotes, and adds the given type and
 * service=selective. appendSize adds a type= size parameter to URLs that carry service=selective
 * or point at the photo domain from CommonManager.configs, and it uses the high size on tablets.
 */
package app.flavor

import com.navercorp.android.selective.livecommerceviewer.api.ApiUrlHelper
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager
import java.net.URLEncoder
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.DisplayUtils
import org.apache.commons.lang3.StringUtils

object ThumbnailUrlBuilder {

    const val DTHUMB_DOMAIN = "dthumb"

    private const val TYPE = "type="
    private const val AMPERSAND = "&"
    private const val QUESTION = "?"
    private const val NULL = "null"

    const val SQUERE_SMALL_LOW = "f180_180_q90"
    const val SQUERE_SMALL_HIGH = "f180_180_q90"

    private fun typeParam(size: String): String {
        // An empty size or the literal text null yields an empty string, so only the separator
        // gets appended.
        return if (!StringUtils.isEmpty(size) && NULL != size) TYPE + size else ""
    }

    private fun isNotPhotoDomain(url: String): Boolean {
        val domain = CommonManager.configs?.photoDomain
        // A URL already holding type= counts as outside the photo domain, so it gets no second
        // type unless it carries service=selective.
        return domain.isNullOrBlank() || !url.contains(domain) || url.contains(TYPE)
    }

    private fun lacksSelectiveService(url: String): Boolean {
        return !url.contains("service=selective")
    }

    fun buildRequestUrl(url: String, type: String): String {
        if (url.isEmpty()) {
            return url
        }
        return ApiUrlHelper.baseUrl().plus("/?type=" + type)
            .plus("&src=" + URLEncoder.encode("\"", "UTF-8") + URLEncoder.encode(url, "UTF-8") + URLEncoder.encode("\"", "UTF-8"))
            .plus("&service=selective")
    }

    /**
     * 태블릿이면 highSize, 아니면 lowSize를 type 파라미터로 URL에 덧붙인다.
     * selective 서비스 URL도 아니고 사진 도메인 URL도 아니면 그대로 반환한다.
     */
    fun appendSize(url: String?, lowSize: String, highSize: String = lowSize): String? {
        return if (url.isNullOrBlank() || (lacksSelectiveService(url) && isNotPhotoDomain(url))) {
            url
        } else {
            val appendParam = if (DisplayUtils.isTablet()) typeParam(highSize) else typeParam(lowSize)
            // URLs containing dthumb are joined with an ampersand, all others with a question
            // mark.
            StringBuilder(url)
                .append(if (url.contains(DTHUMB_DOMAIN)) AMPERSAND else QUESTION)
                .append(appendParam)
                .toString()
        }
    }
}
