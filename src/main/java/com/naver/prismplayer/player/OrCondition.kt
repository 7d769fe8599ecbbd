/*
 * Combines several conditions into one that completes once any of them completes. onStarted
 * acquires every condition at the caller's priority. When a condition's callback runs, that
 * condition is recorded, all the others are cancelled, and this condition completes. cancel()
 * cancels all of them, including the recorded one.
 */
package com.naver.prismplayer.player

class OrCondition(private val conditions: List<PlayerFocus.Condition2>) : BaseCondition() {
    /**
     * Set only inside an acquire callback, so it stays null until some condition has completed.
     */
    private var firstDoneCondition: PlayerFocus.Condition2? = null

    /**
     * Relies on firstDoneCondition being set just before the call; otherwise every condition is
     * cancelled.
     */
    private fun cancelNonFirst() {
        for (condition in conditions) {
            if (condition != firstDoneCondition) {
                condition.cancel()
            }
        }
    }

    override fun cancel() {
        for (condition in conditions) {
            condition.cancel()
        }
    }

    override fun onStarted(callerPriority: Int) {
        for (condition in conditions) {
            condition.acquire(callerPriority) {
                firstDoneCondition = condition
                cancelNonFirst()
                complete()
            }
        }
    }

    override fun toString(): String =
        StringBuilder().also { builder ->
            conditions.forEachIndexed { index, condition ->
                if (index > 0) {
                    builder.append(" or ")
                }
                builder.append(condition.toString())
            }
        }.toString()
}
