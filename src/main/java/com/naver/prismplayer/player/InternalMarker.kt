/*
 * Declares a member-less marker annotation that is kept only in source and dropped from compiled
 * output.
 */
package com.naver.prismplayer.player

@Retention(AnnotationRetention.SOURCE)
internal annotation class InternalMarker
