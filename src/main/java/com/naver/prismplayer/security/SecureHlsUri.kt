package com.naver.prismplayer.security

import android.net.Uri
import com.naver.prismplayer.utils.parseUri

private const val SHLS_URI_SCHEME = "shls"
private const val SHLS_URI_HOST_DOWNLOAD = "download"
private const val SHLS_URI_QUERY_URI = "uri"
private const val SHLS_URI_QUERY_MD5 = "md5"

fun Uri.parseSecureHlsDownloadUri(): Pair<String?, String?> {
    return if (scheme == SHLS_URI_SCHEME && host == SHLS_URI_HOST_DOWNLOAD) {
        Pair(getQueryParameter(SHLS_URI_QUERY_URI), getQueryParameter(SHLS_URI_QUERY_MD5))
    } else {
        Pair(null, null)
    }
}

fun String.toSecureHlsDownloadUri(md5: String? = null): Uri {
    // An empty string gives Uri.EMPTY rather than a wrapper holding an empty uri parameter.
    if (isEmpty()) return Uri.EMPTY
    return parseUri(this).let {
        // Input already in this form is returned unchanged, so wrapping twice does not nest, and
        // md5 is ignored.
        if (it.scheme == SHLS_URI_SCHEME && it.host == SHLS_URI_HOST_DOWNLOAD) {
            it
        } else {
            Uri.Builder()
                .scheme(SHLS_URI_SCHEME)
                .authority(SHLS_URI_HOST_DOWNLOAD)
                .appendQueryParameter(SHLS_URI_QUERY_URI, this)
                .run {
                    if (md5?.isNotEmpty() == true) {
                        appendQueryParameter(SHLS_URI_QUERY_MD5, md5)
                    } else {
                        this
                    }
                }
                .build()
        }
    }
}
