package com.naver.prismplayer.analytics.pcpt.model

/** A report kept to send later (the player's preferences, `playTime`): its API's address and its body. */
class PctModelWrapper(val fullUrl: String, val data: PctModel) {
    /** Whether it is a play time report. */
    val isPt: Boolean
        get() = data is PlayTime
}
