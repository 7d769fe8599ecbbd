/*
 * Marker type for audio effect settings, with no members of its own.
 */
package com.naver.prismplayer.player.audio

interface AudioEffectParams
