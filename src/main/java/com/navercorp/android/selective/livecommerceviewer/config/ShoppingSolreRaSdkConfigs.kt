/*
 * Abstract configuration that a host app subclasses to plug its identity, login, cookies, share
 * URLs and lifecycle hooks into the live-commerce viewer, with open members defaulting to empty,
 * null, false or no-op. Calling init reads the web view user agent, switches Nelo crash logging to
 * a viewer-specific default instance, then runs the create hook. Calling finish switches crash
 * logging back to the instance that was default when the config was built. setServiceAppInfo fills
 * the version name separately, and toSdkConfigInfoString reports the identity fields.
 */
package com.navercorp.android.selective.livecommerceviewer.config

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.fragment.app.Fragment
import crash.NeloCrashInstanceInitHelper
import constants.ActionItem
import constants.ContentItem
import com.navercorp.nelo2.android.LogManager
import analytics.AnalyticsTracker

abstract class ShoppingSolreRaSdkConfigs {
    private val TAG = ShoppingSolreRaSdkConfigs::class.java.simpleName

    abstract val serviceAppName: String
    abstract val tr: String
    abstract val serviceAppLcsName: String
    abstract val viewerServiceId: String
    open val serviceAppAceName: String = "solrera.android"
    open var externalServiceId: String? = null

    @Deprecated("걷어내야함, ShoppingSolreRaSdkConfigsManager.isExternalViewer()를 써야함")
    open val isLiveSolution: Boolean = false

    abstract val useActivity: Boolean
    open val usePipPermissionDialog: Boolean = false

    open fun destroyAudioPlayer(context: Context) {}
    open fun onSolreRaCreate(context: Context) {}
    open fun onSolreRaStart(activity: Activity) {}
    open fun onSolreRaStop(activity: Activity) {}
    /**
     * Overrides must call super, or the viewer crash instance stays the process-wide default after
     * the viewer closes.
     */
    open fun finish() {
        releaseNeloCrashInstance()
    }

    abstract fun getWebBrowserCookie(domain: String, name: String): String?

    var serviceAppVersionName: String = ""
        private set

    fun getUniqueDeviceId(): String {
        return "android_id"
    }

    open fun getUserId(): String {
        return ""
    }

    open fun isNaverLoggedIn(): Boolean {
        return false
    }

    open fun getNaverLoginCookie(): String {
        return ""
    }

    open fun executeInAppScheme(context: Context, url: String): Boolean {
        return false
    }

    abstract val isModalWebViewDefaultHeaderType: Boolean

    open fun getExternalCartUrl(): String? {
        return null
    }

    open fun getExternalLiveShareUrlStringFormat(): String? {
        return null
    }

    open fun getExternalReplayShareUrlStringFormat(): String? {
        return null
    }

    open fun getServiceProfileLandingBaseUrl(): String? {
        return null
    }

    open val pipEnable: Boolean = true

    open fun isStartPipPossible(): Boolean {
        return true
    }

    abstract fun startNaverLogin(fragment: Fragment, requestCode: Int)
    open fun initFirstOnce() {}

    /**
     * Only subclasses can set this, so a null state counts as not paused in isSolreRaOnPause.
     */
    protected var currentActivityState: ContentItem? = null

    fun isSolreRaOnPause(): Boolean {
        return currentActivityState == ContentItem.ON_PAUSE
    }

    /**
     * An exact, case-sensitive string comparison, so a serviceAppName that differs only in case
     * matches neither app.
     */
    fun isNaverApp(): Boolean {
        return serviceAppName == ActionItem.NAVER.appName
    }

    fun isShoppingLiveApp(): Boolean {
        return serviceAppName == ActionItem.SHOPPINGLIVE.appName
    }

    open fun onPageSelected(liveId: Long) {}

    /**
     * Captured once when the config is constructed, so release restores the name that was default
     * then, even if the host changed it before init.
     */
    private val originCrashInstanceName: String = LogManager.getDefaultInstanceName()

    // 뷰어 사용 중에는 뷰어 전용 크래시 인스턴스로 바꾸고, 해제 시 원래 인스턴스로 되돌림
    open val neloCrashInstanceInitHelper: NeloCrashInstanceInitHelper? =
        object : NeloCrashInstanceInitHelper {
            override fun init() {
                LogManager.setDefaultInstanceName("live-viewer-instance")
            }

            override fun release() {
                LogManager.setDefaultInstanceName(originCrashInstanceName)
            }
        }

    /**
     * Subclasses can override the helper with null to keep the host's own crash instance, and then
     * both init and release do nothing.
     */
    private fun initNeloCrashInstance() {
        neloCrashInstanceInitHelper?.init()
    }

    private fun releaseNeloCrashInstance() {
        neloCrashInstanceInitHelper?.release()
    }

    /**
     * serviceAppVersionName shows as empty until setServiceAppInfo has run.
     */
    fun toSdkConfigInfoString(): String {
        return "serviceAppName=$serviceAppName, externalServiceId=$externalServiceId, serviceAppLcsName=$serviceAppLcsName, serviceAppAceName=$serviceAppAceName, useActivity=$useActivity, serviceAppVersionName=$serviceAppVersionName"
    }

    /**
     * init reads this once, so later changes to the agent are not picked up until init runs again.
     */
    open fun getWebViewUserAgent(context: Context): String {
        return ""
    }

    var webViewUserAgent = ""
        /**
         * Each assignment refreshes AnalyticsTracker, so tracking uses the agent set in init.
         */
        private set(agent) {
            field = agent
            AnalyticsTracker.refresh()
        }

    open fun init(context: Context) {
        // Runs before onSolreRaCreate, so create hooks already see the user agent and the
        // viewer crash instance.
        webViewUserAgent = getWebViewUserAgent(context)
        initNeloCrashInstance()
        onSolreRaCreate(context)
    }

    fun setServiceAppInfo(application: Application) {
        // Flag 0 asks for no extra package data; the version name may be null on some packages,
        // which leaves this property empty.
        serviceAppVersionName =
            application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""
    }
}
