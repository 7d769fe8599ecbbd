/*
 * Shows the push-notification settings screen and keeps its view in step with values from the data
 * source. onCreate inflates the layout, and initPresenter then binds the view found at
 * R.id.webview and builds a PushSettingPresenter from the intent extras. onPostResume pushes
 * auto-login, etiquette hours and push-acceptance flags into that view. When both isCouponWaitDone
 * and isRequestBusy hold, onResume runs a login check that may reset login state and rebuild the
 * view and presenter. The coupon timer is started in onPause and stopped at the end of onResume.
 */
package com.garnotra.ec.pushsetting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.garnotra.ec.base.BaseActivity
import com.garnotra.ec.common.CommonErrorCode
import com.garnotra.ec.data.source.AppSettings
import com.garnotra.ec.network.ApiClient
import com.garnotra.ec.utils.RootAndUtilHelper
import res.R

class PushSettingActivity : BaseActivity() {
    /**
     * Set by initPresenter to the object found at R.id.webview; it is null until then, and every
     * call that pushes state to the screen goes through it.
     */
    private var view: PushSettingContract.PushSettingPresenter? = null
    /**
     * The PushSettingPresenter built together with view in initPresenter.
     */
    private var presenter: PushSettingContract.PushSettingView2? = null

    public override fun initData() {
        setPushCallback(object : ApiClient.ResultCallback {
            override fun onSuccess(response: Any) {
            }

            override fun onError(error: CommonErrorCode) {
            }
        })
    }

    @Deprecated("Deprecated as of SDK 33.")
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, inIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, inIntent)
        // For request code 1, the auto-login and login-done flags are refreshed, but the result is
        // forwarded and the screen closed only when the returned extras carry RETURN_URL.
        if (requestCode == 1) {
            requireNotNull(view)
            view?.let {
                it.setAutoLogin(getDataSource().isAutoLogin())
                it.setLoginDone(getDataSource().isRequestBusy())
                if (inIntent != null && inIntent.extras != null) {
                    val returnUrl = inIntent.extras?.getString("RETURN_URL")
                    if (returnUrl != null) {
                        setResult(resultCode, inIntent)
                        finish()
                    }
                }
            }
        }
    }

    @Deprecated("Deprecated as of SDK 33.")
    @Suppress("deprecation", "DEPRECATION")
    override fun onBackPressed() {
        // RESULT_OK is set before the base back handling finishes the activity, so the caller
        // receives it.
        super.setResult(Activity.RESULT_OK)
        super.onBackPressed()
        runOnUiThread {
            overridePendingTransition(R.anim.push_down_in, R.anim.hold)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor2(ContextCompat.getColor(this, R.color.colorWebViewBackground))
        setContentView(R.layout.activity_push_setting)

        // Must follow setContentView, because findViewById only searches the inflated layout; the
        // checks below throw if the layout has no R.id.webview.
        initPresenter()

        requireNotNull(view)
        requireNotNull(presenter)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later reads, such as restoreState in a rebuild by
        // initPresenter, see the newest extras.
        setIntent(intent)
    }

    public override fun onPause() {
        super.onPause()
        getDataSource().startCouponTimer()
    }

    public override fun onPostResume() {
        super.onPostResume()
        requireNotNull(view)
        view?.let {
            // Only turns auto-login on; if either flag is false, the view's current setting is
            // left alone.
            if (getDataSource().isRequestBusy() && getDataSource().isAutoLogin()) {
                it.setAutoLogin(true)
            }
            applyEtiquetteTime(getEtiquetteStartTime(), getEtiquetteEndTime())
            val country = getDataSource().getCountryCode()
            // Throws IllegalArgumentException when the stored country code is blank.
            require(country.isNotBlank())
            applyCountrySetting(country)
        }
    }

    override fun onResume() {
        super.onResume()
        if (getDataSource().isCouponWaitDone() && getDataSource().isRequestBusy()) {
            setLoginType("logincheck")
            val loginCheckCallback = object : ApiClient.ResultCallback {
                override fun onError(error: CommonErrorCode) {
                    commonUtil.dismissLoadingDialog()
                    // Only error code 200 during this login check resets login state and rebuilds
                    // view and presenter; any other error just closes the loading dialog.
                    if (loginType == "logincheck" && error.errorCode == 200) {
                        getDataSource().resetLoginState()
                        initPresenter()
                        requireNotNull(view)
                        requireNotNull(presenter)
                    }
                }

                override fun onSuccess(response: Any) {
                    commonUtil.dismissLoadingDialog()
                }
            }
            // The same callback is registered as the push callback and passed to login.
            setPushCallback(loginCheckCallback)
            login(loginCheckCallback)
        }

        // Runs after any login check, so the timer started in onPause is stopped on every resume.
        getDataSource().stopCouponTimer()
    }

    public override fun setupViews() {
        setAutoLoginCallback(object : ApiClient.ResultCallback {
            override fun onSuccess(response: Any) {
            }

            override fun onError(error: CommonErrorCode) {
            }
        })
    }

    override fun onViewClick(view: View) {
    }

    private fun applyCountrySetting(country: String) {
        requireNotNull(view)
        view?.setPushAcceptState(getDataSource().isPushAccepted(PushSettingContract.PushType.Purchase),
            getDataSource().isPushAccepted(PushSettingContract.PushType.Promotion), country)
    }

    private fun applyEtiquetteTime(startTime: String, endTime: String) {
        requireNotNull(view)
        view?.setPushSchedule(getDataSource().isPushAccepted(PushSettingContract.PushType.Manual),
            getDataSource().isPushAccepted(PushSettingContract.PushType.Popup),
            getDataSource().isPushAccepted(PushSettingContract.PushType.Etiquette),
            startTime, endTime)
    }

    /**
     * When there is no stored value, "08:00" is returned without writing anything. A stored
     * non-String or blank value, such as " ", is overwritten with "08:00", which is then returned.
     */
    private fun getEtiquetteEndTime(): String {
        val storedTime = getDataSource().getPreferenceValue("key_is_push_etiquette_end_time",
            AppSettings.PreferenceType.STRING)
        var etiquetteTime = "08:00"
        if (storedTime != null) {
            // an invalid stored value is replaced by the default
            etiquetteTime = if (storedTime !is String || storedTime.isBlank()) {
                getDataSource().putPreferenceValue("key_is_push_etiquette_end_time", "08:00")
                "08:00"
            } else {
                storedTime
            }
        }
        require(etiquetteTime.isNotBlank())
        return etiquetteTime
    }

    /**
     * Same rules as the end time, with "21:00" as the default.
     */
    private fun getEtiquetteStartTime(): String {
        val storedTime = getDataSource().getPreferenceValue("key_is_push_etiquette_start_time",
            AppSettings.PreferenceType.STRING)
        var etiquetteTime = "21:00"
        if (storedTime != null) {
            // an invalid stored value is replaced by the default
            etiquetteTime = if (storedTime !is String || storedTime.isBlank()) {
                getDataSource().putPreferenceValue("key_is_push_etiquette_start_time", "21:00")
                "21:00"
            } else {
                storedTime
            }
        }
        require(etiquetteTime.isNotBlank())
        return etiquetteTime
    }

    /**
     * If R.id.webview is missing, view and presenter keep their previous values, and the checks
     * below throw only if they were never set.
     */
    fun initPresenter() {
        requireNotNull(getDataSource())
        val tempView: PushSettingView? = findViewById(R.id.webview)

        tempView?.let {
            view = it
            val cafe24PlusRepository = getDataSource()
            val pushSettingPresenter = PushSettingPresenter(this, cafe24PlusRepository, it)
            pushSettingPresenter.restoreState(intent.extras)
            presenter = pushSettingPresenter
        }
        requireNotNull(view)
        requireNotNull(presenter)
    }

    companion object {
        /**
         * Shared by all instances of this activity; used to close the loading dialog after a login
         * check.
         */
        private val commonUtil = RootAndUtilHelper.getInstance()
    }
}
