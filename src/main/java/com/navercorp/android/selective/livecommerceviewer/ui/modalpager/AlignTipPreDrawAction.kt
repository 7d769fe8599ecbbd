package com.navercorp.android.selective.livecommerceviewer.ui.modalpager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.show

/** Before the next draw: the product tip goes under the row at [position], if that row is laid out. */
class AlignTipPreDrawAction(
    private val tip: View,
    private val layoutManager: RecyclerView.LayoutManager,
    private val position: Int,
    private val tipsController: ShoppingSolreRaModalProductViewController,
) : Runnable {
    override fun run() {
        val row = layoutManager.findViewByPosition(position) ?: return
        tip.translationY = row.y + row.height
        tip.show()
    }
}
