package com.naver.prismplayer.player

import java.util.WeakHashMap

private val playerExtras = WeakHashMap<Player, MutableMap<String, Any?>>()

/** What the player's views keep with a player (the shutter's last frame), for as long as the player lives. */
internal fun extrasOf(player: Player): MutableMap<String, Any?> =
    synchronized(playerExtras) { playerExtras.getOrPut(player) { mutableMapOf() } }
