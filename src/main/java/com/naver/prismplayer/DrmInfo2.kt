package com.naver.prismplayer

/**
 * The listener's account data an audio's reports carry ([AudioApi]'s play count and quality, the media APIs' body):
 * its user id, its key and the [headers] sent with them.
 */
class DrmInfo2(private val userId: String? = null, private val inkey: String? = null) {
    fun userId(): String? = userId

    fun inkey(): String? = inkey

    val headers: Map<String, String>
        get() = listOfNotNull(userId?.let { "userId" to it }, inkey?.let { "inkey" to it }).toMap()
}

/** The name AudioInfoKt gives [DrmInfo2]. */
typealias AudioAnalyticsParam = DrmInfo2
