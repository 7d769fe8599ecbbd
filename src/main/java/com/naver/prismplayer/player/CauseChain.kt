package com.naver.prismplayer.player

/**
 * This throwable followed by its causes, outermost first.
 */
val Throwable.causeChain: List<Throwable>
    get() = generateSequence(this) { it.cause }.toList()

/** Whether this throwable or one of its causes matches [predicate]. */
fun Throwable.anyCauseMatches(predicate: (Throwable) -> Boolean): Boolean = causeChain.any(predicate)
