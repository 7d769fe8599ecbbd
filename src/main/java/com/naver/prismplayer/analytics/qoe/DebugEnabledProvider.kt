/*
 * Supplier that reads QoeAnalytics.DEBUG on each call instead of capturing it once.
 */
package com.naver.prismplayer.analytics.qoe

internal object DebugEnabledProvider : () -> Boolean {
    override fun invoke() = QoeAnalytics.DEBUG
}
