/*
 * Pins playback to the single track in a group whose declared bitrate is nearest a fixed target,
 * instead of adapting to bandwidth. Factory gives each definition's group, its track indices and
 * the target to a new BitrateTrackSelection. The selection computes its index at construction and
 * repeats the same search on each updateSelectedTrack call.
 */
package com.naver.prismplayer.player.trackselection

import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.chunk.MediaChunk
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator
import com.google.android.exoplayer2.trackselection.BaseTrackSelection
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.upstream.BandwidthMeter

class BitrateTrackSelection(
    group: TrackGroup,
    tracks: IntArray,
    private val bitrate: Int
) : BaseTrackSelection(group, *tracks) {
    /**
     * This runs after the BaseTrackSelection constructor has set up the formats that getFormat
     * reads.
     */
    private var selectedIndex = findClosestTrackIndex()

    // Index of the track whose bitrate is nearest to the requested one.
    private fun findClosestTrackIndex(): Int {
        val count = length
        var minDiff = Int.MAX_VALUE
        // This stays 0 when length is 0. On a tie the lower index is kept because the comparison
        // below is strict.
        var closestIndex = 0

        for (i in 0 until count) {
            val format = getFormat(i)
            // Example: bitrates 500000, 1000000 and 2000000 with a target of 1200000 give
            // differences of 700000, 200000 and 800000, so index 1 is chosen.
            val abs = Math.abs(format.bitrate - bitrate)
            if (abs < minDiff) {
                minDiff = abs
                closestIndex = i
            }
        }

        return closestIndex
    }

    override fun getSelectedIndex(): Int {
        return this.selectedIndex
    }

    override fun getSelectionData(): Any? {
        return null
    }

    override fun updateSelectedTrack(
        playbackPositionUs: Long,
        bufferedDurationUs: Long,
        availableDurationUs: Long,
        queue: List<MediaChunk>,
        mediaChunkIterators: Array<out MediaChunkIterator>
    ) {
        // The tracks and the target do not change after construction, so searching the same
        // formats again picks the same index.
        this.selectedIndex = findClosestTrackIndex()
    }

    override fun getSelectionReason(): Int {
        return 2
    }

    class Factory(private val bitrate: Int) : ExoTrackSelection.Factory {
        override fun createTrackSelections(
            definitions: Array<out ExoTrackSelection.Definition>,
            bandwidthMeter: BandwidthMeter,
            mediaPeriodId: MediaSource.MediaPeriodId,
            timeline: Timeline
        ): Array<ExoTrackSelection> {
            // Only definitions that TrackSelectionUtil sends to this adaptive factory become a
            // BitrateTrackSelection, and all of them share the factory's one bitrate.
            return TrackSelectionUtil.createTrackSelectionsForDefinitions(definitions, object : TrackSelectionUtil.AdaptiveTrackSelectionFactory {
                override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection {
                    return BitrateTrackSelection(definition.group, definition.tracks, bitrate)
                }
            })
        }
    }
}
