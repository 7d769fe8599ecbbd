/*
 * Turns a click into a call of the title callback with the spannable text as a plain string,
 * converted on each call, so edits made to the builder before the click are included.
 */
package com.navercorp.android.selective.livecommerceviewer.model

import android.text.SpannableStringBuilder

internal class NoticeTitleClickAction(
    private val titleClickAction: (String) -> Unit,
    private val url: SpannableStringBuilder
) : () -> Unit {
    override fun invoke() {
        performBodyClick()
    }

    fun performBodyClick() {
        val urlAsString = url.toString()
        titleClickAction(urlAsString)
    }
}
