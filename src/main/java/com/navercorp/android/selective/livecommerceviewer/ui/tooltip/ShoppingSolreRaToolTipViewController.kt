/*
 * Shows and hides two tooltip views over a fragment and reports their visibility to a
 * fragment-scoped view model. Binding an info picks one tip, sets its text, marks it showing, then
 * launches a coroutine in the fragment's view lifecycle scope. That coroutine waits the configured
 * animation duration before showing the tip anchored at the top. Hiding goes through
 * hideTooltipView, which hides the view and reports false, so the view model runs its
 * onTooltipHidden hook. The view model is resolved lazily from the fragment's own ViewModelStore
 * through small function objects.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.tooltip

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.ProductTipDirection
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.showTooltipWithAnimation
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaToolTipInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The viewer's alarm and short clip tooltips ([alarmTipView], [shortClipTipView]) on [fragment]'s screen; whether one
 * shows goes to the fragment's [ShoppingSolreRaToolTipViewModel].
 */
open class ShoppingSolreRaToolTipViewController(
    private val fragment: Fragment,
    private val alarmTipView: ShoppingSolreRaToolTipView,
    private val shortClipTipView: ShoppingSolreRaToolTipView,
) {
    /**
     * A function value that forwards each info it is given to bindTooltipInfo on this controller.
     */
    private val onBindTooltipInfoEvent = BindTooltipInfoReference(this)

    /**
     * Lazy, so the fragment's store is only read on first use rather than when the controller is
     * built.
     */
    private val viewModel: ShoppingSolreRaToolTipViewModel by lazy {
        // The store is the fragment's own, so the view model lives as long as that fragment and
        // repeated lookups return the same instance.
        val store = ViewModelStoreProvider(FragmentViewModelOwnerProvider(fragment))()
        ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[ShoppingSolreRaToolTipViewModel::class.java]
    }

    fun getAlarmTipView(): View = alarmTipView

    fun getShortClipTipView(): View = shortClipTipView

    /** Shows the info's text on its tip (the short clip's or the alarm's) once the screen's transition has run. */
    fun bindTooltipInfo(info: ShoppingSolreRaToolTipInfo) {
        // For example, an info with isShortClip true gets its text on shortClipTipView, and any
        // other info goes to alarmTipView.
        val tipView = if (info.isShortClip) shortClipTipView else alarmTipView
        tipView.setToolTipText(info.text)
        // True is reported before the delay, so the view model counts the tip as showing while it
        // is still hidden; the base view model does nothing on true.
        viewModel.updateCurrentTooltipShowing(true)
        // Fragment.viewLifecycleOwner throws when the fragment has no view, so this must be called
        // while its view exists. The scope is cancelled when that view is destroyed, so a pending
        // show never reaches a destroyed view.
        fragment.viewLifecycleOwner.lifecycleScope.launch { showTooltipIfNeededCoroutine(tipView) }
    }

    /** Hides whichever tip shows; [skip] and [dismiss] tell a user's skip or dismiss from a timed hide. */
    fun hideTooltip(skip: Boolean, dismiss: Boolean) {
        // Each visible tip is hidden and reported on its own. With both visible, false is reported
        // twice; with neither, nothing is reported.
        listOf(alarmTipView, shortClipTipView).filter { it.visibility == View.VISIBLE }.forEach { hideTooltipView(it) }
    }

    fun hideTooltipView(view: View) {
        view.hide()
        viewModel.updateCurrentTooltipShowing(false)
    }

    suspend fun showTooltipIfNeededCoroutine(toolTipView: View) {
        // A cancellation during this wait skips showing the tip.
        delay(ShoppingSolreRaSdkUiConfigsManager.enterOrOutAnimationDuration)
        // autoDismiss only hides the view, while onFinished also reports false to the view model.
        toolTipView.showTooltipWithAnimation(
            gravity = ProductTipDirection.TOP,
            autoDismiss = TooltipViewHideAction(toolTipView),
            onFinished = TooltipDismissAction(this, toolTipView),
        )
    }

    private class BindTooltipInfoReference(
        private val receiver: ShoppingSolreRaToolTipViewController,
    ) : Function1<ShoppingSolreRaToolTipInfo, Unit> {
        override fun invoke(p1: ShoppingSolreRaToolTipInfo) {
            receiver.bindTooltipInfo(p1)
        }
    }

    private class AlarmTipHideAction(private val controller: ShoppingSolreRaToolTipViewController) :
        Function0<Unit> {
        override fun invoke() {
            val tooltipInfo = controller.getAlarmTipView()
            tooltipInfo.hide()
        }
    }

    /**
     * Acts only when autoHide is set and the alarm tip is visible. hideTooltip then hides every
     * visible tip, including the short clip tip.
     */
    private class AlarmTipAutoHideAction(
        private val controller: ShoppingSolreRaToolTipViewController,
        private val autoHide: Boolean,
    ) : Function0<Unit> {
        override fun invoke() {
            if (autoHide) {
                val tooltipInfo = controller.getAlarmTipView()
                if (tooltipInfo.visibility == View.VISIBLE) {
                    controller.hideTooltip(
                        skip = false,
                        dismiss = false,
                    )
                }
            }
        }
    }

    private class ShortClipTipHideAction(private val controller: ShoppingSolreRaToolTipViewController) :
        Function0<Unit> {
        override fun invoke() {
            val tooltipInfo = controller.getShortClipTipView()
            tooltipInfo.hide()
        }
    }

    /**
     * Same as the alarm version, but gated on the short clip tip's visibility.
     */
    private class ShortClipTipAutoHideAction(
        private val controller: ShoppingSolreRaToolTipViewController,
        private val autoHide: Boolean,
    ) : Function0<Unit> {
        override fun invoke() {
            if (autoHide) {
                val tooltipInfo = controller.getShortClipTipView()
                if (tooltipInfo.visibility == View.VISIBLE) {
                    controller.hideTooltip(
                        skip = false,
                        dismiss = false,
                    )
                }
            }
        }
    }

    private class TooltipViewHideAction(private val view: View) : Function0<Unit> {
        override fun invoke() {
            view.hide()
        }
    }

    private class TooltipDismissAction(
        private val controller: ShoppingSolreRaToolTipViewController,
        private val view: View,
    ) : Function0<Unit> {
        override fun invoke() {
            controller.hideTooltipView(view)
        }
    }

    /**
     * Supplies the fragment whose store ViewModelStoreProvider reads on each call.
     */
    private class FragmentViewModelOwnerProvider(private val fragment: Fragment) : () -> Fragment {
        override fun invoke(): Fragment = fragment
    }

    private class ViewModelStoreProvider(
        private val ownerProducer: () -> Fragment,
    ) : () -> androidx.lifecycle.ViewModelStore {
        override fun invoke(): androidx.lifecycle.ViewModelStore =
            ownerProducer().viewModelStore
    }
}
