/*
 * Applies one fixed video height to each Event passed in.
 */
package com.naver.prismplayer.analytics.qoe

internal class VideoHeightSetter(private val height: Int) : (Event) -> Unit {
    override fun invoke(p1: Event) = p1.videoHeight(height)
}
