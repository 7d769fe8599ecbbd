/*
 * Wraps another MediaSource2, copying its id, uri, payloads, poster, title and description, and
 * adds DRM access either as a loader that yields a ContentProtection or as a fixed token and
 * license URL.
 */
package com.naver.prismplayer

import io.reactivex.Single

class DrmTokenSource private constructor(
    val baseSource: MediaSource2,
    val drmTokenLoader: ((DrmTokenSource) -> Single<ContentProtection>)? = null,
    val token: String? = null,
    val licenseUrl: String? = null
) : MediaSource2 (
    id = baseSource.id,
    uri = baseSource.uri,
    playInfo = baseSource.payload,
    media = baseSource.mediaPayload,
    posterUri = baseSource.posterUri,
    title = baseSource.title,
    description = baseSource.description
) {
  /**
   * Loader form: token and licenseUrl stay null.
   */
  constructor(baseSource: MediaSource2, drmTokenLoader: (DrmTokenSource) -> Single<ContentProtection>)
      : this(baseSource, drmTokenLoader, null, null)

  /**
   * Fixed form: drmTokenLoader stays null.
   */
  constructor(baseSource: MediaSource2, token: String, licenseUrl: String)
      : this(baseSource, null, token, licenseUrl)
}
