/*
 * Wraps another loader to attach Widevine content protection to DrmTokenSource media. The
 * protection comes either directly from the source's token and license URL, sent as an aegis-token
 * header, or from the source's drmTokenLoader. Only after it resolves is the base source loaded,
 * and each stream's empty placeholder protection is swapped for it.
 */
package com.naver.prismplayer

import io.reactivex.Single

internal class WidevineTokenLoader(private val baseLoader: MediaLoader2) : MediaLoader2 {

    override fun load(
        source: MediaSource2,
        param: MediaLoader2.LoadParam2
    ): Single<MediaItem> {
        if (source !is DrmTokenSource) {
            return MediaLoader2.LoaderErrors.unsupportedSource()
        }

        val token = source.token
        val licenseUrl = source.licenseUrl

        val cpSingle: Single<ContentProtection> = if (token != null && licenseUrl != null) {
            val headers = mapOf("aegis-token" to token)
            Single.just(ContentProtection(DrmType.WIDEVINE, licenseUrl, token, headers))
        } else {
            // Without both token and license URL, the source's own drmTokenLoader must produce the
            // protection; if it is absent, loading fails with an error.
            val drmTokenLoader = source.drmTokenLoader
                ?: return MediaLoader2.LoaderErrors.error("Need `DrmTokenLoader`")

            drmTokenLoader.invoke(source)
        }
        return cpSingle.flatMap { cp ->
            baseLoader.load(source.baseSource, param)
                .map {
                    it.buildUpon()
                        .tracks(it.tracks.map { track ->
                            track.copy(streams = track.streams.map { stream ->
                                val contentProtections = stream.contentProtections
                                // Streams with an empty protection of the same DRM type get the loaded one instead
                                if (contentProtections?.any { it.type == cp.type && it.token == null && it.licenseUrl == null } == true) {
                                    // The loaded protection goes first, followed by the stream's
                                    // entries of other DRM types; e.g. [empty Widevine entry,
                                    // type-T entry] becomes [loaded entry, type-T entry].
                                    val cps = mutableListOf(cp).apply {
                                        addAll(contentProtections.filter { it.type != cp.type })
                                    }
                                    stream.copy(contentProtections = cps)
                                } else {
                                    // Streams with no matching empty entry, including those whose
                                    // protections are null, are left unchanged.
                                    stream
                                }
                            })
                        })
                        .build()
                }
        }
    }

}
