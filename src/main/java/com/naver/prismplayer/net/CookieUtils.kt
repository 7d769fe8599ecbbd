/*
 * Turns a map of domain to a `name=value; name=value` string into HttpCookie objects for
 * CookieCache, and routes each getCookieHeader overload through java.net.URI to CookieCache.
 */
package com.naver.prismplayer.net

import android.net.Uri
import java.net.HttpCookie
import java.net.URI

fun getCookieHeader(uri: Uri): String? {
    return getCookieHeader(uri.toString())
}


fun getCookieHeader(uri: String): String? {
    // URI(uri) throws URISyntaxException on a malformed string.
    return getCookieHeader(URI(uri))
}

fun getCookieHeader(uri: URI): String? {
    return CookieCache.getCookieHeader(uri)
}

/**
 * Example: source "a=1; b" gives one cookie, a=1, because the part "b" has no '='.
 */
private fun parseCookies(domain: String, source: String): List<HttpCookie> {
    return source.split(";").asSequence()
            .mapNotNull(CookieParser(domain))
            .toList()
}

private class CookieParser(private val domain: String) : (String) -> HttpCookie? {
    override fun invoke(source: String): HttpCookie? {
        // The split is at the first '=', so "k=x=y" becomes name "k" and value "x=y".
        val separatorIndex = source.indexOf('=')
        if (separatorIndex > -1) {
            val name = source.substring(0, separatorIndex).trim()
            val value = source.substring(separatorIndex + 1).trim()
            // Each cookie gets the map key as its domain and path "/".
            return HttpCookie(name, value).apply {
                this.domain = this@CookieParser.domain
                path = "/"
                version = 1
            }
        }
        return null
    }
}

internal fun mapToCookies(source: Map<String, String>): List<HttpCookie> {
    return mutableListOf<HttpCookie>().apply {
        source.forEach { (domain, cookies) -> addAll(parseCookies(domain, cookies)) }
    }
}
