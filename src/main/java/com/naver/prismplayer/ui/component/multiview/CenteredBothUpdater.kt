/*
 * Copies a layout to x sideRef with width sideRef, taking height from width and centring it
 * vertically within halfRef.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.PlayerLayout

internal class CenteredBothUpdater(
    private val sideRef: Int,
    private val halfRef: Int,
    private val width: Int
): (PlayerLayout) -> PlayerLayout {
    /**
     * With halfRef 100 and width 40, y is (100 - 40) / 2 = 30.
     */
    override fun invoke(receiver: PlayerLayout) = receiver.copy(
        x = sideRef,
        y = (halfRef - width) / 2,
        width = sideRef,
        height = width
    )
}
