/*
 * Runs the block on a PointerBuilder bound to this parser and returns the builder's Throwable, or
 * null.
 */
package com.naver.prismplayer.utils

import org.xmlpull.v1.XmlPullParser

fun XmlPullParser.pointer(build: PointerBuilder.() -> Unit): Throwable? {
    val builder = PointerBuilder(this)
    builder.build()
    return builder.toThrowable()
}
