/*
 * Applies one fixed screen mode string to each Event passed in.
 */
package com.naver.prismplayer.analytics.qoe

internal class ScreenModeSetter(private val screenMode: String) : (Event) -> Unit {
    override fun invoke(p1: Event) = p1.screenMode(screenMode)
}
