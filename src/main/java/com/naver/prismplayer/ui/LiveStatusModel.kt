package com.naver.prismplayer.ui

import com.naver.prismplayer.live.LiveStatus

/**
 * The live status the UI follows ([UiContext.liveStatus]): null until the player tells of one;
 * [coverImageUrl] the live's cover, if it gives one.
 */
data class LiveStatusModel(val liveStatus: LiveStatus? = null, val coverImageUrl: android.net.Uri? = null)

/** The video that follows when this one finishes ([UiContext.nextVideo]): its thumbnail. */
data class NextVideo(val thumbnailUri: android.net.Uri? = null)
