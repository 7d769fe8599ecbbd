package com.google.android.exoplayer2.source.hls.playlist

import android.net.Uri

/**
 * Receives an [HlsPlaylist] manifest together with its uri.
 */
interface m_2 {
    /**
     * Called with the manifest and the uri it was loaded from.
     */
    fun a(uri: Uri, manifest: HlsPlaylist)
}
