/*
 * Marks experimental player API; the marker is kept only in source.
 */
package com.naver.prismplayer.player

@Retention(AnnotationRetention.SOURCE)
annotation class ExperimentalPlayerApi
