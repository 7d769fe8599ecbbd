package com.naver.prismplayer.api

/**
 * The keys the player signs its API addresses with (`utils.encrypt`). They are values the app was built with and
 * hides; none is in the tree, so none is set here and the addresses go unsigned.
 */
internal object HmacKey {
    val REAL: String? = null
    val DEV: String? = null
}
