package com.naver.prismplayer.utils

import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaTrack

/**
 * The stream sets of a media made of one stream: a single set, numbered 0.
 */
fun singleStreamSet(stream: MediaStream): List<MediaTrack> = listOf(MediaTrack(listOf(stream), "0"))
