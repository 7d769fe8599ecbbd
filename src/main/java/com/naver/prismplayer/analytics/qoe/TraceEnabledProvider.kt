/*
 * Supplier that reads QoeAnalytics.TRACE on each call instead of capturing it once.
 */
package com.naver.prismplayer.analytics.qoe

internal object TraceEnabledProvider : () -> Boolean {


    override fun invoke() = QoeAnalytics.TRACE
}
