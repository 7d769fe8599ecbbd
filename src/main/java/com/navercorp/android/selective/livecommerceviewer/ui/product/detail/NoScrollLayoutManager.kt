/*
 * Vertical LinearLayoutManager, not reversed, whose canScrollVertically override blocks vertical
 * scrolling.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class NoScrollLayoutManager internal constructor(context: Context) : LinearLayoutManager(
    context,
    RecyclerView.VERTICAL,
    false
) {

    /**
     * Returning false stops the RecyclerView from scrolling its content vertically.
     */
    override fun canScrollVertically(): Boolean {
        return false
    }
}
