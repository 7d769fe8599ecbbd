package com.naver.prismplayer.api

import android.net.Uri

/** An http(s) address the client requests ([newBuilder] of a [Uri]; [EMPTY] for none). */
class HttpUrl private constructor(private val uri: Uri) {
    override fun toString() = uri.toString()

    class Builder internal constructor(private val uri: Uri) {
        fun build() = HttpUrl(uri)
    }

    companion object {
        @JvmField
        val EMPTY = HttpUrl(Uri.EMPTY)

        /** A builder for [uri] when it is an http(s) address, else null; [encodeQueries] re-encodes its query. */
        fun newBuilder(uri: Uri, encodeQueries: Boolean = true): Builder? {
            if (uri.scheme != "http" && uri.scheme != "https") return null
            if (!encodeQueries) return Builder(uri)
            val builder = uri.buildUpon().clearQuery()
            uri.queryParameterNames.forEach { name -> uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) } }
            return Builder(builder.build())
        }
    }
}
