/*
 * Moves playback into picture-in-picture by binding the player's MediaService session and then
 * finishing the host activity. This first gets the overlay permission, which may need the system
 * settings screen. The request code and callback are stored until the host forwards
 * onActivityResult. Without a session id, entering fails, and the controller never reports itself
 * as in picture-in-picture.
 */
package com.naver.prismplayer.ui.pip

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.naver.prismplayer.service.MediaService

open class PipActivityController2(
    private val activity: Activity,
    private val sessionId: Int?
) : PipController() {

    /**
     * Pending permission request as request code and callback; a later request overwrites an
     * unanswered one.
     */
    private var permissionResponse: Pair<Int, ((Boolean) -> Unit)>? = null

    override fun onResume() = Unit

    override fun onPause() = Unit

    override fun requestPermission(block: (Boolean) -> Unit) {
        if (hasPermission) {
            block.invoke(true)
        } else {
            // Only a result carrying this code resolves the pending callback in onActivityResult.
            val requestCode = 444
            permissionResponse = requestCode to block
            activity.startActivityForResult(
                Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.packageName)
                ),
                requestCode
            )
        }
    }

    override fun enterPipOnView(targetView: View?, callback: (error: Throwable?) -> Unit) {
        // A null session id fails right away without asking for permission.
        val sessionId = sessionId ?: run {
            callback(Throwable("no session id"))
            return
        }
        requestPermission {
            if (it == true) {
                val appContext = activity.applicationContext
                MediaService.bindSession(appContext, sessionId, PipExtras.putTargetView(Bundle(), targetView)) { _, throwable ->
                    if (throwable == null) {
                        // The activity closes only after the session binds, with no transition
                        // animation; the callback fires on failure too.
                        activity.run {
                            overridePendingTransition(0, 0)
                            finish()
                        }
                    }
                    callback(throwable)
                }
            } else {
                callback(Throwable("no permission"))
            }
        }
    }

    override fun exitPictureInPicture() {
        activity.finish()
    }

    /**
     * Below API 23 this is always true, so requestPermission answers at once and stores nothing.
     */
    override val hasPermission: Boolean
        get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity.baseContext)

    override val isInPictureInPictureMode: Boolean
        get() {
            return sessionId?.let {
                MediaService.isSessionActive(it)
            } ?: false
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionResponse?.run {
                if (requestCode == first) {
                    // The callback gets the current overlay permission state; resultCode is never
                    // checked.
                    permissionResponse?.second?.invoke(
                        hasPermission
                    )
                    // Clearing makes sure a repeated result with the same code does not call the
                    // callback twice.
                    permissionResponse = null
                }
            }
        }
    }
}
