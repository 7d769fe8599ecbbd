package com.naver.prismplayer.live

import com.naver.prismplayer.ApiStage
import com.naver.prismplayer.MediaItem

/** Whether a media is a live, as the live providers' factory asks: flagged so, or with a live's status (the live API's). */
fun MediaItem.isLive(): Boolean = isLive || metadata?.liveStatus != null

/** A media's live APIs (LiveCloud's), if it has any. */
fun MediaItem.liveSource(): ApiStage? = api

/** The live cloud's status polling, which a [LiveCloudProvider] calls. */
fun ApiStage?.cloudInfo(): ApiStage.Request? = this?.pollingStatusApi
