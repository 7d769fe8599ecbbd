/*
 * Converts in both directions between ExoPlayer's DataSpec and the interceptor's
 * InterceptorRequest. buildRequest copies the plain fields and packs key, flags, customData and
 * uriPositionOffset into extras under string keys. buildDataSpec reads those same keys back, so
 * the two must stay in step.
 */
package com.naver.prismplayer.player.upstream

import com.google.android.exoplayer2.upstream.DataSpec
import com.naver.prismplayer.player.DataInterceptor.InterceptorRequest
import com.naver.prismplayer.utils.toUpperCaseEnglish

private fun buildRequest(dataSpec: DataSpec, userData: Map<String, Any>): InterceptorRequest {
  return InterceptorRequest(
      uri = dataSpec.uri,
      method = runCatching { dataSpec.httpMethodString }.getOrNull(),
      body = dataSpec.httpBody,
      headers = dataSpec.httpRequestHeaders.toMap(),
      position = dataSpec.position,
      length = dataSpec.length,
      extras = mutableMapOf<String, Any>().apply {
        dataSpec.key?.let { put("key", it) }
        put("flags", dataSpec.flags)
        dataSpec.customData?.let { put("customData", it) }
        put("uriPositionOffset", dataSpec.uriPositionOffset)
        // userData is added last, so an entry such as "flags" overrides the value copied from the
        // DataSpec.
        putAll(userData)
      }
  )
}

private fun buildDataSpec(request: InterceptorRequest): DataSpec {
  return DataSpec.Builder().apply {
    setUri(request.uri)
    // A method outside GET, POST and HEAD, such as "PUT", leaves the builder's default method in
    // place.
    request.method?.also {
      when (it.toUpperCaseEnglish()) {
        "GET" -> setHttpMethod(DataSpec.HTTP_METHOD_GET)
        "POST" -> setHttpMethod(DataSpec.HTTP_METHOD_POST)
        "HEAD" -> setHttpMethod(DataSpec.HTTP_METHOD_HEAD)
        else -> {
          // Do nothing
        }
      }
    }
    // Headers are copied into a new mutable map, so edits to the request's map do not reach the
    // built DataSpec.
    setHttpRequestHeaders(request.headers.toMutableMap())
    setPosition(request.position)
    setLength(request.length)
    (request.extras["key"] as? String)?.let { setKey(it) }
    (request.extras["flags"] as? Int)?.let { setFlags(it) }
    request.extras["customData"]?.let { setCustomData(it) }
    (request.extras["uriPositionOffset"] as? Long)?.let { setUriPositionOffset(it) }
  }.build()
}
