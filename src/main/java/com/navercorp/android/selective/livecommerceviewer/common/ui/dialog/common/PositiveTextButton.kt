/*
 * Same as a positive button, but built on EmphasisButton, so when it is the first button in a
 * ButtonGroupItem, the group shows its top border. The secondary constructor resolves the text
 * from a string resource id.
 */
package com.navercorp.android.selective.livecommerceviewer.common.ui.dialog.common

import android.view.View
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil

class PositiveTextButton(
    dialog: CommonDialogFragment? = null,
    positiveButtonText: String? = null,
    onClickPositiveButton: ((View, CommonDialogFragment) -> Unit)? = null
) : EmphasisButton(
    dialog = dialog, text = positiveButtonText, onClickPositiveButton = onClickPositiveButton
) {
    constructor(
        dialog: CommonDialogFragment,
        positiveButtonTextResId: Int,
        onClickPositiveButton: ((View, CommonDialogFragment) -> Unit)?
    ) : this(dialog, ResourceUtil.getStringRes(positiveButtonTextResId), onClickPositiveButton)
}
