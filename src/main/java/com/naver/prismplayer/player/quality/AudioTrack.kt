package com.naver.prismplayer.player.quality

/**
 * An audio track of the media, as the player's listeners are told of it.
 */
class AudioTrack
