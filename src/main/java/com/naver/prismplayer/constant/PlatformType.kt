package com.naver.prismplayer.constant

/** The service (platform) ids a global config's entry applies to. */
object PlatformType {
    /** Whether an entry for [serviceId] applies to the player's [target] service. */
    fun matches(serviceId: Int, target: Int): Boolean = serviceId == target
}
