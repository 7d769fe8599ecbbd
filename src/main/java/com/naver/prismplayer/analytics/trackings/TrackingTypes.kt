package com.naver.prismplayer.analytics.trackings

/** The events a media's tracking calls follow: NONE for an event the player does not know; PROGRESS a DASH play info's time table (ProgressTimeTableMapper). */
enum class TrackingEventType { NONE, PROGRESS }

/** How a tracking call's position is counted. */
enum class TrackingUnit { ELAPSED_TIME }
