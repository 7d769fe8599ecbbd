/*
 * Checks whether features are both supported and present in a given set; a null set or collection
 * yields false.
 */
package com.naver.prismplayer

fun PlaybackFeature.isSupported(features: Set<PlaybackFeature>?): Boolean =
    isSupported && features?.contains(this) == true

/**
 * 컬렉션이 주어지면 [features]를 모두 지원하는가?
 */
fun Collection<PlaybackFeature>?.areAllSupported(vararg features: PlaybackFeature): Boolean {
    if (this == null) return false
    return features.all { it.isSupported && contains(it) }
}
