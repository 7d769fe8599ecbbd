package com.naver.prismplayer.ui.component.viewgroup

/**
 * A layout registered with a [com.naver.prismplayer.ui.PrismPlayerView]: its listener hears when
 * the view binds the layout's components to its player and when it unbinds them.
 */
interface BindStateAware {
    var bindStateChangeListener: BindStateChangeListener?
}

fun interface BindStateChangeListener {
    fun onBindStateChanged(isBound: Boolean)
}
