/*
 * Holds one named object's rectangles ordered by timeMs and finds the rectangle for a playback
 * position by binary search.
 */
package com.naver.prismplayer.multiview

import android.graphics.RectF

class TimedRectFTrack(val name: String) : ArrayList<TimedRectF>() {

    /**
     * Throws on an empty track.
     */
    val durationMs: Long
        get() = last().timeMs - first().timeMs

    /**
     * positionMs와 일치하거나 그 다음에 오는 영역을 반환합니다.
     */
    fun rectAtPosition(positionMs: Long): RectF? {
        var index = binarySearch { rect ->
            val ts = rect.timeMs
            when {
                ts < positionMs -> -1
                ts == positionMs -> 0
                else -> 1
            }
        }
        // A miss returns -(insertion point)-1, so times 0,33,66 at 40 give -3, index 2, rect 66;
        // null past the end.
        return if (index < 0) getOrNull(-(index + 1)) else get(index)
    }
}
