/*
 * Wraps a copy-on-write set of PlayerEventListener so UI events are handed to each registered
 * listener, with duplicate registrations ignored and no lock needed around iteration.
 */
package com.naver.prismplayer.ui.listener

import android.view.View
import java.util.concurrent.CopyOnWriteArraySet

class EventListenerSet : CopyOnWriteArraySet<PlayerEventListener>() {

    fun forEachListener(block: PlayerEventListener.() -> Unit) {
        forEach(block)
    }

    fun dispatchViewEvent(
        view: View,
        type: Int,
        extra: Any? = null
    ) {
        dispatchEvent(UiEvent(view, type, extra))
    }

    fun dispatchEvent(event: UiEvent) {
        forEachListener {
            onUiEvent(event)
        }
    }

}
