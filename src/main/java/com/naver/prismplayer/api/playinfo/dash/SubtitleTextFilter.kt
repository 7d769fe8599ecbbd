/*
 * Keeps only subtitles whose source text is present, which the non-null assertion in
 * SubtitleTrackFactory needs.
 */
package com.naver.prismplayer.api.playinfo.dash

internal object SubtitleTextFilter : (Subtitle) -> Boolean {
    override fun invoke(it: Subtitle): Boolean = it.source?.text != null
}
