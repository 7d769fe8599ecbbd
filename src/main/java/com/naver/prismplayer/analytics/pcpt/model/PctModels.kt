package com.naver.prismplayer.analytics.pcpt.model

/** A play count report: the player's [sid] and the media's callback data (flattened, [flatCallbackData]). */
class PlayCount(val sid: Int, val callbackData: Map<String, String>?) : PctModel

/** A play time report: one info a played media. */
class PlayTime(val sid: Int, val infos: List<PlayTimeData>) : PctModel

/** How long a media was watched ([playTime], ms) with its callback data. */
class PlayTimeData(val playTime: Long, val callbackData: Map<String, String>?) : PctModel
