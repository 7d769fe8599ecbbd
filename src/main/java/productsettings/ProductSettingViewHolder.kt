/*
 * Base holder that inflates the given layout without attaching it to parent, leaving RecyclerView
 * to add the view; subclasses fill it via bind.
 */
package productsettings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.selective.livecommerceviewer.common.model.arlive.ShoppingLiveArProductSettingResult

internal abstract class ProductSettingViewHolder(
    parent: ViewGroup,
    layoutRsId: Int
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        layoutRsId,
        parent,
        false
    )
) {

    abstract fun bind(item: ShoppingLiveArProductSettingResult?, position: Int)
}
