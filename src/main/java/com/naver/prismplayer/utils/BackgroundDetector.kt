/*
 * Decides whether a player should count as in the background by combining the current app
 * lifecycle state with whether any enabled and active MediaService exists. Every analytics
 * callback and focus priority change only pushes a reason string into a subject, and the
 * subscription made in onInit turns each reason into a recomputation. Only a change in the
 * computed state reaches the callback and onBackgroundChanged, and only while the player reference
 * is still alive.
 */
package com.naver.prismplayer.utils

import com.naver.prismplayer.LifecycleState
import com.naver.prismplayer.analytics.AnalyticsListener2
import com.naver.prismplayer.analytics.EventSnippet2
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.service.MediaService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference

/**
 * 플레이어의 Background 상태를 감지하는 Detector 입니다.
 *
 *  * [PlayerFocus] Priority 가 바뀌면 Background 상태를 다시 확인합니다
 *  * [MediaService] 가 활성화되어 있으면 [LifecycleState] 를 감지하지 않습니다
 *
 */
open class BackgroundDetector(
    private val debounce: Long = DEFAULT_DEBOUNCE,
    private val onBackgroundStateChanged: ((player: Player, isInBackground: Boolean, savedData: Any?) -> Any?)? = null
) : AnalyticsListener2, PlayerFocus.PriorityListener {

    companion object {
        const val DEFAULT_DEBOUNCE = 200L
        private const val TAG = "BackgroundDetector"
    }

    /**
     * Null means not yet computed, so the first evaluation after onInit or onReset always counts
     * as a change and is reported.
     */
    private var wasInBackground: Boolean? = null
    protected var playerRef: WeakReference<Player>? = null
    protected lateinit var snapshot: EventSnippet2
    protected val disposeOnReset = CompositeDisposable()
    private val backgroundSubject = PublishSubject.create<String>()
    /**
     * Holds whatever the callback returned last time and is passed back on the next call, so the
     * caller can carry state from a background transition to the following foreground one.
     */
    private var savedData: Any? = null

    protected val player: Player?
        get() = playerRef?.get()

    protected val isInBackground: Boolean
        get() = wasInBackground == true

    private fun invalidate(reason: String) {
        Logger.v(TAG, "invalidate: reason=`$reason`")
        backgroundSubject.onNext(reason)
    }

    private fun updateBackgroundState(reason: String) {
        // 활성화된 MediaService 가 있으면 Background 로 보지 않습니다
        val isInBackground =
            LifecycleState.current.isInBackground && !MediaService.hasAny { it.isEnabled && it.isActive }
        // Repeated invalidations with the same outcome, such as onForeground arriving twice, stop
        // here without any callback.
        if (wasInBackground == isInBackground) return
        wasInBackground = isInBackground
        // If the player has been collected, the new state is still recorded but nobody is
        // notified.
        playerRef?.get()?.let { player ->
            Logger.e(TAG, "isInBackground=${isInBackground}, reason=`$reason`")
            savedData = onBackgroundStateChanged?.invoke(player, isInBackground, savedData)
            onBackgroundChanged(player, isInBackground)
        }
    }

    protected open fun onBackgroundChanged(player: Player, isInBackground: Boolean) {}

    override fun onPriorityChanged(priority: Int, previousPriority: Int) {
        // The priority values themselves are ignored; the change only triggers a fresh read of
        // lifecycle and service state.
        invalidate("PlayerFocusChanged: $priority")
    }

    override fun onInit(eventSnippet: EventSnippet2, player: Player) {
        PlayerFocus.MANAGER.addPriorityListener(this)
        playerRef = WeakReference(player)
        disposeOnReset += backgroundSubject
            .subscribe { reason -> updateBackgroundState(reason) }
        invalidate("onInit")
    }

    override fun onReset(eventSnippet: EventSnippet2) {
        PlayerFocus.MANAGER.removePriorityListener(this)
        playerRef = null
        // Once the subscription is cleared, the following onReset reason has no subscriber and
        // produces no callback.
        disposeOnReset.clear()
        invalidate("onReset")
        wasInBackground = null
        savedData = null
    }

    override fun onUpdateSnapshot(eventSnippet: EventSnippet2) {
        snapshot = eventSnippet
    }

    override fun onTimelineChanged(
        oldEventSnippet: EventSnippet2,
        newEventSnippet: EventSnippet2
    ) {
        invalidate("onTimelineChanged: AD=${newEventSnippet.isAd}")
    }

    override fun onForeground(eventSnippet: EventSnippet2) {
        invalidate("onForeground")
    }

    override fun onBackground(eventSnippet: EventSnippet2) {
        invalidate("onBackground")
    }
}
