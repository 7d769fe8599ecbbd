/*
 * Backs the push notification settings screen, keeping each push type's acceptance, the etiquette
 * start and end times and the sync flag in the shared AppSettings repository. At construction it
 * reads the stored etiquette times and passes them to the view. getPushStatusText records a type's
 * new status and builds its message, while setPushTypeEnabled sends every push flag to the server
 * through the activity and updates the popup from the result. isPushEnabled opens the system
 * notification settings, and isViewEnabled checks whether notifications and a view's channel are
 * on.
 */
package com.garnotra.ec.pushsetting

import android.app.Activity
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import base.R
import com.garnotra.ec.common.CommonErrorCode
import com.garnotra.ec.data.source.AppSettings
import com.garnotra.ec.exception.ErrorReporter
import com.garnotra.ec.network.ApiClient
import com.garnotra.ec.network.types.ApiConstants
import com.garnotra.ec.utils.OnSingleClickListener
import com.garnotra.ec.utils.RootAndUtilHelper

class PushSettingPresenter(
    val activity: PushSettingActivity,
    val repository: AppSettings,
    val view: PushSettingContract.PushSettingPresenter
) : PushSettingContract.PushSettingView2 {
    /**
     * Read only by isViewEnabled to check app-level and per-channel notification state.
     */
    private val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(
        activity
    )

    init {
        view.setOnSingClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                attachView(v)
            }
        })
        // requireNotNull throws if either stored time is null, so the presenter cannot be built
        // and the view is never initialized.
        val startTime = repository.pushEtiquetteStartTime
        val endTime = repository.pushEtiquetteEndTime
        view.initialize(this, requireNotNull(startTime), requireNotNull(endTime))
    }

    /**
     * True whenever status is true. When status is false it is true only if the stored acceptance
     * is also false, e.g. stored true with status false gives false.
     */
    fun isPushTypeEnabled(pushType: PushSettingContract.PushType, status: Boolean): Boolean =
        repository.isPushAccepted(pushType) == status || status

    override fun getPushStatusText(pushType: PushSettingContract.PushType, status: Boolean): String {
        // The status is saved first so the isPushAccepted check below reads the new value rather
        // than the old one.
        updatePushType(pushType, status)
        // A coupon request is only attempted when enabling while the repository reports
        // isRequestBusy.
        if (status && repository.isRequestBusy) repository.checkAndRequestPushCoupon()
        repository.setPushSync(true)

        // Both messages take the same arguments, the localized current date and the shop name, and
        // differ only in their string resource.
        val btText: String = if (repository.isPushAccepted(pushType)) {
            activity.getString(R.string.push_accepted_message, commonUtil.getLocalizedDate(), repository.shopName)
        } else
            activity.getString(R.string.push_declined_message, commonUtil.getLocalizedDate(), repository.shopName)

        return btText
    }

    override fun updatePushSettings(
        callback: ApiClient.ResultCallback, pushFlag: Boolean,
        pushAutoFlag: Boolean, pushAutoPromotionFlag: Boolean
    ) {
        val params = ApiConstants.PushSettingsParams()
        // member_id is left out entirely when loginId is null, while every other field is always
        // sent.
        repository.loginId?.let { params.put("member_id", it) }
        // Flags are sent as "T" or "F" strings via toFlag.
        params.put("push_flag", toFlag(pushFlag))
        params.put("push_auto_flag", toFlag(pushAutoFlag))
        params.put(
            "push_auto_promotion_flag",
            toFlag(pushAutoPromotionFlag)
        )
        params.put("auto_login_flag", toFlag(repository.isAutoLogin))
        params.put("shop_no", repository.shopNumber)
        activity.updateMember(params, callback)
    }

    override fun setPushTypeEnabled(
        pushType: PushSettingContract.PushType, pushFlag: Boolean,
        pushAutoFlag: Boolean, pushAutoPromotionFlag: Boolean
    ) {
        updatePushSettings(object : ApiClient.ResultCallback {
            override fun onSuccess(result: Any) {
                commonUtil.dismissLoadingDialog()
                activity.setResult(Activity.RESULT_OK)
                // The mileage request list is cleared only when pushFlag is false and stored
                // Manual acceptance is true, the one case isPushTypeEnabled returns false.
                if (!isPushTypeEnabled(PushSettingContract.PushType.Manual, pushFlag))
                    repository.putStringList(
                        "key_push_mileage_request_flag",
                        ArrayList()
                    )

                view.showPopupSummary(
                    view.getPushDescription(
                        pushType, pushFlag, pushAutoFlag,
                        pushAutoPromotionFlag, repository.countryCode
                    )
                )
            }

            override fun onError(error: CommonErrorCode) {
                commonUtil.dismissLoadingDialog()
                // On failure the sync flag is cleared, and the loading dialog and popup are
                // dismissed.
                repository.setPushSync(false)
                activity.onPostResume()
                view.hideDialog()
            }
        }, pushFlag, pushAutoFlag, pushAutoPromotionFlag)
    }

    override fun attachView(view: View) {
        // Any other clicked view is ignored.
        if (view.id == R.id.ly_close) activity.onBackPressed()
    }

    override fun detachView() {
        activity.initData()
    }

    override fun start() {
        // Settings are reset only while the manual acceptance has never been set.
        if (!repository.isPushMenualAcceptSet)
            repository.resetPushSettings()
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // The saved bundle is not read. The view is refreshed, then start applies the same reset
        // check.
        view.updateView()
        start()
    }

    override fun stop() {
        activity.setupViews()
    }

    override fun isPushEnabled(): Boolean
    {

        val intent = Intent()
        // Both branches use the same action. Android O and later identify the app through
        // EXTRA_APP_PACKAGE, and older versions through the "app_package" and "app_uid" extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        } else {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra("app_package", activity.packageName)
            intent.putExtra("app_uid", activity.applicationInfo.uid)
        }
        // Returns false, after reporting the exception, when no activity can handle the intent.
        return try {
            activity.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            ErrorReporter.recordException(e, "openAppNotificationSystemSettings")
            false
        }
    }

    override fun isViewEnabled(view: View): Boolean {
        // Disabled app notifications disable every view regardless of channel.
        if (!notificationManager.areNotificationsEnabled()) return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = channelIdOf(view.tag)
            val channel: NotificationChannelCompat? =
                notificationManager.getNotificationChannelCompat(channelId)
            // A channel that does not exist falls through and counts as enabled.
            if (channel != null) return channel.importance != NotificationManager.IMPORTANCE_NONE
        }
        return true
    }

    override fun updatePushType(type: PushSettingContract.PushType, value: Boolean) {
        repository.setPushAccepted(type, value)
    }

    override fun showMessage(message: String) {
        repository.putPreferenceValue(
            "key_is_push_etiquette_start_time",
            message
        )
    }

    override fun showError(message: String) {
        repository.putPreferenceValue(
            "key_is_push_etiquette_end_time",
            message
        )
    }

    companion object {
        private val commonUtil = RootAndUtilHelper.getInstance()

        /**
         * e.g. true becomes "T" and false becomes "F".
         */
        internal fun toFlag(value: Boolean): String = if (value) "T" else "F"

        // Manual pushes go to the mall news channel, everything else to the normal one
        internal fun channelIdOf(type: Any): String =
            if (PushSettingContract.PushType.Manual === type) "mall_news" else "normal"
    }
}
