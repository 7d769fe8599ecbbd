package com.navercorp.android.selective.livecommerceviewer.tools

import com.navercorp.android.selective.livecommerceviewer.model.ace.ShoppingLiveViewerAceEventSet

import com.nhncorp.nstatlog.ace.Ace

/**
 * The viewer's ACE statistics: events wait here until flushed to the ACE client that
 * CommonManager.initAceWithAceDomain set up (the client in this tree sends nothing); reset drops
 * what waits when the viewer ends. No event of the start path is logged here yet.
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
