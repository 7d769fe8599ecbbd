/*
 * Runs a local HTTP server that forwards GET requests to the content host. It rebuilds the
 * upstream URL from the request path and query, parses an optional byte Range header, and lets
 * subclasses redirect or answer through resolveRange and resolveUrl. It then opens the upstream
 * with an HTTP data source and streams the body back with its headers. Other methods go to the
 * base server's handling.
 */
package com.naver.prismplayer.player.proxy

import android.net.Uri
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.naver.prismplayer.utils.buildUri
import fi.iki.elonen.NanoHTTPD

open class MediaProxyServer constructor(
    val contentUrl: Uri,
    domain: String = "127.0.0.1",
    port: Int = findFreePort()
) : NanoHTTPD(domain, port) {
    val proxyUrl: Uri = contentUrl.buildUpon()
        .scheme("http")
        .encodedAuthority("${domain}:${port}")
        .build()

    private val httpFactory = DefaultHttpDataSource.Factory().setUserAgent("Secure-Live")

    override fun serve(session: IHTTPSession): Response {
        val method = session.method
        val path = session.uri
        val query = session.queryParameterString

        if (method != Method.GET) {
            return super.serve(session)
        }
        // Only the path and query come from the request; the scheme and host stay those of
        // contentUrl.
        val contentUrl = contentUrl.buildUri {
            encodedPath(path)
            if (!query.isNullOrEmpty()) {
                encodedQuery(query)
            }
        }

        // "Range: bytes=<start>-<end>", either bound may be missing
        val range = session.headers["Range"]?.trim()?.takeIf {
            it.startsWith("bytes=")
        }?.substring(6)?.split('-')?.let {
            val start = it[0].toLongOrNull()
            val end = it.getOrNull(1)?.toLongOrNull()
            start to end
        }
        // A missing or unparsable header gives 0..Long.MAX_VALUE; "bytes=100-" splits into ["100",
        // ""], so start is 100 and end is Long.MAX_VALUE.
        val start = range?.first ?: 0L
        val end = range?.second ?: Long.MAX_VALUE

        val resolveResult = resolveRange(contentUrl, start, end)
        val url = resolveResult?.first ?: contentUrl
        // A non-null Response from the resolver is returned as is, and no upstream fetch happens.
        resolveResult?.second?.let { return it }
        val http = httpFactory.createDataSource()
        // The upstream is opened from offset 0 with unset length; the parsed range only reaches
        // resolveRange.
        var contentLength = http.open(
            DataSpec(
                url,
                0L,
                C.LENGTH_UNSET.toLong(),
                null,
                DataSpec.FLAG_ALLOW_GZIP
            )
        )

        http.responseHeaders?.let { headers ->
            val transferEncoding = headers["Transfer-Encoding"]
            // Chunked transfer means the length is unknown, so it is reset to unset; otherwise
            // Content-Length overrides the value open returned.
            if (transferEncoding?.contains("chunked") == true) {
                contentLength = C.LENGTH_UNSET.toLong()
            } else {
                headers["Content-Length"]?.get(0)?.let {
                    contentLength = it.toLong()
                }
            }
        }
        return ProxyResponses.DataSourceResponse(
            Response.Status.OK,
            http,
            contentLength
        ).apply {
            // Only the first value of each upstream header is copied onto the response.
            http.responseHeaders?.forEach { entry ->
                entry.key?.let { key ->
                    if (entry.value.size >= 1) {
                        addHeader(key, entry.value[0])
                    }
                }
            }
        }
    }

    protected fun errorResponse(code: Int): Response {
        // Codes with no matching status fall back to NOT_FOUND.
        val status = Response.Status.values().firstOrNull {
            it.requestStatus == code
        } ?: Response.Status.NOT_FOUND
        return newFixedLengthResponse(status, "text/plain", status.description)
    }

    protected open fun resolveUrl(url: Uri): Pair<Uri, Response?>? {
        return null
    }

    /**
     * By default the range is ignored and resolveUrl decides; its default null keeps the rebuilt
     * URL.
     */
    protected open fun resolveRange(url: Uri, start: Long, end: Long): Pair<Uri, Response?>? {
        return resolveUrl(url)
    }

}
