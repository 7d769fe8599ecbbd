package com.naver.prismplayer.player.quality

/**
 * A track of the media the player selects among (a video quality, an audio track).
 */
interface QualityTrack
