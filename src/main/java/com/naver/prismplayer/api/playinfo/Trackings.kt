/*
 * Gson model holding an optional default list and an optional statPolicy list, which is read from
 * the JSON key "stat-policy".
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.naver.prismplayer.analytics.qoe.StatPolicy

class Trackings(
    @Expose
    val default: List<Default>?,
    @Expose
    @SerializedName("stat-policy")
    val statPolicy: List<StatPolicy>? = null
)
