package com.naver.prismplayer.player

/** The highest video bitrate the player may play (bps); -1 for none ([Player.peakBitrate]). */
fun Player.setPeakBitrate(bitrate: Long) {
    peakBitrate = bitrate
}
