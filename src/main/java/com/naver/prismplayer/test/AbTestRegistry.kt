package com.naver.prismplayer.test

import com.naver.prismplayer.api.OptionsV1

/** The A/B tests the global config gives (Gpop registers them on each load): the low-latency groups by service. */
object AbTestRegistry {
    @Volatile
    var abTest: OptionsV1.AbTest? = null
        private set

    fun register(abTest: OptionsV1.AbTest) {
        this.abTest = abTest
    }
}
