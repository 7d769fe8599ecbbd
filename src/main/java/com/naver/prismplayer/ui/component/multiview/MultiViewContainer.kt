/*
 * Hosts a single multi-view layout for the current media and stays visible only while that layout
 * could be attached. onInit stores the UiContext and tries to attach, and each onLoaded call tries
 * again, replacing any earlier layout. Attaching needs both an enclosing PrismPlayerView and media
 * from the player; if either is missing, the container turns GONE. The layout kind comes from the
 * XML layoutType attribute, then from the text track count.
 */
package com.naver.prismplayer.ui.component.multiview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.naver.prismplayer.Media
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.utils.findParentOfType
import com.naver.prismplayer.video.MultiViewVideoView

open class MultiViewContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PlayerEventListener2,
    UiComponent,
    MultiViewVideoView.MultiViewMarker {

    companion object {
        // Track count for which the grid layout is chosen when no layout type is set
        private const val GRID_LAYOUT_COUNT = 7
    }

    enum class LayoutType {
        GRID,
        LIST
    }

    private var uiContext: UiContext? = null

    /**
     * Held so the next attach can unregister it from the player view and remove it before adding
     * its replacement.
     */
    private var addedLayout: View? = null

    /**
     * Stays null when the XML sets no layoutType, which makes createMultiViewLayout choose by
     * track count.
     */
    private var layoutType: LayoutType? = null

    init {
        context.obtainStyledAttributes(attrs, UiResources.StyleableAttrs.MultiViewLayout).apply {
            if (hasValue(UiResources.StyleableAttrs.MultiViewLayout_layoutType)) {
                getInt(
                    UiResources.StyleableAttrs.MultiViewLayout_layoutType, 0
                ).also {
                    // The stored integer indexes the enum in declaration order, so 0 gives GRID
                    // and 1 gives LIST.
                    layoutType = LayoutType.values()[it]
                }
            }
        }.recycle()
    }

    override fun onInit(uiContext: UiContext) {
        this.uiContext = uiContext
        refreshVisibility()
    }

    override fun onDispose(uiContext: UiContext) {
        // Only the context is cleared; the added layout stays attached until a later attach
        // replaces it.
        this.uiContext = null
    }

    private fun attachLayout(): Boolean {
        val parentView = findParentOfType(this, PrismPlayerView::class.java) ?: return false
        // Both early returns happen before the old layout is removed, so a failed attach keeps it
        // as a child while the container goes GONE.
        val player = uiContext?.player?.media ?: return false

        addedLayout?.let {
            parentView.unregisterView(it)
            removeView(it)
        }

        val addedLayout = createMultiViewLayout(context, player)
        // Index 0 places the new layout beneath any other children of this container.
        addView(addedLayout, 0)
        parentView.registerView(addedLayout)
        this.addedLayout = addedLayout
        return true
    }

    private fun refreshVisibility() {
        visibility = if (attachLayout()) View.VISIBLE else View.GONE
    }

    override fun onLoaded() {
        refreshVisibility()
    }

    protected open fun createMultiViewLayout(context: Context, media: Media): View {
        // on a TV, the layout whose camera the D-pad selects
        if ((context.getSystemService(Context.UI_MODE_SERVICE) as? android.app.UiModeManager)?.currentModeType ==
            android.content.res.Configuration.UI_MODE_TYPE_TELEVISION) return com.naver.prismplayer.ui.component.tv.MultiViewTvLayout(context)
        return when (layoutType) {
            LayoutType.GRID -> {
                GridMultiViewLayout(context)
            }
            LayoutType.LIST -> {
                ListMultiViewLayout(context)
            }
            else -> {
                // For example, exactly 7 text multi-tracks gives the grid; 6, 8 or no text track
                // gives the list.
                if (media.textTrack?.multiTracks?.size == GRID_LAYOUT_COUNT) {
                    GridMultiViewLayout(context)
                } else {
                    ListMultiViewLayout(context)
                }
            }
        }
    }
}
