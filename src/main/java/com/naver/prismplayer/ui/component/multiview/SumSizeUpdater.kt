/*
 * Copies a layout to x offsetRef and y widthRef plus heightRef, sized offsetRef by offset, so its
 * left edge sits one own width from x 0.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.PlayerLayout

internal class SumSizeUpdater(
    private val offsetRef: Int,
    private val widthRef: Int,
    private val heightRef: Int,
    private val offset: Int
) : (PlayerLayout) -> PlayerLayout {
    override fun invoke(receiver: PlayerLayout) = receiver.copy(
        width = offsetRef,
        height = offset,
        x = offsetRef,
        y = widthRef + heightRef
    )
}
