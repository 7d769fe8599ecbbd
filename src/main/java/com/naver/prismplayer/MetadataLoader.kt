/*
 * Wraps another loader and replaces the loaded media's uri, subtitle and thumbnail with non-empty
 * values from the source, keeping the media's own values otherwise.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.parseUri
import com.naver.prismplayer.utils.takeIfNotEmpty
import io.reactivex.Single

class MetadataLoader(private val baseLoader: MediaLoader2) : MediaLoader2 {
    override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2): Single<Media> {
        return if (source is DrmSource) {
            // !!! DRM이 있는 경우 아무 처리도하지 않습니다. !!!
            baseLoader.load(source, param)
        } else {
            // Each field falls back on its own, e.g. an empty source subtitle keeps the media's
            // subtitle while a given thumbnail still replaces the media's.
            baseLoader.load(source, param).map { media ->
                val uri = source.url?.takeIfNotEmpty()?.parseUri()
                    ?: media.mediaExtras?.uri

                val subtitle = source.subtitle?.takeIfNotEmpty()
                    ?: media.metadata?.subtitle

                val thumb = source.thumbnail?.takeIfNotEmpty()
                    ?: media.metadata?.thumbnail

                // Missing extras or metadata start from default instances, and only uri, subtitle
                // and thumbnail are replaced in the copies.
                media.builder()
                    .extras((media.mediaExtras ?: MediaExtras()).copy(uri = uri))
                    .metadata((media.metadata ?: MediaMetadata()).copy(
                        subtitle = subtitle,
                        thumbnail = thumb
                    ))
                    .build()
            }
        }
    }
}
