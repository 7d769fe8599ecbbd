package com.naver.prismplayer.player.exocompat

/** The listener the Dolby Vision extension's bypass renderer takes (loaded by name: absent from this build). */
interface BypassMediaCodecRenderEventListener
