package com.naver.prismplayer.videoadvertise

/**
 * An error of the ad being played, as the player's analytics are told of it.
 */
interface AdErrorEvent
