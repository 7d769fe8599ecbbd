/*
 * Builds thumbnail URIs for a live stream by text-substituting a position in seconds into a URI
 * template, then appending only the query parameters whose keys the caller names from a table of
 * name/value pairs.
 */
package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.utils.buildUri
import androidx.core.net.toUri as parseUri

data class LiveThumbnail(
    val template: String,
    val sizeHint: Int,
    val timeHint: Long,
    val timeDefinition: String,
    val requestParams: Map<String, Pair<String, String>>
) {
    @Deprecated(
        message = "Use `toUri()` instead.",
        replaceWith = ReplaceWith("toUri()")
    )
    fun toUriString(second: Int) = toUri(second).toString()

    /**
     * Substitutes [timeDefinition] in [template] with the given position and appends the
     * query parameters mapped by [requestParamKeys].
     */
    fun toUri(livePositionInSeconds: Int, vararg requestParamKeys: String): Uri {
        val uri = if (timeDefinition.isNotEmpty()) {
            // Every occurrence is replaced, so with template "a/{t}.jpg", definition "{t}" and 90
            // the result is "a/90.jpg".
            template.replace(timeDefinition, livePositionInSeconds.toString()).parseUri()
        } else {
            template.parseUri()
        }
        return if (requestParamKeys.isNotEmpty()) {
            uri.buildUri {
                requestParamKeys.forEach {
                    // Unknown keys are skipped silently, and a key passed twice appends its
                    // parameter twice.
                    val qp = requestParams[it] ?: return@forEach
                    appendQueryParameter(qp.first, qp.second)
                }
            }
        } else {
            uri
        }
    }

    /** [sizeHint] and [toUri] under the live thumbnail provider's names. */
    val sizeHintValue get() = sizeHint

    /**
     * Passes no keys, so the result never carries query parameters.
     */
    fun toUri2(livePositionInSeconds: Int) = toUri(livePositionInSeconds)
}
