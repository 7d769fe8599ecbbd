package com.navercorp.android.selective.livecommerceviewer.common.tools

import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewRequest

/**
 * Events posted on EventBus for the viewer's screens.
 */
object AppEvents {

    data class OpenModalWebViewAction(val request: ModalWebViewRequest)

    /** The PiP is to close. */
    class ClosePipEvent

    /** The running viewer is to show in full. */
    class ShowFullViewerEvent
}
