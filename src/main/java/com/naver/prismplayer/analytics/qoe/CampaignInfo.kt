/*
 * Holds one referrer value, serialized by Gson under the short key "r", and can print it through
 * printObject.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class CampaignInfo(
    /** Referrer Info. */
    @Expose
    @SerializedName("r")
    var referer: String
) {

    fun print(simple: Boolean = false) {
        printObject("CampaignInfo", simple) {
            print("referer: $referer")
        }
    }
}
