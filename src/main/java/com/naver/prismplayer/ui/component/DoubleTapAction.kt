package com.naver.prismplayer.ui.component

/**
 * What a double tap on the player asks for.
 */
enum class DoubleTapAction
