package com.naver.prismplayer.logger

/**
 * Where the player's Nelo printer writes: a log-reporting package (1.x through NeloLogger, 0.x
 * through NeloLogger2).
 */
interface LogWriter {
    var userId: String?

    fun log(level: Int, tag: String, message: String, errorCode: String, throwable: Throwable? = null)

    fun addAttributes(vararg attributes: Pair<String, String?>)
}

/** [LogWriter.userId] as Nelo sets it. */
fun LogWriter.setUserId(userId: String?) {
    this.userId = userId
}
