/*
 * Declares the contract for a viewer page's state, plus internal helpers that each lift one field
 * out of a short clip result or count result that may not have arrived yet. Readers observe the
 * LiveData values, and writers push new values through the set functions. Every helper is
 * null-safe on its receiver, so a holder can map an empty result to null instead of failing.
 * Comment and like counts are converted to Long, so all three counts come out as Long?.
 */
package com.navercorp.android.selective.livecommerceviewer.ui

import androidx.lifecycle.LiveData
import com.naver.prismplayer.player.Player
import com.navercorp.android.selective.livecommerceviewer.common.ui.modalwebview.ModalWebViewRequest
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingLivePlayerInfo
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaSnackBarInfo
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaWebViewRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipCountResult
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipProductResult
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipResult
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipStatus

/**
 * A viewer page's state ([ShoppingSolreRaViewModel] holds it): its player's state and info, its short clip's result and
 * counts and what they show, whether the page is selected or its overlay toggled, and what it asks its screen to show;
 * [dataUpdateListeners] are told the changes.
 */
interface ShoppingSolreRaStateHolder {
    /**
     * The listeners this holder reports its changes to, in list order.
     */
    val dataUpdateListeners: List<ShortClipHeadsUpListener>

    /**
     * Not nullable, unlike most values here, so observers always get a player state.
     */
    val playerState: LiveData<Player.State>

    val playerInfo: LiveData<ShoppingLivePlayerInfo?>

    val viewerCount: LiveData<Long?>

    val commentCount: LiveData<Long?>

    val likeCount: LiveData<Long?>

    val standbyImageUrl: LiveData<String?>

    val teaser: LiveData<Boolean?>

    val channelImageUrl: LiveData<String?>

    val alarmStatus: LiveData<Boolean?>

    /**
     * A null list and an empty list are separate values here, and observers must handle both.
     */
    val products: LiveData<List<ShoppingLiveViewerShortClipProductResult>?>

    val logoResourceUrl: LiveData<String?>

    val hotDeal: LiveData<Boolean?>

    val title: LiveData<String?>

    val description: LiveData<String?>

    /**
     * The show values below are requests to the screen; each is nullable, so an observer must
     * handle an absent request.
     */
    val showModalWebView: LiveData<ModalWebViewRequest?>

    val showSnackBar: LiveData<ShoppingSolreRaSnackBarInfo?>

    val showWebView: LiveData<ShoppingSolreRaWebViewRequestInfo?>

    /**
     * Carries no data; each emission is only a signal to open the login dialog.
     */
    val showLoginDialog: LiveData<Unit>

    fun reset()

    fun setPlayerState(value: Player.State)

    fun setPlayerInfo(value: ShoppingLivePlayerInfo)

    fun setShortClipResult(value: ShoppingLiveViewerShortClipResult)

    fun setShortClipCountResult(value: ShoppingLiveViewerShortClipCountResult)

    fun setStandbyImageUrl(value: String?)

    fun setPageSelected(value: Boolean)

    fun setToggled(value: Boolean)

    fun setProducts(value: List<ShoppingLiveViewerShortClipProductResult>?)

    /**
     * Takes a non-null request, while the showWebView value it feeds out is typed nullable.
     */
    fun setShowWebView(value: ShoppingSolreRaWebViewRequestInfo)
}

/* What the state holder reads from a clip's results (null before the first). */

internal fun ShoppingLiveViewerShortClipCountResult?.toViewerCount(): Long? = this?.viewerCount

/**
 * Converted with toLong so it matches viewerCount; a null result or a null count both give null.
 */
internal fun ShoppingLiveViewerShortClipCountResult?.toCommentCount(): Long? = this?.commentCount?.toLong()

internal fun ShoppingLiveViewerShortClipCountResult?.toLikeCount(): Long? = this?.likeCount?.toLong()

/**
 * The raw status goes through ShoppingLiveViewerShortClipStatus.of only when a result exists; a
 * null result gives null without calling it.
 */
internal fun ShoppingLiveViewerShortClipResult?.toShortClipStatus(): ShoppingLiveViewerShortClipStatus? =
    this?.let { ShoppingLiveViewerShortClipStatus.of(it.status) }

internal fun ShoppingLiveViewerShortClipResult?.toTeaser(): Boolean? = this?.teaser

internal fun ShoppingLiveViewerShortClipResult?.toChannelImageUrl(): String? = this?.channelImageUrl

internal fun ShoppingLiveViewerShortClipResult?.toLogoResourceUrl(): String? = this?.logoResourceUrl

internal fun ShoppingLiveViewerShortClipResult?.toHotDeal(): Boolean? = this?.hotDeal

internal fun ShoppingLiveViewerShortClipResult?.toTitle(): String? = this?.title

internal fun ShoppingLiveViewerShortClipResult?.toDescription(): String? = this?.description
