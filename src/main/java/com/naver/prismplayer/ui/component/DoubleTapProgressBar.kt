/*
 * Draws a thin playback progress track with buffered and played segments. The bar becomes visible
 * on a double-tap action or double-tap seek, and is hidden when the seek bar style is AD or the
 * player has finished. bind stores the UiContext and observes its seek bar style, player state and
 * scale bias. Seek and double-tap callbacks write duration and positions into fields whose setters
 * call updateBarBounds, which turns them into pixel rectangles inside the track that onLayout
 * fixes and onDraw paints. Orientation changes reset the corner radius and layout margins, then
 * recompute the bounds.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.naver.prismplayer.player.Player.State as PlayerState2
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.SeekBarStyle
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.listener.PlayerEventListener
import com.naver.prismplayer.ui.utils.DisplayUtils

import kotlin.math.max

/**
 * Simple Progress Bar.
 */
class DoubleTapProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), UiComponent, PlayerEventListener, PlayerEventListener2 {

    companion object {
        private const val DEFAULT_BAR_RADIUS_DP = 1.5f
        private const val DEFAULT_BAR_HEIGHT_DP = 3f
    }

    /**
     * Side margin applied on each side only in landscape; lazy so resources are read on first use
     * rather than during construction.
     */
    private val horizontalMargin: Int by lazy { DisplayUtils.dpToPx(resources.displayMetrics, 15F) }

    /**
     * Each of the three timing setters recomputes the bounds only when the value actually changes,
     * so repeated identical updates do not invalidate the view.
     */
    private var duration: Long = 0
        set(value) {
            if (field != value) {
                field = value
                updateBarBounds()
            }
        }

    private var position: Long = 0
        set(value) {
            if (field != value) {
                field = value
                updateBarBounds()
            }
        }

    private var bufferedPosition: Long = 0
        set(value) {
            if (field != value) {
                field = value
                updateBarBounds()
            }
        }

    /**
     * Played color used while the style is CONTENT; other styles take their own primary color in
     * bind.
     */
    private var contentProgressColor: Int
    private val seekBounds = Rect()
    /**
     * Full track rectangle set in onLayout; bufferedBar and scrubberBar are copies of it whose
     * right edges are cut to the buffered and played fractions.
     */
    private val progressBar = Rect()
    private val bufferedBar = Rect()
    private val scrubberBar = Rect()

    private val playedPaint = Paint()
    private val bufferedPaint = Paint()
    private val unplayedPaint = Paint()
    private val transparentPaint = Paint()

    private var barCornerRadius: Float
    private var barHeight: Int
    private var uiContext: UiContext? = null

    init {
        barCornerRadius = DisplayUtils.dpToPx(resources.displayMetrics, DEFAULT_BAR_RADIUS_DP).toFloat()
        barHeight = DisplayUtils.dpToPx(resources.displayMetrics, DEFAULT_BAR_HEIGHT_DP)

        contentProgressColor = ContextCompat.getColor(context, SeekBarStyle.CONTENT.primaryColor)
        playedPaint.isAntiAlias = true
        playedPaint.color = 0x00DE7B
        bufferedPaint.isAntiAlias = true
        bufferedPaint.color = (0x33 shl 24) or 0xFFFFFF
        unplayedPaint.isAntiAlias = true
        unplayedPaint.color = (0x33 shl 24) or 0xFFFFFF
        transparentPaint.isAntiAlias = true
        transparentPaint.color = Color.TRANSPARENT

        // Swallows all touch events
        setOnTouchListener { _, _ -> true }

        // Styled attributes override the defaults just set; the buffered and unplayed defaults are
        // the current paint colors. The played attribute only updates contentProgressColor, which
        // reaches playedPaint once the seek bar style is observed in bind. recycle must run after
        // reading.
        context.obtainStyledAttributes(attrs, R.styleable.DrawingSeekProgressBar).run {
            contentProgressColor = getColor(R.styleable.DrawingSeekProgressBar_seekPlayedColor, contentProgressColor)
            setBufferedColor(getColor(R.styleable.DrawingSeekProgressBar_seekBufferedColor, bufferedPaint.color))
            setUnplayedColor(getColor(R.styleable.DrawingSeekProgressBar_seekUnplayedColor, unplayedPaint.color))
            barHeight = getDimensionPixelSize(R.styleable.DrawingSeekProgressBar_seekBarHeight, barHeight)
            barCornerRadius = getDimension(R.styleable.DrawingSeekProgressBar_seekBarRadius, barCornerRadius)
            recycle()
        }
    }

    override fun bind(uiContext: UiContext) {
        this.uiContext = uiContext
        // Applies the current orientation right away, since no configuration change may arrive
        // after binding.
        updateLayoutForOrientation(resources.configuration.orientation)
        uiContext.run {
            seekBarStyle.observe { streamType ->
                hideWhenFinished()
                // The style observer hides the bar for AD, picks the played color for the new
                // style and redraws.
                setPlayedColor(if (streamType == SeekBarStyle.CONTENT) contentProgressColor else ContextCompat.getColor(context, streamType.primaryColor))
                updateBarBounds()
            }
            playerState.observe {
                hideWhenFinished()
            }
            // A scale bias of 1 or more forces the landscape layout whatever the device
            // orientation.
            scaleBias.observe { scaleBias ->
                val orientation = when {
                    scaleBias >= 1F -> Configuration.ORIENTATION_LANDSCAPE
                    else -> resources.configuration.orientation
                }
                updateLayoutForOrientation(orientation)
            }
        }
    }

    override fun unbind(uiContext: UiContext) {
        // After this, the double-tap callbacks skip the player refresh and hideWhenFinished sees
        // null values and never hides.
        this.uiContext = null
    }

    override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {
        // Buffered is set to the seek target as well, so the buffered segment beyond the played
        // part disappears until a later refresh.
        position = targetPosition
        bufferedPosition = targetPosition
    }

    override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {
        this.position = position
        this.bufferedPosition = position
    }

    override fun onDoubleTapAction(doubleTapAction: DoubleTapAction, horizontalOffset: Float) {
        uiContext?.player?.let {
            // Duration is assigned first so the buffered and position setters compute their
            // fractions against the current duration.
            duration = it.duration
            bufferedPosition = it.bufferedPosition
            position = it.position
        }
        // Nothing here ever sets the bar to invisible; that happens only in hideWhenFinished.
        visibility = View.VISIBLE
    }

    override fun onDoubleTapSeek(doubleTapAction: DoubleTapAction, horizontalOffset: Float, seekTimeSecond: Int) {
        uiContext?.player?.let {
            duration = it.duration
            bufferedPosition = it.bufferedPosition
            position = it.position
        }
        visibility = View.VISIBLE
    }


    private fun setPlayedColor(@ColorInt color: Int) {
        playedPaint.color = color
        invalidate()
    }

    /**
     * Sets the color for the portion of the progress bar that has been buffered beyond
     * the current playback position.
     *
     * @param color The color.
     */
    fun setBufferedColor(@ColorInt color: Int) {
        bufferedPaint.color = color
        invalidate()
    }

    /**
     * Sets the color for the portion of the progress bar that has not yet been buffered.
     *
     * @param color The color.
     */
    fun setUnplayedColor(@ColorInt color: Int) {
        unplayedPaint.color = color
        invalidate()
    }

    // Drawing.
    override fun onDraw(canvas: Canvas) {
        // Save and restore keep any canvas state changes from drawBars out of later drawing.
        canvas.save()
        drawBars(canvas)
        canvas.restore()
    }

    // Internal methods.
    private fun drawBars(canvas: Canvas) {
        // progressBar always starts at y 0 with height barHeight, so the bar is painted along the
        // top of the view.
        val barTop = progressBar.centerY() - (progressBar.height() / 2)
        val barBottom = barTop + progressBar.height()
        val barBounds = RectF(progressBar.left.toFloat(), barTop.toFloat(), progressBar.right.toFloat(), barBottom.toFloat())

        // Each call builds a fresh Path with the current barCornerRadius, which
        // updateLayoutForOrientation can change.
        fun drawRoundRect(bounds: RectF, paint: Paint) {
            val path = Path().apply {
                addRoundRect(bounds, barCornerRadius, barCornerRadius, Path.Direction.CW)
            }
            canvas.drawPath(path, paint)
        }

        // The full unplayed track is painted first; with no known duration it is the only thing
        // drawn.
        drawRoundRect(barBounds, unplayedPaint)
        if (duration <= 0) {
            return
        }

        val bufferedLeft = bufferedBar.left
        val bufferedRight = bufferedBar.right
        val progressLeft = max(max(progressBar.left, bufferedRight), scrubberBar.right)
        if (progressLeft < progressBar.right) {
            val bufferedBounds = RectF(max(progressLeft.toFloat(), 0F), barTop.toFloat(), progressBar.right.toFloat(), barBottom.toFloat())
            canvas.drawRect(bufferedBounds, transparentPaint)
        }

        // Buffered drawing starts no earlier than the played end, so it only covers content
        // buffered ahead of playback.
        val bufferedStart = max(bufferedLeft, scrubberBar.right)
        if (bufferedRight > bufferedStart) {
            // The left edge is pulled back by the corner radius so its rounded start tucks under
            // the played segment, which is painted afterwards and covers the overlap.
            val bufferedBounds = RectF(max(bufferedStart - barCornerRadius, 0F), barTop.toFloat(), bufferedRight.toFloat(), barBottom.toFloat())
            drawRoundRect(bufferedBounds, bufferedPaint)
        }
        if (scrubberBar.width() > 0) {
            // The played segment is painted last so it sits on top of the track and the buffered
            // part.
            drawRoundRect(RectF(scrubberBar.left.toFloat(), barTop.toFloat(), scrubberBar.right.toFloat(), barBottom.toFloat()), playedPaint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The track spans the full laid-out width and is barHeight tall, regardless of the view's
        // own height.
        seekBounds.set(0, 0, right - left, barHeight)
        progressBar.set(seekBounds.left, 0, seekBounds.right, 0 + barHeight)
        updateBarBounds()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Both sizes are taken from the specs as given, whatever their mode.
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(w, h)
    }

    private fun updateBarBounds() {
        bufferedBar.set(progressBar)
        scrubberBar.set(progressBar)
        if (duration > 0) {
            // Multiplying by the Long position keeps the product in Long. Example: width 300,
            // duration 60000, buffered 15000 gives 300 * 15000 / 60000 = 75, so the right edge is
            // left + 75.
            val bufferedPixelWidth = (progressBar.width() * bufferedPosition / duration).toInt()
            // Clamped so a position past the duration never draws beyond the track.
            bufferedBar.right = kotlin.math.min(progressBar.left + bufferedPixelWidth, progressBar.right)
            val scrubberPixelWidth = (progressBar.width() * position / duration).toInt()
            scrubberBar.right = kotlin.math.min(progressBar.left + scrubberPixelWidth, progressBar.right)
        } else {
            // With no known duration, both segments collapse to zero width.
            bufferedBar.right = progressBar.left
            scrubberBar.right = progressBar.left
        }
        invalidate()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // A null configuration falls to the non-landscape branches.
        updateLayoutForOrientation(newConfig?.orientation)
    }

    // In landscape the bar gets rounded corners and side margins and is raised by half the bottom offset.
    private fun updateLayoutForOrientation(orientation: Int?) {
        val lp = layoutParams
        val cornerRadius = when (orientation) {
            // Landscape restores the default radius, and any other orientation gives square
            // corners, replacing a radius from styled attributes.
            Configuration.ORIENTATION_LANDSCAPE -> DisplayUtils.dpToPx(resources.displayMetrics, DEFAULT_BAR_RADIUS_DP).toFloat()
            else -> 0f
        }

        val bottomMargin = when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                val boPixel = uiContext?.layoutHeight?.value ?: 0
                // Raises the bar to the vertical center of the layout height. Example: layout
                // height 1000 and view height 20 give 1000 / 2 - 20 / 2 = 490 pixels.
                boPixel / 2 - height / 2
            }
            else -> 0
        }

        val sideMargin = when (orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> horizontalMargin
            else -> 0
        }

        barCornerRadius = cornerRadius

        lp.let {
            // Margins are written only for these four layout param types; any other type keeps its
            // margins.
            when (lp) {
                is RelativeLayout.LayoutParams -> {
                    lp.bottomMargin = bottomMargin
                    lp.leftMargin = sideMargin
                    lp.rightMargin = sideMargin
                }
                is FrameLayout.LayoutParams -> {
                    lp.bottomMargin = bottomMargin
                    lp.leftMargin = sideMargin
                    lp.rightMargin = sideMargin
                }
                is LinearLayout.LayoutParams -> {
                    lp.bottomMargin = bottomMargin
                    lp.leftMargin = sideMargin
                    lp.rightMargin = sideMargin
                }
                is ConstraintLayout.LayoutParams -> {
                    lp.bottomMargin = bottomMargin
                    lp.leftMargin = sideMargin
                    lp.rightMargin = sideMargin
                }
            }
        }
        // Reassigning the params asks the parent to lay the view out again, so the new margins
        // take effect.
        layoutParams = lp
        updateBarBounds()
    }

    private fun hideWhenFinished() {
        // Reads the latest observed values, so either observer can trigger the check with the
        // other's current value.
        val seekBarStyle = uiContext?.seekBarStyle?.value
        val playerState = uiContext?.playerState?.value
        if (seekBarStyle == SeekBarStyle.AD || playerState == PlayerState2.FINISHED) {
            visibility = View.INVISIBLE
        }
    }
}
