/*
 * Copies a layout to position (sideRef, halfRef) at size sideRef by halfRef, so the same two
 * values set both position and size.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.PlayerLayout

internal class SizeAndOffsetUpdater(
    private val sideRef: Int,
    private val halfRef: Int
) : (PlayerLayout) -> PlayerLayout {
    override fun invoke(receiver: PlayerLayout) = receiver.copy(
        width = sideRef,
        height = halfRef,
        x = sideRef,
        y = halfRef
    )
}
