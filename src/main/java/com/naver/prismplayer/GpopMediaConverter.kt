/*
 * Builds playback parameters like the base factory, then lets Gpop adjust them for the current
 * Wi-Fi state, service key and service name, and selects the Dolby Vision renderer factory for
 * Dolby Vision media.
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.VideoRendererFactory
import com.naver.prismplayer.utils.isWifiConnected

class GpopMediaConverter : PlayerFactory() {
    override fun create(media: Media): PlaybackParams {
        val pp = super.create(media)
        val gpop = Gpop
        gpop.updatePlaybackParams(pp, isWifiConnected(
            Player.config().application),
            Player.config().serviceKey,
            media.metadata?.serviceName ?: ""
        )

        if (media.dimension?.hdrType == HdrType.DOLBY_VISION) {
            pp.setVideoRendererFactory(VideoRendererFactory.dolbyVision())
        }
        return pp
    }
}
