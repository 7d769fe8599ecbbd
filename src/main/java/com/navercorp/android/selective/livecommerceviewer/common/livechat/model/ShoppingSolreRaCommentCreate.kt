package com.navercorp.android.selective.livecommerceviewer.common.livechat.model

import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager

/**
 * A new comment: its text and type; a partner (live solution) viewer's comment also carries the
 * viewer's display nickname.
 */
data class ShoppingSolreRaCommentCreate(
    val text: String,
    val type: String,
    val displayNickName: String? = null
) {
    val displayNickNameIfLiveSolution: ShoppingSolreRaCommentCreate
        get() = if (ShoppingSolreRaSdkConfigsManager.isLiveSolution()) {
            copy(displayNickName = ShoppingSolreRaSdkConfigsManager.getUserDataDisplayNickName())
        } else this
}
