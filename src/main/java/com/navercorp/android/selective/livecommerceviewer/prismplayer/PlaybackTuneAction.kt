/*
 * Tunes the playback params of each media load: adaptive streaming is always turned on, and the
 * maximum bitrate is capped only when the player environment's context reports a mobile network.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer

import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.utils.NetworkUtils

internal object PlaybackTuneAction : (MediaItem, PlaybackParams) -> Unit {
    // 모바일 네트워크에서는 최대 비트레이트를 제한
    override fun invoke(media: MediaItem, playbackParams: PlaybackParams) {
        playbackParams.setAdaptiveStreaming(true)
        if (NetworkUtils.isMobileNetwork(Player.environment().context)) {
            playbackParams.setMaxBitrate(2_500_000L)
        }
    }
}
