/*
 * Declares a single method that returns a site string, with no default.
 */
package com.navercorp.android.selective.livecommerceviewer.common.model.ace

interface BaseAceSite {
    fun getAceSite(): String
}
