package com.naver.prismplayer.api.audioplatform

import com.google.gson.annotations.Expose

/*
 * The audio platform's answers that AudioInfo, AudioDrm and HistoryPositionMapper read (Gson), with the fields their
 * callers use.
 */

/** An address in an answer. */
class ContentUri(@Expose val url: String? = null)

/** The progressive (single file) stream of an audio. */
class Progressive(@Expose val url: String? = null)

/** The audio's report data: its quality name [q], duration [du] (ms) and service id [sid]. */
class AudioInfraLog(@Expose val q: String? = null, @Expose val du: Int? = null, @Expose val sid: Int = 0)

/** The play history's contents: each with its position (s) and whether it was played to its end. */
class ContentsInfo(@Expose val contents: List<Content>? = null) {
    class Content(@Expose val position: Double? = null, @Expose val isComplete: Boolean? = null)
}
