/*
 * Defines one callback that signals the chat notice has changed.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.chat

interface ChatCallback {
    fun onNoticeChanged()
}
