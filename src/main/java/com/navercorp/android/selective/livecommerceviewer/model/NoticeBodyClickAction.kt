/*
 * Wraps a required callback as a function object, so each call to it runs that callback.
 */
package com.navercorp.android.selective.livecommerceviewer.model

internal class NoticeBodyClickAction(
    private val bodyClickAction: () -> Unit
) : () -> Unit {
    override fun invoke() {
        performBodyClick()
    }

    fun performBodyClick() {
        bodyClickAction()
    }
}
