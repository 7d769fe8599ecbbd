package com.naver.prismplayer

/**
 * One of the tracks of a multi-track (multiview) media, as the player's listeners are told of it.
 */
class MultiTrack
