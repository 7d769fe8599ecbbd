/*
 * Applies one fixed video track number to each Event passed in.
 */
package com.naver.prismplayer.analytics.qoe

internal class VideoTrackSetter(private val trackNumber: Int) : (Event) -> Unit {
    override fun invoke(p1: Event) = p1.videoTrackNumber(trackNumber)
}
