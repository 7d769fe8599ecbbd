/*
 * Flag test and list replacement helpers for GL objects.
 */
package com.naver.prismplayer.video

import com.naver.prismplayer.video.GlVideoView.GlObject

private fun Int.hasFlagBit(flag: Int) = (this and flag) > 0
fun Int.hasFlag(flag: Int) = hasFlagBit(flag)

/**
 * Clears the list, then fills it with each source object's deepCopy, in order.
 */
fun MutableList<GlObject>.overwrite(glVideoSprites: List<GlObject>) {
    clear()
    addAll(glVideoSprites.map { it.deepCopy() })
}
