package com.naver.prismplayer.logging

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player

/**
 * Reports a player error once it is made: its abbreviation, the player's state and the full
 * report go to the player's log under [tag].
 */
class ExceptionReporter(player: Player, abbreviation: String, report: String, tag: String) {
    init {
        Logger.e(tag, "[$abbreviation] state=${player.state}\n$report")
    }
}
