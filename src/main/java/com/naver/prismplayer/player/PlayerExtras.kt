package com.naver.prismplayer.player

import java.util.WeakHashMap

private val playerExtras = WeakHashMap<Player, MutableMap<String, Any?>>()

/** What the player's views keep with a player (the shutter's last frame), for as long as the player lives. */
val Player.extras: MutableMap<String, Any?>
    get() = synchronized(playerExtras) { playerExtras.getOrPut(this) { mutableMapOf() } }
