/*
 * Network change callbacks; both default to no-ops, so implementers override only what they need.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools

import android.net.Network

interface NetworkStateListener {
    fun onAvailable(network: Network?) {}
    fun onLost(network: Network?) {}
}
