/*
 * Picks which camera of a MultiViewTvLayout gets focus. The default is the camera whose bounds
 * have the largest area. A directional lookup stretches the given camera's bounds to the edge in
 * that direction, keeps the other cameras that overlap this band, and returns the nearest one by
 * distanceTo.
 */
package com.naver.prismplayer.ui.component.tv

import com.naver.prismplayer.ui.extensions.copy
import com.naver.prismplayer.ui.extensions.distanceTo
import com.naver.prismplayer.ui.extensions.isOverlapped

fun MultiViewTvLayout.findDefaultCamera(): MultiViewTvLayout.CameraView? =
    cameraViews.maxByOrNull {
        it.bounds.let { bounds ->
            bounds.width() * bounds.height()
        }
    }


fun MultiViewTvLayout.findNearestCamera(
    id: String,
    up: Boolean = false,
    down: Boolean = false,
    left: Boolean = false,
    right: Boolean = false
): MultiViewTvLayout.CameraView? {
    val relatedCamera = cameraViews.find { it.id == id } ?: return null
    val cameras = cameraViews.filter { it.id != id }
    // Only the first true flag is used, checked in the order up, down, left, right; with no flag
    // set, or with an unknown id, the result is null.
    val boundary = when {
        up -> relatedCamera.bounds.copy(top = 0)
        down -> relatedCamera.bounds.copy(bottom = Int.MAX_VALUE / 2)
        left -> relatedCamera.bounds.copy(left = 0)
        right -> relatedCamera.bounds.copy(right = Int.MAX_VALUE / 2)
        else -> return null
    }

    return cameras.filter {
        it.bounds.isOverlapped(boundary)
    }.minByOrNull { it.bounds.distanceTo(relatedCamera.bounds) }
}
