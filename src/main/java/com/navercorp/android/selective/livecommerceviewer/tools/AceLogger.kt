package com.navercorp.android.selective.livecommerceviewer.tools

import com.navercorp.android.selective.livecommerceviewer.model.ace.ShoppingLiveViewerAceEventSet
import com.nhncorp.nstatlog.ace.Ace

/**
 * The viewer's ACE statistics. Events (`sendEvent`: the short clip's products) wait here until the
 * root screen flushes them to the ACE client that CommonManager.initAceWithAceDomain set up (the
 * client in this tree sends nothing) when it pauses; reset drops what waits when the viewer ends.
 */
object AceLogger {
    private val pending = mutableListOf<String>()

    /** Queues the event for the next flush. */
    fun sendEvent(event: ShoppingLiveViewerAceEventSet) {
        pending += event.name
    }

    fun flush() {
        if (Ace.getClient() != null) pending.clear()
    }

    fun reset() {
        pending.clear()
    }
}
