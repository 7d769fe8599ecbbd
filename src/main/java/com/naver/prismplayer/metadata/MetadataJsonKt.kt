/*
 * Turns nested JSON metadata (tracks, then components, then events with timing and regions) into
 * Meta* objects, and tests whether a playback time falls inside an event's timing. parseTracks
 * calls parseTrack, which calls parseComponent, which calls parseEvent, which calls parseEventTime
 * and parseRegion. Each parser catches any Throwable, logs it and returns null. Callers build
 * their lists with mapNotNull and skip array entries that are not JSON objects, so a bad child
 * entry is dropped. A missing required key in an object still nulls that whole object.
 */
package com.naver.prismplayer.metadata

import android.graphics.Color
import android.graphics.PointF
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.JsonUtils
import org.json.JSONArray
import org.json.JSONObject

private const val TAG = "META"

private val EMPTY_POINT_F = PointF(0f, 0f)

/**
 * Used through `in`; both window ends are inclusive, e.g. RANGE with startTime 1000 and duration
 * 500 matches 1000 through 1500.
 */
operator fun MetaEventTime.contains(currentTime: Long): Boolean {
    when (type) {
        MetaEventTimeType.RANGE -> {
            if (startTime <= currentTime && currentTime <= startTime + duration) {
                return true
            }
        }
        MetaEventTimeType.PERIODIC -> {
            // startTime holds the interval, duration the exposure within each interval
            if (startTime != 0L) {
                // Zero interval is skipped because Long % 0 throws; e.g. interval 10000, exposure
                // 2000: time 21500 gives sub 1500 (true), 23000 gives 3000 (false); a negative
                // time gives a negative remainder and fails the 0 <= sub check.
                val sub = (currentTime % startTime)
                if (0 <= sub && duration >= sub) return true
            }
        }
        MetaEventTimeType.TIME_TABLE -> {
            // Reads only the table entries, not its own startTime/duration; an empty table gives
            // false.
            return timeTable.any { it.startTime <= currentTime && currentTime <= it.startTime + it.duration }
        }
        MetaEventTimeType.POINT -> {
            // Open-ended: stays true for every time at or after startTime.
            if (startTime <= currentTime) return true
        }
    }

    return false
}

fun parseColor(color: String?): Int {
    if (color == null) return 0
    return try {
        // A bare 8-character value gets a '#' prefix so Color.parseColor reads it as #AARRGGBB;
        // other forms pass unchanged, and a parse failure or null gives 0.
        val supportedColor = if (!color.startsWith("#") && color.length == 8) "#$color" else color
        Color.parseColor(supportedColor)
    } catch (e: Throwable) {
        // return color as 0 (TRANSPARENT)
        0
    }
}

fun parseComponent(json: JSONObject): MetaComponent? {
    return try {
        val componentId = json.getString("componentId")
        val componentType = json.getString("componentType")
        val serviceId = json.getString("serviceId")
        val version = json.getString("version")
        val visible = json.getBoolean("visible")
        // Any customData value is kept as its JSON text; a missing key gives null.
        val customData = json.opt("customData")?.toString()
        // "events" is required, but events that fail to parse are dropped from the list.
        val events = json.getJSONArray("events").let { arr ->
            (0 until arr.length()).mapNotNull { (arr.get(it) as? JSONObject)?.let { parseEvent(it) } }
        }

        MetaComponent(componentId, componentType, serviceId, version, visible, customData, events)
    } catch (e: Throwable) {
        Logger.e(TAG, "error: metaComponentOf", e)
        null
    }
}

fun parseEvent(json: JSONObject): MetaEvent? {
    return try {
        val eventId = json.getString("eventId")
        val criteria = json.getString("criteria")
        val customData = json.opt("customData")?.toString()
        // "method" is required; if its timing cannot be parsed, this `return null` exits
        // parseEvent with no event.
        val eventTime = json.getJSONObject("method").let { parseEventTime(it) } ?: return null
        // "regions" is optional and defaults to an empty list.
        val regions = json.optJSONArray("regions")?.let { arr ->
            (0 until arr.length()).mapNotNull { (arr.get(it) as? JSONObject)?.let { parseRegion(it) } }
        } ?: listOf()

        return MetaEvent(eventId, criteria, eventTime, customData, regions)
    } catch (e: Throwable) {
        Logger.e(TAG, "error: metaEventOf", e)
        null
    }
}

fun parseRegion(json: JSONObject): MetaEventRegion? {
    return try {
        val color = json.optJSONObject("color")
        val bgColor = color?.getString("bgColor")
        // Without a color object, bgColor is null (so parseColor gives 0) and alpha is 1; with
        // one, a missing bgColor throws and nulls the region.
        val alpha = color?.let { JsonUtils.getFloat(it, "alpha") } ?: 1f

        // Each missing point object (position, originalSize, size, pivot) becomes (0, 0).
        val position = json.optJSONObject("position")?.let { PointF(JsonUtils.getFloat(it, "x"), JsonUtils.getFloat(it, "y")) }
            ?: PointF(0f, 0f)
        val angle = json.optInt("rotation", 0)
        val originalSize = json.optJSONObject("originalSize")?.let { PointF(JsonUtils.getFloat(it, "width"), JsonUtils.getFloat(it, "height")) }
            ?: PointF(0f, 0f)
        val size = json.optJSONObject("size")?.let { PointF(JsonUtils.getFloat(it, "width"), JsonUtils.getFloat(it, "height")) }
            ?: PointF(0f, 0f)
        val pivot = json.optJSONObject("pivot")?.let { PointF(JsonUtils.getFloat(it, "x"), JsonUtils.getFloat(it, "y")) }
            ?: PointF(0f, 0f)
        val customData = json.opt("customData")?.toString()

        return MetaEventRegion(
            position,
            angle,
            originalSize,
            size,
            pivot,
            parseColor(bgColor),
            alpha,
            customData
        )
    } catch (e: Throwable) {
        Logger.e(TAG, "error: metaEventRegionOf", e)
        null
    }
}

fun parseEventTime(json: JSONObject): MetaEventTime? {
    return try {
        // Only the first key returned decides the timing type; an empty object makes next() throw,
        // so the result is null.
        val firstKey: String? = json.keys().next()
        // "range" stores endTime minus startTime as duration, e.g. 1000 and 4000 give 3000;
        // "point" uses duration 0; an unknown key throws and becomes null.
        when (firstKey) {
            "timeTable" -> {
                val timeTable = json.getJSONArray("timeTable").let { arr ->
                    (0 until arr.length()).mapNotNull { (arr.get(it) as? JSONObject)?.let {
                        // Each table entry is its own TIME_TABLE with exposureTime as its
                        // duration.
                        MetaEventTime(
                            MetaEventTimeType.TIME_TABLE,
                            startTime = it.getLong("startTime"),
                            duration = it.getLong("exposureTime")
                        )
                    } }
                }
                MetaEventTime(MetaEventTimeType.TIME_TABLE, startTime = 0L, duration = 0L, timeTable = timeTable)
            }
            "point" -> json.getJSONObject("point").let { MetaEventTime(MetaEventTimeType.POINT, startTime = it.getLong("pointTime"), duration = 0) }
            "range" -> json.getJSONObject("range").let { it.getLong("startTime").let { start ->
                MetaEventTime(MetaEventTimeType.RANGE, startTime = start, duration = it.getLong("endTime") - start)
            } }
            "periodic" -> {
                json.getJSONObject("periodic").let {
                    // intervalTime goes into startTime and exposureTime into duration, matching
                    // how contains reads PERIODIC.
                    MetaEventTime(MetaEventTimeType.PERIODIC, startTime = it.getLong("intervalTime"), duration = it.getLong("exposureTime"))
                }
            }
            else -> throw IllegalArgumentException("Unknown key: `$firstKey`")
        }
    } catch (e: Throwable) {
        Logger.e(TAG, "error: metaEventTimeOf", e)
        null
    }
}

fun parseTrack(json: JSONObject): MetaTrack? {
    return try {
        val trackId = json.getString("trackId")
        val trackType = json.getString("trackType")
        // "components" is required; components that fail to parse are dropped.
        val components = json.getJSONArray("components").let { arr ->
            (0 until arr.length()).mapNotNull { (arr.get(it) as? JSONObject)?.let { parseComponent(it) } }
        }

        MetaTrack(trackId, trackType, components)
    } catch (e: Throwable) {
        Logger.e(TAG, "error: metaTrackOf", e)
        null
    }
}

fun parseTracks(json: JSONArray): List<MetaTrack> {
    // Never returns null; gives an empty list when no track parses.
    return (0 until json.length()).mapNotNull { (json[it] as? JSONObject)?.let { parseTrack(it) } }
}
