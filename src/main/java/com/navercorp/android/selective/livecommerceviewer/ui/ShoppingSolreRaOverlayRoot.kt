/*
 * Lets the overlay root hear when picture-in-picture mode turns on or off.
 */
package com.navercorp.android.selective.livecommerceviewer.ui

interface ShoppingSolreRaOverlayRoot {
    fun onPipStateChanged(value: Boolean)
}
