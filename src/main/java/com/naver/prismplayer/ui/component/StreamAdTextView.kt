/*
 * Shows a grey 16sp label only while the seek bar uses the out-stream ad style, and the finish
 * behavior can recompute that visibility. Nothing is stored at bind, so unbind has nothing to
 * release.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.ui.FinishBehavior
import com.naver.prismplayer.ui.SeekBarStyle
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext

/**
 * 스트림 광고 텍스트 [AppCompatTextView]
 */
class StreamAdTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), UiComponent {

    init {
        textSize = 16f
        setTextColor(Color.parseColor("#9e9ea8"))
    }

    //region UiComponent
    override fun bind(uiContext: UiContext) {
        uiContext.seekBarStyle.observe {
            visibility = if (it == SeekBarStyle.OUT_STREAM_AD) View.VISIBLE else View.GONE
        }

        // Both observers write visibility, so whichever fires last decides it. NEXT_VIDEO uses the
        // reply button type instead of the seek bar style, and other behaviors leave visibility
        // unchanged.
        uiContext.finishBehavior.observe { finishBehavior ->
            when (finishBehavior) {
                FinishBehavior.NEXT_VIDEO -> {
                    visibility = if (uiContext.replyButtonType.value.isShown()) View.VISIBLE else View.GONE
                }
                FinishBehavior.REPLAY_VIEW -> {
                    visibility = if (uiContext.seekBarStyle.value == SeekBarStyle.OUT_STREAM_AD) View.VISIBLE else View.GONE
                }
                else -> {
                    // do nothing
                }
            }
        }
    }

    override fun unbind(uiContext: UiContext) {

    }
    //endregion UiComponent
}
