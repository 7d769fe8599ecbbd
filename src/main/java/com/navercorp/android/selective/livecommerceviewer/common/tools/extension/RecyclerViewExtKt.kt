/*
 * Small RecyclerView helpers: turning off change cross-fades, reading colors and strings through a
 * holder's context, clearing every item decoration, and a load-more scroll listener that compares
 * the last visible position with the adapter's item count on each scroll event.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Answering true lets the animator rebind the same holder on a change notification instead of
 * cross-fading an old and a new one.
 */
inline fun RecyclerView.disableChangeAnimations() {
    itemAnimator = object : DefaultItemAnimator() {
        override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder) = true
    }
}

inline fun RecyclerView.ViewHolder.getHolderColor(resId: Int): Int =
    ContextCompat.getColor(itemView.context, resId)

inline fun RecyclerView.ViewHolder.getHolderString(resId: Int): String =
    itemView.context.getString(resId)

fun RecyclerView.removeAllItemDecorations() {
    val itemDecorationCount = this.itemDecorationCount
    for (i in 0 until itemDecorationCount) {
        // The list shrinks with each removal, so always remove the first one
        this.removeItemDecorationAt(0)
    }
}

/**
 * Calls [action] when scrolling down brings the last visible item within 10 items of the end.
 */
fun RecyclerView.addLoadMoreListener(action: () -> Unit) {
    this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // Only upward scrolls are skipped; a zero dy still goes on to the check.
            if (dy < 0) return

            val lastVisibleItemPosition = when (val layoutManager = this@addLoadMoreListener.layoutManager) {
                is StaggeredGridLayoutManager -> {
                    val spanCount = layoutManager.spanCount
                    val positions = IntArray(spanCount)
                    layoutManager.findLastVisibleItemPositions(positions)
                    maxOf(positions[0], positions[spanCount - 1])
                }
                is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
                else -> {
                    // Any other layout manager detaches this listener for good and yields -1, so
                    // it never calls action.
                    this@addLoadMoreListener.removeOnScrollListener(this)
                    -1
                }
            }

            if (lastVisibleItemPosition == -1) return

            val itemCount = recyclerView.adapter?.itemCount ?: return

            // With 50 items and last visible position 40, 50 - 40 = 10 passes; the check repeats
            // on every qualifying scroll, so action can fire many times.
            if (itemCount - lastVisibleItemPosition <= 10f) action()
        }
    })
}
