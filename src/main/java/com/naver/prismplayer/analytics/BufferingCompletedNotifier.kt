/*
 * Stores one boolean flag at construction and passes it with the snapshot to onBufferingCompleted
 * on every invocation.
 */
package com.naver.prismplayer.analytics

class BufferingCompletedNotifier(
    private val flag: Boolean
) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) = listener.onBufferingCompleted(snapshot, flag)
}
