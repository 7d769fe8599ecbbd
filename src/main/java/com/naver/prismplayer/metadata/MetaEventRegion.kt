/*
 * Holds one region's position, rotation, sizes, pivot, background color, alpha and optional custom
 * text as a data class, compared by content and changed through copy.
 */
package com.naver.prismplayer.metadata

import android.graphics.PointF

/**
 * Every property has a default, so callers can pass only the fields they set.
 */
data class MetaEventRegion(
        val position: PointF = getEmptyPointF(),
        val rotation: Int = 0,
        val originalSize: PointF = getEmptyPointF(),
        val size: PointF = getEmptyPointF(),
        val pivot: PointF = getEmptyPointF(),
        val bgColor: Int = 0,
        val alpha: Float = 1.0f,
        val customData: String? = null
)
