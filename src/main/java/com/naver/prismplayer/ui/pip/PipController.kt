/*
 * Base class for picture-in-picture controllers, with shared helpers in its companion. The
 * companion picks a concrete controller by API level and builds remote actions that broadcast a
 * media-control intent carrying an action type. It can also hand playback of an existing session
 * to MediaService. Subclasses implement the permission, mode and lifecycle hooks, while the shared
 * player property keeps this controller registered as an event listener on whichever player is
 * attached.
 */
package com.naver.prismplayer.ui.pip

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Icon
import android.os.Build
import android.view.View
import androidx.core.app.RemoteActionCompat
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.service.MediaService
import io.reactivex.disposables.CompositeDisposable

abstract class PipController : PlayerEventListener2 {

    companion object Factory {
        /**
         * Each action type is sent under EXTRA_ACTION_TYPE and is also used as the PendingIntent
         * request code in createAction.
         */
        internal const val ACTION_MEDIA_CONTROL = "media_control"
        internal const val EXTRA_ACTION_TYPE = "extra_action_type"
        const val ACTION_TYPE_AUDIO = 1
        const val ACTION_TYPE_NEXT = 2
        const val ACTION_TYPE_PAUSE = 3
        const val ACTION_TYPE_PLAY = 4

        const val PERMISSION_REQUEST_CODE = 444

        /**
         * @param activity  activity
         * @param sessionId service sessionId
         */
        fun create(
            activity: Activity,
            sessionId: Int? = null,
            actionDelegate: PipActionProvider
        ): PipController =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) PipActivityController(
                activity,
                actionDelegate
            ) else PipActivityController2(activity, sessionId)

        /**
         * Icon needs API 23 and RemoteAction needs API 26, so with lint suppressed the caller must
         * only call this on API 26 or later.
         */
        @SuppressLint("NewApi")
        fun createAction(
            context: Context,
            resId: Int,
            title: String,
            actionType: Int,
            description: String = "",
            colorfulIcon: Boolean = false
        ): RemoteActionCompat {
            val icon = Icon.createWithResource(context, resId)
            if (colorfulIcon) {
                // DST keeps the drawable's own colors instead of applying the system tint.
                icon.setTintMode(PorterDuff.Mode.DST)
            }
            // Using actionType as the request code keeps, for example, types 3 and 4 as separate
            // PendingIntents rather than one whose extra is overwritten by FLAG_UPDATE_CURRENT;
            // FLAG_IMMUTABLE is added only from M, where the flag exists.
            val pendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    actionType,
                    Intent(ACTION_MEDIA_CONTROL).putExtra(EXTRA_ACTION_TYPE, actionType),
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        PendingIntent.FLAG_UPDATE_CURRENT or
                                PendingIntent.FLAG_IMMUTABLE
                    else PendingIntent.FLAG_UPDATE_CURRENT
                )
            return RemoteActionCompat.createFromRemoteAction(
                RemoteAction(
                    icon,
                    title,
                    description,
                    pendingIntent
                )
            )
        }

        /**
         * Shows the media control of the given session, if the service supports it.
         *
         * @return true if the media control was shown
         */
        fun showMediaControl(
            sessionId: Int,
            nextPriority: Int
        ): Boolean {
            val service = MediaService
            if (service.hasSession(sessionId)) {
                // Takes player focus at nextPriority and passes it to releaseAfter(1L) before the
                // service starts the session.
                PlayerFocus.acquire(nextPriority).releaseAfter(1L)
                service.start(Player.context, sessionId)
                return true
            }

            // No session is known for this id, so no focus is taken and no service is started.
            return false
        }
    }

    abstract val hasPermission: Boolean

    abstract fun requestPermission(block: (Boolean) -> Unit)

    abstract val isInPictureInPictureMode: Boolean

    abstract fun exitPictureInPicture()

    abstract fun enterPipOnView(targetView: View?, callback: (error: Throwable?) -> Unit)

    abstract fun onActivityResult(requestCode: Int, resultCode: Int)

    abstract fun onResume()

    abstract fun onPause()

    /**
     * Subclasses collect subscriptions here, and they are cleared whenever player is set to null.
     */
    protected val disposeOnRelease = CompositeDisposable()

    var player: Player? = null
        set(value) {
            // The clear runs before the equality check, so assigning null again still clears
            // anything added since.
            if (value == null) {
                disposeOnRelease.clear()
            }
            if (field == value) {
                return
            }
            // Detaching from the old player before attaching the new one keeps this controller
            // listening to at most one player.
            field?.removeEventListener(this)
            field = value
            field?.addEventListener(this)
        }

    /**
     * create passes this only to the O-and-later controller; because createRemoteActions returns
     * an empty list by default, implementers override it only when they want extra buttons.
     */
    interface PipActionProvider {
        /**
         * PIP 관련 액션이 선택됬을때 호출된다.
         */
        fun onActionSelected(type: Int)

        /**
         * 별도의 액션 버튼을 사용하려면 PictureInPictureParams 에 등록될, 별도의 액션 버튼을 생성한다.
         * @return 생성된 액션 리스트
         */
        fun createRemoteActions(
            player: Player,
            maxNumPictureInPictureActions: Int
        ): List<RemoteActionCompat> = emptyList()
    }
}
