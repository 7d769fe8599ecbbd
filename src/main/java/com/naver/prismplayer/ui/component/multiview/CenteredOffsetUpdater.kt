/*
 * Copies a layout to the left edge and swaps the two size parameters: the width comes from height
 * and the height comes from width.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.PlayerLayout

internal class CenteredOffsetUpdater(
    private val heightRef: Int,
    private val width: Int,
    private val height: Int
): (PlayerLayout) -> PlayerLayout {
    /**
     * With heightRef 90 and width 30, y is (90 - 30) / 2 = 30.
     */
    override fun invoke(receiver: PlayerLayout) = receiver.copy(
        x = 0,
        y = (heightRef - width) / 2,
        width = height,
        height = width
    )
}
