package com.navercorp.android.selective.livecommerceviewer.common.tools

import android.graphics.Rect
import android.view.ViewTreeObserver
import android.view.Window

/**
 * Tells [onKeyboardChanged] when the soft keyboard shows or hides: the window's visible height
 * falls below [containerHeight] by more than a sixth of it while the keyboard is up.
 */
class KeyboardDetector(
    private val containerHeight: Int,
    private val window: Window,
    private val onKeyboardChanged: (Boolean) -> Unit,
) {
    private val rect = Rect()
    private var isShowKeyboard = false

    private val listener = ViewTreeObserver.OnGlobalLayoutListener {
        window.decorView.getWindowVisibleDisplayFrame(rect)
        val shown = containerHeight - rect.height() > containerHeight / 6
        if (shown != isShowKeyboard) {
            isShowKeyboard = shown
            onKeyboardChanged(shown)
        }
    }

    init {
        window.decorView.viewTreeObserver.addOnGlobalLayoutListener(listener)
    }

    fun release() {
        window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
