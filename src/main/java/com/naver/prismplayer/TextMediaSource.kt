package com.naver.prismplayer

/**
 * A media given as text: the address of its playlist (its id and uri), or a play info as its API answers it,
 * JSON (a VOD's or a live's) or a DASH MPD (PlayInfoLoader2), with what its caller knows of it ([meta]: title,
 * description, poster) and keeps on it.
 */
class TextMediaSource(
    val text: String,
    val meta: MediaMetadata? = null,
    extras: MutableMap<String, Any?> = mutableMapOf(),
    val options: MediaOptions? = null,
    val attributes: Map<String, Any?> = emptyMap(),
    val labels: Set<String> = emptySet()
) : MediaSource2(text.trim(), text.trim(), meta?.title, description = meta?.description, posterUri = meta?.posterUri, extras = extras)
