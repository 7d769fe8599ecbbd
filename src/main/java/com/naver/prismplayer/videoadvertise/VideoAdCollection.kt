package com.naver.prismplayer.videoadvertise

/**
 * The video ads set up for a media; each tells which ad features (given as ints) it has.
 */
interface VideoAdCollection {
    fun hasFeature(feature: Int): Boolean
}
