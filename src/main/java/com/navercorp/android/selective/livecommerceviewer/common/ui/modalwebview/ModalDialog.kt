package com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview

import android.content.DialogInterface
import android.view.View
import android.view.Window
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/** The bottom-sheet dialog that ModalWebViewController dresses: the page's fragment in its sheet. */
interface ModalDialog {
    val window: Window?

    fun <T : View?> findViewById(@IdRes id: Int): T

    fun setOnShowListener(listener: DialogInterface.OnShowListener?)

    fun showFragment(fragment: Fragment)

    /** Moves the sheet to a BottomSheetBehavior state. */
    fun setSheetState(state: Int)

    fun dismiss()
}
