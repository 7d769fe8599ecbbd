/*
 * Base holder that inflates the given layout resource into its parent without attaching it, then
 * hands the view to RecyclerView.ViewHolder.
 */
package com.navercorp.android.selective.livecommerceviewer.common.livechat.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class CommentViewHolder(
    parent: ViewGroup,
    layoutRsId: Int,
) : RecyclerView.ViewHolder(Factory.inflateView(parent, layoutRsId)) {

    companion object Factory {
        fun inflateView(parent: ViewGroup, layoutRsId: Int): View {
            return LayoutInflater.from(parent.context).inflate(layoutRsId, parent, false)
        }
    }
}
