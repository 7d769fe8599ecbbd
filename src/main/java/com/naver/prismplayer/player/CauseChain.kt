package com.naver.prismplayer.player

/**
 * This throwable followed by its causes, outermost first.
 */
val Throwable.causeChain: List<Throwable>
    get() = generateSequence(this) { it.cause }.toList()
