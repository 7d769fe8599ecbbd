/*
 * Cleans the representations in a DASH manifest. In every period, video and audio adaptation sets
 * lose their MPEG-TS representations and their MP4 multi-segment representations that have no
 * index, and any set left with no representations is removed. Adaptation sets of other types pass
 * through unchanged. Each period is rebuilt, and the manifest is returned as a copy.
 */
package com.naver.prismplayer.player.exocompat

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.dash.manifest.Period
import com.google.android.exoplayer2.source.dash.manifest.Representation
import com.naver.prismplayer.utils.MimeTypes

internal class DashRepresentationFilterInterceptor : DashManifestInterceptor {
    override fun invoke(manifest: DashManifest): DashManifest {
        val periods = List(manifest.periodCount) { index ->
            val period = manifest.getPeriod(index)
            val adaptationSets = period.adaptationSets.mapNotNull { adaptationSet ->
                 when (adaptationSet.type) {
                    C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO -> {
                        // Drops MPEG-TS representations and MP4 multi-segment ones without m()
                        val representations = adaptationSet.representations.mapNotNull { representation ->
                            val containerMimeType =
                                MimeTypes.getSubType(representation.format.containerMimeType)
                            // The subtype is compared as a plain string, so any representation
                            // whose container subtype is "mp2t" is dropped whatever its codec.
                            if (containerMimeType == "mp2t") return@mapNotNull null
                            if (containerMimeType == "mp4") {
                                if (representation is Representation.MultiSegmentRepresentation) {
                                    // Only multi-segment MP4 representations are checked for a
                                    // missing index; single-segment MP4 representations are always
                                    // kept.
                                    if (representation.index == null) {
                                        return@mapNotNull null
                                    }
                                }
                            }
                            representation
                        }
                        // An emptied set returns null, which mapNotNull then removes; for example,
                        // a video set holding only mp2t representations disappears from the
                        // period.
                        if (representations.isNotEmpty()) {
                           adaptationSet.copyAdaptationSet(representations = representations)
                        } else {
                           null
                        }
                    }
                    else -> adaptationSet
                }
            }
            // The rebuilt period keeps the original id, start time, event streams and asset
            // identifier; only its adaptation sets change.
            Period(period.id, period.startMs, adaptationSets, period.eventStreams, period.assetIdentifier)
        }
        return manifest.copyDashManifest(periods = periods)
    }
}
