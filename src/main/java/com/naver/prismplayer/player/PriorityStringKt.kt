/*
 * Turns a focus priority into a label: names for three sentinel values, an offset above
 * MIN_PRIORITY, else a hint or the number.
 */
package com.naver.prismplayer.player

fun Int.toPriorityString(): String =
    when (this) {
        Int.MAX_VALUE -> "EMPTY"
        Int.MAX_VALUE - 1000 -> "MIN_PRIORITY"
        Int.MIN_VALUE -> "MAX_PRIORITY"
        else ->
            when {
                // For example, Int.MAX_VALUE - 999 gives "MIN_PRIORITY[1]".
                this > Int.MAX_VALUE - 1000 -> "MIN_PRIORITY[${this - (Int.MAX_VALUE - 1000)}]"
                else -> PlayerFocus.priorityHints[this] ?: this.toString()
            }
    }
