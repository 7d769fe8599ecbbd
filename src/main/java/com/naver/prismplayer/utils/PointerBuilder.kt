package com.naver.prismplayer.utils

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/** An error at the position of [parser] (PointerKt's `pointer`): its [message], none for no error. */
class PointerBuilder(private val parser: XmlPullParser) {
    var message: String? = null

    fun toThrowable(): Throwable? = message?.let { XmlPullParserException(it, parser, null) }
}
