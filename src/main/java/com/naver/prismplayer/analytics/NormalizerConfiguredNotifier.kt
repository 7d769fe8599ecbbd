/*
 * Keeps the normalize mode and target loudness chosen at construction and hands both, after the
 * snapshot, to onNormalizerConfigured whenever invoked with a listener.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.audio.AudioNormalizeParams.NormalizeMode

class NormalizerConfiguredNotifier(
    private val normalizeMode: NormalizeMode,
    private val targetLoudness: Float
) : (AnalyticsListener2, EventSnippet2) -> Unit {
    override fun invoke(listener: AnalyticsListener2, snapshot: EventSnippet2) =
        listener.onNormalizerConfigured(snapshot, normalizeMode, targetLoudness)
}
