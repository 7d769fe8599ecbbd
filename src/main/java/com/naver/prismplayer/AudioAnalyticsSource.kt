package com.naver.prismplayer

import com.naver.prismplayer.ApiStage.Stage
import com.naver.prismplayer.api.audioplatform.AudioPlayHistoryParams

/**
 * A source that plays as [baseSource] does, with the audio platform's reports on it (play count, play time, events
 * and, with [playHistory], its play history), loaded by [AudioAnalyticsLoader]. As [AudioSource]'s members name them
 * there: [serviceId] is the partner key the APIs are called with, [audioId] the API stage, [audioType] the listener
 * the reports name. It starts at [initialPositionMs], or (none given, and a [playHistory] that starts from the kept
 * position) where the play history says.
 */
class AudioAnalyticsSource @JvmOverloads constructor(
    val baseSource: MediaSource2,
    val serviceId: String,
    val audioId: Stage = Stage.RELEASE,
    val playHistory: AudioPlayHistoryParams? = null,
    val audioType: AudioAnalyticsParam? = null,
    val initialPositionMs: Long = 0L
) : MediaSource2(baseSource.id, baseSource.uri, baseSource.title)
