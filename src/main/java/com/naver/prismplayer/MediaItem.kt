package com.naver.prismplayer

/**
 * A media the player plays; [advertise] is the ad it carries, if any.
 */
class MediaItem(val advertise: MediaAdvertise?)
