package com.naver.prismplayer.api.playinfo

import androidx.annotation.StringRes
import com.naver.prismplayer.player.PlayerErrorCode
import com.naver.prismplayer.resource.StringIds

/** An error of the play API: the player's code for it and the message shown. */
internal class PlayApiError(
    val errorCode: PlayerErrorCode,
    @StringRes val messageRes: Int = StringIds.UNKNOWN_ERROR
)
