/*
 * Reports player analytics in the position space of the clip's source media. onClippingLoaded
 * registers an interceptor that passes snippets through clipSnippet. onReset and onTimelineChanged
 * remove that interceptor again. Seek positions are shifted by the clip's start while the snippet
 * is not yet marked clipped.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.ClippingRange

class ClipAnalytics(
    baseAnalytics: AnalyticsListener2,
    private val clip: ClippingRange
) : InterceptingAnalytics(baseAnalytics) {

    /**
     * Keeps the exact lambda that was registered, because removeInterceptors needs that same
     * instance; it is null while no clip is loaded.
     */
    private var interceptor: ((EventSnippet2) -> EventSnippet2)? = null

    private fun removeInterceptor() {
        interceptor?.let {
            removeInterceptors(it)
        }
        // Clearing the field makes a second call a no-op.
        interceptor = null
    }

    // Positions of snippets that are not clipped yet are shifted by the clip's offset.
    private fun applyClipOffset(position: Long, eventSnippet: EventSnippet2): Long {
        return if (!eventSnippet.isClipped) {
            // For example, a clip starting at 5000 ms and a seek to 1200 ms reports 6200 ms.
            position + clip.startMs
        } else {
            position
        }
    }

    override fun onClippingLoaded(eventSnippet: EventSnippet2, realDurationMs: Long) {
        interceptor = {
            it.clipSnippet(clip, realDurationMs)
        }

        addInterceptors(interceptor!!)

        super.onClippingLoaded(eventSnippet, realDurationMs)
    }

    override fun onReset(eventSnippet: EventSnippet2) {
        super.onReset(eventSnippet)
        removeInterceptor()
    }

    override fun onSeekFinished(eventSnippet: EventSnippet2, position: Long) {
        super.onSeekFinished(eventSnippet, applyClipOffset(position, eventSnippet))
    }

    override fun onSeekStarted(eventSnippet: EventSnippet2, targetPosition: Long) {
        super.onSeekStarted(eventSnippet, applyClipOffset(targetPosition, eventSnippet))
    }

    override fun onSeekStarted(eventSnippet: EventSnippet2, targetPosition: Long, currentPosition: Long) {
        super.onSeekStarted(eventSnippet, applyClipOffset(targetPosition, eventSnippet), applyClipOffset(currentPosition, eventSnippet))
    }

    override fun onTimelineChanged(oldEventSnippet: EventSnippet2, newEventSnippet: EventSnippet2) {
        // Unlike onReset, the interceptor is removed before the change is forwarded.
        removeInterceptor()
        super.onTimelineChanged(oldEventSnippet, newEventSnippet)
    }

}
