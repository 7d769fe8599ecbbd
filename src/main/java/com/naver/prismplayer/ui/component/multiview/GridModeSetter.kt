/*
 * A shared, stateless function that switches the listener it is given to the grid layout type.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.ui.listener.PlayerEventListener

internal object GridModeSetter : (PlayerEventListener) -> Unit {
    override fun invoke(it: PlayerEventListener) {
        it.layoutType = MultiViewContainer.LayoutType.GRID
    }
}
