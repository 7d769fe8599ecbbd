/*
 * Applies one fixed video width to each Event passed in.
 */
package com.naver.prismplayer.analytics.qoe

internal class VideoWidthSetter(private val width: Int) : (Event) -> Unit {
    override fun invoke(p1: Event) = p1.videoWidth(width)
}
