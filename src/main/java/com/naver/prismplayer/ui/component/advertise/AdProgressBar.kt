package com.naver.prismplayer.ui.component.advertise

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import com.naver.prismplayer.ui.SeekBarStyle
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.combineSubscribe

/**
 * The ad's progress bar over the player: shown while an ad plays (the context's [UiContext.seekBarStyle] is AD), when
 * it follows the ad's position and buffered position over its duration every 100 ms ([startProgress]) and tells the
 * context how far the ad has played ([UiContext.adProgress], 0 to 1); hidden otherwise ([setAdVisible]).
 */
open class AdProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : ProgressBar(context, attrs, defStyleAttr), UiComponent {
    protected var uiContext: UiContext? = null

    private val update = object : Runnable {
        override fun run() {
            uiContext?.player?.let {
                max = it.duration.toInt()
                secondaryProgress = it.bufferedPosition.toInt()
                progress = it.position.toInt()
                if (it.duration > 0L) uiContext?.adProgress?.value = it.position.toFloat() / it.duration
            }
            postDelayed(this, 100L)
        }
    }

    override fun bind(uiContext: UiContext) = bindUiContext(uiContext)

    open fun bindUiContext(uiContext: UiContext) {
        this.uiContext = uiContext
        combineSubscribe(uiContext.seekBarStyle, uiContext.playerState) { (style, _) ->
            setAdVisible(style == SeekBarStyle.AD)
            if (style == SeekBarStyle.AD) startProgress() else resetProgress()
        }
    }

    override fun unbind(uiContext: UiContext) {
        removeCallbacks(update)
        this.uiContext = null
    }

    open fun setAdVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun startProgress() {
        removeCallbacks(update)
        update.run()
    }

    fun resetProgress() {
        removeCallbacks(update)
        progress = 0
        secondaryProgress = 0
    }

    fun finishProgress() {
        progress = max
    }
}
