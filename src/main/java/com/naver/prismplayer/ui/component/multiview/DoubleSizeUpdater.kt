/*
 * Copies a layout at size widthRef by heightRef, placing it at x twice widthRef and y sideRef plus
 * halfRef.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.PlayerLayout

internal class DoubleSizeUpdater(
    private val widthRef: Int,
    private val sideRef: Int,
    private val halfRef: Int,
    private val heightRef: Int
) : (PlayerLayout) -> PlayerLayout {
    /**
     * With widthRef 50, x is 100; with sideRef 20 and halfRef 30, y is 50.
     */
    override fun invoke(receiver: PlayerLayout) = receiver.copy(
        width = widthRef,
        height = heightRef,
        x = widthRef * 2,
        y = sideRef + halfRef
    )
}
