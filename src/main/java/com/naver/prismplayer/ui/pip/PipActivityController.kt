/*
 * Controls picture-in-picture for one activity on API 26 and later. It checks and requests the
 * picture-in-picture app-op, enters the mode with an aspect ratio taken from the player and kept
 * within fixed bounds, and keeps the window's remote actions in step with player state. Button
 * taps come back as "media_control" broadcasts, which are forwarded to the action provider. The
 * receiver and the stopped flag follow onResume and onPause, and a pending permission answer is
 * delivered on the next onResume.
 */
package com.naver.prismplayer.ui.pip

import android.app.Activity
import android.app.AppOpsManager
import android.app.PictureInPictureParams
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.util.Rational
import android.view.View
import androidx.annotation.RequiresApi
import androidx.core.app.RemoteActionCompat
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.scheduler.Scheduler
import com.naver.prismplayer.ui.UiResources

@RequiresApi(Build.VERSION_CODES.O)
open class PipActivityController(
    private val activity: Activity,
    private val actionDelegate: PipActionProvider
) : PipController() {
    companion object {
        /**
         * Denominator used when a clamped ratio is turned back into a Rational, keeping six
         * decimal places.
         */
        private const val RATIONAL_SCALE_FACTOR = 1000000
        private const val ASPECT_RATIO_MIN_VALUE = 0.41841
        private const val ASPECT_RATIO_MAX_VALUE = 2.39
    }

    /**
     * Request code and callback waiting for the user to return from the settings screen; onResume
     * resolves and clears it.
     */
    private var permissionResponse: Pair<Int, (Boolean) -> Unit>? = null
    /**
     * Set between onPause and onResume so that a late permission answer does not enter
     * picture-in-picture.
     */
    private var stopped: Boolean = false
    private val opsManager: AppOpsManager? by lazy {
        activity.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager
    }
    /**
     * Reused for the source rect hint; a null view leaves whatever rect the previous call stored.
     */
    private val rect = Rect()
    /**
     * One builder shared by every params update, so actions, ratio and rect hint set earlier carry
     * into later builds.
     */
    private val pictureInPictureParamsBuilder: PictureInPictureParams.Builder by lazy {
        PictureInPictureParams.Builder()
    }
    private val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            intent ?: return
            when (intent.action) {
                "media_control" -> {
                    // An intent without the extra gives type 0 to the delegate.
                    actionDelegate.onActionSelected(intent.getIntExtra("extra_action_type", 0))
                }
            }
        }
    }
    private val defaultPipRatio: Pair<Int, Int> = 16 to 9
    private val factory = Factory

    /**
     * Uses the delegate's actions, or the defaults when it returns none, keeps at most the
     * activity's action limit, and applies them only while already in picture-in-picture mode.
     */
    private fun updateActions() {
        val player = this.player ?: return
        val actionList = actionDelegate.createRemoteActions(player, activity.maxNumPictureInPictureActions)
            .let {
                if (it.isEmpty()) {
                    // create default actions
                    createActions(player)
                } else {
                    it
                }
            }
            .let {
                mutableListOf<RemoteActionCompat>().apply {
                    it.forEachIndexed { index, remoteAction ->
                        if (index < activity.maxNumPictureInPictureActions) {
                            add(remoteAction)
                        }
                    }
                }
            }.map {
                it.toRemoteAction()
            }

        if (activity.isInPictureInPictureMode) {
            activity.setPictureInPictureParams(pictureInPictureParamsBuilder.setActions(actionList).build())
        }
    }

    /**
     * Builds three actions in order: audio mode, then pause while playing or play otherwise, then
     * next.
     */
    private fun createActions(player: Player): List<RemoteActionCompat> {
        return mutableListOf<RemoteActionCompat>().apply {
            add(
                factory.createAction(
                    activity,
                    UiResources.DrawableIds.ic_pip_audio_mode,
                    "오디오모드",
                    factory.ACTION_TYPE_AUDIO
                )
            )
            when (player.state) {
                Player.State.PLAYING -> {
                    add(
                        factory.createAction(
                            activity,
                            UiResources.DrawableIds.ic_pip_pause,
                            "정지",
                            factory.ACTION_TYPE_PAUSE
                        )
                    )
                }
                else -> {
                    factory.createAction(
                        activity,
                        UiResources.DrawableIds.ic_pip_play,
                        "재생",
                        factory.ACTION_TYPE_PLAY
                    ).also {
                        // Play stays visible during buffering but cannot be tapped.
                        it.isEnabled = player.state != Player.State.BUFFERING
                        add(it)
                    }
                }
            }
            add(
                factory.createAction(
                    activity,
                    UiResources.DrawableIds.ic_pip_next,
                    "다음영상",
                    factory.ACTION_TYPE_NEXT
                )
            )
        }
    }

    // [ASPECT_RATIO_MIN_VALUE, ASPECT_RATIO_MAX_VALUE]
    private fun normalizeAspectRatio(source: Rational): Rational {
        // Invalid ratios fall back to 16:9. Others outside the bounds are clamped and rescaled,
        // for example 3.0 becomes 2390000/1000000 and 0.2 becomes 418410/1000000.
        return if (source.isNaN || source.isInfinite || source.isZero) {
            Rational(16, 9)
        } else if (source.toDouble() >= ASPECT_RATIO_MIN_VALUE && source.toDouble() <= ASPECT_RATIO_MAX_VALUE) {
            source
        } else {
            val normalizedValue = source.toDouble().coerceAtLeast(ASPECT_RATIO_MIN_VALUE)
                .coerceAtMost(ASPECT_RATIO_MAX_VALUE) * RATIONAL_SCALE_FACTOR
            Rational(normalizedValue.toInt(), RATIONAL_SCALE_FACTOR)
        }
    }

    /**
     * When the op is already allowed, the block runs at once on the caller's thread. Otherwise the
     * system settings page opens for this package, and the answer comes in a later onResume.
     */
    override fun requestPermission(block: (Boolean) -> Unit) {
        if (hasPermission) {
            block(true)
        } else {
            permissionResponse = 444 to block
            activity.startActivityForResult(
                Intent(
                    Settings.ACTION_PICTURE_IN_PICTURE_SETTINGS,
                    Uri.parse("package:${activity.packageName}")
                ), 444
            )
        }
    }

    override fun enterPipOnView(view: View?, callback: (Throwable?) -> Unit) {
        // Empties the scheduled updates left from an earlier entry before new ones are added.
        disposeOnRelease.clear()
        view?.getGlobalVisibleRect(rect)
        requestPermission {
            if (!it) {
                // no permission
                callback(Throwable("no permission"))
            } else {
                // If the activity paused first, the method returns here and the callback is never
                // called.
                if (stopped) return@requestPermission
                val ratio = computeMediaRatio(player).let {
                    applySourceRect(it, rect)
                }
                // The ratio goes through applySourceRect, which subclasses may override, and is
                // then clamped by normalizeAspectRatio.
                val pipParams = pictureInPictureParamsBuilder.setSourceRectHint(rect)
                    .setAspectRatio(
                        normalizeAspectRatio(Rational(ratio.first, ratio.second))
                    ).build()
                val result = activity.enterPictureInPictureMode(pipParams)
                if (player?.state == Player.State.PLAYING) {
                    updateActions()
                }
                // Runs the action update again after delays of 1 and 2 through Scheduler, in case
                // the mode is not yet reported when entry returns. The handles are kept so the
                // next entry can clear them.
                disposeOnRelease.addAll(
                    Scheduler.runDelayed(1) {
                        updateActions()
                    },
                    Scheduler.runDelayed(2) {
                        updateActions()
                    }
                )
                if (result) {
                    callback(null)
                } else {
                    callback(Throwable("fail"))
                }
            }
        }
    }

    /**
     * Inside picture-in-picture the task goes to the background and the activity stays alive.
     * Otherwise the activity finishes.
     */
    override fun exitPictureInPicture() {
        if (isInPictureInPictureMode) {
            activity.moveTaskToBack(true)
        } else {
            activity.finish()
        }
    }

    override val hasPermission: Boolean get() {
        // Uses unsafeCheckOpNoThrow from API 29 and checkOpNoThrow below it. A missing
        // AppOpsManager counts as no permission.
        return if (Build.VERSION.SDK_INT >= 29) {
            opsManager?.unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                Process.myUid(),
                activity.packageName
            ) == AppOpsManager.MODE_ALLOWED
        } else {
            opsManager?.checkOpNoThrow(
                AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                Process.myUid(),
                activity.packageName
            ) == AppOpsManager.MODE_ALLOWED
        }
    }

    override val isInPictureInPictureMode: Boolean get() {
        return activity.isInPictureInPictureMode
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int) {
        // A result with a different request code drops the pending response. A matching one keeps
        // it for onResume.
        if (permissionResponse?.first != requestCode) {
            permissionResponse = null
            return
        }
    }

    override fun onResume() {
        stopped = false
        // Registering here and unregistering in onPause keeps the pair balanced, because
        // unregistering a receiver that was never registered throws.
        activity.registerReceiver(
            actionReceiver,
            IntentFilter(
                "media_control"
            )
        )

        // Returning from the settings page resumes the activity, so the pending block receives the
        // permission state as it is now.
        permissionResponse?.second?.invoke(hasPermission)
        permissionResponse = null
    }

    override fun onPause() {
        stopped = true
        activity.unregisterReceiver(actionReceiver)
    }

    override fun onStateChanged(state: Player.State) {
        // Outside picture-in-picture there is no window whose actions need updating.
        if (!activity.isInPictureInPictureMode) {
            return
        }
        updateActions()
    }

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        if (!activity.isInPictureInPictureMode) {
            return
        }
        // Only the ratio changes here, but the shared builder resends the earlier actions and rect
        // hint as well.
        activity.setPictureInPictureParams(
            pictureInPictureParamsBuilder.setAspectRatio(
                normalizeAspectRatio(Rational(width, height))
            ).build()
        )
    }

    /**
     * Uses the player's video size when both sides are positive and the ratio is within bounds.
     * For example, 1920x1080 gives about 1.78 and is used as is. Otherwise it tries the current
     * video track's size, then the default ratio. A 0x0 size gives NaN, which fails every
     * comparison and falls through.
     */
    protected open fun computeMediaRatio(player: Player?): Pair<Int, Int> {
        player ?: return getDefaultRatio()
        val width = player.videoWidth ?: 0
        val height = player.videoHeight ?: 0
        val playerRatio = width.toFloat() / height

        if (width > 0 && height > 0 && playerRatio >= ASPECT_RATIO_MIN_VALUE && playerRatio <= ASPECT_RATIO_MAX_VALUE) {
            return width to height
        }

        val mediaSize = player.currentVideoTrack?.let { it.width to it.height }
        return if (mediaSize != null && mediaSize.first > 0 && mediaSize.second > 0) {
            mediaSize.first to mediaSize.second
        } else {
            getDefaultRatio()
        }
    }

    protected open fun getDefaultRatio(): Pair<Int, Int> = defaultPipRatio

    /**
     * Hook for subclasses to change the ratio or the rect hint. The default returns the ratio
     * unchanged.
     */
    protected open fun applySourceRect(mediaRatio: Pair<Int, Int>, sourceRect: Rect): Pair<Int, Int> {
        return mediaRatio
    }
}
