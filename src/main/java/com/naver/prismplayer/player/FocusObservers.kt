package com.naver.prismplayer.player

import com.naver.prismplayer.utils.Cancelable

/**
 * A [PlayerFocus.FocusObserver] that hands each focus change to [observer].
 */
class ObserverAdapter(
    private val observer: (PlayerFocus, Boolean, Player) -> Unit
) : PlayerFocus.FocusObserver {
    override fun onFocusChanged(playerFocus: PlayerFocus, hasFocus: Boolean, player: Player) =
        observer(playerFocus, hasFocus, player)
}

/**
 * A focus subscription: canceling it takes [observer] out of [subscriptions].
 */
class ObserverSubscription(
    private val subscriptions: MutableList<PlayerFocus.FocusObserver>,
    private val observer: PlayerFocus.FocusObserver
) : Cancelable {
    override fun cancel() {
        subscriptions.remove(observer)
    }
}
