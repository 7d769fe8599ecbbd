package com.naver.prismplayer

/**
 * A source of the player's own default kind, handed to the player as a [MediaSource2]; [AudioAnalyticsLoader] takes
 * none as its base (it is loaded directly). Nothing in the tree makes one: no member of it is called.
 */
open class DefaultMediaSourceAdapter(id: String = "", uri: String = "") : MediaSource2(id, uri)
