package com.naver.prismplayer.ui.listener

/**
 * What a replay control asks for when clicked (the SimpleReplayButton's clickType attribute is its ordinal).
 */
enum class ReplyButtonType {
    REPLAY,
    NEXT_VIDEO
}
