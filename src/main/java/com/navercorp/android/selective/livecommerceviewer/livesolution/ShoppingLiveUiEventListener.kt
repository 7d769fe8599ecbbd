package com.navercorp.android.selective.livecommerceviewer.livesolution

/**
 * A callback interface for UI events of the live viewer. Every method has an empty default implementation.
 */
interface ShoppingLiveUiEventListener {
    /**
     * Called when a service log is clicked.
     *
     * @param url the URL string of the click
     */
    fun onServiceLogClicked(url: String) {}

    /**
     * Called when the 'Go to' button in the web is clicked.
     *
     * @param broadcastId the live's broadcastId
     * @param link the URL string to be opened
     */
    fun onBridgeGoToButtonInWebClicked(broadcastId: Long, link: String) {}

    /**
     * Called when the URL needs to be opened in an app WebView.
     *
     * @param url the URL string to be opened
     */
    fun onServiceAppWebViewOpenRequested(url: String) {}
}
