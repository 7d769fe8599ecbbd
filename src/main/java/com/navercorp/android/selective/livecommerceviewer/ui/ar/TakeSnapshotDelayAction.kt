/*
 * Schedules a snapshot capture to run after a fixed delay in a UI coroutine, so invoke itself does
 * not wait.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.ar

import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.launchUi

import kotlinx.coroutines.delay

internal class TakeSnapshotDelayAction(
    private val delayMillis: Long,
    private val controller: ShoppingSolreRaArLiveViewController
) : () -> Unit {
    override fun invoke() {
        takeSnapshotDelayed()
    }

    private fun takeSnapshotDelayed() {
        launchUi {
            delay(delayMillis)
            // The snapshot view is fetched from the controller only after the wait, not when
            // invoke is called.
            controller.snapshotView().capture()
        }
    }
}
