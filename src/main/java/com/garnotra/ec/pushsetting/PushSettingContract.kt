/*
 * Declares the contract for a push-notification settings screen: a PushType enum naming each kind
 * of push, and two interfaces that refer to each other. PushSettingPresenter extends BaseView and
 * exposes the switches, dialogs and layout area, plus setters for acceptance, schedule and login
 * state. Its initialize method receives a PushSettingView2. PushSettingView2 extends BasePresenter
 * and takes the manual, purchase and promotion flags to send through an ApiClient.ResultCallback,
 * or maps a PushType and a state to status text.
 */
package com.garnotra.ec.pushsetting

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.SwitchCompat
import com.garnotra.ec.base.BasePresenter
import com.garnotra.ec.base.BaseView
import com.garnotra.ec.dialog.MessageDialog
import com.garnotra.ec.network.ApiClient

class PushSettingContract {
    /**
     * The index values are not contiguous (0 to 5, then 10 and 100), so an index cannot be used as
     * an array position for every value.
     */
    enum class PushType(val index: Int) {
        Manual(0),
        Purchase(1),
        Promotion(2),
        Auto(3),
        Popup(4),
        Etiquette(5),
        All(10),
        Old(100)
    }

    interface PushSettingPresenter: BaseView<PushSettingView2> {
        fun onClick2(view: View)
        fun setPushAcceptState(isPurchaseAccept: Boolean, isPromotionAccept: Boolean, locale: String)
        fun setAutoLogin(isAutoLogin: Boolean)
        fun setLoginDone(isLoginDone: Boolean)
        fun setNormalPushSubAreaVisibile(flag: Int)
        fun setPushSettingAutoPromotionFlag(isPushAccept: Boolean)
        fun setPushSettingAutoPurchaseFlag(isPushAccept: Boolean)
        fun updateView()

        /**
         * The counterpart passed here may be null, and so may both language arguments.
         */
        fun initialize(presenter: PushSettingView2?, localeLanguage: String?, defaultLanguage: String?)
        val cbManualPush: SwitchCompat?
        val cbAutoPush: SwitchCompat?
        val cbAutoPurchasePush: SwitchCompat?
        val cbAutoPromotionPush: SwitchCompat?
        fun loadSettings()
        /**
         * The start and end times are passed as strings, so their format is left to the
         * implementation.
         */
        fun setPushSchedule(pushAccept: Boolean, popUpAccept: Boolean, isEtiquetteAccept: Boolean, stime: String, etime: String)

        fun getPushDescription(type: PushType, manualPushFlag: Boolean, purchasePushFlag: Boolean, promotionPushFlag: Boolean, locale: String): String?
        val dialog: MessageDialog?
        fun getcafe24Dialog(): MessageDialog?
        fun getmRlNormalPushSubArea(): RelativeLayout?
        fun hideDialog()
        fun toggleSwitch(switchCompat: SwitchCompat?, type: PushType, newState: Boolean): Boolean

        fun showPopupSummary(popupSummary: String?)
    }

    interface PushSettingView2 : BasePresenter<BasePresenter<*>> {
        fun isViewEnabled(switchCompat : View) : Boolean
        /**
         * The three flags match the Manual, Purchase and Promotion entries, in that order.
         */
        fun updatePushSettings(listener: ApiClient.ResultCallback, isManualPushEnabled: Boolean, isPurchasePushEnabled: Boolean, isPromotionPushEnabled: Boolean)
        fun getPushStatusText(type: PushType, state: Boolean): String
        fun setPushTypeEnabled(type: PushType, isManualPushEnabled: Boolean, isPurchasePushEnabled: Boolean, isPromotionPushEnabled: Boolean)
        fun updatePushType(type: PushType, state: Boolean)
        fun isPushEnabled(): Boolean
        fun showMessage(message: String)
        fun showError(message: String)
    }
}
