/*
 * Base contract for dialog pieces: an item names a layout, fills it in bindView, and by default
 * has layout id 0 and an empty bind.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface DialogItem {
    fun getLayoutResId(): Int = 0

    fun bindView(rootView: View, inflater: LayoutInflater) {}

    // Inflates getLayoutResId() into the container, attaches it and binds it.
    fun createView(inflater: LayoutInflater, container: ViewGroup): View? {
        // attachToRoot is false, so inflate returns the item's own view rather than the container,
        // which addView then attaches.
        val view = inflater.inflate(getLayoutResId(), container, false)
        container.addView(view)
        bindView(view, inflater)
        return view
    }

    fun addItems(list: MutableList<DialogItem>) {
        list.add(this)
    }
}
