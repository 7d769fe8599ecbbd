package com.navercorp.android.selective.livecommerceviewer.config

import com.navercorp.android.selective.livecommerceviewer.R

/**
 * The UI settings a service app hands to ShoppingLive.start. The viewer screens that read them
 * are not in this tree; the live-solution login reads these two.
 */
open class ShoppingSolreRaSdkUiConfigs {

    open fun isCouponDownloadEnable(): Boolean = true

    /** Whether the viewer may follow the system's dark mode; off, it is always light. */
    open val useDarkMode: Boolean = false

    /** The snack bars' margin (dp) above the bottom. */
    open val snackBarMarginBottomDp: Int = 0

    /**
     * Where the service app opens a page in its own web view; without an override nothing opens.
     */
    open fun onServiceAppWebViewOpenRequested(url: String) {}

    /** The viewer's dialogs: their background, corner radius (dp), title letter spacing and check mark. */
    open val dialogBackgroundResId: Int = R.drawable.dialog_background
    open val dialogCornerRadiusDp: Int = 12
    open val dialogHeaderLetterSpacing: Float = 0f
    open val dialogMultiOptionResId: Int = R.drawable.dialog_option_check

    /** How long (ms) the viewer's parts take to come in or go out (as the default enter and exit animations run). */
    open val enterOrOutAnimationDuration: Long = 300L

    /** Whether the modal web view's header shows the cart icon. */
    open val isCartShow: Boolean = true

    /** Whether a product with AR may open the AR live from its row. */
    open val isArEnable: Boolean = true
}
