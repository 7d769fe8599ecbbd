package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A dialog building block that supplies a layout and fills its inflated view.
 */
interface DialogItem {
    fun layoutId(): Int

    fun bind(rootView: View, inflater: LayoutInflater)

    // Inflates layoutId() into the container, attaches it and binds it.
    fun inflate(inflater: LayoutInflater, container: ViewGroup): View? {
        // attachToRoot is false so the view gets container's layout params without being added;
        // addView then attaches it exactly once before bind runs.
        val view = inflater.inflate(layoutId(), container, false)
        container.addView(view)
        bind(view, inflater)
        return view
    }

    fun addTo(list: MutableList<DialogItem>) {
        list.add(this)
    }
}
