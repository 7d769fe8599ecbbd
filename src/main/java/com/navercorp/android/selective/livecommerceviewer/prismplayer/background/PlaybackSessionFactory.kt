/*
 * Factory the media service calls to build action items. It creates a ContentItem only for
 * SESSION_ID and returns null for any other ID, so the caller must handle unknown sessions.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.background

import android.os.Bundle
import com.naver.prismplayer.service.MediaService

/**
 * Set background playable contents
 *
 */
class PlaybackSessionFactory : MediaService.ActionItem.Factory {
    override fun create(playbackService: MediaService, sessionId: Int, extra: Bundle?): MediaService.ActionItem? {
        return when (sessionId) {
            SESSION_ID -> ContentItem(playbackService, extra)
            else -> null
        }
    }

    companion object {
        internal const val SESSION_ID = 1399
    }
}
