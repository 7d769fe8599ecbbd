package com.naver.prismplayer.ui.listener

/**
 * Listener of the player UI's own events (seek bar, double tap, zoom, overlay), as against the
 * player's events in [com.naver.prismplayer.player.PlayerEventListener2].
 */
interface PlayerEventListener
