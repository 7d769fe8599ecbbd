package com.naver.prismplayer.videoadvertise

import android.view.View
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
import java.util.WeakHashMap

/**
 * Shows [view] while the player's ad plays and hides it otherwise ([Player.setAdVisibilityListener]): from the ad's
 * start to its end or the content's resume.
 */
class AdVisibilityListener(private val view: View) : PlayerEventListener2 {
    fun onAdVisibilityChanged(visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onAdEvent(event: AdEvent) = when (event.type) {
        AdEvent.AdEventType.STARTED -> onAdVisibilityChanged(true)
        AdEvent.AdEventType.COMPLETED, AdEvent.AdEventType.SKIPPED, AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> onAdVisibilityChanged(false)
        else -> Unit
    }

    internal companion object {
        private val listeners = WeakHashMap<Player, AdVisibilityListener>()

        /** [listener] follows [player]'s ads in place of the one before (none with null), told at once whether one plays. */
        fun set(player: Player, listener: AdVisibilityListener?) {
            listeners.remove(player)?.let { player.removeEventListener(it) }
            if (listener == null) return
            listeners[player] = listener
            player.addEventListener(listener)
            listener.onAdVisibilityChanged(player.isAdPlaying)
        }
    }
}
