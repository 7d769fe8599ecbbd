/*
 * Converts milliseconds to Double seconds and clamps negatives: -500 gives 0.0.
 */
package com.naver.prismplayer.analytics.audio

internal fun Long.toSeconds() = toNonNegativeSeconds()

private fun Long.toNonNegativeSeconds() = (this / 1000.0).coerceAtLeast(0.0)
