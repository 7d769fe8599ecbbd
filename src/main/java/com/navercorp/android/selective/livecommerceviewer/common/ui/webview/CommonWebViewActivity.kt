/*
 * Hosts a web view fragment that shows a URL passed as an intent extra. launch builds the intent,
 * and onNewIntent reads the same extra, so an instance brought back to the front loads the new URL
 * in its current fragment. onCreate subscribes to the event bus first, so a FinishWebViewEvent
 * closes the activity, and then adds the fragment. The subscription lives in disposables until
 * onDestroy. Back presses go to the fragment when it is a BaseFragment.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.webview

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.navercorp.android.selective.livecommerceviewer.common.tools.EventBus
import com.navercorp.android.selective.livecommerceviewer.common.tools.Events
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.ActivityLogger
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.replaceFragment
import com.navercorp.android.selective.livecommerceviewer.common.ui.base.BaseFragment
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import io.reactivex.disposables.CompositeDisposable
import resources.R

class CommonWebViewActivity : AppCompatActivity() {
    private val TAG = CommonWebViewActivity::class.java.simpleName

    private val disposables = CompositeDisposable()

    /**
     * Set only when addWebViewFragment creates a fragment; otherwise it stays null and onNewIntent
     * drops new URLs.
     */
    private var currentFragment: WebViewFragment? = null

    companion object Launcher {

        /**
         * 공통 웹뷰 액티비티 실행
         */
        fun launch(context: Context, url: String) {

            val intent = Intent(context, CommonWebViewActivity::class.java)
            intent.putExtra("com.navercorp.android.selective.live.url", url)
            // NEW_TASK lets a non-Activity context start this screen. REORDER_TO_FRONT brings an
            // existing instance forward, and that instance then gets the intent in onNewIntent.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_USER_ACTION or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            context.startActivity(intent)
        }

        private fun isFinishWebViewEvent(event: Any): Boolean {
            return (event is Events.FinishWebViewEvent)
        }

        /**
         * The event is not inspected; any event that passes the filter finishes the activity.
         */
        private fun finishOnEvent(activity : CommonWebViewActivity, event: Any) {
            ViewerLogger.logInfo(activity.TAG, "CommonWebViewActivity > init(): event is Events.FinishWebView")
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_web_view_activity)

        subscribeEvents()
        addWebViewFragment()
    }

    override fun onResume() {
        super.onResume()
        setupSystemBars()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    /**
     * A BaseFragment found under this tag handles back on its own, so the default back behaviour
     * never runs for it.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentByTag(WebViewFragment.TAG)
        val baseFragment = fragment as? BaseFragment

        if (baseFragment != null) {
            baseFragment.onBackPressed()
        }
        else {
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // The extra key must match the one written in launch.
        val url = intent?.getStringExtra("com.navercorp.android.selective.live.url")
        val fragment = currentFragment

        // If either the URL or the fragment is null, the new URL is dropped and only an error is
        // logged.
        if (url != null && fragment != null) {
            fragment.loadNewUrl(url)
        }
        else {
            val message = "onNewIntent url is blank"
            ViewerLogger.logError(TAG,"onNewIntent ==> ", NullPointerException(message))
        }
    }

    /**
     * Runs on every resume, so the white background and light status bar styling are applied again
     * each time the screen returns.
     */
    private fun setupSystemBars() {
        ActivityLogger.setLightStatusBar(this, true)
        ActivityLogger.setStatusBarColor(this, Color.WHITE)
    }

    private fun subscribeEvents() {

        // Clearing first means repeated calls keep only one finish subscription.
        disposables.clear()
        disposables.add(
            EventBus.observeOnMainThread()
                .filter(Launcher::isFinishWebViewEvent)
                .subscribe { finishOnEvent(this, it) }
        )
    }

    private fun addWebViewFragment() {

        // URL 초기화
        val url = intent.getStringExtra("com.navercorp.android.selective.live.url")

        // A missing or empty URL closes the screen without adding a fragment.
        if(url.isNullOrEmpty()) {
            finish()
            return
        }

        var isSucceeded = false

        // The factory can return null; then nothing is shown and the container stays empty.
        WebViewFragment.newInstanceWithBottomNav(url)?.let { fragment ->

            currentFragment = fragment
            replaceFragment(fragment, R.id.web_view_container)
            isSucceeded = true
        }

        if(isSucceeded == false) {
            val message = "currentFragment is Null"
            ViewerLogger.logError(TAG, "addWebViewFragment ==> ", NullPointerException(message))
        }
    }
}
