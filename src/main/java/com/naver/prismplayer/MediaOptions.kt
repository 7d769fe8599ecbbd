package com.naver.prismplayer

/** How a media plays: [secure] on a secure surface only (SecureVodResolver). */
class MediaOptions(val secure: Boolean = false)

/** Whether a media starts fast ([MediaItem.policy], read by the player's params factory). */
class MediaPolicy(val isFastStart: Boolean = false)
