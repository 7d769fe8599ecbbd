package com.naver.prismplayer.ui.component.viewgroup

/**
 * Posted to the UI's event listeners ([com.naver.prismplayer.ui.UiContext.post]) when the
 * double-tap effect hides.
 */
object DoubleTapHiddenEvent
