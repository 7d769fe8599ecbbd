package com.naver.prismplayer.metadata

import android.graphics.PointF

/**
 * A media's interactive meta, as MetadataJsonKt reads it: its tracks, their components, each with its events
 * (when each shows, [MetaEventTime], and where, [MetaEventRegion]).
 */
data class MetaTrack(val trackId: String, val trackType: String, val components: List<MetaComponent>)

data class MetaComponent(
    val componentId: String,
    val componentType: String,
    val serviceId: String,
    val version: String,
    val visible: Boolean,
    val customData: String?,
    val events: List<MetaEvent>
)

data class MetaEvent(
    val eventId: String,
    val criteria: String,
    val eventTime: MetaEventTime,
    val customData: String?,
    val regions: List<MetaEventRegion>
)

/** When an event shows, by its [type] (see `MetaEventTime.contains`); a time table's entries in [timeTable]. */
data class MetaEventTime(
    val type: MetaEventTimeType,
    val startTime: Long,
    val duration: Long,
    val timeTable: List<MetaEventTime> = emptyList()
)

/** The kinds of an event's time (MetadataTypeSwitchMap's table names the enum MetadataType). */
enum class MetadataType { RANGE, PERIODIC, TIME_TABLE, POINT }

typealias MetaEventTimeType = MetadataType

/** A region's empty point: a new one each time, as a [PointF] is mutable. */
fun getEmptyPointF() = PointF(0f, 0f)
