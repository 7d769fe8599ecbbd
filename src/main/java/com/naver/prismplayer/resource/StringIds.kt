package com.naver.prismplayer.resource

import com.garnotra.ec.R

/** StringIds: names for the app's resources, each field the generated R field it names. */
object StringIds {
    const val HTTP_ERROR = R.string.http_error
    const val PLAYER_ERROR = R.string.player_error
    const val UNKNOWN_ERROR = R.string.unknown_error
}
