package com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.compat

import android.app.Activity
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import app.binding2.PipLayoutBinding
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.ui.PrismPlayerView
import com.navercorp.android.selective.livecommerceviewer.common.tools.AppEvents
import com.navercorp.android.selective.livecommerceviewer.common.tools.EventBus
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipStatus
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.PipLauncher
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.manager.PipManager
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import io.reactivex.disposables.Disposable
import livestatus.LiveStatus2

/**
 * The overlay PiP: a small window over other apps (WindowManager, the overlay permission) with the PiP's layout
 * (its close and back buttons) and a player view on the player it holds at the PiP's focus. Its back button brings
 * the full viewer back on its live (PipLauncher), its close button (or a ClosePipEvent) stops the live and ends it.
 * [layoutOsPip] is the full viewer's page, which it takes the window's proportions from.
 */
class OverlayPipView(
    activity: Activity,
    private val layoutOsPip: View,
    private val viewerRequestInfo: ShoppingSolreRaRequestInfo,
    private val callback: Callback,
) {
    interface Callback {
        fun onClose()
    }

    companion object {
        private val TAG = OverlayPipView::class.java.simpleName
        private const val PLAYER_PRIORITY_PIP = 200
    }

    private val context = activity.applicationContext
    private val windowManager = context.getSystemService(WindowManager::class.java)!!
    private var binding: PipLayoutBinding? = null
    private var playerView: PrismPlayerView? = null
    private var statusText: TextView? = null
    private var focus: PlayerFocus? = null
    private var closeEvents: Disposable? = null
    private var isLandscape = layoutOsPip.width > layoutOsPip.height

    /** Builds the window and shows it, if the overlay may be drawn and it is not showing yet. */
    fun initView() {
        if (binding != null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context))) return
        ViewerLogger.logInfo(TAG, "$TAG > initView > ${viewerRequestInfo.getViewerInfoString()}")
        val pip = PipLayoutBinding.inflate(LayoutInflater.from(context))
        focus = PlayerFocus.acquire(PLAYER_PRIORITY_PIP)
        playerView = PrismPlayerView(context).also {
            it.player = focus?.player
            pip.sizeLayout.addView(it)
        }
        statusText = TextView(context).also { it.visibility = View.GONE; pip.root.addView(it) }
        pip.backButton.setOnClickListener { back() }
        pip.closeButton.setOnClickListener { close() }
        closeEvents = EventBus.observeOnMainThread().filter { it is AppEvents.ClosePipEvent }.subscribe { close() }
        binding = pip
        windowManager.addView(pip.root, layoutParams())
    }

    private fun layoutParams(): WindowManager.LayoutParams {
        val width = context.resources.displayMetrics.widthPixels / 2
        return WindowManager.LayoutParams(
            width,
            if (isLandscape) width * 9 / 16 else width * 16 / 9,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.BOTTOM or Gravity.END }
    }

    /** Back to the full viewer: the window goes, and the player with it to the viewer. */
    private fun back() {
        release()
        PipManager.isPipMode = false
        PipLauncher.showShoppingLiveFullViewer(context)
    }

    private fun close() {
        focus?.player?.stop()
        release()
        callback.onClose()
    }

    /** A live that is not on air shows its status over the player. */
    fun updateLiveStatus(liveStatus: LiveStatus2) {
        showStatus(if (liveStatus == LiveStatus2.ONAIR) null else liveStatus.value)
    }

    fun updateShortClipStatus(status: ShoppingLiveViewerShortClipStatus) {
        showStatus(if (status == ShoppingLiveViewerShortClipStatus.ON) null else status.name)
    }

    private fun showStatus(text: String?) {
        statusText?.apply {
            this.text = text
            visibility = if (text == null) View.GONE else View.VISIBLE
        }
    }

    /** The stand-by image's address, kept on the player view (nothing here loads images). */
    fun updateImageUrl(imageUrl: String) {
        playerView?.tag = imageUrl
    }

    /** An inactive PiP hides its window. */
    fun updateActiveState(isActive: Boolean) {
        binding?.root?.visibility = if (isActive) View.VISIBLE else View.GONE
    }

    fun updateOrientation(isLandscape: Boolean) {
        this.isLandscape = isLandscape
        binding?.let { windowManager.updateViewLayout(it.root, layoutParams()) }
    }

    fun pause() {
        focus?.player?.pause()
    }

    fun resume() {
        focus?.player?.play()
    }

    fun setPlayer(player: Player?) {
        playerView?.player = player
    }

    /** The window goes and the PiP lets its player go. */
    fun release() {
        closeEvents?.dispose()
        closeEvents = null
        binding?.let { windowManager.removeView(it.root) }
        binding = null
        playerView?.player = null
        playerView = null
        focus?.release()
        focus = null
    }
}
