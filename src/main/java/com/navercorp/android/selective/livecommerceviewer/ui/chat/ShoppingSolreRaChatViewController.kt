package com.navercorp.android.selective.livecommerceviewer.ui.chat

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.selective.livecommerceviewer.common.livechat.ui.ChatAdapter
import com.navercorp.android.selective.livecommerceviewer.common.livechat.ui.chat.ShoppingLiveChatViewModel

/**
 * Shows the view model's chats in the recycler view (latest at the bottom); commentListView is the
 * view that holds the list, shown and hidden as a whole.
 */
class ShoppingSolreRaChatViewController(
    val recyclerView: RecyclerView,
    val commentListView: View,
    private val viewModel: ShoppingLiveChatViewModel,
    lifecycleOwner: LifecycleOwner,
) {
    companion object {
        val TAG: String = ShoppingSolreRaChatViewController::class.java.simpleName
        private const val COMMENT_LIST_ANIMATION_DURATION = 200L
    }

    /** Time per pixel of the scroll to the latest chat, relative to the default. */
    var speedFactor: Float = 1f

    val chatAdapter: ChatAdapter? = ChatAdapter({ recyclerView.canScrollVertically(1) }, viewModel)

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context).apply { stackFromEnd = true }
        recyclerView.adapter = chatAdapter
        viewModel.resumeChat.observe(lifecycleOwner) { scrollToLatest() }
    }

    fun scrollToLatest() {
        val count = chatAdapter?.itemCount ?: 0
        if (count == 0) return
        recyclerView.layoutManager?.startSmoothScroll(
            SpeedScaledSmoothScroller(this, recyclerView.context).apply { targetPosition = count - 1 }
        )
    }

    fun setCommentListVisibility(show: Boolean) {
        commentListView.animate()
            .alpha(if (show) 1f else 0f)
            .setDuration(COMMENT_LIST_ANIMATION_DURATION)
            .setListener(AnimationEndListener(this))
            .start()
    }
}
