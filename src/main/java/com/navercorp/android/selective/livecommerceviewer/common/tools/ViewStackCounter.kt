package com.navercorp.android.selective.livecommerceviewer.common.tools

/**
 * The deepest stack of viewer screens seen, which the log reports carry. The viewer's screens that
 * would count themselves in are not in this tree, so it stays 0.
 */
object ViewStackCounter {
    private var maxViewStackCount = 0

    fun getMaxViewStackCount(): Int = maxViewStackCount
}
