/*
 * Holds a Uri and an untyped manifest object, passing both unchanged with the snapshot to
 * onManifestChanged on invocation.
 */
package com.naver.prismplayer.analytics

import android.net.Uri

internal class ManifestChangedAction(private val uri: Uri, private val manifest: Any) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onManifestChanged(snapshot, uri, manifest)
    }
}
