/*
 * A ConstraintLayout that fills itself from the picture-in-picture top layout resource when it is
 * built, so its children are defined there and not in code.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import resource.R

class ShoppingLiveCustomPipTopLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // Passing this as the root attaches the inflated views straight to this layout.
        LayoutInflater.from(context).inflate(R.layout.shopping_live_custom_pip_top, this)
    }
}
