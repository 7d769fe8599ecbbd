package com.navercorp.android.selective.livecommerceviewer.ui.prismuicustom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.listener.PlayerEventListener

/**
 * The live player's seek bar: its looks and whether it can be moved follow the context's seek bar
 * style ([SeekBarStateObserver]) and the ad-break notice ([AdBreakNoticeObserver]); a user's move
 * goes to the context's event listeners ([SeekChangedDispatcher]) and, when the touch ends, to the
 * player ([SeekFinishedDispatcher]); a new media resets them ([ResetDispatcher]).
 */
open class ShoppingLiveCustomSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr), UiComponent, SeekBar.OnSeekBarChangeListener {
    private var uiContext: UiContext? = null

    private val contentThumb: Drawable? = thumb

    private val contentProgressDrawable: Drawable? = progressDrawable

    /**
     * Whether a touch moves the position.
     */
    var seekEnabled = true

    val seekMax: Int
        get() = max

    fun contentThumb(): Drawable? = contentThumb

    fun contentProgressDrawable(): Drawable? = contentProgressDrawable

    fun updateThumb(drawable: Drawable?) {
        thumb = drawable
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = seekEnabled && super.onTouchEvent(event)

    override fun bind(uiContext: UiContext) {
        this.uiContext = uiContext
        setOnSeekBarChangeListener(this)
        val stateObserver = SeekBarStateObserver(uiContext, this)
        uiContext.seekBarStyle.observe { stateObserver(Pair(isSeekable(), it)) }
        uiContext.isAdBreakNotice.observe(onChange = AdBreakNoticeObserver(uiContext, this))
        uiContext.playerState.observe { state ->
            when (state) {
                Player.State.LOADING -> {
                    progress = 0
                    dispatch(ResetDispatcher)
                }
                Player.State.PLAYING, Player.State.PAUSED -> {
                    max = uiContext.player?.duration?.toInt() ?: 0
                    stateObserver(Pair(isSeekable(), uiContext.seekBarStyle.value))
                }
                else -> {}
            }
        }
    }

    override fun unbind(uiContext: UiContext) {
        setOnSeekBarChangeListener(null)
        this.uiContext = null
    }

    // A media without a known duration (a live stream) cannot be sought.
    private fun isSeekable() = (uiContext?.player?.duration ?: 0L) > 0L

    private fun dispatch(dispatcher: (PlayerEventListener) -> Unit) {
        uiContext?.eventListeners?.forEach(dispatcher)
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) dispatch(SeekChangedDispatcher(this, progress, fromUser))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        uiContext?.player?.seekTo(progress.toLong())
        dispatch(SeekFinishedDispatcher)
        uiContext?.player?.let { dispatch(ProgressDispatcher(it)) }
    }
}
