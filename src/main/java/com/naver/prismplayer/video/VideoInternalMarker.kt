/*
 * Source-only marker annotation for internal API, dropped from compiled classes.
 */
package com.naver.prismplayer.video

@Retention(AnnotationRetention.SOURCE)
annotation class InternalApi
