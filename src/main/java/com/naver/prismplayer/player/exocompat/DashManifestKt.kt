package com.naver.prismplayer.player.exocompat

import com.google.android.exoplayer2.source.dash.manifest.AdaptationSet
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.dash.manifest.Period
import com.google.android.exoplayer2.source.dash.manifest.Representation

/** A change of a DASH manifest as it is parsed ([DashManifestInterceptingParser]). */
typealias DashManifestInterceptor = (DashManifest) -> DashManifest

/** The manifest each interceptor gave, in order; itself with none. */
fun DashManifest.applyInterceptors(interceptors: List<(DashManifest) -> DashManifest>?): DashManifest =
    interceptors.orEmpty().fold(this) { manifest, interceptor -> interceptor(manifest) }

/** The manifest with other [periods]. */
fun DashManifest.copyDashManifest(periods: List<Period>) = DashManifest(
    availabilityStartTimeMs, durationMs, minBufferTimeMs, dynamic, minUpdatePeriodMs, timeShiftBufferDepthMs,
    suggestedPresentationDelayMs, publishTimeMs, programInformation, utcTiming, serviceDescription, location, periods
)

/** The adaptation set with other [representations]. */
fun AdaptationSet.copyAdaptationSet(representations: List<Representation>) =
    AdaptationSet(id, type, representations, accessibilityDescriptors, essentialProperties, supplementalProperties)
