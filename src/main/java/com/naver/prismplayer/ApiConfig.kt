package com.naver.prismplayer

import android.net.Uri

/** The player's API settings: an API's address and the provider of the HMAC it is signed with. */
object ApiConfig {
    class Info(val uri: Uri, val hmacProvider: () -> String?)
}
