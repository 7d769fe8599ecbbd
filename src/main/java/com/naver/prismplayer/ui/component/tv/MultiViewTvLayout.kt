package com.naver.prismplayer.ui.component.tv

import android.content.Context
import android.graphics.Rect
import android.view.KeyEvent
import com.naver.prismplayer.ui.component.multiview.ListMultiViewLayout

/**
 * The multiview on a TV ([com.naver.prismplayer.ui.component.multiview.MultiViewContainer] on a television): the videos
 * laid out as the list layout does, each a camera ([cameraViews]: its video's name and its area on this view). The
 * selected camera is first the largest ([findDefaultCamera]); the D-pad moves it to the nearest camera in the key's
 * direction ([findNearestCamera]), and keeps it where there is none.
 */
class MultiViewTvLayout(context: Context) : ListMultiViewLayout(context) {
    class CameraView(val id: String, val bounds: Rect)

    val cameraViews: List<CameraView>
        get() = videoView.glObjects.map {
            CameraView(it.name, Rect((it.target.left * width).toInt(), (it.target.top * height).toInt(),
                (it.target.right * width).toInt(), (it.target.bottom * height).toInt()))
        }

    var selectedCameraId: String? = null
        get() = field ?: findDefaultCamera()?.id
        private set

    init {
        isFocusable = true
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val id = selectedCameraId
        if (event.action != KeyEvent.ACTION_DOWN || id == null) return super.dispatchKeyEvent(event)
        val next = when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> findNearestCamera(id, up = true)
            KeyEvent.KEYCODE_DPAD_DOWN -> findNearestCamera(id, down = true)
            KeyEvent.KEYCODE_DPAD_LEFT -> findNearestCamera(id, left = true)
            KeyEvent.KEYCODE_DPAD_RIGHT -> findNearestCamera(id, right = true)
            else -> return super.dispatchKeyEvent(event)
        }
        selectedCameraId = next?.id ?: id
        return true
    }
}
