/*
 * Turns a slot index into a GlVideoSprite. The finder supplies the nearest non-null layout at or
 * before that index, and both that layout and buildTarget's copy of it become source rects within
 * the media's container layout.
 */
package com.naver.prismplayer.ui.component.multiview

import com.naver.prismplayer.PlayerLayout
import com.naver.prismplayer.MediaSource3
import com.naver.prismplayer.video.GlVideoView.GlVideoSprite
import com.naver.prismplayer.video.MultiViewVideoView

internal class VideoItemBuilder(
    private val finder: LastNonNullFinder,
    private val mediaSource: MediaSource3
) : (Int, (PlayerLayout) -> PlayerLayout) -> GlVideoSprite {

    override fun invoke(index: Int, buildTarget: (PlayerLayout) -> PlayerLayout): GlVideoSprite {
        // This throws IllegalStateException when every slot from index down to 0 is null or out of
        // range.
        val layout = finder(index)
        return GlVideoSprite(
            MultiViewVideoView.computeSourceRect(mediaSource.containerLayout(), layout),
            MultiViewVideoView.computeSourceRect(mediaSource.containerLayout(), buildTarget(layout)),
            layout.zOrder
        )
    }
}
