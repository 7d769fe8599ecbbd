/*
 * Turns a live info result, a viewer request info or a clip result into the player info the viewer
 * plays. Each returns null when there is no usable playback address. Null and blank addresses are
 * both rejected, so a caller gets either a non-blank playback or nothing.
 */
@file:JvmName("ShoppingLivePlayerInfoKt")

package com.navercorp.android.selective.livecommerceviewer.model

import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveClipResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveInfoResult

fun shoppingLivePlayerInfoOf(
    result: ShoppingLiveInfoResult,
    replay: Boolean
): ShoppingLivePlayerInfo? {
    val playback = result.playback
    if (playback.isNullOrBlank()) {
        return null
    }

    // isOnAir is taken directly from the replay argument, while the clip overload below sets it to
    // true in every case.
    return ShoppingLivePlayerInfo(
        mediaId = result.id.toString(),
        channelName = result.title ?: "",
        playback = playback,
        isOnAir = replay
    )
}

fun shoppingLivePlayerInfoOf(
    viewerRequestInfo: ShoppingSolreRaRequestInfo,
    replay: Boolean
): ShoppingLivePlayerInfo? {
    val hlsUrl = viewerRequestInfo.playBack ?: return null
    if (hlsUrl.isBlank()) {
        return null
    }
    return ShoppingLivePlayerInfo(
        mediaId = viewerRequestInfo.getLiveId().toString(),
        channelName = "",
        playback = hlsUrl,
        isOnAir = replay
    )
}

fun shoppingLivePlayerInfoOf(clipResult: ShoppingLiveClipResult): ShoppingLivePlayerInfo? {
    val playback = clipResult.playback
    if (playback.isNullOrBlank()) {
        return null
    }

    return ShoppingLivePlayerInfo(
        mediaId = clipResult.id.toString(),
        channelName = "",
        playback = playback,
        isOnAir = true
    )
}
