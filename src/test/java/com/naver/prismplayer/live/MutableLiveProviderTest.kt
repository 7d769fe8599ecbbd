/*
 * Drives a MutableLiveProvider by hand. A test subscribes an observer, starts the provider with an
 * empty MediaItem, pushes statuses through updateLiveStatus and checks what the observer
 * collected. The two tests cover pausing and then resuming, canceling a subscription, and stopping
 * and restarting with the same status and extra.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.MediaItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A caller's live provider: the statuses it is given reach its subscribers once it is started, resuming hands the
 * current one on again, and a canceled subscription gets no more.
 */
@RunWith(RobolectricTestRunner::class)
class MutableLiveProviderTest {
    @Test
    fun theStatusesACallerGivesReachItsSubscribers() {
        val provider = MutableLiveProvider()
        val seen = mutableListOf<LiveStatus>()
        // The subscription is kept so it can be canceled before the last update.
        val subscription = provider.subscribe(object : LiveProvider.Observer {
            override fun onLiveStatusUpdated(liveStatus: LiveStatus, extra: Any?) {
                seen += liveStatus
            }

            override fun onError(e: Throwable) = Unit
        })
        provider.start(MediaItem())
        provider.updateLiveStatus(MutableLiveProvider.Param(LiveStatus.STARTED))
        // Pausing and then resuming hands the current STARTED on again, which is the second
        // STARTED expected below.
        provider.paused = true
        provider.paused = false
        subscription.cancel()
        // The subscription was canceled, so ENDED must not reach the list and the list stays two
        // entries long.
        provider.updateLiveStatus(MutableLiveProvider.Param(LiveStatus.ENDED))
        assertEquals(listOf(LiveStatus.STARTED, LiveStatus.STARTED), seen)
    }

    @Test
    fun theSameStatusGivenAgainAfterARestartReachesTheSubscribers() {
        val provider = MutableLiveProvider()
        val seen = mutableListOf<Pair<LiveStatus, Any?>>()
        provider.subscribe(object : LiveProvider.Observer {
            override fun onLiveStatusUpdated(liveStatus: LiveStatus, extra: Any?) {
                seen += liveStatus to extra
            }

            override fun onError(e: Throwable) = Unit
        })
        provider.start(MediaItem())
        provider.updateLiveStatus(MutableLiveProvider.Param(LiveStatus.STARTED, "meta"))
        // After stop(false) and a new start, the same STARTED with the same extra is reported
        // again instead of being dropped as a repeat.
        provider.stop(false)
        provider.start(MediaItem())
        provider.updateLiveStatus(MutableLiveProvider.Param(LiveStatus.STARTED, "meta"))
        assertEquals(listOf(LiveStatus.STARTED to "meta", LiveStatus.STARTED to "meta"), seen)
    }
}
