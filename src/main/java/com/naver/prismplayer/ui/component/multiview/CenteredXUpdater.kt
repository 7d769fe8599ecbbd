/*
 * Copies a layout to the top edge, halfRef wide and height tall, centred across widthRef.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.PlayerLayout

internal class CenteredXUpdater(
    private val widthRef: Int,
    private val halfRef: Int,
    private val height: Int
): (PlayerLayout) -> PlayerLayout {
    /**
     * With widthRef 200 and halfRef 80, x is (200 - 80) / 2 = 60.
     */
    override fun invoke(receiver: PlayerLayout) = receiver.copy(
        x = (widthRef - halfRef) / 2,
        y = 0,
        width = halfRef,
        height = height
    )
}
