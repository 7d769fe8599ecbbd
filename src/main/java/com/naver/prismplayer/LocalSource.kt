package com.naver.prismplayer

/**
 * A media whose stream sets the caller already holds (MediaSourceLoader): its [tracks], [name],
 * link, subtitle and thumbnail; [isRealtime] for a low-delay live.
 */
class LocalSource(
    val tracks: List<MediaTrack>,
    val name: String? = null,
    override val url: String? = null,
    override val subtitle: String? = null,
    override val thumbnail: String? = null,
    val isRealtime: Boolean = false
) : MediaSource2(uri = url.orEmpty(), title = name)
