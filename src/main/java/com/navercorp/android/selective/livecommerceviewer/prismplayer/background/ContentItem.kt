package com.navercorp.android.selective.livecommerceviewer.prismplayer.background

import android.os.Bundle
import com.naver.prismplayer.service.MediaService

/** The viewer's background session: the live's player goes on playing in the playback service. */
class ContentItem(service: MediaService, @Suppress("UNUSED_PARAMETER") extra: Bundle?) :
    MediaService.Session(service, PlaybackSessionFactory.SESSION_ID)
