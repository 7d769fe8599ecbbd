package com.naver.prismplayer.ui.component.advertise

import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.ObservableValue
import com.naver.prismplayer.utils.PlayerAlarm
import com.naver.prismplayer.videoadvertise.AdData
import com.naver.prismplayer.videoadvertise.AdType

/**
 * context for text advertisement
 *
 * @property loaded [ObservableValue] to notify when to load ad url
 * @property viewState [ObservableValue] to notify ad layout visibility
 * @property adMeta advertisement data
 * @see [AdData].alarmTime to get the specific time to start text ad
 * @see [AdData].displayTime to get the time to show text ad; if displayTime is invalid, default is [DEFAULT_DISPLAY_TIME_IN_MS]
 * @see [AdType] type [TEXT]
 */
class TextAdContext(
    val loaded: ObservableValue<Boolean> = ObservableValue.create(false),
    val viewState: ObservableValue<AdPanelState> = ObservableValue.create(AdPanelState.NONE),
    var adMeta: AdData? = null
) {
    /** alarm to notify when to show ad panel
     *
     * @see [AdData].alarmTime
     */
    private var playerAlarm: PlayerAlarm? = null

    /** clock to notify when to hide ad panel
     *
     * @see [AdData].displayTime
     *
     */
    internal var displayTimeClock: AdTimer? = null

    /** reset props to initial*/
    private fun reset() {
        loaded.set(false)
        adMeta = null
        viewState.set(AdPanelState.NONE)
        displayTimeClock?.stop()
        playerAlarm?.cancel()
    }

    /** set text playing advertisement data to context and notify to load
     *
     * 1. set text playing advertisement
     * 2. register [PlayerAlarm] for alarm time
     * 3. when the alarm fires, update [displayTimeClock] for display time
     * 4. when the alarm fires, set [loaded] true to notify to load
     *
     * @param player player whose playback position triggers the alarm
     * @param meta the ad info uri to load ad view
     */
    fun onInit(player: Player, meta: AdData?) {
        // Clears any earlier alarm, clock and state first, so a new ad never shows with the
        // previous one's timers still running.
        reset()
        adMeta = meta
        meta?.let {
            // A non-positive alarm time or a non-TEXT type stores the meta but registers no alarm,
            // so loaded stays false.
            if (it.alarmTime > 0L &&
                AdType.of(it.type) == AdType.TEXT
            ) {
                playerAlarm = PlayerAlarm(player, it.alarmTime) {
                    // A null, zero or negative display time falls back to
                    // DEFAULT_DISPLAY_TIME_IN_MS, for example 0 gives 4000 ms.
                    displayTimeClock = AdTimer(
                        this.viewState,
                        it.displayTime?.takeIf { it > 0 }
                            ?: DEFAULT_DISPLAY_TIME_IN_MS
                    )

                    loaded.set(true)
                    // Clears the alarm so it cannot fire again; the ad is loaded once per onInit
                    // until the next onInit.
                    playerAlarm?.cancel()
                }
            }
        }
    }

    /** stop and reset all alarm
     *
     * 1. reset props
     */
    fun stop() {
        reset()
    }

    /** cancel alarm and pause display clock */
    fun pause() {
        // Once cancelled, the alarm is not re-registered here; calling onInit again creates a new
        // one.
        playerAlarm?.cancel()
        displayTimeClock?.pause()
    }

    companion object {
        const val DEFAULT_DISPLAY_TIME_IN_MS = 4000L
    }
}
