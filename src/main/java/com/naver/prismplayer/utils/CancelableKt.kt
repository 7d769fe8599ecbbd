/*
 * Provides a shared no-op Cancelable and a helper that turns any thrown Throwable into null.
 */
package com.naver.prismplayer.utils

private val EMPTY_CANCELABLE = object : Cancelable {
    override fun cancel() {}
}

fun emptyCancelable(): Cancelable = EMPTY_CANCELABLE

fun <R> runOrNull(block: () -> R): R? {
    return try {
        block()
    } catch (t: Throwable) {
        return null
    }
}
