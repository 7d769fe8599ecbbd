package com.naver.prismplayer

import com.naver.prismplayer.player.Player

/**
 * A player's setup of each media it plays (the config's [Player.Config.playbackEventListener], a
 * [DefaultMediaComponentFactory]): [setup] once the media is loaded, before it plays (its analytics, params, live
 * provider, audio focus, interceptors); [release] when the player lets the media go (the next media's setup, or its
 * release); [createLoader] the loader of a source.
 */
interface PlaybackEventListener {
    fun setup(player: Player, media: MediaItem)

    fun release(player: Player)

    fun createLoader(player: Player, source: MediaSource2): MediaLoader2?
}
