package com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The live player's overlay of playback controls.
 */
open class ShoppingLiveCustomOverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr)
