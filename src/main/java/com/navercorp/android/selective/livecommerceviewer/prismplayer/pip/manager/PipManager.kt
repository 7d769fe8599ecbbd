package com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.manager

import android.os.Build
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager

/**
 * The viewer's picture-in-picture state: whether a PiP is showing (false until a PiP
 * implementation sets it), and whether the OS's PiP may be used (Android 8 and later, while the
 * service app's configs enable the PiP). No overlay PiP (drawn over other apps) is in this tree.
 */
open class PipManager {
    companion object {
        var isPipMode: Boolean = false

        val state = PipState()

        fun isOsPipDisabled(): Boolean =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.O || state.isPipEnabled() != true

        fun isOverlayPipMode(): Boolean = false

        fun isPipStarted(): Boolean = isPipMode
    }

    class PipState {
        /** The service app's setting; null while no viewer has been started. */
        fun isPipEnabled(): Boolean? = ShoppingSolreRaSdkConfigsManager.configs?.pipEnable
    }
}
