/*
 * Shows a URL in a CommonWebView inside a fragment, with optional bottom buttons for back,
 * forward, reload and close. onCreateView inflates the layout once, then loads the URL from the
 * arguments, wires the buttons and shows or hides the bottom bar. The web view reports events
 * through a WebViewListener: prev/next availability toggles the buttons, retry closes the viewer,
 * and SSL errors open a choice dialog. Status bar color and text style are kept in fields and
 * returned through the base fragment overrides.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.webview

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.navercorp.android.selective.livecommerceviewer.common.tools.AndroidVersionChecks
import com.navercorp.android.selective.livecommerceviewer.common.tools.NetworkStatus
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.show
import com.navercorp.android.selective.livecommerceviewer.common.ui.base.BaseFragment
import com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.TwoButtonsDialog
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkManager
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaSnackBarInfo
import org.apache.commons.lang3.StringUtils
import resources.R

/**
 * Base web view fragment
 */
open class WebViewFragment : BaseFragment() {

    companion object {

        val TAG = WebViewFragment::class.java.simpleName

        const val URL = "url"
        /**
         * The key text reads "hide", but the value stored and read under it is the show flag, so
         * true means the bar is shown.
         */
        const val IS_Bottom_NAVIGATION_SHOW = "isBottomNavigationHide"

        /**
         * The listener is stored on the instance, not in the bundle. No bottom-bar flag is
         * written, so updateBottomNavigation falls back to its default of true and shows the bar.
         */
        fun newInstance(
            url: String,
            fragmentAction: ViewListener?
        ): WebViewFragment {
            val fragment = WebViewFragment()
            fragment.fragmentAction = fragmentAction
            val bundle = Bundle()
            bundle.putString(URL, url)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Unlike newInstance, the URL is trimmed and no listener is attached.
         */
        fun newInstanceWithBottomNav(
            url: String,
            isBottomNavigationShow: Boolean = true
        ): WebViewFragment {
            val fragment = WebViewFragment()
            val bundle = Bundle()
            bundle.putString(URL, url.trim())
            bundle.putBoolean(IS_Bottom_NAVIGATION_SHOW, isBottomNavigationShow)
            fragment.arguments = bundle
            return fragment
        }
    }

    interface ViewListener {
        fun onViewCreated() {}
        fun onViewDestroyed() {}
    }

    @LayoutRes
    open val fragmentLayoutRes: Int = R.layout.livecommerceviewer_fragment_webview

    /**
     * These lazy lookups read rootView on first access, so they must not run before onCreateView
     * inflates it. The !! throws if the layout lacks that id; only the bottom bar is allowed to be
     * absent.
     */
    private val webView : CommonWebView by lazy {
        rootView.findViewById(R.id.web_view)!!
    }
    private val layoutBottomNavigation: ConstraintLayout? by lazy {
        rootView.findViewById(R.id.layout_bottom_navigation)
    }
    private val viewBtnPrevPage: ImageView by lazy {
        rootView.findViewById(R.id.btn_moveto_prev_page)!!
    }
    private val viewBtnNextPage: ImageView by lazy {
        rootView.findViewById(R.id.btn_moveto_next_page)!!
    }
    private val viewRefresh: ImageView by lazy {
        rootView.findViewById(R.id.btn_refresh)!!
    }
    private val viewClose: ImageView by lazy {
        rootView.findViewById(R.id.btn_close)!!
    }

    var fragmentAction: ViewListener? = null

    @ColorInt
    private var statusBarColor: Int = Color.WHITE
    private var blackStatusBarText: Boolean = true

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadUrlFromArguments() {
        // Null arguments or a missing key both become "", and an empty URL backs out of the screen
        // instead of loading.
        val url = arguments?.getString(URL) ?: ""
        if (StringUtils.isEmpty(url)) {
            activity?.onBackPressed()
            return
        }
        loadUrl(url)
    }

    /**
     * Resets the status bar to white with dark text before asking the SDK manager to show its full
     * viewer and finishing the host activity.
     */
    open fun closeViewer() {
        applyStatusBar(Color.WHITE, true)
        activity?.apply {
            ShoppingSolreRaSdkManager.showShoppingLiveFullViewer(this, true)
            finish()
        }
    }

    private fun invokeRetry() {
        closeViewer()
    }

    private fun setNextEnabled(enable: Boolean) {
        viewBtnNextPage.isEnabled = enable
    }

    private fun setPrevEnabled(enable: Boolean) {
        viewBtnPrevPage.isEnabled = enable
    }

    private fun setupClickListeners() {
        viewBtnPrevPage.setOnClickListener {
            webView.goBackOrClose()
        }
        viewBtnNextPage.setOnClickListener {
            webView.goForward()
        }
        viewRefresh.setOnClickListener {
            webView.reloadCurrent()
        }
        viewClose.setOnClickListener {
            closeViewer()
        }
    }

    private fun updateBottomNavigation() {
        // With no key present the default is true, so the bar is hidden only when arguments is
        // null. For example, storing false gives false.not() = true, which hides the bar and
        // disables both arrows.
        val isBottomNavigationHide = arguments?.getBoolean(IS_Bottom_NAVIGATION_SHOW, true)?.not() ?: true

        if (isBottomNavigationHide) {
            layoutBottomNavigation?.hide()
            setPrevEnabled(false)
            setNextEnabled(false)
        } else {
            layoutBottomNavigation?.show()
        }
    }

    private fun loadUrl(url: String) {
        // The snackbar only warns about a network error; the listener is still attached and the
        // load still runs.
        showNetworkErrorSnackBar()
        webView.setWebViewListener(object : WebViewListener {
            override fun onRetry() {
                this@WebViewFragment.invokeRetry()
            }

            override fun onPageStarted(view: WebView?, url: String) {
            }

            override fun onPrevEnabledChanged(enable: Boolean) {
                setPrevEnabled(enable)
            }

            override fun onSslError(url: String, handler: SslErrorHandler) {
                this@WebViewFragment.showSslErrorDialog(url, handler)
            }

            override fun onNextEnabledChanged(enable: Boolean) {
                setNextEnabled(enable)
            }
        })
        // The listener must be set before loading so the first page's prev/next and SSL events
        // reach this fragment.
        webView.loadUrlWithServiceHeaders(url)
    }

    private fun showSslErrorDialog(url: String, handler: SslErrorHandler) {
        // The URL is placed directly before the message text with no separator.
        val body = String.format("%s%s", url, getString(R.string.livecommerceviewer_webview_ssl_error_message))
        // The left button lets the page continue despite the SSL error. The right button cancels
        // the load and closes the whole viewer.
        val dialog = TwoButtonsDialog(
            title = R.string.livecommerceviewer_webview_ssl_error_title,
            textBody = body,
            textLeft = R.string.livecommerceviewer_webview_ssl_error_positive_button,
            textRight = R.string.livecommerceviewer_webview_ssl_error_negative_button,
            leftButtonActionListener = {
                handler.proceed()
            },
            rightButtonActionListener = {
                handler.cancel()
                closeViewer()
            }
        )
        dialog.show(this)
    }

    private fun applyStatusBar(@ColorInt statusBarColor: Int, isBlackText: Boolean) {
        this.statusBarColor = statusBarColor
        this.blackStatusBarText = isBlackText
        activity?.window?.apply {
            this.statusBarColor = statusBarColor
            if (AndroidVersionChecks.isMarshmallowOrLater()) {
                // OR sets the light-status-bar flag for dark text. XOR flips it, clearing it when
                // set but setting it when it was already clear.
                decorView.systemUiVisibility = if (isBlackText) {
                    decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    decorView.systemUiVisibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
            }
        }
    }

    fun setWebViewClosable(closable: Boolean) {
        webView.setClosable(closable)
    }

    protected fun showNetworkErrorSnackBar() {
        if (NetworkStatus.isNetworkError()) {
            // The 20 is passed through unchanged to the snackbar info factory.
            ShoppingSolreRaSnackBarInfo.showSnackBar(
                ShoppingSolreRaSnackBarInfo.Companion.makeNetworkErrorInfo(20), view
            )
        }
    }

    /**
     * Reuses the listener from the first loadUrl and skips the network check.
     */
    fun loadNewUrl(url: String) {
        webView.loadUrlWithServiceHeaders(url)
    }

    override fun getStatusBarColor(): Int {
        return statusBarColor
    }

    override fun isBlackStatusBarText(): Boolean {
        return blackStatusBarText
    }

    override fun isSwipeRefreshEnabled(): Boolean {
        return false
    }

    override fun canGoBack(): Boolean {
        // True when the web view consumed the back press, for example by going back in its
        // history.
        return if (webView.handleBackPressed()) true else false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // rootView survives view recreation, so the inflate, the URL load and the wiring run once,
        // while onViewCreated fires on every call.
        if (rootView == null) {
            rootView = inflater
                .inflate(fragmentLayoutRes, container, false)
            loadUrlFromArguments()
            setupClickListeners()
            updateBottomNavigation()
        }
        fragmentAction?.onViewCreated()
        return rootView
    }

    override fun onDestroy() {
        // Fires when the fragment is destroyed, not when its view is, so it is not paired
        // one-to-one with onViewCreated.
        fragmentAction?.onViewDestroyed()
        super.onDestroy()
    }
}
