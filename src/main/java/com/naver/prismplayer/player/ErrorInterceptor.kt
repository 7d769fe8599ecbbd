package com.naver.prismplayer.player

/**
 * Decides what the player does with a playback error (the analytics are told which interceptor
 * handled or recovered one).
 */
interface ErrorInterceptor
