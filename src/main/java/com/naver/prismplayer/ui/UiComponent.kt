package com.naver.prismplayer.ui

/**
 * A view that follows the player through a [UiContext] from [bind] until [unbind].
 */
interface UiComponent {
    fun bind(uiContext: UiContext)

    fun unbind(uiContext: UiContext)
}
