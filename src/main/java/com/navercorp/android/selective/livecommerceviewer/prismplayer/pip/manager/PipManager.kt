package com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.manager

import android.app.Activity
import android.content.Context
import android.os.Build
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.PrismPlayerView
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipStatus
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.compat.OsPipView
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.compat.OverlayPipView
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.overlaypip.OverlayPipBackInfo
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.overlaypip.PipBackInfoHolder
import java.lang.ref.WeakReference
import livestatus.LiveStatus2

/**
 * The viewer's picture-in-picture. The companion keeps the state: whether a PiP is showing, whether it is the
 * overlay PiP (a window over other apps), whether the OS's PiP may be used (Android 8 and later, while the service
 * app's configs enable the PiP), and the full viewer's controller. A manager on a viewer page holds the OS PiP view
 * while the full viewer runs, and the overlay PiP view once the live went over to the overlay.
 */
abstract class PipManager(
    activity: Activity,
    viewerRequestInfo: ShoppingSolreRaRequestInfo,
    endPrismPlayerView: PrismPlayerView,
) {
    companion object {
        var isPipMode: Boolean = false

        private var isOverlayMode = false

        val state = PipState()

        /** The full viewer's screen while it runs. */
        val controller = Controller()

        fun isOsPipDisabled(): Boolean =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.O || state.isPipEnabled() != true

        fun isOverlayPipMode(): Boolean = isOverlayMode && isPipMode

        fun isPipStarted(): Boolean = isPipMode
    }

    class PipState {
        /** The service app's setting; null while no viewer has been started. */
        fun isPipEnabled(): Boolean? = ShoppingSolreRaSdkConfigsManager.configs?.pipEnable
    }

    /** The full viewer's screen: the root activity sets itself while it runs. */
    class Controller {
        private var activity: WeakReference<Activity>? = null

        fun attach(activity: Activity) {
            this.activity = WeakReference(activity)
        }

        fun detach(activity: Activity) {
            if (this.activity?.get() === activity) this.activity = null
        }

        /** True while the full viewer's screen runs (not finishing). */
        fun isActive(): Boolean = activity?.get()?.isFinishing == false

        fun finish(context: Context) {
            activity?.get()?.finish()
        }
    }

    /** What the viewer page hears from its PiP. */
    interface Listener {
        /** The overlay permission is missing: [moveSettings] opens its settings screen. */
        fun onRequestPermission(moveSettings: () -> Unit) {}

        /** The live went over to the overlay PiP: the full viewer leaves. */
        fun onStartOverlayPip() {}

        fun onPlayerStateChanged(state: Player.State) {}
    }

    protected val listeners = mutableListOf<Listener>()
    protected var osPip: OsPipView? = null
    protected var overlayPip: OverlayPipView? = null

    fun addListener(listener: Listener) {
        listeners += listener
    }

    protected fun attachOsPip(view: OsPipView) {
        osPip = view
    }

    protected fun attachOverlayPip(view: OverlayPipView) {
        overlayPip = view
        view.initView()
    }

    /** Started: once the full viewer has left, the overlay view takes over (initPipView). */
    protected fun updateOverlayState(isStarted: Boolean) {
        isPipMode = isStarted
        if (!isStarted) return
        osPip?.release()
        osPip = null
        initPipView()
    }

    protected fun setOverlayMode(isOverlay: Boolean) {
        isOverlayMode = isOverlay
    }

    /** The overlay PiP was closed: nothing is kept for a way back. */
    protected fun onOverlayFinished() {
        releasePip()
        overlayPip = null
        isPipMode = false
        isOverlayMode = false
        PipBackInfoHolder.clearPipBackInfo()
    }

    abstract fun initPipView()

    abstract fun handleRequestCode(requestCode: Int)

    abstract fun notifyPlayerState()

    abstract fun updateLiveStatus(liveStatus: LiveStatus2)

    abstract fun updateShortClipStatus(status: ShoppingLiveViewerShortClipStatus)

    abstract fun updateImageUrl(imageUrl: String)

    abstract fun updateActiveState(isActive: Boolean)

    abstract fun updateOrientation(isLandscape: Boolean)

    abstract fun pauseOverlay()

    abstract fun resumeOverlay()

    abstract fun releasePip()

    abstract fun moveToOverlayPip(info: OverlayPipBackInfo?, isShowPermissionDialog: Boolean)

    abstract fun clearPlayer()

    abstract fun setPlayer(player: Player)
}
