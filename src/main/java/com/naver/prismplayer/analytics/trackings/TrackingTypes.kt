package com.naver.prismplayer.analytics.trackings

/** The events a media's tracking calls follow: NONE for an event the player does not know (no other is named in the tree). */
enum class TrackingEventType { NONE }

/** How a tracking call's position is counted. */
enum class TrackingUnit { ELAPSED_TIME }
