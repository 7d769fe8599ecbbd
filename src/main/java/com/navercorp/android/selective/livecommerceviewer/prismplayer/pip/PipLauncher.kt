/*
 * Routes PiP close requests and full-viewer requests. When PipManager.controller reports active,
 * it either calls the controller directly or posts an AppEvents event on EventBus. Otherwise it
 * takes the opposite path. No state is kept here beyond the tag used for logging.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.pip

import android.content.Context
import com.navercorp.android.selective.livecommerceviewer.common.tools.AppEvents
import com.navercorp.android.selective.livecommerceviewer.common.tools.EventBus
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.manager.PipManager
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.ShoppingSolreRaRootActivity

internal class PipLauncher {
    companion object LauncherCompanion {
        private val TAG = PipLauncher::class.java.simpleName

        /**
         * Posts the event without checking controller state, unlike finishShoppingSolreRaPip.
         */
        fun closeShoppingLivePip() {
            EventBus.post(
                AppEvents.ClosePipEvent()
            )
        }

        /**
         * requestServiceForLog is only written to the log. If the controller is active, it
         * finishes the PiP itself; otherwise a ClosePipEvent is left for whichever subscriber
         * handles it.
         */
        fun finishShoppingSolreRaPip(context: Context, requestServiceForLog: String) {
            ViewerLogger.logInfo(TAG, "finishShoppingSolreRaPip() > 호출부 = $requestServiceForLog")

            if (PipManager.controller.isActive()) {
                PipManager.controller.finish(context)
            } else {
                EventBus.post(AppEvents.ClosePipEvent())
            }
        }

        fun showShoppingLiveFullViewer(context: Context) {
            ViewerLogger.logInfo(TAG, "showShoppingLiveFullViewer()")

            // This branch is the reverse of finishShoppingSolreRaPip: an active controller gets an
            // event, and an inactive one leads to a direct launch of the root activity with the
            // caller's context.
            if (PipManager.controller.isActive()) {
                EventBus.post(AppEvents.ShowFullViewerEvent())
            } else {
                ShoppingSolreRaRootActivity.show(context)
            }
        }
    }
}
