/*
 * Callback interface reporting which ShortClipType was selected.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip

interface ShortClipTypeListener {
    fun onTypeSelected(type: ShortClipType)
}
