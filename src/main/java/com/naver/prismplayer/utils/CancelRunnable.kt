/*
 * Adapts a Cancelable to Runnable, so running it cancels the wrapped object.
 */
package com.naver.prismplayer.utils

internal class CancelRunnable(private val cancelable: Cancelable) : Runnable {
    override fun run() {
        cancelable.cancel()
    }
}
