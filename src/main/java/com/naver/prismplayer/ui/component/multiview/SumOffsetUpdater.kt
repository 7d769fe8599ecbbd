/*
 * Copies a layout to x 0 and y widthRef plus heightRef, sized offsetRef wide by offset tall.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.PlayerLayout

internal class SumOffsetUpdater(
    private val widthRef: Int,
    private val heightRef: Int,
    private val offsetRef: Int,
    private val offset: Int
) : (PlayerLayout) -> PlayerLayout {
    override fun invoke(receiver: PlayerLayout) = receiver.copy(
        width = offsetRef,
        height = offset,
        x = 0,
        y = widthRef + heightRef
    )
}
