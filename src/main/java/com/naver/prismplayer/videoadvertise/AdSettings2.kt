package com.naver.prismplayer.videoadvertise

/** How the ad module plays (the host's options; none are read here). */
class AdPlaybackOptions

/**
 * The ad module's settings (`DEFAULT_AD_SETTINGS`): debug, playback options, the ad API's timeout, the platform the
 * requests name, the bandwidth limit (0: none) and whether 360 ads can play.
 */
class AdSettings2 @JvmOverloads constructor(
    val debug: Boolean = false,
    val playbackOptions: AdPlaybackOptions = AdPlaybackOptions(),
    val timeoutMs: Long = 15_000L,
    val adPlatform: String,
    val limitBandwidth: Long = 0L,
    val isVrSupported: Boolean = false
)

/** What an ad request carries besides its tag: the ad module's custom params, and stream meta ([extraData]). */
class AdStreamEvent @JvmOverloads constructor(
    val customParams: Map<String, Any?> = emptyMap(),
    val extraData: Map<String, Any?> = emptyMap()
) {
    /** How far into the ad's time the stream's ad event was (ms, its [AD_PROGRESS_TIME_OFFSET] extra), 0 when none. */
    fun timeOffset(): Long = (extraData[AD_PROGRESS_TIME_OFFSET] as? Number)?.toLong() ?: 0L
}
