package com.naver.prismplayer.analytics.audio

import com.google.gson.annotations.Expose

/** An audio's play event log (AudioApi's `sendAudioEvent`): the event and the position it happened at (ms). */
class AudioPayload(@Expose val event: String, @Expose val position: Long = 0)
