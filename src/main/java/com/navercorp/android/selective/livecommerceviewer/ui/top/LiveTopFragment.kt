package com.navercorp.android.selective.livecommerceviewer.ui.top

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingLivePopupLayer

/**
 * The live page's top area: the promotion's popup layer it shows ([popupLayer], the last one asked for).
 */
class LiveTopFragment : Fragment() {
    private val _popupLayer = MutableLiveData<ShoppingLivePopupLayer>()

    val popupLayer: LiveData<ShoppingLivePopupLayer> = _popupLayer

    fun showPromotionStart(start: ShoppingLivePopupLayer.PromotionStart) {
        _popupLayer.value = start
    }

    fun showPromotionIsNotWinner(winner: ShoppingLivePopupLayer.PromotionIsNotWinner) {
        _popupLayer.value = winner
    }
}
