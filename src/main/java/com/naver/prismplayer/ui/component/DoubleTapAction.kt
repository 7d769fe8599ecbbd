package com.naver.prismplayer.ui.component

/**
 * What a double tap on the player asks for: a seek back (its left side) or forward (its right side).
 * A DoubleTapEffectLayout's action attribute is the ordinal.
 */
enum class DoubleTapAction {
    REWIND,
    FAST_FORWARD
}
