/*
 * Binds one tag so callers log a message and optional throwable without repeating it; debug, info
 * and error pass both to Logger's static methods, while verbose and warn discard them.
 */
package com.naver.prismplayer.logger

internal class TaggedLogger internal constructor(
    private val tag: String
) {
    @JvmOverloads
    fun verbose(msg: String, throwable: Throwable? = null) {
        // No output at this level.
    }

    @JvmOverloads
    fun debug(msg: String, throwable: Throwable? = null) {
        Logger.d(tag, msg, throwable)
    }

    @JvmOverloads
    fun info(msg: String, throwable: Throwable? = null) {
        Logger.i(tag, msg, throwable)
    }

    @JvmOverloads
    fun warn(msg: String, throwable: Throwable? = null) {
        // No output at this level.
    }

    @JvmOverloads
    fun error(msg: String, throwable: Throwable? = null) {
        Logger.e(tag, msg, throwable)
    }
}
