package com.naver.prismplayer

/**
 * What a media is: its content and media ids and its title.
 */
data class MediaMetadata(
    val contentId: String? = null,
    val mediaId: String? = null,
    val title: String? = null,
    // A live's (LiveCloud): its live id, stream number, subject, opening time (ms), status, whether it
    // can be watched back (time machine) and the app that reports it.
    val id: String? = null,
    val streamSeq: String? = null,
    val subject: String? = null,
    val openTime: Long = 0L,
    val liveStatus: com.naver.prismplayer.live.LiveStatus? = null,
    val timeMachine: Boolean = false,
    val appName: String? = null,
    // An audio's (AudioCloud2): its description, service id and the platform that gave it.
    val description: String? = null,
    val serviceId: Int = 0,
    val provider: String? = null,
    // What a source gives besides (MediaSourceLoader, MediaSourceResolver, SecureVodResolver,
    // MetadataLoader): its subtitle and thumbnail, whether it is a realtime (low-delay) live, its series and
    // category, whether it is protected, and its poster.
    val subtitle: String? = null,
    val thumbnail: String? = null,
    val realtimeVideo: Boolean = false,
    val series: String? = null,
    val category: String? = null,
    val protected: Boolean = false,
    val posterUri: String? = null,
    // The service the media is played for, which a global config's playback override may name (GpopMediaConverter).
    val serviceName: String? = null,
    // Whether it has a video track (an audio-only live has none: a player switch restarts it).
    val hasVideoTrack: Boolean = true
)
