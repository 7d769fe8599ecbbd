package com.navercorp.android.selective.livecommerceviewer.prismplayer.background

import android.os.Bundle
import com.naver.prismplayer.service.a

/**
 * Set background playable contents
 *
 */
class PlaybackSessionFactory : a.d.c {
    override fun a(playbackService: a, sessionId: Int, extra: Bundle?): a.d? {
        return when (sessionId) {
            // Only SESSION_ID 1399 has a ContentItem session; any other id returns null, so the
            // service throws for it.
            SESSION_ID -> ContentItem(playbackService, extra)
            else -> null
        }
    }

    companion object {
        private const val SESSION_ID = 1399
    }
}
