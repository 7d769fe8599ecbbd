package com.naver.prismplayer.utils

/** A player view's size in pixels. */
data class ViewportSize(val width: Int, val height: Int)
