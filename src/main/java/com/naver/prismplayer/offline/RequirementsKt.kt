/*
 * Converts Requirement values into ExoPlayer Requirements by OR-ing their flags.
 */
package com.naver.prismplayer.offline

import com.google.android.exoplayer2.scheduler.Requirements

internal fun Iterable<Requirement>.toRequirementFlags(): Int {
    var flags = 0
    for (element in this) {
        flags = flags or element.flag
        // Wifi also sets the NETWORK flag, so it implies a network requirement; empty input gives
        // 0.
        if (element == Requirement.NETWORK_WIFI) {
            flags = flags or Requirement.NETWORK.flag
        }
    }
    return flags
}

internal fun Iterable<Requirement>.toRequirements() =
    Requirements(toRequirementFlags())
