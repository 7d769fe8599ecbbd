package com.naver.prismplayer.ui

/**
 * A view that follows the player through a [UiContext] from [bind] until [unbind].
 */
interface UiComponent {
    fun bind(uiContext: UiContext) {
        onInit(uiContext)
        attachUiContext(uiContext)
        attach(uiContext)
    }

    fun unbind(uiContext: UiContext) {
        onDispose(uiContext)
        detachUiContext(uiContext)
        detach(uiContext)
    }

    /** [bind] and [unbind] under the names some components override. */
    fun onInit(uiContext: UiContext) {}

    fun onDispose(uiContext: UiContext) {}

    fun attachUiContext(uiContext: UiContext) {}

    fun detachUiContext(uiContext: UiContext) {}

    fun attach(uiContext: UiContext) {}

    fun detach(uiContext: UiContext) {}
}
