package com.naver.prismplayer.ui.render

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.naver.prismplayer.player.PlayerEventListener2
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.UiContext
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.extensions.fade as fadeVisibility
import com.naver.prismplayer.ui.listener.PlayerEventListener
import com.naver.prismplayer.ui.utils.DisplayUtils
import com.naver.prismplayer.video.VideoView

class ZoomMiniMapView @JvmOverloads constructor(context: Context,
                                                attributes: AttributeSet? = null,
                                                defStyleAttr: Int = 0) : FrameLayout(context, attributes, defStyleAttr),
        UiComponent,
        PlayerEventListener2,
        PlayerEventListener {

    private var uiContext : UiContext? = null

    private var defaultSize = DisplayUtils.dpToPx(context.resources.displayMetrics, 72f)

    private var innerBackgroundDrawable: Drawable? =
        ContextCompat.getDrawable(context, UiResources.DrawableIds.zoom_mini_map_background)

    private val innerView = View(context)

    init {
        context.obtainStyledAttributes(attributes, UiResources.StyleableAttrs.ZoomMiniMapView).run {
            defaultSize = getDimensionPixelSize(UiResources.StyleableAttrs.ZoomMiniMapView_defaultSize, defaultSize)

            if (hasValue(UiResources.StyleableAttrs.ZoomMiniMapView_innerBackground)) {
                innerBackgroundDrawable = getDrawable(UiResources.StyleableAttrs.ZoomMiniMapView_innerBackground)
            }

            // TypedArray must be recycled after reading.
            recycle()
        }

        innerView.background = innerBackgroundDrawable

        addView(innerView)
    }

    override fun onOverlayVisibilityChanged(visible: Boolean) {
        // The mini map only reacts while the video is zoomed.
        val zooming = uiContext?.isZooming
        // A null uiContext still lets the fade run.
        if (zooming != null && !zooming.value) {
            return
        }

        // Shown only while the controller is hidden, so it does not overlap the controls.
        fadeVisibility(if (visible) View.GONE else View.VISIBLE, FADE_DURATION)
    }

    /**
     * 스케일 설명
     * 스케일이 1일때 현재 렌더링중인 비디오 줌영역 사각형의 화면 사이즈는 전체 화면과 동일하다.
     * 따라서 이 클래스에서 표시하는 이너 뷰의 사이즈도 전체 화면 사이즈여야 하고 현재와 같은 모습이다.
     * 비디오가 확대가 될 시 현재의 보이는 비디오 줌영역 화면 사이즈는 전체 화면 사이즈 / scale로 감소한다.
     *
     * 즉 이너 뷰의 사이즈 역시 전체 화면 사이즈 / scale로 줄여야하고, pivot위치 역시 센터가 아닌 pivot 위치를 중심으로 축소되어야하는 부정확성이 있다.
     * 이 클래스는 대강의 줌 미니맵을 표시하기 위해 만들었으므로 다른 클래스에서 위처럼 이너뷰의 pivot값,scale값을 변경해주는 함수이다.
     */
    internal fun compensateVideoTransform(targetVideoView: VideoView) {
        innerView.run {
            // Maps the video's pivot into mini map pixels as a fraction of size, so the inner box
            // shrinks toward the zoom pivot. For example, pivotX 540 on a 1080-wide video gives
            // the centre of the frame.
            pivotX = (targetVideoView.pivotX/targetVideoView.width)*layoutParams.width
            pivotY = (targetVideoView.pivotY/targetVideoView.height)*layoutParams.height

            // The inner box shows the visible part of the video, so its scale is the inverse of
            // the zoom. For example, zoom 2 gives 0.5. It is capped at 1 so a zoom below 1 never
            // draws a box larger than the frame.
            scaleX = (1 / targetVideoView.scaleX).coerceAtMost(1f)
            scaleY = (1 / targetVideoView.scaleY).coerceAtMost(1f)
        }
    }

    override fun bind(uiContext: UiContext) {
        this.uiContext = uiContext
        uiContext.isZooming.observe {
            // Shown only when zoom starts with the controller hidden. Later changes are handled by
            // onControllerVisibilityChanged.
            visibility = if (it && !uiContext.isOverlayShowing.value) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    override fun unbind(uiContext: UiContext) {
        this.uiContext = null
    }

    override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
        // Long side is computed from defaultSize. A 1920x1080 video gives 0.5625, so height is
        // 72dp and width is about 128dp. Zero width gives infinity, and the width becomes 0.
        val aspectRatio = height.toFloat() / width
        if (aspectRatio <= 1) {
            layoutParams.height = defaultSize
            layoutParams.width = (layoutParams.height / aspectRatio).toInt()
        } else {
            layoutParams.width = defaultSize
            layoutParams.height = (layoutParams.width * aspectRatio).toInt()
        }
        // The inner view copies the frame size, so at scale 1 it fills the map exactly.
        innerView.layoutParams.height = layoutParams.height
        innerView.layoutParams.width = layoutParams.width
    }

    companion object {
        private const val FADE_DURATION = 250L
    }
}
