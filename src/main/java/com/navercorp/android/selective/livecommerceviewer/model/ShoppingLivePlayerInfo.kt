package com.navercorp.android.selective.livecommerceviewer.model

/**
 * What the viewer's player plays for a broadcast: its id, its title (the channel's name), its
 * playback (the address of its playlist) and whether it is a replay ([isOnAir]: the callers pass
 * their replay flag); a broadcast given by its address alone has a [playUrl] and may start at
 * [startTimeMillis].
 */
data class ShoppingLivePlayerInfo(
    val mediaId: String,
    val channelName: String,
    val playback: String,
    val isOnAir: Boolean,
    val playUrl: String = "",
    val startTimeMillis: Long? = null
)
