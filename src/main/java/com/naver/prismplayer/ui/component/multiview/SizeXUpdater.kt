/*
 * Copies a layout to x sideRef and y widthRef, sized sideRef by heightRef, so its left offset
 * equals its own width.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.PlayerLayout

internal class SizeXUpdater(
    private val sideRef: Int,
    private val widthRef: Int,
    private val heightRef: Int
) : (PlayerLayout) -> PlayerLayout {
    override fun invoke(receiver: PlayerLayout) = receiver.copy(
        x = sideRef,
        y = widthRef,
        width = sideRef,
        height = heightRef
    )
}
