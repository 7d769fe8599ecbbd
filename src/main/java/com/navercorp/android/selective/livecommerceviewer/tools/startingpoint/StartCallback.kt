/*
 * Defines a callback interface whose single method, onStart, takes no arguments and returns
 * nothing.
 */
package com.navercorp.android.selective.livecommerceviewer.tools.startingpoint

internal interface StartCallback {
    fun onStart()
}
