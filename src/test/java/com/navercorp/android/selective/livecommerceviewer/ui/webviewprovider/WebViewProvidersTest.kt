/*
 * Exercises ModalWebViewManager's two ways of showing a page. createLauncher().openWebView starts
 * CommonWebViewActivity with the URL as an intent extra, and createProvider(callback).show adds a
 * ModalWebViewFragment to the callback's FragmentManager. setUp initialises CommonManager with
 * fixed configs before any test uses the manager. tearDown clears the saved external link track
 * data and dismisses any open modal, because both are reached through static calls and would
 * otherwise carry into the next test. Fragment transactions are posted to the main looper, so
 * tests call idle before they inspect fragments or modal state.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.webviewprovider

import android.os.Looper
import app.solrera.constants.AppResources
import android.webkit.CookieManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonConfigs
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewFragment
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewPresets
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewRequest
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewType
import com.navercorp.android.selective.livecommerceviewer.common.ui.webview.CommonWebViewActivity
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingSolreRaExternalLinkTrackResult
import com.navercorp.android.selective.livecommerceviewer.tools.ExternalLinkTracker
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The viewer's web view providers: its launcher opening the full-screen web page, its modal web
 * view over a screen, and the tracking cookie both give the page.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewProvidersTest {

    /**
     * The Robolectric application is the context given to the launcher, and its shadow records the
     * activities it starts.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        CommonManager.init(app, CommonConfigs("1.0", "user", "shop.ace", "ua", "inapp", "img.test"))
    }

    @After
    fun tearDown() {
        ExternalLinkTracker.saveExternalLinkTrackData(null)
        ModalWebViewManager.dismiss()
    }

    @Test
    fun theViewersLauncherOpensTheFullScreenWebPage() {
        ModalWebViewManager.createLauncher().openWebView(app, ShoppingSolreRaWebViewRequestInfo(URL))

        // nextStartedActivity removes and returns the next intent the application started, or null
        // if there is none.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(CommonWebViewActivity::class.java.name, started.component!!.className)
        assertEquals(URL, started.getStringExtra("com.navercorp.android.selective.live.url"))
        // setup drives the activity through create, start and resume with the launcher's intent.
        // The activity must still be open afterwards.
        val activity = Robolectric.buildActivity(CommonWebViewActivity::class.java, started).setup().get()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anEmptyUrlOpensNothingAndSaysSo() {
        // An empty URL starts no activity and shows the invalid-URL toast instead.
        ModalWebViewManager.createLauncher().openWebView(app, ShoppingSolreRaWebViewRequestInfo(""))
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(app.getString(AppResources.ErrorCodes.invalidUrlMessage), ShadowToast.getTextOfLatestToast())

        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val provider = ModalWebViewManager.createProvider(Callback(screen.supportFragmentManager))
        // The same empty URL given to the modal provider adds no fragment, even after the looper
        // has run.
        provider.show(request(""), null)
        idle()
        assertFalse(provider.isModalShowing())
        assertTrue(screen.supportFragmentManager.fragments.none { it is ModalWebViewFragment })
    }

    @Test
    fun thePageGetsTheTrackingContextAsACookieOnlyWhenOneWasTracked() {
        val cookies = CookieManager.getInstance()
        ModalWebViewManager.createLauncher().openWebView(app, ShoppingSolreRaWebViewRequestInfo(URL))
        // orEmpty covers getCookie returning null when the URL has no cookies. Before any track
        // data is saved, there is no sl_ctx cookie.
        assertFalse(cookies.getCookie(URL).orEmpty().contains("sl_ctx"))

        // Once a track result with ctx-42 is saved, the next launch writes it as the sl_ctx cookie
        // for the page's URL.
        ExternalLinkTracker.saveExternalLinkTrackData(ShoppingSolreRaExternalLinkTrackResult("ctx-42"))
        ModalWebViewManager.createLauncher().openWebView(app, ShoppingSolreRaWebViewRequestInfo(URL))
        assertTrue(cookies.getCookie(URL).orEmpty().contains("sl_ctx=ctx-42"))
    }

    @Test
    fun theModalWebViewShowsThePageOverTheScreenUntilDismissed() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val callback = Callback(screen.supportFragmentManager)
        val provider = ModalWebViewManager.createProvider(callback)

        provider.show(request(URL), null)
        idle()
        assertTrue(ModalWebViewManager.isModalShowing())
        // The fragment is found by its TAG. The web view shadow's lastLoadedUrl shows which URL
        // the modal loaded.
        val modal = screen.supportFragmentManager.findFragmentByTag(ModalWebViewFragment.TAG) as ModalWebViewFragment
        assertEquals(URL, shadowOf(modal.webView).lastLoadedUrl)

        // a second request replaces the first
        provider.show(request("$URL?page=2"), null)
        idle()
        // After the replacement only one modal fragment remains. The callback has seen one
        // dismissal, the one for the first modal.
        assertEquals(1, screen.supportFragmentManager.fragments.count { it is ModalWebViewFragment })
        assertEquals(1, callback.dismissed)

        ModalWebViewManager.dismiss()
        idle()
        assertFalse(ModalWebViewManager.isModalShowing())
        // The explicit dismiss adds the second onDismiss call, and the manager no longer reports a
        // modal.
        assertEquals(2, callback.dismissed)
    }

    /**
     * Every request uses the expanded type and the default preset, so only the URL differs between
     * calls.
     */
    private fun request(url: String) =
        ModalWebViewRequest(ModalWebViewType.ExpandedViewType, ModalWebViewPresets.getDefaultViewPreset(), url)

    /**
     * Runs every task now due on the paused main looper, including pending fragment transactions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Supplies a fixed modal height of 800 and the screen's FragmentManager, where the provider
     * adds the modal. It counts onDismiss calls so tests can check when a modal is closed.
     */
    private class Callback(private val manager: FragmentManager) : ModalCallback {
        var dismissed = 0
        override fun modalHeight(): Int = 800
        override fun fragmentManager(): FragmentManager = manager
        override fun onDismiss() { dismissed++ }
    }

    companion object {
        private const val URL = "https://m.portal.example/lives/7/notice"
    }
}
