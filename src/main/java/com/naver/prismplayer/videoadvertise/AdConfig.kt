/*
 * Builds the module-wide default ad settings from fixed values and the player's default
 * configuration.
 */
package com.naver.prismplayer.videoadvertise

import com.naver.prismplayer.PlaybackFeature
import com.naver.prismplayer.player.Player

private const val AD_API_TIMEOUT_MILLIS = 15000L

// Declared before DEFAULT_AD_SETTINGS, which reads it during initialization
private val isVrSupported by lazy { PlaybackFeature.MD360.isSupported }

/**
 * Exposed as a static field to Java; limitBandwidth and isVrSupported are read once at
 * initialization, so later changes to Player.defaultConfig are not reflected here.
 */
@JvmField
val DEFAULT_AD_SETTINGS = AdSettings2(
        false,
        AdPlaybackOptions(),
        AD_API_TIMEOUT_MILLIS,
        adPlatform = "neon_and",
        limitBandwidth = Player.defaultConfig.limitBandwidth,
        isVrSupported = isVrSupported)
