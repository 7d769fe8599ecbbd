package com.naver.prismplayer

import com.naver.prismplayer.player.DefaultPrismPlayer
import com.naver.prismplayer.player.Player

/**
 * A new player in the application each [com.naver.prismplayer.ui.PrismPlayerView] hands on: the
 * one a player focus group makes for its first focus.
 */
fun createPlayer(): Player = DefaultPrismPlayer(hostApplication)
