/*
 * Picks a provider only for live media. Cloud info selects LiveCloudProvider, and otherwise
 * OLiveProvider is used. Either one is wrapped by TimeMachineLiveProvider when time machine is on.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.MediaItem

fun createDefaultLiveProvider(media: MediaItem): LiveProvider? {
    if(media.isLive()) {
        return (media.liveSource().cloudInfo()?.run {
            LiveCloudProvider()
        } ?: OLiveProvider()).let { if (media.metadata?.timeMachine == true) TimeMachineLiveProvider(it) else it }
    } else {
        return null
    }
}
