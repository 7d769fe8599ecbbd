package com.naver.prismplayer.analytics.trackings

/** The events a media's tracking calls follow (NONE for an event the player does not know). */
enum class TrackingEventType { NONE, START, FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, COMPLETE, PROGRESS }

/** How a tracking call's position is counted. */
enum class TrackingUnit { ELAPSED_TIME }
