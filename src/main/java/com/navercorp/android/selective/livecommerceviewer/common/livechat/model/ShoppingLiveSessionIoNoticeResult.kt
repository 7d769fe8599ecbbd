/*
 * Models a notice on top of the base comment result and gives each instance a color drawn from
 * three notice colors. It decides from the notice type and the deletion flag whether a layer popup
 * or a maintenance popup should show.
 */
package com.navercorp.android.selective.livecommerceviewer.common.livechat.model

import androidx.annotation.ColorInt
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.nullIfBlank
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.trimmed
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ResourceUtil
import res.R
import kotlin.random.Random

class ShoppingLiveSessionIoNoticeResult(
    message: String = "",
    val id: Int? = -1,
    val deleted: Boolean? = false,
    val noticeType: ShoppingLiveNoticeType? = null
) : ShoppingLiveBaseCommentResult(message = message) {

    @ColorInt
    val color: Int

    /**
     * This must stay declared above the init block, because properties initialize in order and the
     * init block reads it.
     */
    private val colors = arrayListOf(
        ResourceUtil.getColorRes(R.color.notice_color_primary),
        ResourceUtil.getColorRes(R.color.notice_color_secondary),
        ResourceUtil.getColorRes(R.color.notice_color_tertiary),
    )

    init {
        // Picks one of the notice colors at random, seeded with the current time
        color = colors[Random(System.currentTimeMillis()).nextInt(colors.size)]
    }

    fun getTrimmedMessage(): String? = message?.nullIfBlank()?.trimmed()

    /**
     * A null deleted flag counts as not shown, because only an explicit false passes.
     */
    fun isShowPopupLayer(): Boolean =
        noticeType == ShoppingLiveNoticeType.LAYER && deleted == false

    fun isShowMaintenancePopupLayer(): Boolean =
        noticeType == ShoppingLiveNoticeType.MAINTENANCE && deleted == false
}
