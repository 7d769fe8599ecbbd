/*
 * Holds a log tag constant that is private to this file.
 */
package com.naver.prismplayer.player

private const val TAG = "OemPlayer"
