/*
 * Declares a log tag that only code in this file can use.
 */
package com.naver.prismplayer.player.cast

private const val TAG = "MergingCastProvider"
