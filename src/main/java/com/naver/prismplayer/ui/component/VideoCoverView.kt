/*
 * Full-size cover image on a black background, shown for finished or failed playback and for
 * booked or ended live streams, and hidden during playback. Binding stores the UI context and
 * observes five of its values. Every change reruns updateCover, and player state or live status
 * changes also rerun updateVisibility. Both helpers read current values from the stored context
 * and do nothing after unbind clears it.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.ui.FinishBehavior
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.extensions.loadImage

open class VideoCoverView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiComponent {
    private var uiContext: UiContext? = null

    protected val coverImageView = AppCompatImageView(context)

    /**
     * Setting this shows the drawable at once, even when unbound, but updateCover ranks it below
     * coverImageUri.
     */
    var coverImageDrawable: Drawable? = null
        set(value) {
            field = value
            coverImageView.setImageDrawable(value)
        }

    /**
     * Setting this loads immediately through the overridable loadImage, and assigning null passes
     * null to the loader.
     */
    var coverImageUri: Uri? = null
        set(value) {
            field = value
            loadImage(coverImageView, value)
        }

    init {
        addView(
            coverImageView,
            LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
            )
        )
        setBackgroundColor(Color.BLACK)
    }

    override fun bind(uiContext: UiContext) {
        this.uiContext = uiContext

        // Player state decides both which image applies and whether the cover is visible. For
        // example, a finished state can select the next video's thumbnail.
        uiContext.playerState.observe {
            updateCover()
            updateVisibility()
        }
        uiContext.coverUri.observe { updateCover() }
        uiContext.liveStatus.observe {
            updateCover()
            updateVisibility()
        }
        // Finish behavior and flag only matter to the next-video thumbnail branch, so they refresh
        // the image but not visibility.
        uiContext.finishBehavior.observe { updateCover() }
        uiContext.flag.observe { updateCover() }
    }

    override fun unbind(uiContext: UiContext) {
        this.uiContext = null
    }

    /**
     * Overridable hook that every uri-based load goes through; by default it delegates to the
     * ImageView loadImage extension.
     */
    protected open fun loadImage(imageView: ImageView, uri: Uri?) {
        imageView.loadImage(uri)
    }

    protected fun updateCover() {
        // With no bound context, nothing changes. When playback has finished, finish behavior is
        // NEXT_VIDEO and flag is false, the next video's thumbnail replaces every other source.
        uiContext?.let { ui ->

            if (ui.playerState.value == Player.State.FINISHED && ui.finishBehavior.value == FinishBehavior.NEXT_VIDEO && !ui.flag.value) {
                loadImage(coverImageView, ui.nextVideo.value.thumbnailUri)
            } else {
                // Priority order: explicit uri > explicit drawable > coverUri from data > coverImageUrl > coverDrawable
                when {
                    // User explicitly set a uri (highest priority)
                    coverImageUri != null -> {
                        loadImage(coverImageView, coverImageUri)
                    }
                    // User explicitly set a drawable (second priority)
                    coverImageDrawable != null -> {
                        coverImageView.setImageDrawable(coverImageDrawable)
                    }
                    // Default: Load from video data coverUri
                    ui.coverUri.value != Uri.EMPTY -> {
                        loadImage(coverImageView, ui.coverUri.value)
                    }
                    // Fallback: Use live stream cover image
                    ui.liveStatus.value.coverImageUrl != null -> {
                        loadImage(coverImageView, ui.liveStatus.value.coverImageUrl)
                    }
                    // Fallback: Use the drawable held by the ui context
                    ui.coverDrawableRef.value.get() != null -> {
                        coverImageView.setImageDrawable(ui.coverDrawableRef.value.get())
                    }
                    // Final fallback: Clear image if no cover available
                    else -> {
                        coverImageView.setImageDrawable(null)
                    }
                }
            }
        }
    }

    private fun updateVisibility() {
        // Live status is checked first, so booked or ended streams show the cover in any player
        // state. States not listed keep the current visibility, so going from PAUSED to an
        // unlisted state leaves the cover hidden.
        uiContext?.let { ui ->
            visibility = when (ui.liveStatus.value.liveStatus) {
                LiveStatus.BOOKED, LiveStatus.ENDED -> View.VISIBLE
                else -> when (ui.playerState.value) {
                    Player.State.PLAYING,
                    Player.State.BUFFERING,
                    Player.State.PAUSED -> View.GONE
                    Player.State.FINISHED,
                    Player.State.ERROR -> View.VISIBLE
                    else -> visibility
                }
            }
        }
    }
}
