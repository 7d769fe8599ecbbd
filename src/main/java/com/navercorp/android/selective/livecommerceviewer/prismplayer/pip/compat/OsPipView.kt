package com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.compat

import android.app.Activity
import android.os.Build
import android.provider.Settings
import com.naver.prismplayer.ui.PrismPlayerView

/**
 * The full viewer's side of the move to the overlay PiP: the PiP is drawn over other apps, so it needs the
 * overlay permission (granted at install before Android 6). Without it, the move stops with
 * [PipError.NO_PERMISSION] and waits until [release].
 */
class OsPipView(private val activity: Activity) {
    enum class PipError { NO_PERMISSION }

    /** The move that waits for the permission. */
    private var pending: (() -> Unit)? = null

    private val hasPermission: Boolean
        get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)

    /** The full viewer's player view lets its player go to the PiP, then [callback] runs. */
    fun show(player: PrismPlayerView, callback: () -> Unit, requestPermissionCallback: (PipError) -> Unit) {
        if (!hasPermission) {
            pending = { show(player, callback, requestPermissionCallback) }
            requestPermissionCallback(PipError.NO_PERMISSION)
            return
        }
        pending = null
        player.player = null
        callback()
    }

    fun release() {
        pending = null
    }
}
