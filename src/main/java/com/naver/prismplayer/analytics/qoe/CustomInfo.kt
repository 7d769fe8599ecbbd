/*
 * Carries service-side content, category and tracking identifiers for Gson under short keys, and
 * prints them through printObject.
 */
package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

internal data class CustomInfo(
    /** Contents ID. */
    @Expose
    @SerializedName("scid")
    var serviceContentId: String,

    /** Category Code. */
    @Expose
    @SerializedName("scc")
    var serviceCategoryCode: List<String>? = null,

    /** Tracking ID. */
    @Expose
    @SerializedName("stid")
    var serviceTrackingID: String? = null
) {

    fun print(simple: Boolean = false) {
        printObject("CustomInfo", simple) {
            print("serviceContentId: $serviceContentId")
            // The category list prints in the List's toString form, e.g. [a, b]. A null category
            // or tracking value is left out of the printout, while an empty list still prints.
            serviceCategoryCode?.let {
                print("serviceCategoryCode: $it")
            }
            serviceTrackingID?.let {
                print("serviceTrackingID: $it")
            }
        }
    }
}
