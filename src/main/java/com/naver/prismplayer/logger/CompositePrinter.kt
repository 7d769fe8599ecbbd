package com.naver.prismplayer.logger

/**
 * A printer which redirect logs to multiple printers
 *
 * @property printers printer list
 */
class CompositePrinter(private val printers: List<Logger.Printer>) : Logger.Printer {

    constructor(vararg printers: Logger.Printer) : this(printers.asList())

    /**
     * Verbose and trace are dropped here rather than forwarded, so child printers never receive
     * them.
     */
    override fun verbose(tag: String, message: String) {
        // DO NOTHING
    }

    override fun warn(tag: String, message: String) {
        // DO NOTHING
    }

    override fun log(level: Int, tag: String, message: String, e: Throwable?) {
        // Forwards to every printer in list order; an exception thrown by one printer stops
        // delivery to the rest.
        printers.forEach { it.log(level, tag, message, e) }
    }

}
