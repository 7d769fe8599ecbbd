package com.naver.prismplayer.live

import com.naver.prismplayer.utils.Cancelable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A live provider's subscription ([BaseLiveProvider.subscribe]): hands the updates on to [observer] until it is
 * [canceled]; the provider drops a canceled one at its next update.
 */
internal class CancelableObserver(private val observer: LiveProvider.Observer) : LiveProvider.Observer, Cancelable {
    val canceled = AtomicBoolean(false)

    override fun onLiveStatusUpdated(liveStatus: LiveStatus, extra: Any?) {
        if (!canceled.get()) observer.onLiveStatusUpdated(liveStatus, extra)
    }

    override fun onError(e: Throwable) {
        if (!canceled.get()) observer.onError(e)
    }

    override fun cancel() = canceled.set(true)
}
