/*
 * Runs after the next layout pass. It optionally scrolls the chat to its newest item, turns off
 * the adapter's fade-in, then unregisters itself.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.chat

import android.view.ViewTreeObserver

import com.navercorp.android.selective.livecommerceviewer.common.livechat.ui.ChatAdapter

/**
 * 레이아웃이 끝나면 필요 시 마지막 아이템으로 스크롤하고 페이드인을 끈 뒤 스스로 해제된다.
 */
class GlobalLayoutListener(
    private val scrollToEnd: Boolean,
    private val controller: ShoppingSolreRaChatViewController
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (scrollToEnd) {
            controller.scrollToLatest()
        }
        val adapter: ChatAdapter? = controller.chatAdapter
        adapter?.setNeedFadeIn(false)
        // Unregistering here makes the scroll and fade-in reset happen once, not again on every
        // later layout.
        controller.recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}
