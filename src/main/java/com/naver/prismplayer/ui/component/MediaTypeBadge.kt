/*
 * An image view that shows a live or alternate-media badge for a player UI and, when tapped during
 * live playback, returns playback to the live point. bind stores the UiContext and subscribes to
 * its observable fields. Each change recomputes the drawable, the visibility or the selected state
 * through the shared private helpers. The live drawable is swapped between active and inactive
 * variants from the playback params and rate, then reapplied. unbind clears the stored context,
 * after which the helpers read null and fall back to their defaults.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.seekToDefault
import com.naver.prismplayer.ui.FinishBehavior
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.SeekBarStyle
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.listener.PlayerEventListener

open class MediaTypeBadge @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr),
        UiComponent, PlayerEventListener {

    private var uiContext: UiContext? = null
    /**
     * Default live drawable. An XML attribute can replace it, and the playback-rate subscription
     * in bind replaces it again.
     */
    private var liveBadgeDrawable = ContextCompat.getDrawable(context, R.drawable.live_badge)
    private var liveRealTimeAutoPlay: Boolean = false

    init {
        isClickable = true
        context.obtainStyledAttributes(attrs, R.styleable.MediaTypeBadge).run {
            if (hasValue(R.styleable.MediaTypeBadge_liveBadgeDrawable)) {
                liveBadgeDrawable = getDrawable(R.styleable.MediaTypeBadge_liveBadgeDrawable)
            }
            // Keeps false when the attribute is absent.
            liveRealTimeAutoPlay = getBoolean(R.styleable.MediaTypeBadge_liveRealTimeAutoPlay, liveRealTimeAutoPlay)
            // The TypedArray must be recycled once all attributes are read.
            recycle()
        }
    }

    private fun updateBadgeDrawable() {
        // In alternate mode the badge set by the seekBarStyle/isAlternateMode subscription is left
        // untouched.
        if (uiContext?.isAlternateMode?.value == true) {
            return
        }
        when {
            // The live badge shows only with the CONTENT seek bar. For example, a live stream with
            // any other style hides the badge.
            uiContext?.isLive?.value == true && uiContext?.seekBarStyle?.value == SeekBarStyle.CONTENT -> {
                setDrawable(liveBadgeDrawable)
            }
            else -> setDrawable(Int.MIN_VALUE)
        }
    }

    private fun updateSelectedState() {
        // With no bound context the badge counts as at the live edge and stays selected.
        isSelected = uiContext?.isAtLiveEdge ?: true
    }

    private fun updateVisibility() {
        // FINISHED overrides the seek-bar rule, and the badge hides only when the next video will
        // follow.
        if (uiContext?.playerState?.value == Player.State.FINISHED) {
            visibility = if (uiContext?.finishBehavior?.value == FinishBehavior.NEXT_VIDEO) {
                View.GONE
            } else {
                View.VISIBLE
            }
            return
        }
        visibility = if (uiContext?.seekBarStyle?.value == SeekBarStyle.CONTENT) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    // Int.MIN_VALUE hides the badge instead of loading a resource.
    private fun setDrawable(drawableId: Int) {
        if (drawableId != Int.MIN_VALUE) {
            visibility = View.VISIBLE
            setImageDrawable(ContextCompat.getDrawable(context, drawableId))
        } else {
            visibility = View.GONE
        }
    }

    private fun setDrawable(drawable: Drawable?) {
        // A null drawable hides the view rather than showing an empty image.
        if (drawable != null) {
            visibility = View.VISIBLE
            setImageDrawable(drawable)
        } else {
            visibility = View.GONE
        }
    }

    override fun bind(uiContext: UiContext) {
        this.uiContext = uiContext
        isSelected = uiContext.isAtLiveEdge
        uiContext.playerState.subscribe { state ->
            if (state == Player.State.ERROR) {
                // Only hides on ERROR. Other states do not restore visibility here.
                visibility = View.GONE
            }
        }

        uiContext.isLive.subscribe {
            updateBadgeDrawable()
        }

        uiContext.isLiveSeekable.subscribe {
            updateSelectedState()
        }

        uiContext.finishBehavior.subscribe {
            updateVisibility()
        }

        uiContext.seekBarStyle.combineSubscribe(uiContext.isAlternateMode) {
            val isAlternateMode = it.second
            when {
                // For live media, updateVisibility decides. Otherwise the alternate badge shows,
                // or the badge hides.
                uiContext.isLive.value -> updateVisibility()
                isAlternateMode -> setDrawable(R.drawable.alternate_badge)
                else -> setDrawable(Int.MIN_VALUE)
            }
        }

        uiContext.playbackParams.combineSubscribe(uiContext.playbackRate) {
            val playbackParams = it.first
            val currentRate = it.second
            liveBadgeDrawable = ContextCompat.getDrawable(context,
                    if (playbackParams.length > 0 && currentRate >= 1.0f) {
                        R.drawable.live_badge_active
                    } else {
                        R.drawable.live_badge_inactive
                    }
            )
            updateBadgeDrawable()
        }
    }

    override fun unbind(uiContext: UiContext) {
        this.uiContext = null
    }

    override fun performClick(): Boolean {
        // Seeks only when live, behind the edge and seekable, so taps at the edge or on VOD do
        // nothing extra.
        if (uiContext?.isLive?.value == true && uiContext?.isAtLiveEdge == false &&
                uiContext?.isLiveSeekable?.value == true
        ) {
            uiContext?.player?.seekToDefault()
            // Resumes only when the attribute enabled it and the player was paused.
            if (liveRealTimeAutoPlay && uiContext?.playerState?.value == Player.State.PAUSED) {
                uiContext?.player?.play()
            }
        }
        return super.performClick()
    }

    override fun onPlaybackTimeChanged(currentPosition: Long, duration: Long) {
        // Re-evaluates the live-edge state on each position update, so selection follows playback
        // drifting behind the edge.
        updateSelectedState()
    }
}
