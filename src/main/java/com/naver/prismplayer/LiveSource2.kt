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

/**
 * The manifest step of an API's media: a media whose streams the API gave (as the live API's are) goes on as it is.
 * Filling them from a master playlist or DASH manifest (ManifestLoaderKt's `loadManifest`, on the ExoPlayer glue's
 * manifest fetchers) is not in the build.
 */
fun loadManifest(media: MediaItem): Single<MediaItem> = Single.just(media)

/** The same, in the form the source loaders call it. */
@JvmName("loadManifestOf")
fun MediaItem.loadManifest(): Single<MediaItem> = loadManifest(this)
