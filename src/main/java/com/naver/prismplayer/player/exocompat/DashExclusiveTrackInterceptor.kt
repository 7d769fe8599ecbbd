/*
 * Removes every adaptation set of one track type from each period of a DASH manifest and returns a
 * copy of the manifest built from the rebuilt periods.
 */
package com.naver.prismplayer.player.exocompat

import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.dash.manifest.Period

internal class DashExclusiveTrackInterceptor(
    private val exclusiveTrackType: Int
) : DashManifestInterceptor {
    override fun invoke(manifest: DashManifest): DashManifest {
        val periods = List(manifest.periodCount) { index ->
            val period = manifest.getPeriod(index)
            // Sets whose type equals exclusiveTrackType are dropped, so a period may end up with
            // no adaptation sets at all.
            val filteredAdaptationSets = period.adaptationSets.filterNot { it.type == exclusiveTrackType }
            Period(period.id, period.startMs, filteredAdaptationSets, period.eventStreams, period.assetIdentifier)
        }
        return manifest.copyDashManifest(periods = periods)
    }
}
