package com.naver.prismplayer.video

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext

/**
 * The view the player renders the video into: bound to a player view's context, the player draws on its render
 * view, and its shutter shows the last frame while the player is paused or finished.
 */
open class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiComponent {
    private val renderView = TextureRenderView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    internal val shutterView = ShutterView(context).also {
        it.renderView = renderView
        it.visibility = INVISIBLE
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun bind(uiContext: UiContext) {
        renderView.player = uiContext.player
        shutterView.attachPlayer(uiContext.player)
    }

    override fun unbind(uiContext: UiContext) {
        shutterView.detachPlayer()
        renderView.player = null
    }
}
