/*
 * A DialogButton that passes its text and click callback to the base as the positive-button
 * handler. The secondary constructor first resolves a string resource id through ResourceUtil and
 * requires a non-null dialog.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common

import android.view.View
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil

class PositiveButton(
    dialog: CommonDialogFragment? = null,
    positiveButtonText: String? = null,
    onClickPositiveButton: ((View, CommonDialogFragment) -> Unit)? = null
) : DialogButton(
    dialog = dialog, text = positiveButtonText, onClickPositiveButton = onClickPositiveButton
) {
    constructor(
        dialog: CommonDialogFragment,
        positiveButtonTextResId: Int,
        onClickPositiveButton: ((View, CommonDialogFragment) -> Unit)?
    ) : this(dialog, ResourceUtil.getStringRes(positiveButtonTextResId), onClickPositiveButton)
}
