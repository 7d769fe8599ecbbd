package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose

/** The QoE reporting policy of a media: its transaction id and creation time, and what to report. */
class Policy(val tid: String, val createdTime: Long, val tracking: Tracking)

class Tracking(val statPolicy: List<StatPolicy>)

/** One statistic a media's QoE reports (the play info's `stat-policy`). */
data class StatPolicy(@Expose val event: String? = null, @Expose val url: String? = null)
