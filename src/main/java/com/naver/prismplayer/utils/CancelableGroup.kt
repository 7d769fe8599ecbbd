/*
 * Collects Cancelables in a copy-on-write set so they can be cancelled together; adding the same
 * instance twice stores it once.
 */
package com.naver.prismplayer.utils

import java.util.concurrent.CopyOnWriteArraySet

class CancelableGroup() : Cancelable {
    private val cancelables = CopyOnWriteArraySet<Cancelable>()

    constructor(vararg cancelables: Cancelable) : this() {
        this.cancelables.addAll(cancelables)
    }

    constructor(cancelables: Collection<Cancelable>) : this() {
        this.cancelables.addAll(cancelables)
    }

    fun addCancelable(cancelable: Cancelable) = cancelables.add(cancelable)

    fun cancelAllAndClear() {
        cancelables.forEach { it.cancel() }
        // Clearing after cancelling means a later cancel or cancelAllAndClear skips these members.
        cancelables.clear()
    }

    operator fun plusAssign(cancelable: Cancelable) {
        addCancelable(cancelable)
    }

    /**
     * Members stay in the set, so calling cancel again cancels them again.
     */
    override fun cancel() {
        cancelables.forEach { it.cancel() }
    }
}
