package com.navercorp.android.selective.livecommerceviewer.model

/**
 * The show animation runs 100 longer than the hide, in the same unit.
 */
const val TOOLTIP_SHOW_ANIMATION_DURATION = 400L
const val TOOLTIP_HIDE_ANIMATION_DURATION = 300L

/**
 * A tooltip the viewer asks for: its [text], on the short clip's tip or else on the alarm's.
 */
class ShoppingSolreRaToolTipInfo(val text: CharSequence, val isShortClip: Boolean = false)
