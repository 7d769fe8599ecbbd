package com.navercorp.android.selective.livecommerceviewer.tools.startingpoint

import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveClipResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveInitConfigurationResult

/**
 * Only onInitConfigLoaded, onStartingBegin and onStartingComplete must be implemented; error, clip
 * and cancel handlers default to doing nothing.
 */
internal interface StartingCallback {
    /**
     * Called when the initialization configuration is successfully loaded.
     *
     * @param response The initialization configuration result.
     */
    fun onInitConfigLoaded(response: ShoppingLiveInitConfigurationResult)

    /**
     * Called when there is an error loading the initialization configuration.
     *
     * @param error A Throwable representing the error that occurred during loading.
     */
    fun onInitConfigError(error: Throwable?) {}

    /**
     * Called when the clip information is successfully loaded.
     *
     * @param response The clip result as a ShoppingLiveClipResult.
     */
    fun onClipLoaded(response: ShoppingLiveClipResult) {}

    /**
     * Called when there is an error loading the clip information.
     *
     * @param error A Throwable representing the error that occurred during loading.
     */
    fun onClipError(error: Throwable?) {}

    /**
     * Called when the beforeStarting process begins.
     */
    fun onStartingBegin()

    /**
     * Called when the beforeStarting process is complete.
     */
    fun onStartingComplete()

    /**
     * Called when the beforeStarting process is cancelled.
     */
    fun onStartingCancelled() {}
}
