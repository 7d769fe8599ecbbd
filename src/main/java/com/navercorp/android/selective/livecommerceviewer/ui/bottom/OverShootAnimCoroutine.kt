/*
 * Waits one enter-or-out animation duration, makes the view visible, then, unless keepVisible is
 * set, animates it out and calls onEnd.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.bottom

import android.view.View
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.animateOut
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setVisible
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkUiConfigsManager
import kotlinx.coroutines.delay

private class OverShootAnimCoroutine(
    private val view: View,
    private val keepVisible: Boolean,
    private val onEnd: (() -> Unit)?,
) {
    suspend operator fun invoke() {
        delay(ShoppingSolreRaSdkUiConfigsManager.enterOrOutAnimationDuration)
        view.setVisible(true)
        // With keepVisible true, the view stays shown and onEnd is never called.
        if (keepVisible) return
        view.animateOut()
        onEnd?.invoke()
    }
}
