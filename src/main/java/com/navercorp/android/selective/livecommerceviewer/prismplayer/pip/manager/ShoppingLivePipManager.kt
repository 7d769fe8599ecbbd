/*
 * Gives PipManager a concrete PiP view at construction. It is an OsPipView when the controller is
 * active and an OverlayPipView otherwise. moveToOverlayPip asks the OS PiP view to show the end
 * player view. On success it stores optional back info, notifies listeners and marks the overlay
 * state. On a missing permission it hands listeners a lambda that opens the overlay-permission
 * settings. Request code 12000 ties that settings launch to handleRequestCode, which rebuilds the
 * views on return. Most update methods simply forward to overlayPip when it is attached.
 */
package com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.manager

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.annotation.RequiresApi
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.ui.PrismPlayerView
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipStatus
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.compat.OsPipView
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.compat.OverlayPipView
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.overlaypip.OverlayPipBackInfo
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.overlaypip.PipBackInfoHolder
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import livestatus.LiveStatus2

internal class ShoppingLivePipManager(
    private val activity: Activity,
    private val viewerRequestInfo: ShoppingSolreRaRequestInfo,
    private val endPrismPlayerView: PrismPlayerView,
    private val layoutOsPip: View,
) : PipManager(
    activity,
    viewerRequestInfo,
    endPrismPlayerView,
) {

    companion object ManagerCompanion {
        private val TAG = ShoppingLivePipManager::class.java.simpleName
    }

    /**
     * This runs after the PipManager constructor, so the inherited attach methods and fields exist
     * before initPipView picks a view.
     */
    init {
        initPipView()
    }

    /**
     * The method acts only when the error is NO_PERMISSION, the SDK config enables the dialog and
     * the caller asked for it. Otherwise it does nothing.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun requestOverlayPermission(error: OsPipView.PipError, isShowPermissionDialog: Boolean) {
        // 사용자가 PiP 권한을 허용하지 않았을 경우 권한 요청
        if (error == OsPipView.PipError.NO_PERMISSION && ShoppingSolreRaSdkConfigsManager.isUsePipPermissionDialog() && isShowPermissionDialog) {
            // The lambda is built but not run here. Listeners decide whether and when to open the
            // settings screen, which is launched with request code 12000.
            val moveSettings = {
                val intent = Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.baseContext.packageName)
                )

                activity.startActivityForResult(intent, 12000)
            }

            // With no listeners registered, the permission request is silently dropped.
            listeners.forEach { listener ->
                listener.onRequestPermission(moveSettings)
            }
        }
    }

    private fun startOverlayPip() {
        ViewerLogger.logInfo(TAG, "$TAG > StartOverlayPip > ${viewerRequestInfo.getViewerInfoString()}")
        listeners.forEach { listener ->
            listener.onStartOverlayPip()
        }
    }

    override fun initPipView() {
        if(PipManager.controller.isActive()) {
            attachOsPip(
                OsPipView(activity)
            )
        } else {
            // The close callback routes through onOverlayFinished so the base class handles
            // overlay teardown.
            attachOverlayPip(
                OverlayPipView(
                    activity,
                    layoutOsPip,
                    viewerRequestInfo,
                    object : OverlayPipView.Callback {
                        override fun onClose() {
                            onOverlayFinished()
                        }
                    }
                )
            )
        }
    }

    override fun handleRequestCode(requestCode: Int) {
        // 12000 matches the code used in requestOverlayPermission. Any other request code is
        // ignored.
        if (requestCode == 12000) {
            osPip?.release()
            overlayPip?.initView()
        }
    }

    override fun notifyPlayerState() {
        // When no focus exists for "SELECTIVE" or it has no player, listeners receive IDLE.
        val player = PlayerFocus.currentFocusOf("SELECTIVE")?.player
        val playerState = player?.state ?: Player.State.IDLE
        listeners.forEach { listener ->
            listener.onPlayerStateChanged(playerState)
        }
    }

    /**
     * This and the following forwarders use safe calls, so they are no-ops while no overlay view
     * is attached.
     */
    override fun updateLiveStatus(liveStatus: LiveStatus2) {
        overlayPip?.updateLiveStatus(liveStatus)
    }

    override fun updateShortClipStatus(status: ShoppingLiveViewerShortClipStatus) {
        overlayPip?.updateShortClipStatus(status)
    }

    override fun updateImageUrl(imageUrl: String) {
        overlayPip?.updateImageUrl(imageUrl)
    }

    override fun updateActiveState(isActive: Boolean) {
        overlayPip?.updateActiveState(isActive)
    }

    override fun updateOrientation(isLandscape: Boolean) {
        overlayPip?.updateOrientation(isLandscape)
    }

    override fun pauseOverlay() {
        overlayPip?.pause()
    }

    override fun resumeOverlay() {
        overlayPip?.resume()
    }

    override fun releasePip() {
        // Only the overlay view is released here; osPip is released only in handleRequestCode.
        this.overlayPip?.release()
    }

    /**
     * If osPip is null, show is skipped entirely, and neither callback can fire.
     */
    override fun moveToOverlayPip(info: OverlayPipBackInfo?, isShowPermissionDialog: Boolean) {
        (osPip)?.show(
            player = endPrismPlayerView,
            callback = {
                ShoppingSolreRaSdkConfigsManager.destroyAudioPlayer(activity)

                info?.let {
                    ViewerLogger.logInfo(TAG, "$TAG > startOverlayPip > OverlayPipBackInfo > $info")
                    PipBackInfoHolder.setPipBackInfo(it)
                }
                startOverlayPip()
                updateOverlayState(true)
            },
            requestPermissionCallback = { error ->
                requestOverlayPermission(error, isShowPermissionDialog)
            }
        )
        // setOverlayMode runs as soon as show returns, whether or not osPip was null or its
        // success callback has run.
        setOverlayMode(isShowPermissionDialog)
    }

    override fun clearPlayer() {
        // Passing null detaches the player from the overlay view without releasing the view.
        overlayPip?.setPlayer(null)
    }

    override fun setPlayer(player: Player) {
        overlayPip?.setPlayer(player)
    }
}
