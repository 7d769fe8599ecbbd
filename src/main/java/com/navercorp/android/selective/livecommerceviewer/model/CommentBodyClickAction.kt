/*
 * Wraps an optional callback as a function; calling it runs the callback, or does nothing if it is
 * null.
 */
package com.navercorp.android.selective.livecommerceviewer.model

internal class CommentBodyClickAction(
    private val bodyClickAction: (() -> Unit)?
) : () -> Unit {
    override fun invoke() {
        performBodyClick()
    }

    fun performBodyClick() {
        bodyClickAction?.invoke()
    }
}
