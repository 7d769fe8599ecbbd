package com.naver.prismplayer.api

import java.net.ProtocolException
import java.net.URL

/**
 * Builds the next URL for a manual redirect, allowing only http and https targets.
 */
internal object RedirectResolver : (URL, String?) -> URL {
    override fun invoke(originalUrl: URL, location: String?): URL {
        if (location == null) throw ProtocolException("Null location redirect")

        // The two-argument URL constructor follows RFC 3986 resolution, so relative and absolute
        // locations both work.
        val newUrl = URL(originalUrl, location)
        val protocol = newUrl.protocol
        if ("https" != protocol && "http" != protocol) {
            throw ProtocolException("Unsupported protocol redirect: $protocol")
        }
        return newUrl
    }
}
