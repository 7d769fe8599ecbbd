package com.naver.prismplayer

/** How a media plays: [secure] on a secure surface only (SecureVodResolver). */
class MediaOptions(val secure: Boolean = false)
