/*
 * A product-setting row whose width is half of the screen width less a 50.dpToPx() padding; the
 * width is reapplied on each bind and on each refreshItemWidth call, while the bound item and
 * position go unused.
 */
package productsettings

import android.view.ViewGroup
import app.solrera.constants.AppResources
import com.navercorp.android.selective.livecommerceviewer.common.model.arlive.ShoppingLiveArProductSettingResult
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setWidth
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.dpToPx
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.DisplayUtils

internal class HalfWidthProductViewHolder(
    parent: ViewGroup
) : ProductSettingViewHolder(parent, AppResources.layout.item_ar_product_setting) {

    private fun applyItemWidth() {
        val screenWidth = DisplayUtils.getScreenWidth(itemView.context)
        val padding = 50.dpToPx()
        // For example, a 1080 px screen with 150 px of padding gives (1080 - 150) / 2 = 465 px;
        // integer division drops any odd pixel.
        itemView.setWidth((screenWidth - padding) / 2)
    }

    override fun bind(item: ShoppingLiveArProductSettingResult?, position: Int) {
        applyItemWidth()
    }

    /**
     * Reapplies the width without rebinding, for example after the screen width changes.
     */
    fun refreshItemWidth() {
        applyItemWidth()
    }
}
