/*
 * Sorts a media URI, or a string parsed into one, into a source type. A null or empty URI gives
 * UNKNOWN. Otherwise a DASH, Smooth Streaming or HLS MIME type decides first, then the scheme,
 * then a leading slash.
 */
package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.utils.MimeTypes
import androidx.core.net.toUri as parseUri

enum class SourceType {
    FILE,
    PD,
    HLS,
    SS,
    DASH,
    UNKNOWN;

    /**
     * 적응형 스트리밍인 경우 [true]
     */
    val isAdaptive: Boolean
        get() = when (this) {
            HLS,
            SS,
            DASH -> true
            else -> false
        }

    companion object {
        fun fromUri(uri: Uri?): SourceType {
            return uri?.detectType() ?: UNKNOWN
        }

        fun from(uriString: String?): SourceType = fromString(uriString)

        fun fromString(uriString: String?): SourceType {
            return fromUri(uriString?.parseUri())
        }

        private fun Uri.detectType(): SourceType {
            if (this == Uri.EMPTY) {
                return UNKNOWN
            }

            // A "filename" query parameter, when present, is matched instead of the whole URI;
            // runCatching turns a throwing lookup (as on an opaque URI) into null, so the full
            // string is used.
            val filename = runCatching { getQueryParameter("filename") }.getOrNull()
            val contentType = filename ?: toString()

            return when (MimeTypes.getMimeTypeFromUrl(contentType)) {
                "application/dash+xml" -> DASH
                "application/vnd.ms-sstr+xml" -> SS
                "application/x-mpegURL" -> HLS
                else -> when (scheme) {
                    "HTTP", "http",
                    "HTTPS", "https" -> PD
                    "file" -> FILE
                    else -> when {
                        // With no manifest type and no known scheme, a bare absolute path such as
                        // "/sdcard/a.mp4" still counts as a local file.
                        toString().startsWith("/") -> FILE
                        else -> UNKNOWN
                    }
                }
            }
        }
    }
}
