package com.navercorp.android.selective.livecommerceviewer.common.tools

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager

/**
 * The device's network as the viewer sees it.
 */
object NetworkStatus {

    /**
     * True when the device has no connected network (before CommonManager.init the
     * network is taken as there).
     */
    @Suppress("DEPRECATION")
    fun isNetworkError(): Boolean {
        val manager = CommonManager.context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        return manager.activeNetworkInfo?.isConnected != true
    }

    fun isOffLine(): Boolean = isNetworkError()

    /**
     * The viewer's own lifecycle: started while a viewer screen runs, stopped after it.
     * Its observers (the polling managers) follow it; call on the main thread.
     */
    object SdkLifecycle : LifecycleOwner {
        private val registry = LifecycleRegistry(this)

        override val lifecycle: Lifecycle
            get() = registry

        fun start() = registry.handleLifecycleEvent(Lifecycle.Event.ON_START)

        fun stop() = registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)

        /** True unless the viewer has started (and not stopped since). */
        fun isCheckStopState(): Boolean = !registry.currentState.isAtLeast(Lifecycle.State.STARTED)
    }
}
