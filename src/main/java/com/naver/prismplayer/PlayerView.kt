package com.naver.prismplayer

import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.Player

/**
 * What a caller hooks into one load of a player ([Player.load] with a config): [onReset] when
 * the player is set up anew for the media, [onPlaybackParams] to tune the parameters it plays the
 * media with, [onAttach] / [onDetach] when the media is put on / taken off the player, and
 * [onPriorityChanged] when the player's focus priority changes (new, previous) while it holds the
 * media.
 */
class PlayerView {
    internal var reset: ((Player, MediaItem) -> Unit)? = null
    internal var playbackParams: ((MediaItem, PlaybackParams) -> Unit)? = null
    internal var attach: ((Player, MediaItem) -> Unit)? = null
    internal var detach: ((Player, MediaItem) -> Unit)? = null
    internal var priorityChanged: ((Player, Int, Int) -> Unit)? = null
    /** The analytics listeners the player has for this load (from its init to its reset). */
    internal val listeners = mutableListOf<com.naver.prismplayer.analytics.AnalyticsListener2>()
    /** The player loading with this config. */
    internal var player: Player? = null

    fun player(): Player? = player

    /** What the load asks of the player besides its params: whether it plays through the player's cache, and under what key. */
    var options = com.naver.prismplayer.player.PlayerOptions()

    fun addListener(listener: com.naver.prismplayer.analytics.AnalyticsListener2) {
        listeners += listener
    }

    fun onReset(action: (Player, MediaItem) -> Unit) {
        reset = action
    }

    fun onPlaybackParams(action: (MediaItem, PlaybackParams) -> Unit) {
        playbackParams = action
    }

    fun onAttach(action: (Player, MediaItem) -> Unit) {
        attach = action
    }

    fun onDetach(action: (Player, MediaItem) -> Unit) {
        detach = action
    }

    fun onPriorityChanged(action: (Player, Int, Int) -> Unit) {
        priorityChanged = action
    }
}
