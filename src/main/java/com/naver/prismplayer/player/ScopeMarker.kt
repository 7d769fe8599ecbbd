/*
 * A source-only marker annotation, which is dropped at compile time.
 */
package com.naver.prismplayer.player

@Retention(AnnotationRetention.SOURCE)
annotation class ScopeMarker
