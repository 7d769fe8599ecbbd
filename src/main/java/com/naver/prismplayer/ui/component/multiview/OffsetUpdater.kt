/*
 * Copies a layout to x 0 at vertical position offset and replaces its size with the given width
 * and height.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.PlayerLayout

internal class OffsetUpdater(
    private val offset: Int,
    private val width: Int,
    private val height: Int
) : (PlayerLayout) -> PlayerLayout {
    override fun invoke(receiver: PlayerLayout) = receiver.copy(
        width = width, height = height, x = 0, y = offset
    )
}
