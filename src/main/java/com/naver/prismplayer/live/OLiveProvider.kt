package com.naver.prismplayer.live

import com.naver.prismplayer.MediaItem

/**
 * The live provider of a live without the live cloud's status API ([createDefaultLiveProvider]): the status the
 * live was loaded with (its metadata's) is the one it publishes; it has nothing to poll.
 */
class OLiveProvider : BaseLiveProvider() {
    override fun onStart(media: MediaItem) {
        currentStatus = media.metadata?.liveStatus
    }

    override fun update() {
        publish()
    }
}
