/*
 * Source-only marker annotation for experimental video API, dropped from compiled classes.
 */
package com.naver.prismplayer.video

@Retention(AnnotationRetention.SOURCE)
annotation class ExperimentalVideoApi
