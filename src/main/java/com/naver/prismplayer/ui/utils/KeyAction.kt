package com.naver.prismplayer.ui.utils

/**
 * What a key press asks of the player UI ([mapKeyToAction]).
 */
enum class KeyAction {
    SHOW,
    PLAY,
    PAUSE,
    REWIND,
    FAST_FORWARD,
    UNKNOWN
}
