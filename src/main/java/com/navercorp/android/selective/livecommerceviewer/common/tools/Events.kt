package com.navercorp.android.selective.livecommerceviewer.common.tools

/**
 * Events posted on EventBus for the viewer's full-screen web view.
 */
object Events {

    /** Closes the full-screen web view (CommonWebViewActivity). */
    class FinishWebViewEvent
}
