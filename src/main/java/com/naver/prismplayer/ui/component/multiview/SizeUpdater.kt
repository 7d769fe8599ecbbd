/*
 * Copies a layout to x 0 and y widthRef, making it heightRef wide and widthRef tall.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.PlayerLayout

internal class SizeUpdater(private val widthRef: Int, private val heightRef: Int) : (PlayerLayout) -> PlayerLayout {
    override fun invoke(receiver: PlayerLayout) = receiver.copy(y = widthRef, x = 0, width = heightRef, height = widthRef)
}
