package com.naver.prismplayer

/**
 * The ad a [MediaItem] carries, with the name of its advertiser.
 */
class MediaAdvertise(val advertiserName: String?)
