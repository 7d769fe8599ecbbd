package com.naver.prismplayer.ui

import com.naver.prismplayer.live.LiveStatus

/**
 * The live status the UI follows ([UiContext.liveStatus]): null until the player tells of one.
 */
data class LiveStatusModel(val liveStatus: LiveStatus? = null)
