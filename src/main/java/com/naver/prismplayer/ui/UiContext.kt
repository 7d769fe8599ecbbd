package com.naver.prismplayer.ui

import com.naver.prismplayer.player.Player
import com.naver.prismplayer.utils.CancelableGroup

/**
 * What the player UI components share: the player, its state and the UI's own values. Components
 * observe these values from [UiComponent.bind]; [release] ends every subscription made on them.
 */
class UiContext {
    private val subscriptions = CancelableGroup()

    private fun <T> uiValue(defaultValue: T): UiObservableValue<T> =
        UiObservableValue.create(defaultValue).also { value ->
            value.subscriptionObserver = { subscriptions.addCancelable(it) }
        }

    /**
     * Attaching a player takes its current state; later states come in through [playerState].
     */
    var player: Player? = null
        set(value) {
            field = value
            playerState.value = value?.state ?: Player.State.IDLE
        }

    val playerState = uiValue(Player.State.IDLE)

    val finishBehavior = uiValue(FinishBehavior.REPLAY_VIEW)

    /**
     * Height in pixels of the bottom overlay, as it last laid itself out.
     */
    val layoutHeight = uiValue(0)

    val scaleBias = uiValue(0f)

    val isZoomEnabled = uiValue(false)

    val isZooming = uiValue(false)

    fun release() {
        subscriptions.cancelAllAndClear()
    }
}
