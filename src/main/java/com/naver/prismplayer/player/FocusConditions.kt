package com.naver.prismplayer.player

import android.os.Handler
import android.os.Looper

/**
 * Completes [durationMs] after it is acquired (on the main thread).
 */
class AfterDurationCondition(private val durationMs: Long) : BaseCondition() {
    private val handler = Handler(Looper.getMainLooper())
    private val done = Runnable { complete() }

    override fun onStarted(callerPriority: Int) {
        handler.postDelayed(done, durationMs)
    }

    override fun cancel() {
        handler.removeCallbacks(done)
    }

    override fun toString() = "after ${durationMs}ms"
}

/**
 * Completes when a focus is requested at a priority that [matches] the caller's.
 */
abstract class PriorityAddedCondition : BaseCondition(), PlayerFocus.PriorityListener {
    private var callerPriority = PlayerFocus.EMPTY

    protected abstract fun matches(priority: Int, callerPriority: Int): Boolean

    override fun onStarted(callerPriority: Int) {
        this.callerPriority = callerPriority
        PlayerFocus2.addGlobalObserver(this)
    }

    override fun onPriorityAdded(priority: Int) {
        if (matches(priority, callerPriority)) complete()
    }

    override fun onCompleted() = cancel()

    override fun cancel() {
        PlayerFocus2.removeGlobalObserver(this)
    }
}

/**
 * A focus at [priority]; at any priority when null.
 */
class PriorityCondition(private val priority: Int?) : PriorityAddedCondition() {
    override fun matches(priority: Int, callerPriority: Int) = this.priority == null || priority == this.priority

    override fun toString() = "priority ${priority?.toPriorityString() ?: "*"}"
}

/**
 * A focus of lower priority (a greater value) than [priority], or than the caller's when null.
 */
class LowerPriorityCondition(private val priority: Int?) : PriorityAddedCondition() {
    override fun matches(priority: Int, callerPriority: Int) = priority > (this.priority ?: callerPriority)

    override fun toString() = "lower than ${priority?.toPriorityString() ?: "caller"}"
}

/**
 * A focus of higher priority (a smaller value) than [priority], or than the caller's when null.
 */
class HigherPriorityCondition(private val priority: Int?) : PriorityAddedCondition() {
    override fun matches(priority: Int, callerPriority: Int) = priority < (this.priority ?: callerPriority)

    override fun toString() = "higher than ${priority?.toPriorityString() ?: "caller"}"
}

/**
 * Completes once every one of [conditions] has completed.
 */
class AllOfCondition(private val conditions: List<PlayerFocus.Condition2>) : BaseCondition() {
    override fun onStarted(callerPriority: Int) {
        var remaining = conditions.size
        if (remaining == 0) return complete()
        for (condition in conditions) {
            condition.acquire(callerPriority) {
                if (--remaining == 0) complete()
            }
        }
    }

    override fun cancel() {
        conditions.forEach { it.cancel() }
    }

    override fun toString() = conditions.joinToString(" and ")
}
