/*
 * Runs a focus condition as a one-shot handshake: acquire stores the callback and calls onStarted,
 * and the subclass later calls complete to fire it.
 */
package com.naver.prismplayer.player

/**
 * [PlayerFocus.Condition2] 구현체
 *
 */
abstract class BaseCondition : PlayerFocus.Condition2 {
    private var onDone: (() -> Unit)? = null

    override fun acquire(callerPriority: Int, onDone: () -> Unit) {
        this.onDone = onDone
        onStarted(callerPriority)
    }

    protected fun complete() {
        // Clearing onDone before the call makes a repeated call to complete do nothing, and
        // onCompleted runs only after the callback.
        onDone?.let {
            onDone = null
            it.invoke()
            onCompleted()
        }
    }

    protected open fun onStarted(callerPriority: Int) {}

    protected open fun onCompleted() {}
}
