/*
 * Shows this layout in the picture-in-picture UI only while the live status is STOPPED or ENDED,
 * and hides it for every other status, so its visibility follows the live status observer
 * registered in bind.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext

open class PipLiveStatusLayout @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr), UiComponent {

    override fun bind(uiContext: UiContext) {
        uiContext.liveStatus.observe { liveStatusModel ->
            when (liveStatusModel.liveStatus) {
                LiveStatus.STOPPED,
                LiveStatus.ENDED ->
                    visibility = VISIBLE

                else ->
                    visibility = GONE
            }
        }
    }

    override fun unbind(uiContext: UiContext) {
    }
}
