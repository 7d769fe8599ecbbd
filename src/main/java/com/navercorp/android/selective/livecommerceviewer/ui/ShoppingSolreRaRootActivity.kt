/*
 * Hosts the live commerce viewer: the companion's launch helpers start this class or its OS-PiP
 * subclass, and onCreate reads a ShoppingSolreRaRequestInfo from the "solreRaRequestInfo" extra
 * and fills the fragment container with a PagerFragment. A later intent either closes an open
 * modal web view, when it carries the same request, or switches to another live through
 * changeLive. The pager and its selected fragment are looked up from the fragment manager on every
 * access rather than stored. Lifecycle callbacks pass start, stop and finish to
 * ShoppingSolreRaSdkConfigsManager, and pass PiP changes to PipManager, PipBackInfoHolder and the
 * selected fragment's view model.
 */
package com.navercorp.android.selective.livecommerceviewer.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import app.flavor.isDarkMode
import app.solrera.constants.AppResources
import com.navercorp.android.selective.livecommerceviewer.api.ApiUrlHelper
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.replaceFragment
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.addFragment
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.findFragmentById
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkManager
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.manager.PipManager
import com.navercorp.android.selective.livecommerceviewer.prismplayer.background.ShoppingSolreRaPlayBackService
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.overlaypip.OverlayPipBackInfo
import com.navercorp.android.selective.livecommerceviewer.prismplayer.pip.overlaypip.PipBackInfoHolder
import androidx.lifecycle.Lifecycle
import com.navercorp.android.selective.livecommerceviewer.tools.AceLogger
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import com.navercorp.android.selective.livecommerceviewer.ui.webviewprovider.ModalWebViewManager

/**
 * Open, so the OS-PiP variant returned by getActivityClass can extend it and every launch path can
 * start either class.
 */
open class ShoppingSolreRaRootActivity : AppCompatActivity(), ShoppingSolreRaRootHandler {
    companion object {
        private val TAG = ShoppingSolreRaRootActivity::class.java.simpleName

        /**
         * Puts no request extra on the intent, so it only brings a running viewer forward; a newly
         * created instance finds a null request in onCreate and finishes at once.
         */
        fun launch(context: Context) {
            val intent = getActivityClass().let { Intent(context, it) }.apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            }
            context.startActivity(intent)
        }

        fun launchWithRequest(context: Context, viewerRequestInfo: ShoppingSolreRaRequestInfo) {
            val intent = getActivityClass().let { Intent(context, it) }.apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                // from the overlay PiP, which has no screen of its own
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // This key must match the one read in onCreate and onNewIntent, or the request is
                // never seen.
                putExtra("solreRaRequestInfo", viewerRequestInfo)
            }
            context.startActivity(intent)
        }

        /** The full viewer again on the live a PiP shows (PipBackInfoHolder), else the running viewer brought forward. */
        fun show(context: Context) {
            // Without back info, or with a null viewerId, this falls back to launch; with viewerId
            // 123, the request is built from getLiveUrl(123).
            val liveId = PipBackInfoHolder.getPipBackInfo()?.viewerId ?: return launch(context)
            launchWithRequest(context, ShoppingSolreRaRequestInfo(ApiUrlHelper.getLiveUrl(liveId)))
        }

        /**
         * When PipManager reports OS PiP as disabled, the base class is used; otherwise the OS-PiP
         * subclass is.
         */
        private fun getActivityClass(): Class<out ShoppingSolreRaRootActivity> {
            return if (PipManager.isOsPipDisabled()) {
                ShoppingSolreRaRootActivity::class.java
            } else {
                ShoppingSolreRaOsPipRootActivity::class.java
            }
        }
    }

    /** Views looked up by id, kept by a subclass that caches them. */
    open fun clearViewCache() {}

    /**
     * The base version searches the view tree on every call, and its clearViewCache does nothing.
     */
    open fun findCachedView(id: Int): View? = findViewById(id)

    /**
     * Null before setContentView, or whenever the container holds something other than a
     * PagerFragment.
     */
    private val pagerFragment: PagerFragment? get() = findFragmentById(AppResources.ViewIds.fragmentContainer) as? PagerFragment
    private val selectedFragment: SelectedFragment? get() = pagerFragment?.selectedFragment

    /**
     * Returns true after calling finish(), so the caller must stop at once; the SDK check runs
     * first, so an uninitialized SDK with a null request logs only the first reason.
     */
    private fun finishIfInvalid(viewerRequestInfo: ShoppingSolreRaRequestInfo?): Boolean {
        val isInitialized = ShoppingSolreRaSdkManager.isInitialized
        if (!isInitialized) {
            ViewerLogger.logInfo(TAG, "${TAG} > finishIfNeed > ShoppingSolreRaSdkManager.isInitialized:${isInitialized}")
            finish()
            return true
        }
        if (viewerRequestInfo == null) {
            ViewerLogger.logInfo(TAG, "${TAG} > finishIfNeed > viewerRequestInfo == null")
            finish()
            return true
        }
        return false
    }

    /**
     * Example: with useDarkMode off, the result is always NO; with the app on FOLLOW_SYSTEM, it
     * follows isDarkMode(this); with the app fixed at MODE_NIGHT_YES, YES is kept. It runs in
     * onCreate before setContentView.
     */
    private fun applyNightMode() {
        val serviceAppMode = AppCompatDelegate.getDefaultNightMode()
        val supportNightMode = serviceAppMode == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                || serviceAppMode == AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
        val viewerMode = when {
            !ShoppingSolreRaSdkUiConfigsManager.useDarkMode -> AppCompatDelegate.MODE_NIGHT_NO
            supportNightMode -> if (isDarkMode(this)) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            else -> serviceAppMode
        }

        // Sets the mode for this activity only, leaving the app-wide default unchanged.
        delegate.localNightMode = viewerMode
        ViewerLogger.logInfo(TAG, "serviceAppMode:$serviceAppMode viewerMode:$viewerMode")
    }

    /**
     * Returns early when isValidForChangeLive rejects the request.
     */
    override fun changeLive(viewerRequestInfo: ShoppingSolreRaRequestInfo) {
        if (!isValidForChangeLive(viewerRequestInfo)) {
            return
        }

        ViewerLogger.logInfo(TAG, "${TAG} > changeLive() > viewerRequestInfo.url=${viewerRequestInfo.url}")

        // 0L stands for "no current live" when nothing is selected yet.
        val currentLiveId = selectedFragment?.viewerRequestInfo?.getLiveId() ?: 0L
        ShoppingSolreRaSdkConfigsManager.onLiveSolutionBroadcastChanged(currentLiveId, viewerRequestInfo.getLiveId())
        // Configs are told of the old and new live ids, and the extras are initialised, before the
        // new pager is added, so both see the new request first.
        ShoppingSolreRaSdkManager.initExtra(viewerRequestInfo, this)

        // Uses addFragment with the request's own animations, whereas onCreate fills the container
        // with replaceFragment.
        supportFragmentManager.addFragment(
            fragment = PagerFragment.newInstance(viewerRequestInfo),
            enterAnimRes = viewerRequestInfo.enterAnimation,
            exitAnimRes = viewerRequestInfo.exitAnimation,
            popEnterAnimRes = viewerRequestInfo.popEnterAnimation,
            popExitAnimRes = viewerRequestInfo.popExitAnimation,
            viewId = AppResources.ViewIds.fragmentContainer,
            animationType = viewerRequestInfo.enableAnim,
            commitNow = false
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code reaches the fragment; the result code and data are not forwarded.
        selectedFragment?.handleActivityResult(requestCode)
    }

    override fun onBackPressed() {
        ViewerLogger.logInfo(TAG, "${TAG} > onBackPressed()")
        // Only an explicit true from the pager stops the default handling; a missing pager or a
        // false result lets super close the screen.
        val selectedFragmentConsumed = (supportFragmentManager.findFragmentById(AppResources.ViewIds.fragmentContainer)
                as? PagerFragment)?.consumeBackPressed() == true
        if (selectedFragmentConsumed) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewerLogger.logInfo(TAG, "${TAG} > onCreate()")

        applyNightMode()

        val parcelableRequestInfo = intent?.getParcelableExtra<ShoppingSolreRaRequestInfo>("solreRaRequestInfo")

        if (finishIfInvalid(parcelableRequestInfo)) {
            return
        }

        // The layout and the PipManager attachment exist only after validation, so a finished
        // invalid launch never attaches.
        setContentView(AppResources.LayoutIds.rootActivity)
        PipManager.controller.attach(this)

        onRootCreate(this, parcelableRequestInfo)

        if (parcelableRequestInfo == null) {
            return
        }

        val fragment = PagerFragment.newInstance(parcelableRequestInfo)
        // Replaces whatever the container holds, so the first pager is the only one after
        // creation.
        replaceFragment(fragment, AppResources.ViewIds.fragmentContainer)
    }

    override fun onDestroy() {
        ViewerLogger.logInfo(TAG, "${TAG} > onDestroy()")
        onRootDestroy()
        // Detached here, as the pair of the attach made in onCreate.
        PipManager.controller.detach(this)

        // selectedFragment may already be null here, and then a null session is reported.
        ShoppingSolreRaSdkConfigsManager.onLiveSolutionViewerFinished(selectedFragment?.viewerSession)
        // the background playback stops with the viewer
        stopService(Intent(this, ShoppingSolreRaPlayBackService::class.java))
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val parcelableRequestInfo = intent?.getParcelableExtra<ShoppingSolreRaRequestInfo>("solreRaRequestInfo")

        // Looked up by tag here, not by container id as elsewhere; with no selected fragment, the
        // whole intent is ignored, including a new request.
        val pagerFragment = supportFragmentManager.findFragmentByTag(PagerFragment.fragmentTag) as? PagerFragment
        val selectedFragment = pagerFragment?.selectedFragment ?: return
        val currentRequestInfo = selectedFragment.viewerRequestInfo
        ViewerLogger.logInfo(TAG, "${TAG} > onNewIntent() > newUrl=${parcelableRequestInfo?.url} > currentUrl:${currentRequestInfo?.url}")

        // Same request: only a showing modal web view is dismissed and the live stays. A different
        // request switches live. A null request, as sent by launch(), changes nothing.
        if (parcelableRequestInfo?.equalsValue(currentRequestInfo) == true) {
            ModalWebViewManager.let { modalWebViewManager ->
                if (modalWebViewManager.isModalShowing()) {
                    modalWebViewManager.dismiss()
                }
            }
        } else if (parcelableRequestInfo != null) {
            changeLive(parcelableRequestInfo)
        }
    }

    override fun onPause() {
        super.onPause()
        ViewerLogger.logInfo(TAG, "${TAG} > onPause()")

        // Zero resources turn off the transition animation when leaving.
        overridePendingTransition(0, 0)
        // The flush is posted to the main thread queue, so it runs after onPause has returned.
        window
            .decorView
            .post { AceLogger.flush() }
    }

    /**
     * @param isInPictureInPictureMode
     * true if the activity is in picture-in-picture mode.
     * @param newConfig
     * the new configuration of the activity with the state picture-in-picture mode applied
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        ViewerLogger.logInfo(TAG, "${TAG} > onPictureInPictureModeChanged > pipMode: ${isInPictureInPictureMode}")
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // The global flag is set before the view model hears of the change, so code reacting to
        // setPip already sees the new PipManager state.
        PipManager.isPipMode = isInPictureInPictureMode
        // Both the PiP and OS-PiP flags get the same value, since this callback fires only for
        // system PiP.
        selectedFragment?.viewModel?.run { setPip(isInPictureInPictureMode); setOsPip(isInPictureInPictureMode) }
        if (isInPictureInPictureMode) {
            // what the PiP's way back to the full viewer finds: the live it shows
            PipBackInfoHolder.setPipBackInfo(OverlayPipBackInfo(selectedFragment?.viewerRequestInfo?.getLiveId(), OverlayPipBackInfo.PlayerType.LIVE))
        } else {
            PipBackInfoHolder.clearPipBackInfo()
            // out of PiP without coming back to the screen: the PiP was closed, and the viewer ends with it
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) finish()
        }
    }

    override fun onRestart() {
        super.onRestart()
        ViewerLogger.logInfo(TAG, "${TAG} > onRestart()")
    }

    override fun onResume() {
        super.onResume()
        ViewerLogger.logInfo(TAG, "${TAG} > onResume()")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Drops everything super just wrote, including fragment state, so a recreated activity
        // rebuilds from its intent instead of restoring old fragments.
        outState.clear()
    }

    override fun onStart() {
        super.onStart()
        ViewerLogger.logInfo(TAG, "${TAG} > onStart()")
        // Paired with onSolreRaStop in onStop, so the config manager sees every visible period of
        // this activity.
        ShoppingSolreRaSdkConfigsManager.onSolreRaStart(this)
    }

    override fun onStop() {
        super.onStop()
        ViewerLogger.logInfo(TAG, "${TAG} > onStop()")
        ShoppingSolreRaSdkConfigsManager.onSolreRaStop(this)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()

        ViewerLogger.logInfo(TAG, "${TAG} > onUserLeaveHint()")

        // Android calls this when the user leaves on purpose, for example with the home button;
        // the selected fragment gets the event, not the pager.
        selectedFragment?.onUserLeave()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Focus changes go to the pager fragment, which receives them while one is in the
        // container.
        pagerFragment?.onWindowFocusChanged(hasFocus)
    }
}
