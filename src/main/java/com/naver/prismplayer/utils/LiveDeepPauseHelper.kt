/*
 * Puts a paused live stream into deep pause while the app is in the background. Every background,
 * foreground, player-state and timeline event re-checks the condition and moves a three-state
 * machine. The state goes AWAKE to DOZE when the condition holds, and a delayed task then moves
 * DOZE to SLEEP and sets the player's DEEP_PAUSE property. Once the condition fails, DOZE cancels
 * that task and SLEEP clears the property. The player is held weakly from onInit until onReset.
 */
package com.naver.prismplayer.utils

import com.naver.prismplayer.LifecycleState
import com.naver.prismplayer.analytics.AnalyticsListener2
import com.naver.prismplayer.analytics.EventSnippet2
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.scheduler.Scheduler
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference

class LiveDeepPauseHelper @JvmOverloads constructor(
        private val dozeDuration: Long = DEFAULT_DOZE_DURATION
) : AnalyticsListener2 {

    /**
     * AWAKE has no pending task, DOZE has the delayed task pending, and SLEEP has DEEP_PAUSE set
     * to true by this helper.
     */
    private enum class PauseState { AWAKE, DOZE, SLEEP }

    /**
     * Held weakly so the helper does not keep the player alive; if it is collected, setProperty
     * calls are skipped.
     */
    private var playerRef: WeakReference<Player>? = null

    private var state: PauseState = PauseState.AWAKE
    /**
     * Holds at most the one delayed doze task, so clear() is enough to cancel it.
     */
    private val disposables = CompositeDisposable()

    private val player
        get() = playerRef?.get()

    override fun onBackground(eventSnippet: EventSnippet2) {
        updateState("onBackground", eventSnippet)
    }

    override fun onForeground(eventSnippet: EventSnippet2) {
        updateState("onForeground", eventSnippet)
    }

    override fun onPlayerStateChanged(eventSnippet: EventSnippet2, state: Player.State, exception: PrismPlayerException?) {
        updateState("onPlayerStateChanged: $state", eventSnippet)
    }


    override fun onTimelineChanged(oldEventSnippet: EventSnippet2, newEventSnippet: EventSnippet2) {
        disposables.clear()
        // Only SLEEP has set the property, so it is turned back off only then. The state then
        // returns to AWAKE so the new timeline is judged from scratch and can start a fresh doze
        // at once.
        if (state == PauseState.SLEEP) player?.setProperty("DEEP_PAUSE", false)
        state = PauseState.AWAKE
        updateState("onTimelineChanged", newEventSnippet)
    }


    private fun updateState(reason: String, snippet: EventSnippet2) {
        val media = snippet.media
        // A paused live stream in the background, with no ad playing, may go into deep pause
        val isDeepPauseCondition = LifecycleState.current.isInBackground &&
                !snippet.isAdPlaying &&
                (media != null && media.isLive) &&
                snippet.playerState == Player.State.PAUSED

        when (state) {
            PauseState.AWAKE -> {
                if (isDeepPauseCondition) {
                    Logger.log(TAG, "AWAKE -> DOZE: Sleep tight!")
                    state = PauseState.DOZE
                    // The task only fires if no event broke the condition within dozeDuration,
                    // because DOZE -> AWAKE clears it first.
                    disposables += Scheduler.runDelayed(dozeDuration) {
                        Logger.log(TAG, "DOZE -> SLEEP: Zzz...")
                        state = PauseState.SLEEP
                        player?.apply {
                            setProperty("DEEP_PAUSE", true)
                        }
                    }
                }
            }
            PauseState.DOZE -> {
                if (!isDeepPauseCondition) {
                    Logger.log(TAG, "DOZE -> AWAKE: Wake up!")
                    state = PauseState.AWAKE
                    // Cancels the pending task, so SLEEP is never reached for this pause.
                    disposables.clear()
                }
            }
            PauseState.SLEEP -> {
                if (!isDeepPauseCondition) {
                    Logger.log(TAG, "SLEEP -> AWAKE: Wake up!")
                    state = PauseState.AWAKE
                    disposables.clear()
                    player?.apply {
                        setProperty("DEEP_PAUSE", false)
                    }
                }
            }
        }
    }

    override fun onInit(eventSnippet: EventSnippet2, player: Player) {
        playerRef = WeakReference(player)
    }

    override fun onReset(eventSnippet: EventSnippet2) {
        playerRef = null
        disposables.clear()
        state = PauseState.AWAKE
    }

    companion object {
        /**
         * Passed to Scheduler.runDelayed as the wait between DOZE and SLEEP when no duration is
         * given.
         */
        const val DEFAULT_DOZE_DURATION = 10_000L
        private const val TAG = "LiveDeepPauseHelper"
    }

}
