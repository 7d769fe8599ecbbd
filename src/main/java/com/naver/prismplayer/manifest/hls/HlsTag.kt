/*
 * Base for HLS manifest tags; each subclass builds its tag text, which toString returns.
 */
package com.naver.prismplayer.manifest.hls

import androidx.annotation.CallSuper

abstract class HlsTag {

    enum class HlsTagType {
        EXT_INF,
        EXT_KEY,
        EXT_DISCONTINUITY,
        EXT_PLACEMENT_OPPORTUNITY
    }

    abstract fun toTagString(): String

    /**
     * Any override must call this super method.
     */
    @CallSuper
    override fun toString(): String {
        return toTagString()
    }
}
