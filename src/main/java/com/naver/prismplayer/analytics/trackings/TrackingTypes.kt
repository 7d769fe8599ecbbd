package com.naver.prismplayer.analytics.trackings

import com.naver.prismplayer.analytics.EventSnippet2

/**
 * The events a media's tracking calls follow (its play info's event names, in upper case): NONE for an event the
 * player does not know; the out-stream ad's ([OutStreamAdAnalytics]) impression, start, completion and error, and
 * the ones it fires by time (progress, percentile, repetition); PROGRESS is also a DASH play info's time table (ProgressTimeTableMapper).
 */
enum class TrackingEventType { NONE, IMPRESSION, START, PROGRESS, PERCENTILE, REPETITION, COMPLETED, ERROR }

/** The tag of a media that is an out-stream ad (an ad played as the media itself, [EventSnippet2.tags]). */
const val OUTSTREAM_ADVERTISEMENT = "OUTSTREAM_ADVERTISEMENT"

/** How a tracking call's position is counted. */
enum class TrackingUnit { ELAPSED_TIME }
