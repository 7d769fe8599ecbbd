/*
 * Builds a dithered oval drawable, 32 dp square, filled with the color parsed from a color string.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.dpToPx

class ColorDotDrawable(colorString: String) : GradientDrawable() {

    init {
        val size = 32.dpToPx()
        setDither(true)
        shape = OVAL
        setSize(size, size)
        // Color.parseColor throws IllegalArgumentException for an unrecognized color string.
        setColor(Color.parseColor(colorString))
    }

}
