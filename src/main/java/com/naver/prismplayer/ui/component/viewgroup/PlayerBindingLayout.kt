/*
 * A FrameLayout that registers itself with its PrismPlayerView while attached and unregisters
 * itself when detached. It first looks for a PrismPlayerView ancestor. If there is none, it
 * searches inside the nearest UiMarker ancestor. Registration needs the player view's uiContext to
 * be present and bindable.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.UiMarker
import com.naver.prismplayer.utils.findParent
import com.naver.prismplayer.utils.findView

class PlayerBindingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BindStateAware {

    override var bindStateChangeListener: BindStateChangeListener? = null

    /**
     * The lookup runs on every access, so attach and detach each search the view tree again.
     */
    private val prismPlayerView: PrismPlayerView?
        get() = findParent(PrismPlayerView::class.java)
            ?: findParent { it is UiMarker }?.findView(PrismPlayerView::class.java)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        prismPlayerView?.let {
            it.uiContext?.apply {
                if (isBindable()) {
                    prismPlayerView?.registerLayout(this@PlayerBindingLayout)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unregisters without checking whether registerLayout ever ran.
        prismPlayerView?.unregisterLayout(this)
    }
}
