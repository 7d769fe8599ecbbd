package com.navercorp.android.selective.livecommerceviewer.model

/**
 * The show animation runs 100 longer than the hide, in the same unit.
 */
const val TOOLTIP_SHOW_ANIMATION_DURATION = 400L
const val TOOLTIP_HIDE_ANIMATION_DURATION = 300L
