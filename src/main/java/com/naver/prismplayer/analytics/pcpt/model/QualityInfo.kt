/*
 * Accumulates per-quality playback stats that Gson writes under short keys. restartWatchTime
 * stamps wtStart, and markWatchTime adds the elapsed milliseconds to wt.
 */
package com.naver.prismplayer.analytics.pcpt.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.naver.prismplayer.annotation.Exclude

data class QualityInfo(
    @Expose
    @SerializedName("q")
    var qualityName: String,
    @Expose
    @SerializedName("qit")
    var qit: Long = 0,
    @Expose
    @SerializedName("bt")
    var bt: Long = 0,
    @Expose
    @SerializedName("bc")
    var bc: Int = 0,
    @Expose
    @SerializedName("wt")
    var wt: Long = 0,
    @Expose
    @SerializedName("sp")
    var sp: MutableList<Int> = ArrayList(),
    @Exclude
    var wtStart: Long = 0
) {
    /**
     * A fresh list keeps the copy's sp independent of this one's.
     */
    fun deepCopy() = copy(
        sp = ArrayList(sp)
    )

    fun markBufferingCount() {
        bc += 1
    }

    fun markBufferingTime(time: Long) {
        bt += time
    }

    fun markQualityChangedTime(time: Long) {
        qit = time
    }

    fun markSeekingPoint(spSec: Int) {
        sp.add(spSec)
    }

    fun markWatchTime() {
        // A zero wtStart means no span is running, so a second mark adds nothing; for example, a
        // start at 1000 and a mark at 4000 adds 3000.
        if (wtStart > 0L) {
            wt += System.currentTimeMillis() - wtStart
        }
        wtStart = 0L
    }

    fun restartWatchTime() {
        wtStart = System.currentTimeMillis()
    }
}
