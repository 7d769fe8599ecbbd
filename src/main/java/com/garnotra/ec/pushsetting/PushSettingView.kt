/*
 * Builds the push-settings screen and keeps its switches consistent before reporting changes to
 * the presenter. The init block inflates the layout and tags each of the six switches with its
 * PushType. onClick2 then routes clicks: the two time labels open a time picker, and any switch
 * goes to toggleSwitch by its tag. toggleSwitch keeps the parent automatic switch equal to the OR
 * of its purchase and promotion children and shows the manual sub-area only while manual push is
 * on. It sends all three server flags together, but popup and quiet hours go to a device-only
 * update. Quiet-hour times are kept as "HH:mm" strings, and showTimes shows them only while quiet
 * hours are on.
 */
package com.garnotra.ec.pushsetting

import android.app.TimePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.garnotra.ec.dialog.MessageDialog
import com.garnotra.ec.utils.OnSingleClickListener
import res.R

/**
 * The push-settings screen's view: the manual (shop news) switch, the automatic pushes (order and
 * benefit) under it, the lock-screen popup and the quiet hours ("etiquette") with their times.
 * Each switch carries its PushType as tag; a change goes to the presenter.
 */
class PushSettingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs), PushSettingContract.PushSettingPresenter {

    /**
     * Null until setPresenter runs. Every use goes through a safe call or an early return, so
     * calls made before that change only the views.
     */
    private var presenter: PushSettingContract.PushSettingView2? = null
    /**
     * updateView treats the user as a member if either this flag or isLoginDone is true.
     */
    private var isAutoLogin = false
    private var isLoginDone = false
    /**
     * Times must stay in "HH:mm" form, because pickTime splits on ':' and parses both parts as
     * numbers.
     */
    private var startTime = "21:00"
    private var endTime = "08:00"
    private var locale = ""

    override val cbManualPush: SwitchCompat?
    override val cbAutoPush: SwitchCompat?
    override val cbAutoPurchasePush: SwitchCompat?
    override val cbAutoPromotionPush: SwitchCompat?
    private val cbPopupPush: SwitchCompat
    private val cbEtiquette: SwitchCompat
    private val normalPushSubArea: RelativeLayout
    private val startText: TextView
    private val endText: TextView
    private val systemOffNotice: TextView
    override var dialog: MessageDialog? = null
        private set

    init {
        inflate(context, R.layout.view_push_setting, this)
        // onClick2 casts this tag back to a PushType, so every switch that routes through it
        // carries a tag set here.
        cbManualPush = tagged(R.id.push_manual_switch, PushSettingContract.PushType.Manual)
        cbAutoPush = tagged(R.id.push_auto_switch, PushSettingContract.PushType.Auto)
        cbAutoPurchasePush = tagged(R.id.push_purchase_switch, PushSettingContract.PushType.Purchase)
        cbAutoPromotionPush = tagged(R.id.push_promotion_switch, PushSettingContract.PushType.Promotion)
        cbPopupPush = tagged(R.id.push_popup_switch, PushSettingContract.PushType.Popup)
        cbEtiquette = tagged(R.id.push_etiquette_switch, PushSettingContract.PushType.Etiquette)
        // findViewById returns null when the layout lacks the id, and !! makes construction fail
        // at once instead of on first use.
        normalPushSubArea = findViewById<RelativeLayout>(R.id.push_normal_sub_area)!!
        startText = findViewById<TextView>(R.id.push_etiquette_start)!!
        endText = findViewById<TextView>(R.id.push_etiquette_end)!!
        systemOffNotice = findViewById<TextView>(R.id.push_system_off_notice)!!
    }

    private fun tagged(id: Int, type: PushSettingContract.PushType): SwitchCompat =
        findViewById<SwitchCompat>(id)!!.also { it.tag = type }

    override fun initialize() {
        // A single listener serves all six switches and both time labels; onClick2 tells them
        // apart.
        val click = OnClickListener { onClick2(it) }
        listOf(cbManualPush, cbAutoPush, cbAutoPurchasePush, cbAutoPromotionPush, cbPopupPush, cbEtiquette)
            .forEach { it?.setOnClickListener(click) }
        startText.setOnClickListener(click)
        endText.setOnClickListener(click)
        systemOffNotice.setOnClickListener { presenter?.isPushEnabled() }
    }

    override fun initialize(presenter: PushSettingContract.PushSettingView2?, localeLanguage: String?, defaultLanguage: String?) {
        // called with the stored quiet-hours start and end times
        setPresenter(presenter)
        // A null or blank argument keeps the default. For example, ("", "07:30") leaves the start
        // at 21:00 and sets the end to 07:30.
        if (!localeLanguage.isNullOrBlank()) startTime = localeLanguage
        if (!defaultLanguage.isNullOrBlank()) endTime = defaultLanguage
        // The presenter is stored before the listeners are attached, and showTimes then draws the
        // chosen times.
        initialize()
        showTimes()
    }

    override fun setPresenter(presenter: PushSettingContract.PushSettingView2?) {
        this.presenter = presenter
    }

    override fun setOnSingClickListener(listener: OnSingleClickListener) {
        findViewById<View>(R.id.ly_close)?.setOnClickListener(listener)
    }

    override fun onClick2(view: View) {
        when (view) {
            // Labels are matched by identity. The field is updated before the presenter hears of
            // the new time, and pickTime redraws the labels after this callback.
            startText -> pickTime(startTime) { startTime = it; presenter?.showMessage(it) }
            endText -> pickTime(endTime) { endTime = it; presenter?.showError(it) }
            is SwitchCompat -> toggleSwitch(view, view.tag as PushSettingContract.PushType, view.isChecked)
        }
    }

    private fun pickTime(time: String, onPicked: (String) -> Unit) {
        val parts = time.split(":")
        // The picker opens in 24-hour mode. A pick of hour 7 and minute 5 is formatted as "07:05",
        // the form split expects next time.
        TimePickerDialog(context, { _, hour, minute ->
            onPicked(String.format("%02d:%02d", hour, minute))
            showTimes()
        }, parts[0].toInt(), parts[1].toInt(), true).show()
    }

    private fun showTimes() {
        startText.text = context.getString(R.string.push_etiquette_start, startTime)
        endText.text = context.getString(R.string.push_etiquette_end, endTime)
        // Unchecking quiet hours hides both time labels, and checking it shows them again.
        val quiet = cbEtiquette.isChecked
        startText.visibility = if (quiet) VISIBLE else GONE
        endText.visibility = startText.visibility
    }

    /**
     * Popup and quiet hours are kept on the device only; the other switches send all three server
     * flags (manual, purchase, promotion) together. Returns whether the server was asked.
     */
    override fun toggleSwitch(switchCompat: SwitchCompat?, type: PushSettingContract.PushType, newState: Boolean): Boolean {
        // The state is set first, so the flag reads below include this change even when the call
        // comes from code rather than a tap.
        switchCompat?.isChecked = newState
        // Without a presenter the switch still moves, but nothing is saved and false is returned.
        val p = presenter ?: return false
        // Purchase and Promotion take the last branch, which sets Auto to the OR of the two
        // children. For example, purchase off and promotion on leave Auto on.
        when (type) {
            PushSettingContract.PushType.Popup, PushSettingContract.PushType.Etiquette -> {
                p.updatePushType(type, newState)
                // Redraws the labels so that an Etiquette change shows or hides the quiet-hour
                // times at once.
                showTimes()
                return false
            }
            PushSettingContract.PushType.Auto -> {
                cbAutoPurchasePush?.isChecked = newState
                cbAutoPromotionPush?.isChecked = newState
            }
            PushSettingContract.PushType.Manual -> setNormalPushSubAreaVisibile(if (newState) VISIBLE else GONE)
            else -> cbAutoPush?.isChecked = cbAutoPurchasePush?.isChecked == true || cbAutoPromotionPush?.isChecked == true
        }
        // The Auto switch itself is not sent; it counts only through the purchase and promotion
        // flags it has just set.
        p.setPushTypeEnabled(type, cbManualPush?.isChecked == true, cbAutoPurchasePush?.isChecked == true,
            cbAutoPromotionPush?.isChecked == true)
        return true
    }

    override fun setPushAcceptState(isPurchaseAccept: Boolean, isPromotionAccept: Boolean, locale: String) {
        this.locale = locale
        setPushSettingAutoPurchaseFlag(isPurchaseAccept)
        setPushSettingAutoPromotionFlag(isPromotionAccept)
        // This uses the same parent rule as toggleSwitch, so a restored state shows Auto on
        // whenever either child is on.
        cbAutoPush?.isChecked = isPurchaseAccept || isPromotionAccept
    }

    override fun setAutoLogin(isAutoLogin: Boolean) {
        this.isAutoLogin = isAutoLogin
        updateView()
    }

    override fun setLoginDone(isLoginDone: Boolean) {
        this.isLoginDone = isLoginDone
        updateView()
    }

    override fun setNormalPushSubAreaVisibile(flag: Int) {
        normalPushSubArea.visibility = flag
    }

    override fun setPushSettingAutoPromotionFlag(isPushAccept: Boolean) {
        cbAutoPromotionPush?.isChecked = isPushAccept
    }

    override fun setPushSettingAutoPurchaseFlag(isPushAccept: Boolean) {
        cbAutoPurchasePush?.isChecked = isPushAccept
    }

    /**
     * Order pushes go to members, so the automatic switches take changes only when logged in; the
     * notice shows while the system blocks this app's notifications.
     */
    override fun updateView() {
        // For example, isLoginDone false and isAutoLogin true still enable all three automatic
        // switches.
        val member = isLoginDone || isAutoLogin
        listOf(cbAutoPush, cbAutoPurchasePush, cbAutoPromotionPush).forEach { it?.isEnabled = member }
        // The notice shows only when a presenter exists and answers false; with no presenter the
        // answer is null and the notice stays hidden.
        val blocked = cbManualPush != null && presenter?.isViewEnabled(cbManualPush) == false
        systemOffNotice.visibility = if (blocked) VISIBLE else GONE
    }

    override fun loadSettings() {
        updateView()
        showTimes()
    }

    /**
     * The times are stored without checks, so they must already be in "HH:mm" form for the picker
     * to open later.
     */
    override fun setPushSchedule(pushAccept: Boolean, popUpAccept: Boolean, isEtiquetteAccept: Boolean, stime: String, etime: String) {
        cbManualPush?.isChecked = pushAccept
        setNormalPushSubAreaVisibile(if (pushAccept) VISIBLE else GONE)
        cbPopupPush.isChecked = popUpAccept
        cbEtiquette.isChecked = isEtiquetteAccept
        startTime = stime
        endTime = etime
        showTimes()
    }

    override fun getPushDescription(type: PushSettingContract.PushType, manualPushFlag: Boolean, purchasePushFlag: Boolean,
                                    promotionPushFlag: Boolean, locale: String): String? {
        // Manual and any other type report the manual flag.
        val state = when (type) {
            PushSettingContract.PushType.Purchase -> purchasePushFlag
            PushSettingContract.PushType.Promotion -> promotionPushFlag
            PushSettingContract.PushType.Auto -> {
                // both automatic kinds changed together; each is stored, the order one is reported
                presenter?.getPushStatusText(PushSettingContract.PushType.Promotion, promotionPushFlag)
                return presenter?.getPushStatusText(PushSettingContract.PushType.Purchase, purchasePushFlag)
            }
            else -> manualPushFlag
        }
        return presenter?.getPushStatusText(type, state)
    }

    override fun getcafe24Dialog(): MessageDialog? = dialog

    override fun getmRlNormalPushSubArea(): RelativeLayout? = normalPushSubArea

    override fun hideDialog() {
        // Clearing the field makes getcafe24Dialog return null until a new summary is shown.
        dialog?.dismiss()
        dialog = null
    }

    override fun showPopupSummary(popupSummary: String?) {
        // An open dialog is closed even when the summary is null, so a null call only hides it.
        hideDialog()
        if (popupSummary == null) return
        dialog = MessageDialog(context).also {
            it.setMessage(popupSummary)
            // Confirm goes through hideDialog, so the field is cleared as well as the dialog
            // closed.
            it.setPositiveButtonRes(R.string.confirm) { _ -> hideDialog() }
            it.show()
        }
    }
}
