/*
 * Removes denied features from a playback request; a null denylist returns the same request
 * untouched.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.PlaybackFeature

internal fun PlaybackRequest.denylist(deniedFeatures: Collection<PlaybackFeature>?) : PlaybackRequest {
    val denied = deniedFeatures ?: return this
    val features = features.filterNot { feature -> feature in denied }.toSet()
    return copyWith(features = features)
}
