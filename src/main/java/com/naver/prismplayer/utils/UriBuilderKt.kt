package com.naver.prismplayer.utils

import android.net.Uri

fun Uri.buildUri(block: Uri.Builder.() -> Unit): Uri = buildUpon().apply(block).build()

/**
 * Drops every occurrence of the given query keys and keeps the other parameters in order.
 */
fun Uri.removeQueryParams(vararg keys: String): Uri {
    val builder = buildUpon().clearQuery()
    queryParameterNames.filterNot { it in keys }.forEach { name ->
        getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
    }
    return builder.build()
}
