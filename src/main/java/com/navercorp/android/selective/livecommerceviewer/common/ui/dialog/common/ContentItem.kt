/*
 * Groups OptionsItem children into one dialog section: nulls are dropped when it is built,
 * addInserts appends more, and bindView inflates each child into the contentLayout view of this
 * item's own layout, so children appear in the order they were added.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.solrera.constants.AppResources

class ContentItem(vararg insert: OptionsItem?) : DialogItem {
    private val _insertItems = mutableListOf<OptionsItem>()

    init {
        // Null arguments are skipped, so ContentItem(a, null, b) keeps two items.
        insert.filterNotNull().forEach { _insertItems.add(it) }
    }

    fun addInserts(insert: List<OptionsItem>): ContentItem {
        insert.forEach { _insertItems.add(it) }
        return this
    }

    /**
     * Returns the backing list itself, so later addInserts calls show through an earlier result.
     */
    fun insertItems(): List<OptionsItem> = _insertItems

    override fun getLayoutResId(): Int = AppResources.LayoutIds.dialogContent

    override fun bindView(rootView: View, inflater: LayoutInflater) {
        val container = rootView.findViewById<LinearLayout>(AppResources.ViewIds.contentLayout)
            ?: return

        _insertItems.forEach {
            it.createView(inflater, container)
        }
    }
}
