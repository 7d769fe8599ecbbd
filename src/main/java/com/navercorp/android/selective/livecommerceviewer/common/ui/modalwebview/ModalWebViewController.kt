/*
 * Drives the header, bottom navigation and bottom-sheet sizing of a modal web view that is shown
 * inside a ModalDialog. bind stores the dialog, the click listener and the display info, then
 * styles the header views from that info. It also sets the sheet up when the dialog shows, and
 * re-sizes it when the sheet state or the keyboard visibility changes. Every resize goes through
 * applySheetState, which sets the sheet height to a share of a container height, with the share
 * picked by state from the display info. Callers then update the title, subtitle, icons and
 * navigation through the public setters, and call release to drop the keyboard detector.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview

import android.graphics.Rect
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.navercorp.android.selective.livecommerceviewer.common.model.ShoppingSolreRaModalDisplayInfo
import com.navercorp.android.selective.livecommerceviewer.common.tools.KeyboardDetector
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.applyTextAppearanceWithSize
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.hide
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setCornerRadius
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setTextStyle
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.setVisible
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.withImageSize
import com.navercorp.android.selective.livecommerceviewer.common.tools.glide.ImageSize
import com.navercorp.android.selective.livecommerceviewer.common.tools.glide.loadImage
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.DisplayUtils
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkUiConfigsManager
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import app.solrera.constants.AppResources
import app.solrera.constants.AppResources.ViewIds

/**
 * Wraps the already inflated modal root `view`. Every child lookup is lazy, so findViewById runs
 * on first access, and the `!!` throws at that moment if the id is absent from the layout.
 */
internal class ModalWebViewController(val view: View) {

    private val layoutHeader: View by lazy { view.findViewById<View>(ViewIds.layoutHeader)!! }
    /**
     * Header children are searched inside layoutHeader rather than from the root, so these ids
     * only have to resolve within the header subtree.
     */
    private val tvTitle: AppCompatTextView by lazy { view.findViewById<View>(ViewIds.layoutHeader)!!.findViewById<AppCompatTextView>(ViewIds.tvTitle)!! }
    private val ivTitle: AppCompatImageView by lazy { view.findViewById<View>(ViewIds.layoutHeader)!!.findViewById<AppCompatImageView>(ViewIds.ivTitle)!! }
    private val tvSubTitle: AppCompatTextView by lazy { view.findViewById<View>(ViewIds.layoutHeader)!!.findViewById<AppCompatTextView>(ViewIds.tvSubTitle)!! }
    private val ivModalBack: AppCompatImageView by lazy { view.findViewById<View>(ViewIds.layoutHeader)!!.findViewById<AppCompatImageView>(ViewIds.ivModalBack)!! }

    private val layoutBottomNavigation: View by lazy { view.findViewById<View>(ViewIds.layoutBottomNavigation)!! }
    private val ivGoBackward: AppCompatImageView by lazy { view.findViewById<View>(ViewIds.layoutBottomNavigation)!!.findViewById<AppCompatImageView>(ViewIds.ivGoBackward)!! }
    private val ivGoForward: AppCompatImageView by lazy { view.findViewById<View>(ViewIds.layoutBottomNavigation)!!.findViewById<AppCompatImageView>(ViewIds.ivGoForward)!! }

    private val modalCard: ConstraintLayout by lazy { view.findViewById<ConstraintLayout>(ViewIds.modalCard)!! }
    private val scrollHandler: AppCompatImageView by lazy { view.findViewById<AppCompatImageView>(ViewIds.scrollHandler)!! }
    private val ivRightIcon: AppCompatImageView by lazy { view.findViewById<AppCompatImageView>(ViewIds.ivRightIcon)!! }
    private val ivCloseIcon: AppCompatImageView by lazy { view.findViewById<AppCompatImageView>(ViewIds.ivCloseIcon)!! }
    private val ivDivider: AppCompatImageView by lazy { view.findViewById<AppCompatImageView>(ViewIds.ivDivider)!! }

    private val viewShadowFirst: View by lazy { view.findViewById<View>(ViewIds.viewShadowFirst)!! }
    private val viewShadowSecond: View by lazy { view.findViewById<View>(ViewIds.viewShadowSecond)!! }

    /**
     * The four fields below are filled by bind and stay null until then. The methods that read
     * them fall back to `?.` or an early return, so they do nothing if called before bind.
     */
    private var modalChildFragment: ModalActionListener? = null
    private var modalDialog: ModalDialog? = null
    private var modalDisplayInfo: ShoppingSolreRaModalDisplayInfo? = null
    private var keyboardDetector: KeyboardDetector? = null

    fun bind(
        bottomDialog: ModalDialog?,
        modalChildFragment: ModalActionListener?,
        modalDisplayInfo: ShoppingSolreRaModalDisplayInfo,
        fragment: Fragment,
    ) {
        this.modalChildFragment = modalChildFragment
        this.modalDisplayInfo = modalDisplayInfo

        // The listener is set before showFragment so that sheet setup also runs for the first
        // show. apply returns the dialog itself, which also stores it. With a null dialog,
        // modalDialog keeps whatever value it had before.
        bottomDialog?.apply {
            setOnShowListener {
                setupBottomSheet(bottomDialog, modalDisplayInfo)
            }
            showFragment(fragment)
        }?.also {
            modalDialog = it
        }

        // Runs after modalDialog is assigned, because the full-screen branch writes flags and
        // colours to that dialog's window.
        applyDisplayInfo(modalDisplayInfo)
        tvTitle.setTextStyle(AppResources.TextStyles.title)

        // Full-view sheets show no shadow; other sheets keep whatever visibility the layout gives
        // the two shadow views.
        if (modalDisplayInfo.isFullViewType) {
            viewShadowFirst.hide()
            viewShadowSecond.hide()
        }

        setupKeyboardDetector(fragment)
    }

    /**
     * Releases the detector created in bind and clears the reference, so a second release call
     * does nothing.
     */
    fun release() {
        keyboardDetector?.release()
        keyboardDetector = null
    }

    fun setBackwardEnabled(enable: Boolean) {
        ivGoBackward.isEnabled = enable
    }

    fun setForwardEnabled(enable: Boolean) {
        ivGoForward.isEnabled = enable
    }

    fun setTitleImageVisible(visible: Boolean) {
        ivTitle.setVisible(visible)
    }

    fun setBottomNavigationVisible(visible: Boolean) {
        if (!visible) return
        layoutBottomNavigation.setVisible(visible)
    }

    /**
     * 다음 그리기 직전에 현재 bottomSheet 상태를 다시 반영합니다.
     * */
    fun refreshSheetState() {
        // Returns without effect when no dialog is bound or the sheet view cannot be found.
        val bottomSheet =
            modalDialog?.findViewById<FrameLayout>(ViewIds.designBottomSheet) ?: return
        val behavior = ShoppingSolreRaModalBehavior.from(bottomSheet)
        val state = behavior.currentState()
        val modalDialog = modalDialog ?: return
        val modalDisplayInfo = modalDisplayInfo ?: return

        // Only expanded and half-expanded sheets are re-sized here. Collapsed, dragging, settling
        // and hidden sheets are left alone.
        if (state == BottomSheetBehavior.STATE_EXPANDED || state == BottomSheetBehavior.STATE_HALF_EXPANDED) {
            // The container height is read in the pre-draw pass, after layout has run, so it
            // reflects the latest size rather than a stale one.
            modalDialog.window?.decorView?.doOnPreDraw {
                val containerHeight =
                    modalDialog.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayout).height
                applySheetState(bottomSheet, modalDialog, modalDisplayInfo, state, containerHeight)
            }
        }
    }

    fun setRightIcon(@DrawableRes resId: Int) {
        // The cart setting overrides the argument: with isCartShow false the icon stays hidden
        // whatever resId is passed. A resId of 0 also hides it.
        if (!ShoppingSolreRaSdkUiConfigsManager.isCartShow) {
            ivRightIcon.setVisible(false)
        } else if (resId != 0) {
            ivRightIcon.setVisible(true)
            ivRightIcon.setImageDrawable(
                AppCompatResources.getDrawable(
                    ivRightIcon.context,
                    resId
                )
            )
        } else {
            ivRightIcon.setVisible(false)
        }
    }

    fun setDialogState(state: Int) {
        // Passes the state to the dialog and does nothing before bind.
        modalDialog?.setSheetState(state)
    }

    fun setSubTitle(subTitle: String) {
        tvSubTitle.let { textView ->
            setSubTitleVisible(subTitle.isNotEmpty())
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (subTitle.isNotEmpty()) 15f else 17f)
            textView.text = subTitle
        }
    }

    fun setSubTitleRes(@StyleRes resId: Int) {
        // A style id of 0 hides the subtitle. Any other id applies that appearance with the size
        // pinned to 10 sp, since min and max are equal, and shows the subtitle.
        if (resId != 0) {
            tvSubTitle.applyTextAppearanceWithSize(
                resId,
                minSizeSp = 10,
                maxSizeSp = 10,
            )
            setSubTitleVisible(true)
        } else {
            setSubTitleVisible(false)
        }
    }

    fun setWebTitle(webTitle: String) {
        tvTitle.text = webTitle
    }

    fun setTitleImage(url: String) {
        // The URL is first rewritten by withImageSize for the large square size, then loaded into
        // the title image.
        ivTitle.run {
            loadImage(
                url.withImageSize(ImageSize.LARGE_SQUARE),
            )
        }
    }

    /**
     * Update the scrolling target view for the bottom sheet behavior.
     */
    fun setScrollingChildView(scrollingChildView: View?) {
        // When there is no dialog or no sheet view, the call is ignored and the new scrolling
        // child is not stored anywhere.
        modalDialog?.findViewById<FrameLayout?>(ViewIds.designBottomSheet).also { bottomSheet ->
            bottomSheet?.let { nonNullBottomSheet ->
                ShoppingSolreRaModalBehavior.from(nonNullBottomSheet).setScrollingChildView(scrollingChildView)
            }
        }
    }

    /**
     * Returns early before bind or when the fragment is detached from its activity. In both cases
     * no detector is created.
     */
    private fun setupKeyboardDetector(modalFragment: Fragment) {
        val localModalDisplayInfo = modalDisplayInfo ?: return
        val localActivity = modalFragment.activity ?: return
        // The same Rect is reused by the callback below. The initial height passed to the detector
        // is the window's visible frame at setup time.
        val rect = Rect()
        val containerHeight =
            localActivity.window.run {
                decorView.getWindowVisibleDisplayFrame(rect)
                rect.height()
            }

        keyboardDetector =
            KeyboardDetector(
                containerHeight,
                localActivity.window,
            ) { isShowKeyboard ->
                val bottomSheet =
                    modalDialog?.findViewById<FrameLayout>(ViewIds.designBottomSheet) ?: return@KeyboardDetector
                val behavior = ShoppingSolreRaModalBehavior.from(bottomSheet)
                val state = behavior.currentState()
                val localModalDialog = modalDialog ?: return@KeyboardDetector

                // `&&` binds tighter than `||`, so the condition reads as expanded, or half
                // expanded, or (collapsed and keyboard hidden). A collapsed sheet is therefore not
                // re-sized while the keyboard is up.
                if (state == BottomSheetBehavior.STATE_EXPANDED ||
                    state == BottomSheetBehavior.STATE_HALF_EXPANDED ||
                    state == BottomSheetBehavior.STATE_COLLAPSED && !isShowKeyboard
                ) {
                    // The visible frame is measured again on each keyboard change, so the sheet
                    // height follows the area left above the keyboard. For example, with a 2000 px
                    // frame shrinking to 1200 px, an expanded ratio of 0.9 gives 1080 px.
                    localActivity.window.run {
                        decorView.getWindowVisibleDisplayFrame(rect)
                        applySheetState(
                            bottomSheet,
                            localModalDialog,
                            localModalDisplayInfo,
                            state,
                            rect.height(),
                        )
                    }
                }
            }
    }

    private fun applyDisplayInfo(modalDisplayInfo: ShoppingSolreRaModalDisplayInfo) {
        // Full-screen mode draws the status bar background with a set colour and light icons. It
        // then pushes the header down by the status bar height, added to its existing top padding;
        // the left, right and bottom padding become 0.
        if (modalDisplayInfo.isFullScreen) {
            modalDialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            modalDialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            modalDialog?.window?.statusBarColor =
                ResourceUtil.getColorRes(AppResources.Colors.statusBarBackground)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                modalDialog?.window?.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            layoutHeader.setPadding(0, layoutHeader.paddingTop + DisplayUtils.getStatusBarHeight(), 0, 0)
        }

        // The header colour goes to the header when that flag is set, otherwise to the card; the
        // header flag wins if both are set.
        if (modalDisplayInfo.isSetColorHeaderBackground) {
            layoutHeader.setBackgroundColor(
                ResourceUtil.getColorRes(modalDisplayInfo.headerColor)
            )
        } else if (modalDisplayInfo.isSetColorCardBackground) {
            modalCard.setBackgroundColor(ResourceUtil.getColorRes(modalDisplayInfo.headerColor))
        }

        ivModalBack.setVisible(modalDisplayInfo.isVisibleModalBack)
        scrollHandler.setVisible(modalDisplayInfo.isVisibleScrollHandler)
        layoutHeader.setVisible(modalDisplayInfo.isVisibleHeader)
        ivGoBackward.setVisible(modalDisplayInfo.isVisibleBackward)
        ivGoForward.setVisible(modalDisplayInfo.isVisibleForward)
        ivRightIcon.setVisible(modalDisplayInfo.isVisibleRightIcon)
        ivCloseIcon.setVisible(modalDisplayInfo.isVisibleCloseIcon)
        ivDivider.setVisible(modalDisplayInfo.isVisibleDivider)
        // Initial subtitle visibility; setSubTitle and setSubTitleRes can change it later.
        setSubTitleVisible(modalDisplayInfo.isDefaultBarHeader)

        // Solid and default-bar headers left-align the title, and every other header type centres
        // it.
        tvTitle.setGravity(if (modalDisplayInfo.isSolidHeader || modalDisplayInfo.isDefaultBarHeader) Gravity.START or Gravity.CENTER_VERTICAL else Gravity.CENTER)

        // Only applies paddingHorizontal when tvTitle is Gravity Center.
        if (!modalDisplayInfo.isSolidHeader && !modalDisplayInfo.isDefaultBarHeader) {
            tvTitle.doOnPreDraw {
                // The widths are only known once layout has run, hence the pre-draw callback. Both
                // sides get the larger icon group's width so the centred text stays centred. For
                // example, backward 48 + forward 48 = 96 against close 48 + right 0 = 48 gives 96
                // px padding on each side.
                val offsetPx =
                    if ((ivGoBackward.width + ivGoForward.width) > (ivCloseIcon.width + ivRightIcon.width)) {
                        ivGoBackward.width + ivGoForward.width
                    } else {
                        ivCloseIcon.width + ivRightIcon.width
                    }

                tvTitle.setPadding(
                    offsetPx,
                    tvTitle.paddingTop,
                    offsetPx,
                    tvTitle.paddingBottom
                )
            }
        }

        // Corner radius 20 for round headers, 0 otherwise.
        modalCard.setCornerRadius(if (modalDisplayInfo.isRoundHeader) 20 else 0)

        ivGoBackward.setImageDrawable(ContextCompat.getDrawable(ivGoBackward.context, modalDisplayInfo.leftImage))
        ivGoForward.setImageDrawable(ContextCompat.getDrawable(ivGoForward.context, modalDisplayInfo.rightImage))
        ivCloseIcon.setImageDrawable(ContextCompat.getDrawable(ivCloseIcon.context, modalDisplayInfo.closeImage))

        (ivCloseIcon.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // Writing layoutParams back is what makes the new margin take effect on the view.
            marginEnd = modalDisplayInfo.closeImageMargin
            ivCloseIcon.layoutParams = this
        }

        (ivGoBackward.layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginStart = modalDisplayInfo.leftImageMargin
            ivGoBackward.layoutParams = this
        }

        // Navigation and right-icon clicks pass the header type to the listener; a null listener
        // makes them no-ops.
        ivGoBackward.setOnClickListener { modalChildFragment?.onBackwardClick(modalDisplayInfo.headerType) }
        ivGoForward.setOnClickListener { modalChildFragment?.onForwardClick(modalDisplayInfo.headerType) }
        // Both the close icon and the modal back icon dismiss the dialog.
        ivCloseIcon.setOnClickListener { modalDialog?.dismiss() }
        ivRightIcon.setOnClickListener { modalChildFragment?.onRightIconClick(modalDisplayInfo.headerType) }
        ivModalBack.setOnClickListener { modalDialog?.dismiss() }
    }

    private fun setSubTitleVisible(visible: Boolean) {
        tvSubTitle.setVisible(visible)
    }

    /**
     * Runs from the dialog's show listener. It sizes the sheet once for the display info's start
     * state and then keeps it sized on every state change.
     */
    private fun setupBottomSheet(
        dialog: ModalDialog,
        modalDisplayInfo: ShoppingSolreRaModalDisplayInfo,
    ) {
        val bottomSheetLayout =
            dialog.findViewById<FrameLayout>(ViewIds.designBottomSheet)
        // Without the sheet view, an error is logged and neither sizing nor the state callback is
        // installed.
        if (bottomSheetLayout == null) {
            ViewerLogger.logError(
                TAG,
                "ShoppingSolreRaModalDialog.defaultSetting ==> design_bottom_sheet is null"
            )
            return
        }

        // The sheet's minimum height is set to the coordinator's current height.
        bottomSheetLayout.minimumHeight =
            dialog.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayout).height

        val behavior = ShoppingSolreRaModalBehavior.from(bottomSheetLayout)
        // Hands the display info to the behaviour before any state-driven sizing runs.
        behavior.setDisplayInfo(modalDisplayInfo, bottomSheetLayout)

        applySheetState(
            bottomSheet = bottomSheetLayout,
            modalDialog = dialog,
            displayInfo = modalDisplayInfo,
            newState = modalDisplayInfo.startState,
            containerHeight = dialog.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayout).height,
        )

        // The container height is read again on every state change instead of being captured once.
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                applySheetState(
                    bottomSheet = bottomSheetLayout,
                    modalDialog = dialog,
                    displayInfo = modalDisplayInfo,
                    newState = newState,
                    containerHeight = dialog.findViewById<CoordinatorLayout>(ViewIds.coordinatorLayout).height,
                )
            }

            // Sliding does not resize; only the states handled in applySheetState change the
            // height.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    /**
     * Sizes the sheet to its state in [containerHeight]: expanded to the expanded (or, covering the
     * screen, the full) share, collapsed or half expanded to the collapsed share; a sheet on its way
     * (dragging, settling) or hidden keeps its size.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun applySheetState(
        bottomSheet: View,
        modalDialog: ModalDialog,
        displayInfo: ShoppingSolreRaModalDisplayInfo,
        newState: Int,
        containerHeight: Int,
    ) {
        // Expanded uses the full ratio for full-view sheets and the expand ratio otherwise. Half
        // expanded and collapsed share the collapsed ratio. Any other state returns before
        // touching the layout.
        val ratio = when (newState) {
            BottomSheetBehavior.STATE_EXPANDED ->
                if (displayInfo.isFullViewType) displayInfo.fullHeightRatio else displayInfo.expandHeightRatio
            BottomSheetBehavior.STATE_HALF_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED -> displayInfo.collapsedHeightRatio
            else -> return
        }
        // The height is truncated to whole pixels; for example, 2000 × 0.45 gives 900 px.
        bottomSheet.layoutParams = bottomSheet.layoutParams.apply { height = (containerHeight * ratio).toInt() }
    }

    companion object {
        /**
         * Used as the log tag when the sheet view is missing in setupBottomSheet.
         */
        private val TAG = ModalWebViewController::class.java.simpleName
    }
}
