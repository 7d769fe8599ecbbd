package com.naver.prismplayer.analytics

/** Hands each of the player's analytics events to [analytics] (how `AudioAnalytics` lists its parts). */
open class AnalyticsWrapper(analytics: AnalyticsListener2) : AnalyticsListener2 by analytics
