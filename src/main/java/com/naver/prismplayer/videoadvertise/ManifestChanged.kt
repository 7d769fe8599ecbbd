/*
 * Forwards a manifest event to onManifestChanged with the manifest and its source.
 */
package com.naver.prismplayer.videoadvertise

import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.analytics.AnalyticsListener2 as AnalyticsListener
import com.naver.prismplayer.analytics.EventSnippet2 as EventSnippet

internal class ManifestChanged(
    private val event: PlayerEvent
) : (AnalyticsListener, EventSnippet) -> Unit {
    override fun invoke(listener: AnalyticsListener, event: EventSnippet) {
        // The cast demands a PlayerEvent.Manifest, or it throws; source is read through the same
        // smart cast.
        listener.onManifestChanged(event, (this.event as PlayerEvent.Manifest).manifest, this.event.source)
    }
}
