package com.naver.prismplayer.logger

/**
 * Forwards output to [printer] only when [predicate] accepts the level and tag.
 */
class PredicatePrinter(
    private val printer: Logger.Printer,
    private val predicate: (Int, String) -> Boolean
) : Logger.Printer {

    override fun log(level: Int, tag: String, message: String, throwable: Throwable?) {
        // The predicate runs on every call, before the message reaches the printer, so it should
        // stay cheap.
        if (predicate(level, tag)) {
            printer.log(level, tag, message, throwable)
        }
    }
}
