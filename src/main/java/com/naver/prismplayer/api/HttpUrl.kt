package com.naver.prismplayer.api

import android.net.Uri

/**
 * An http(s) address the player's HTTP client sends to; its query parameters are encoded again when
 * asked ([newBuilder]'s encodeQueries). [EMPTY] stands for an address that is not one.
 */
class HttpUrl private constructor(private val url: String) {
    override fun toString() = url

    class Builder internal constructor(private val uri: Uri, private val encodeQueries: Boolean) {
        fun build(): HttpUrl {
            if (!encodeQueries || uri.encodedQuery == null) return HttpUrl(uri.toString())
            val builder = uri.buildUpon().clearQuery()
            uri.queryParameterNames.forEach { name ->
                uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
            }
            return HttpUrl(builder.build().toString())
        }
    }

    companion object {
        @JvmField
        val EMPTY = HttpUrl("")

        /** Null for an address that is not http or https. */
        fun newBuilder(uri: Uri, encodeQueries: Boolean): Builder? =
            if (uri.scheme == "http" || uri.scheme == "https") Builder(uri, encodeQueries) else null
    }
}
