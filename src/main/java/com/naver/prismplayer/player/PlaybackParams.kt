package com.naver.prismplayer.player

/**
 * The parameters a media plays with, as the player's listeners are told of their change.
 */
class PlaybackParams
