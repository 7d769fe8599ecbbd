package com.naver.prismplayer.videoadvertise

/**
 * What the player's UI asks of the ad module ([com.naver.prismplayer.player.Player.sendMessage] "SEND_AD_EVENT"):
 * a [type] of event with its [extras] (a [AdEvent.AdEventType.LOG]'s "adLogUrl", the log address to call).
 */
class AdEventRequest(val type: AdEvent.AdEventType, val extras: Map<String, Any?> = emptyMap())
