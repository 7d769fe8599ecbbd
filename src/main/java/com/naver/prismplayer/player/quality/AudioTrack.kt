package com.naver.prismplayer.player.quality

/**
 * An audio track of the media, as the player's listeners are told of it.
 */
class AudioTrack(
    // A live's audio-only track (LiveCloud): its id, bitrate, sampling rate, channels and label.
    val id: String = "",
    val bitrate: Int = 0,
    val samplingRate: Int? = null,
    channelCount: Int? = null,
    val label: String? = null,
    /** Whether it is the adaptive (auto) track of its group (TrackBundle). */
    val isAdaptive: Boolean = false,
    /** Whether the media marks it as its default audio. */
    val isDefault: Boolean = false
) : QualityTrack {
    /** The form Quality.kt's `createTrack` makes a group's auto track in: its language and the name a menu shows ([label]). */
    constructor(id: String, bitrate: Int, language: String?, name: String, samplingRate: Int, channelCount: Int, isAdaptive: Boolean) :
        this(id, bitrate, samplingRate, channelCount, name, isAdaptive) {
        this.language = language
    }

    var language: String? = null
        internal set

    /** Its channels, 0 where its source doesn't tell. */
    val channelCount: Int = channelCount ?: 0
}
