/*
 * Boolean helpers that treat null as a third state, plus SHOW/HIDE aliases.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

internal const val SHOW = true
internal const val HIDE = false

internal fun Boolean?.isFalseOrNull() = this == null || this.not()
internal fun Boolean?.isTrueOrNull() = this == null || this
internal inline fun Boolean.runIf(block: () -> Unit) { if (this) block() }
/**
 * Returns param only for true; false and null both give null.
 */
internal infix fun <T> Boolean?.takeIfTrue(param: T) = when (this) {
    true -> param
    else -> null
}
