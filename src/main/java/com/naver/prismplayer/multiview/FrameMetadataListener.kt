package com.naver.prismplayer.multiview

import android.graphics.RectF
import java.util.TreeMap

/**
 * Told by the player of each video frame about to be rendered: when ([releaseTimeNs], the
 * frame's release time, which the video surface gets as its timestamp) and of which multiview
 * track ([trackId]).
 */
interface FrameMetadataListener {
    fun onFrameAboutToBeRendered(releaseTimeNs: Long, trackId: String)
}

typealias MultiViewFrameMetadataListener = FrameMetadataListener

/**
 * Keeps the track of the last frames by their release time, so the frame the surface shows
 * (by its timestamp) can be told apart.
 */
class TrackIdTracker {
    private val frames = TreeMap<Long, String>()
    private var lastTrackId: String? = null

    /**
     * Keeps the frame's track; true when it is another track than the last frame's.
     */
    @Synchronized
    fun matches(trackId: String, releaseTimeNs: Long): Boolean {
        frames[releaseTimeNs / 1000] = trackId
        while (frames.size > MAX_FRAMES) frames.pollFirstEntry()
        return (trackId != lastTrackId).also { lastTrackId = trackId }
    }

    /** The track of the last frame released at or before [timestampUs], null if none is kept. */
    @Synchronized
    fun trackIdAt(timestampUs: Long): String? = frames.floorEntry(timestampUs)?.value

    private companion object {
        const val MAX_FRAMES = 120
    }
}

/** An area of a video (0..1) from [timeMs] on. */
class TimedRectF(val timeMs: Long, left: Float, top: Float, right: Float, bottom: Float) : RectF(left, top, right, bottom)
