/*
 * Sets an Event's abr flag to whether the snippet's quality track is adaptive, or false when there
 * is no track.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.analytics.EventSnippet2

internal class AbrStateSetter(private val eventSnippet: EventSnippet2) : (Event) -> Unit {
    override fun invoke(p1: Event) = p1.abr(eventSnippet.qualityTrack()?.isAdaptive() ?: false)
}
