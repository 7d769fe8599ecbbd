package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * A dialog with a title, a text and two buttons (left and right, as AlertDialog places its negative
 * and positive buttons); each runs its listener and closes the dialog, which closes no other way.
 */
class TwoButtonsDialog(
    @StringRes private val title: Int,
    private val textBody: String,
    @StringRes private val textLeft: Int,
    @StringRes private val textRight: Int,
    private val leftButtonActionListener: () -> Unit,
    private val rightButtonActionListener: () -> Unit
) {

    fun show(fragment: Fragment) {
        val context = fragment.context ?: return
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(textBody)
            .setNegativeButton(textLeft) { _, _ -> leftButtonActionListener() }
            .setPositiveButton(textRight) { _, _ -> rightButtonActionListener() }
            .setCancelable(false)
            .show()
    }
}
