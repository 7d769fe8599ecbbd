/*
 * Captures the same four values as ErrorRecoveredCallback but forwards them to onInterceptError,
 * along with the snapshot supplied when the callback is invoked.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.ErrorInterceptor

internal class InterceptErrorCallback(
    private val error: Throwable,
    private val code: Int,
    private val time: Long,
    private val interceptor: ErrorInterceptor
) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override operator fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onInterceptError(snapshot, error, code, time, interceptor)
    }
}
