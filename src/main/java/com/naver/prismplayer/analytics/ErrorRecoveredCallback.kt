/*
 * Stores an error, its code, a time and the interceptor involved, then replays all four with the
 * snapshot given at invocation to onErrorRecovered.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.ErrorInterceptor

internal class ErrorRecoveredCallback(
    private val error: Throwable,
    private val code: Int,
    private val time: Long,
    private val interceptor: ErrorInterceptor
) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override operator fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) {
        listener.onErrorRecovered(snapshot, error, code, time, interceptor)
    }
}
