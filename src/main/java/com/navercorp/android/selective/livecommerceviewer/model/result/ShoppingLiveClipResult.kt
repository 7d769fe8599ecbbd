package com.navercorp.android.selective.livecommerceviewer.model.result

/**
 * A clip of a broadcast as the viewer server describes it: its id, its video's id and its playback.
 */
data class ShoppingLiveClipResult(
    val id: Long? = null,
    val playback: String? = null,
    val vid: String? = null,
) {
    /** The clip with its video's playback. */
    fun copyWithPlayback(playback: String?) = copy(playback = playback)
}
