/*
 * Reacts to traffic limits by capping the player's peak bitrate. When throttling is required and a
 * fixed (non-auto) quality is selected, it also switches to the best video track that fits the
 * limit. A recommendation only sets the cap, and going back to normal passes -1.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.setPeakBitrate
import com.naver.prismplayer.player.videoTrackGroup

class DefaultLiveTrafficStrategy : LiveTrafficStrategy {

    companion object {
        val DEFAULT = DefaultLiveTrafficStrategy()
    }

    override fun onBackToNormal(player: Player) {
        player.setPeakBitrate(-1)
    }

    override fun onThrottlingRequired(player: Player, maxBitrate: Long) {
        val currentQualityTrack = player.currentQualityTrack()
        // Auto quality and a null current track get no manual selection, only the cap.
        if (currentQualityTrack?.isAuto == false) {
            val videoTrackGroup = player.videoTrackGroup
            // The current track is kept only if it is found by identity in the group and fits the
            // limit.
            var qualityTrack = videoTrackGroup?.tracks?.firstOrNull { it === currentQualityTrack && it.bitrate <= maxBitrate }
            if (qualityTrack == null) {
                // With no selected track within the limit, picks the highest bitrate within the limit; none fits,
                // so nothing is selected.
                qualityTrack = player.videoTrackGroup?.tracks?.filter { it.bitrate <= maxBitrate }?.maxByOrNull { it.bitrate }
            }
            if (qualityTrack != null) {
                player.selectVideoTrack(qualityTrack)
            }
        }
        // The cap is applied in every case, after any reselection.
        player.setPeakBitrate(maxBitrate)
    }

    override fun onThrottlingRecommended(player: Player, maxBitrate: Long) {
        player.setPeakBitrate(maxBitrate)
    }
}
