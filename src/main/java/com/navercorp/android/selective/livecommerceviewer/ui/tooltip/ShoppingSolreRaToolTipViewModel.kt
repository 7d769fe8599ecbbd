package com.navercorp.android.selective.livecommerceviewer.ui.tooltip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

open class ShoppingSolreRaToolTipViewModel : ViewModel() {
    open fun updateCurrentTooltipShowing(isShowing: Boolean) {
        // Only a false value triggers work; a true value launches a coroutine that does nothing.
        viewModelScope.launch {
            if (!isShowing) {
                onTooltipHidden()
            }
        }
    }

    /** What a subclass does once its tooltip is hidden; nothing here. */
    protected open fun onTooltipHidden() = Unit
}
