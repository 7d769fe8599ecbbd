/*
 * Tests the live chat list. setUp initialises both config managers with a logged-in viewer, signs
 * in user me, and builds a 400x300 RecyclerView inside a FrameLayout on an AppCompatActivity. It
 * then hands both views and a fresh ShoppingLiveChatViewModel to the chat view controller, whose
 * ChatAdapter the tests read back as the list's adapter. show adds chats to the view model,
 * notifies the adapter and idles the main looper so the rows bind; holderAt and textAt then read
 * the bound rows. The tests cover view types per chat kind, nickname and icon spans, taps, font
 * size, list visibility, notice fields and the reward notice's LiveData.
 */
package com.navercorp.android.selective.livecommerceviewer.common.livechat.ui

import android.app.Application
import com.navercorp.android.selective.livecommerceviewer.R
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.solrera.constants.AppResources
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonConfigs
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveBaseCommentResult
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveCommentType
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveNoticeType
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveSessionIoNoticeResult
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveSystemChatResult
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveUserChatResult
import com.navercorp.android.selective.livecommerceviewer.common.livechat.ui.chat.ShoppingLiveChatViewModel
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigs
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveInitConfigurationResult
import com.navercorp.android.selective.livecommerceviewer.ui.chat.RewardChatNoticeHolder
import com.navercorp.android.selective.livecommerceviewer.ui.chat.ShoppingSolreRaChatViewController
import livestatus.LiveStatus2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import com.navercorp.android.selective.livecommerceviewer.ui.chat.GlobalLayoutListener

/**
 * The live chat: the view model's chats shown through ChatAdapter in the chat controller's list, each
 * kind in its own row, and the rules the rows, taps and the reward notice follow.
 */
@RunWith(RobolectricTestRunner::class)
class LiveChatTest {

    /**
     * The Robolectric application supplies resources, colours and display density to every test.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    private lateinit var screen: AppCompatActivity
    private lateinit var list: RecyclerView
    private lateinit var viewModel: ShoppingLiveChatViewModel
    private lateinit var controller: ShoppingSolreRaChatViewController

    /**
     * Lazy, so the three notice colours are read from the application only when first needed; a
     * notice's text colour must be one of them.
     */
    private val noticeColors by lazy {
        listOf(R.color.notice_color_primary, R.color.notice_color_secondary, R.color.notice_color_tertiary)
            .map { app.getColor(it) }
    }

    /**
     * Only the login flag varies; the reward-notice test reinitialises the manager with a
     * logged-out instance.
     */
    private class AppConfigs(private val loggedIn: Boolean) : ShoppingSolreRaSdkConfigs() {
        override val serviceAppName = "shop"
        override val tr = "tr"
        override val serviceAppLcsName = "shop.lcs"
        override val viewerServiceId = "viewer"
        override val useActivity = true
        override val isModalWebViewDefaultHeaderType = false
        override fun getWebBrowserCookie(domain: String, name: String): String? = null
        override fun startNaverLogin(fragment: Fragment, requestCode: Int) {}
        override fun isNaverLoggedIn() = loggedIn
    }

    @Before
    fun setUp() {
        // The common manager is initialised before the SDK configs and the sign-in that follow.
        CommonManager.init(app, CommonConfigs("1.0", "user", "shop.ace", "ua", "inapp", "img.test"))
        ShoppingSolreRaSdkConfigsManager.init(app, AppConfigs(loggedIn = true))
        // Signs in as me; a user chat counts as the viewer's own when its idNo is also me.
        signIn("me")
        screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        list = RecyclerView(screen)
        // The list is fixed at 400x300 px, so forty chats overflow it and can be scrolled.
        val commentList = FrameLayout(screen).apply { addView(list, ViewGroup.LayoutParams(400, 300)) }
        screen.setContentView(commentList)
        viewModel = ShoppingLiveChatViewModel()
        controller = ShoppingSolreRaChatViewController(list, commentList, viewModel, screen)
    }

    private fun signIn(userId: String) {
        // Stores an init configuration under key 1L whose user data carries the given id.
        ShoppingSolreRaSdkConfigsManager.setShoppingLiveInitConfigurationResult(
            1L,
            ShoppingLiveInitConfigurationResult(
                authAccountType = "NAVER",
                userData = ShoppingLiveInitConfigurationResult.UserData(userId = userId),
            )
        )
    }

    /**
     * With the default of 0 ms, this runs only the main-looper tasks that are already due.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun show(vararg chats: ShoppingLiveBaseCommentResult) {
        viewModel.chats.addAll(chats)
        // as the chats' observer does: the new rows fade in, and the list goes to the latest chat once laid out
        controller.chatAdapter?.setNeedFadeIn(true)
        controller.chatAdapter?.notifyDataSetChanged()
        list.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(true, controller))
        // Two seconds of idling lets the fade-in finish, so each shown row ends at alpha 1.
        idle(2_000)
    }

    /**
     * Throws unless the row at that position is currently laid out.
     */
    private fun holderAt(position: Int) = list.findViewHolderForAdapterPosition(position)!!

    /**
     * Notice rows keep their text in a different view id from user and system rows.
     */
    private fun textAt(position: Int): TextView =
        holderAt(position).itemView.findViewById<TextView>(
            if (holderAt(position) is NoticeViewHolder) AppResources.id.v_text_message else AppResources.ViewIds.commentText
        )!!

    /**
     * By default a chat is a plain comment from another viewer with the nickname kim.
     */
    private fun userChat(no: Long, text: String, idNo: String = "other", type: String = ShoppingLiveCommentType.TYPE_COMMENT) =
        ShoppingLiveUserChatResult(no, text, type, idNo, "kim")

    @Test
    fun chatsOfEachKindShowInTheirRowsOfTheChatList() {
        show(
            ShoppingLiveSystemChatResult("Welcome to the live"),
            userChat(1, "how much is it?"),
            ShoppingLiveSessionIoNoticeResult("Free shipping today", id = 7),
        )

        assertEquals(3, list.adapter!!.itemCount)
        assertTrue(holderAt(0) is SystemChatViewHolder)
        assertEquals("Welcome to the live", textAt(0).text.toString())

        assertTrue(holderAt(1) is UserChatViewHolder)
        val comment = textAt(1).text as Spanned
        // The nickname precedes the message with one space, so kim plus how much is it? reads as
        // one string.
        assertEquals("kim how much is it?", comment.toString())
        val nickname = comment.getSpans(0, comment.length, ForegroundColorSpan::class.java).single()
        assertEquals(0, comment.getSpanStart(nickname))
        // The colour span covers only the nickname, characters 0 to 3 of kim.
        assertEquals(3, comment.getSpanEnd(nickname))
        assertEquals(app.getColor(R.color.chat_nickname_text), nickname.foregroundColor)

        assertTrue(holderAt(2) is NoticeViewHolder)
        assertEquals("Free shipping today", textAt(2).text.toString())
        assertTrue(textAt(2).currentTextColor in noticeColors)
        // the rows faded in, and once laid out the list stopped fading new rows in
        (0..2).forEach { assertEquals(1f, holderAt(it).itemView.alpha) }
        // Rows start at 13 scaled by display density, in pixels.
        assertEquals(13f * app.resources.displayMetrics.density, textAt(1).textSize)
    }

    @Test
    fun eachKindGoesToItsHolderAndAnyOtherRowIsEmpty() {
        // The bare base result has no known kind, so its row gets the EMPTY type.
        show(userChat(1, "hi"), ShoppingLiveBaseCommentResult(2, "unknown kind"), ShoppingLiveSystemChatResult("joined"))
        val adapter = list.adapter as ChatAdapter
        assertEquals(ContentItem.USER.type, adapter.getItemViewType(0))
        assertEquals(ContentItem.EMPTY.type, adapter.getItemViewType(1))
        assertEquals(ContentItem.SYSTEM.type, adapter.getItemViewType(2))
        // Position 3 is past the three items and still reports EMPTY.
        assertEquals(ContentItem.EMPTY.type, adapter.getItemViewType(3))
        // the empty row takes no room
        assertEquals(0, holderAt(1).itemView.height)
        // Each kind's type creates its matching holder, and no two kinds share a type value.
        ContentItem.values().forEach { kind ->
            val holder = adapter.onCreateViewHolder(list, kind.type)
            assertEquals(kind, ContentItem.values().single { it.type == kind.type })
            when (kind) {
                ContentItem.USER -> assertTrue(holder is UserChatViewHolder)
                ContentItem.NOTICE -> assertTrue(holder is NoticeViewHolder)
                ContentItem.SYSTEM -> assertTrue(holder is SystemChatViewHolder)
                ContentItem.EMPTY -> assertFalse(holder is UserChatViewHolder || holder is NoticeViewHolder || holder is SystemChatViewHolder)
            }
        }
    }

    @Test
    fun onlyTheViewersOwnQuestionGetsTheQuestionIcon() {
        show(
            userChat(1, "is it waterproof?", idNo = "me", type = ShoppingLiveCommentType.TYPE_QUESTION),
            userChat(2, "is it blue?", idNo = "other", type = ShoppingLiveCommentType.TYPE_QUESTION),
            userChat(3, "nice", idNo = "me"),
        )
        val mine = textAt(0).text as Spanned
        // The viewer's own question gains two leading characters: the icon at index 0 and a space
        // at index 1.
        assertEquals("  kim is it waterproof?", mine.toString())
        val icon = mine.getSpans(0, mine.length, ImageSpan::class.java).single()
        assertEquals(0, mine.getSpanStart(icon))
        assertEquals(1, mine.getSpanEnd(icon))
        // Another viewer's question and the viewer's own plain comment both start directly with
        // the nickname and carry no icon, so the icon needs ownership and the question type
        // together.
        listOf(1, 2).forEach { position ->
            val text = textAt(position).text as Spanned
            assertTrue(text.startsWith("kim "))
            assertEquals(0, text.getSpans(0, text.length, ImageSpan::class.java).size)
        }
        // a viewer without an id owns no comment, not even one without an id
        assertFalse(ShoppingLiveUserChatResult(4, "x", ShoppingLiveCommentType.TYPE_QUESTION, null, "lee").isMyComment(null))
    }

    @Test
    fun aTapResumesTheListAtTheLatestChatOnlyWhenScrolledAwayAndALongTapSelectsTheUserChat() {
        // Forty chats, numbered 0 to 39, overflow the 300 px list.
        show(*Array(40) { userChat(it.toLong(), "comment $it") })
        val layout = list.layoutManager as LinearLayoutManager
        // After show the list sits at the latest chat.
        assertEquals(39, layout.findLastVisibleItemPosition())

        // at the latest chat a tap asks for nothing
        holderAt(39).itemView.performClick()
        // A tap at the latest chat leaves resumeChat unset.
        assertNull(viewModel.resumeChat.value)

        list.scrollToPosition(0)
        // Idles so the scroll to the top is laid out before visibility is read.
        idle()
        assertTrue(layout.findLastVisibleItemPosition() < 39)
        holderAt(0).itemView.performClick()
        // Five seconds lets the list scroll back until chat 39 is the last visible row.
        idle(5_000)
        assertEquals(39, layout.findLastVisibleItemPosition())

        val held = viewModel.chats[39] as ShoppingLiveUserChatResult
        // A long tap is consumed and sets the selected user chat to the held row's chat.
        assertTrue(holderAt(39).itemView.performLongClick())
        assertEquals(held, viewModel.selectedUserChat.value)
    }

    @Test
    fun theFontSizeSettingRebindsEveryRowAndTheCommentListHides() {
        show(userChat(1, "a"), ShoppingLiveSystemChatResult("b"), ShoppingLiveSessionIoNoticeResult("c"))
        (list.adapter as ChatAdapter).setFontSize(isMaxEnabled = true)
        idle()
        (0..2).forEach { assertEquals(12f * app.resources.displayMetrics.density, textAt(it).textSize) }

        controller.setCommentListVisibility(false)
        // A second of idling lets the fade finish: alpha reaches 0 when hidden and 1 when shown
        // again.
        idle(1_000)
        assertEquals(0f, controller.commentListView.alpha)
        controller.setCommentListVisibility(true)
        idle(1_000)
        assertEquals(1f, controller.commentListView.alpha)
    }

    @Test
    fun noticesShowTheirLayersOnlyWhileNotDeletedAndBlankMessagesReadAsNone() {
        // A LAYER notice with id 1, deleted flag false and spaces around its message.
        val layer = ShoppingLiveSessionIoNoticeResult("  sale at 9  ", 1, false, ShoppingLiveNoticeType.LAYER)
        assertTrue(layer.isShowPopupLayer())
        assertFalse(layer.isShowMaintenancePopupLayer())
        assertEquals("sale at 9", layer.getTrimmedMessage())
        // A deleted flag of true or of null both hide the popup layer.
        assertFalse(ShoppingLiveSessionIoNoticeResult("x", 1, true, ShoppingLiveNoticeType.LAYER).isShowPopupLayer())
        assertFalse(ShoppingLiveSessionIoNoticeResult("x", 1, null, ShoppingLiveNoticeType.LAYER).isShowPopupLayer())
        assertTrue(ShoppingLiveSessionIoNoticeResult("x", 1, false, ShoppingLiveNoticeType.MAINTENANCE).isShowMaintenancePopupLayer())
        // A message of only spaces trims to null rather than to an empty string.
        assertNull(ShoppingLiveSessionIoNoticeResult("   ").getTrimmedMessage())
        // A notice's colour comes from the same three notice colours.
        assertTrue(ShoppingLiveSessionIoNoticeResult("x").color in noticeColors)
    }

    @Test
    fun theRewardNoticeShowsWhileTheLiveIsOnOrPausedForALoggedInViewer() {
        val status = MutableLiveData(LiveStatus2.STANDBY)
        val extras = MutableLiveData(ShoppingLiveExtraResult("Comment to win a coupon"))
        val notice = RewardChatNoticeHolder(status, extras).showRewardChatNotice
        val seen = mutableListOf<String>()
        // The activity was resumed by setup, so this observer is active and receives values
        // synchronously.
        notice.observe(screen) { seen += it }

        idle()
        // Nothing is emitted while the live is on standby.
        assertEquals(emptyList<String>(), seen)
        // Going on air emits the current extras message.
        status.value = LiveStatus2.ONAIR
        assertEquals(listOf("Comment to win a coupon"), seen)
        // the same notice again, or an empty one, shows nothing new
        extras.value = ShoppingLiveExtraResult("Comment to win a coupon")
        extras.value = ShoppingLiveExtraResult("")
        assertEquals(listOf("Comment to win a coupon"), seen)
        // TEMPORARY also lets a new message through, giving a second entry.
        status.value = LiveStatus2.TEMPORARY
        extras.value = ShoppingLiveExtraResult("Comment to win points")
        assertEquals(listOf("Comment to win a coupon", "Comment to win points"), seen)
        // an ended live keeps the last notice
        status.value = LiveStatus2.END
        // After END, a new message is not emitted and the value stays at the last notice.
        extras.value = ShoppingLiveExtraResult("late")
        assertEquals("Comment to win points", notice.value)

        // Reinitialising as logged out stops a new on-air status from changing the notice.
        ShoppingSolreRaSdkConfigsManager.init(app, AppConfigs(loggedIn = false))
        status.value = LiveStatus2.ONAIR
        assertEquals("Comment to win points", notice.value)
    }
}
