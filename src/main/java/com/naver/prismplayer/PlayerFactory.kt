/*
 * Builds default PlaybackParams for a MediaItem, taking the context from Player.environment().
 */
package com.naver.prismplayer

import android.content.Context
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlaybackParams

open class PlayerFactory : PlaybackParams.Factory {
    override fun create(media: MediaItem): PlaybackParams {
        return createDefault(Player.environment().context, media)
    }

    companion object {
        @JvmStatic
        fun createDefault(context: Context, media: MediaItem): PlaybackParams {
            return PlaybackParams().apply {
                // Live media starts from a higher bitrate estimate (1,000,000) than VOD (750,000).
                initialBitrateEstimate = if (media.isLive) 1000000L else 750000L
                fastStart = media.policy.isFastStart
                // Low-latency media keeps a 2 to 4 second buffer and starts or resumes after 1
                // second. Other media keeps the PlaybackParams defaults.
                if (media.isLowLatency) {
                    minBufferMs = 2000
                    maxBufferMs = 4000
                    bufferForPlaybackMs = 1000
                    bufferForPlaybackAfterRebufferMs = 1000
                }
            }
        }
    }
}
