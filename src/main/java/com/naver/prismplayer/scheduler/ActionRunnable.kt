package com.naver.prismplayer.scheduler

/**
 * Runnable that invokes the given action.
 */
internal class ActionRunnable(private val action: () -> Unit) : Runnable {
    override fun run() {
        action()
    }
}
