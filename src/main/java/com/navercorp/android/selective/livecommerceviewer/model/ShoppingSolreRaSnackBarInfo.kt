/*
 * Describes a snack-bar message and shows it: the factories take their text from string resources,
 * and showSnackBar builds a short Snackbar on the given view, raised by the info's bottomMargin.
 */
package com.navercorp.android.selective.livecommerceviewer.model

import android.view.View
import android.view.ViewGroup
import app.solrera.constants.AppResources
import com.google.android.material.snackbar.Snackbar
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.dpToPx
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil

/**
 * A message the viewer shows in a snack bar, bottomMargin dp above the bottom of its view.
 */
data class ShoppingSolreRaSnackBarInfo(
    val text: String,
    val bottomMargin: Int = 0,
    val iconRes: Int = -1,
    val actionText: String? = null,
    val onActionClick: (() -> Unit)? = null
) {
    companion object {

        /**
         * The caller gives the margin; the temporary-error info keeps the default 0.
         */
        fun makeNetworkErrorInfo(bottomMargin: Int): ShoppingSolreRaSnackBarInfo =
            ShoppingSolreRaSnackBarInfo(
                text = ResourceUtil.getStringRes(AppResources.ErrorCodes.error_network_not_connected),
                bottomMargin = bottomMargin
            )

        fun makeTemporaryErrorInfo(): ShoppingSolreRaSnackBarInfo =
            ShoppingSolreRaSnackBarInfo(ResourceUtil.getStringRes(AppResources.ErrorCodes.error_temporary))

        /**
         * Shows the info over the view's window; nothing without a view.
         */
        fun showSnackBar(info: ShoppingSolreRaSnackBarInfo, view: View?) {
            view ?: return
            val snackBar = Snackbar.make(view, info.text, Snackbar.LENGTH_SHORT)
            (snackBar.view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                // Adds to the margin the Snackbar's layout already has rather than replacing it;
                // bottomMargin 8 adds 8 dp converted to pixels.
                it.bottomMargin += info.bottomMargin.dpToPx()
                // Setting the params back makes the view take the changed margin.
                snackBar.view.layoutParams = it
            }
            snackBar.show()
        }
    }
}
