package com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import android.widget.TextView
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.component.DrawingSeekProgressBar
import com.naver.prismplayer.ui.component.SeekPositionTextView
import com.naver.prismplayer.ui.utils.TimeFormatUtil
import kotlin.math.ceil

class ShoppingLiveCustomSeekPositionTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SeekPositionTextView(
    context, attrs, defStyleAttr) {
    private var uiContext: UiContext? = null

    /**
     * 미디어 시간 포맷터
     */
    private val mediaTimeFormatter = TimeFormatUtil()

    /**
     * 포지션을 업데이트 한다.
     * @param position  포지션
     * @param initial   초기값 여부
     */
    private fun updatePosition(position: Int, initial: Boolean) {
        if (!isEnabled) {
            return
        }
        // Updates are dropped until bind() has stored the UI context.
        val uiContext = this.uiContext ?: return

        var position = (position).toLong()
        val duration: Long = uiContext.player?.duration ?: 0L
        val mode: Boolean =
            uiContext.isLive.value && uiContext.isLiveSeekable.value
        // 두 조건이 모두 참이면 남은 시간을 '-' 표기로 보여준다
        if (mode) {
            // In remaining-time mode the shown value is the smaller of duration and the live's duration minus the
            // position, floored at 0. Example: duration 120000, live duration 90000, position 30000 gives
            // 60000, shown with a leading "-".
            position = (duration.coerceAtMost(uiContext.player?.liveDuration ?: 0L) - position).coerceAtLeast(0L)
        }

        // The initial call leaves visibility unchanged. Later updates always make the view
        // visible.
        if (!initial) {
            visibility = VISIBLE
        }

        val text: String =
            if (mode) "-" + mediaTimeFormatter.formatTimeMs(position) else mediaTimeFormatter.formatTimeMs(
                position
            )
        setTextFitWidth(this, text)
    }

    /**
     * The width is set only when ellipsize is null, because an ellipsizing view can cut text that
     * does not fit. The width is rounded up to whole pixels, and zero widths are skipped.
     */
    private fun setTextFitWidth(view: TextView, text: String) {
        if (view.ellipsize == null) {
            val width: Int =
                ceil(view.getPaint().measureText(text).toDouble()).toInt()
            if (width > 0 && view.layoutParams.width != width) {
                val layoutParams = view.layoutParams
                layoutParams.width = width
                view.layoutParams = layoutParams
            }
        }
        // Text is assigned only when it changes, so repeated seek callbacks with the same value
        // skip a redundant update.
        if (view.text != text) {
            view.text = text
        }
    }

    override fun onDrawingProgressChanged(bar: DrawingSeekProgressBar, position: Int, initial: Boolean) {
        updatePosition(position, initial)
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean, initial: Boolean) {
        updatePosition(progress, initial)
    }

    override fun bind(uiContext: UiContext) {
        super.bind(uiContext)
        this.uiContext = uiContext
    }
}
