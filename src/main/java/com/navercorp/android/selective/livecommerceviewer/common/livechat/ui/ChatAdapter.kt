/*
 * Shows the view model's chats list in a RecyclerView as user, notice or system rows, with an
 * empty fallback type. getItemViewType picks a ContentItem type from the comment's class.
 * onCreateViewHolder maps that type back to a holder, and onBindViewHolder casts the holder and
 * comment to match. All rows share one font size, set through setFontSize. setNeedFadeIn turns on
 * a staggered fade-in, which onViewAttachedToWindow plays for each row as it attaches. Tapping any
 * row asks the view model to resume and passes whether the chat can currently scroll.
 */
package com.navercorp.android.selective.livecommerceviewer.common.livechat.ui

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveBaseCommentResult
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveSessionIoNoticeResult
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveSystemChatResult
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveUserChatResult
import com.navercorp.android.selective.livecommerceviewer.common.livechat.ui.chat.ShoppingLiveChatViewModel
import com.navercorp.android.selective.livecommerceviewer.common.tools.Logger
import com.navercorp.android.selective.livecommerceviewer.common.tools.utils.ViewAnimationHelper
import com.navercorp.android.selective.livecommerceviewer.ui.chat.ShoppingSolreRaChatViewController

class ChatAdapter(
    private val isChatScrollable: () -> Boolean,
    private val viewModel: ShoppingLiveChatViewModel,
) : RecyclerView.Adapter<CommentViewHolder>() {

    private var needFadeIn = false
    /**
     * Value passed to fadeIn for each attached row while fade-in is on. It grows by 50 per row, so
     * successive rows get 50, 100, 150 and so on.
     */
    private var fadeInDurationSum: Long = FADE_IN_DURATION
    private var fontSizeDp: Float = 13f

    companion object {
        private const val FADE_IN_DURATION: Long = 50
    }

    /**
     * A position outside the list yields null instead of throwing, and both the bind and view-type
     * paths rely on this.
     */
    fun getComment(position: Int): ShoppingLiveBaseCommentResult? = viewModel.chats.getOrNull(position)

    override fun onBindViewHolder(
        holder: CommentViewHolder,
        position: Int,
    ) {
        holder.itemView.setOnClickListener { onItemClicked() }

        when (
            holder.itemViewType
        ) {
            // If the comment at a USER row is not a user chat, binding stops and the recycled
            // holder keeps whatever it showed before.
            ContentItem.USER.type -> (holder as UserChatViewHolder).bindUserComment(
                getComment(
                    position
                ) as? ShoppingLiveUserChatResult ?: return,
                viewModel,
                fontSizeDp
            )

            ContentItem.NOTICE.type -> (holder as NoticeViewHolder).bind(
                getComment(position) ?: return,
                fontSizeDp
            )

            ContentItem.SYSTEM.type -> (holder as SystemChatViewHolder).bindComment(
                getComment(position) ?: return,
                fontSizeDp,
            )

            else -> Unit
        }
    }

    /**
     * viewType is used as an index into ContentItem.values(), so each ContentItem's type must
     * equal its ordinal, or the wrong holder is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ContentItem
            .values()[viewType]
            .creator(parent)

    @SuppressLint("NotifyDataSetChanged")
    fun setFontSize(isMaxEnabled: Boolean) {
        fontSizeDp = if (isMaxEnabled) 12f else 13f
        // Every row is rebound so that visible holders pick up the new size as well.
        notifyDataSetChanged()
    }

    override fun onViewAttachedToWindow(holder: CommentViewHolder) {
        if (needFadeIn) {
            val position = holder.bindingAdapterPosition
            Logger.logDebug(
                ShoppingSolreRaChatViewController.TAG,
                "[fade in] position:$position message:${getComment(position)?.message} itemCount:${itemCount}"
            )
            ViewAnimationHelper.fadeIn(holder.itemView, fadeInDurationSum)
            fadeInDurationSum += FADE_IN_DURATION
        }
    }

    override fun getItemCount() = viewModel.chats.size

    /**
     * A null comment or an unknown subclass maps to EMPTY.
     */
    override fun getItemViewType(position: Int) = with(getComment(position)) {
        when (
            this
        ) {
            is ShoppingLiveSystemChatResult -> ContentItem.SYSTEM.type
            is ShoppingLiveUserChatResult -> ContentItem.USER.type
            is ShoppingLiveSessionIoNoticeResult -> ContentItem.NOTICE.type
            else -> ContentItem.EMPTY.type
        }
    }

    fun setNeedFadeIn(value: Boolean) {
        Logger.logDebug(
            ShoppingSolreRaChatViewController.TAG,
            "[setNeedFadeIn] value:$value",
        )
        needFadeIn = value
        // The sum resets only when fade-in is switched on, so each new run of rows starts again at
        // 50.
        if (value) {
            fadeInDurationSum = FADE_IN_DURATION
        }
    }

    private fun onItemClicked() {
        viewModel.tryResumeWithSelectChat(isChatScrollable.invoke())
    }
}
