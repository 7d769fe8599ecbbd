package com.naver.prismplayer

import io.reactivex.Single

/**
 * A live by its id, loaded through the live API ([LiveLoader]): the channel's id and key, whether ads play, and the
 * stream type, quality, live type and ad tag the caller asks for.
 */
class LiveSource2 @JvmOverloads constructor(
    id: String,
    val channelId: String? = null,
    val channelKey: String? = null,
    val adEnabled: Boolean = false,
    val streamType: String? = null,
    val quality: String? = null,
    val liveType: String? = null,
    val adTagUrl: String? = null,
    title: String? = null
) : MediaSource2(id, "live://$id", title)

/** The manifest step of an API's media (ManifestLoaderKt's [MediaItem.loadManifest]): a stream that names a master playlist or DASH manifest gets its variants from it. */
fun loadManifest(media: MediaItem): Single<MediaItem> = media.loadManifest()
