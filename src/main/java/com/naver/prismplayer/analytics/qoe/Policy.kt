package com.naver.prismplayer.analytics.qoe

import com.google.gson.annotations.Expose

/** The QoE reporting policy of a media: its transaction id and creation time, and what to report. */
class Policy(val tid: String, val createdTime: Long, val tracking: Tracking)

class Tracking(val statPolicy: List<StatPolicy>)

/**
 * One statistic a media's QoE reports (the play info's `stat-policy`): its [type] ("quality": a log at each of the
 * [timeTable]'s seconds and at the end; "error": a log on each error) and the address the logs go to.
 */
data class StatPolicy(
    @Expose val event: String? = null,
    @Expose val type: String? = null,
    @Expose val timeTable: List<Int>? = null,
    @Expose val url: String? = null
)
