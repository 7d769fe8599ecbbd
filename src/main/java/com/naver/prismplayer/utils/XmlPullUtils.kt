/*
 * Helpers for an XmlPullParser. They check tags by exact or prefix-stripped name, look up
 * attributes by local name, read text and skip subtrees. The tag checks read only the current
 * event; readTextUntilEndTag and skipSubTree move the parser forward.
 */
package com.naver.prismplayer.utils

import org.xmlpull.v1.XmlPullParser

object XmlPullUtils {
    /** Returns the part of [name] after the first ':' or [name] itself when there is none. */
    private fun stripNamespacePrefix(name: String): String {
        val colonIndex = name.indexOf(':')
        return if (colonIndex == -1) name else name.substring(colonIndex + 1)
    }

    fun getAttributeValueByLocalName(xpp: XmlPullParser, attributeName: String): String? {
        (0 until xpp.attributeCount).forEach {
            val name = xpp.getAttributeName(it)
            if (stripNamespacePrefix(name) == attributeName) {
                return xpp.getAttributeValue(it)
            }
        }
        return null
    }

    fun isEndTag(xpp: XmlPullParser) = xpp.eventType == XmlPullParser.END_TAG

    fun isEndTagNamed(xpp: XmlPullParser, name: String) = isEndTag(xpp) && xpp.name == name

    fun isStartTag(xpp: XmlPullParser) = xpp.eventType == XmlPullParser.START_TAG

    fun isStartTagNamed(xpp: XmlPullParser, name: String) = isStartTag(xpp) && xpp.name == name

    fun isStartTagMatchingLocalName(xpp: XmlPullParser, name: String) =
        isStartTag(xpp) && stripNamespacePrefix(xpp.name) == name

    fun readTextUntilEndTag(xpp: XmlPullParser, label: String): String? {
        // Moves to the end tag named label and keeps only the last TEXT event seen; nested
        // elements are skipped whole.
        var text = ""
        do {
            xpp.next()
            if (xpp.eventType == XmlPullParser.TEXT) {
                text = xpp.text
            } else {
                skipSubTree(xpp)
            }
        } while (!isEndTagNamed(xpp, label))
        return text
    }

    /** Skips the element the parser is positioned on, including all nested elements. */
    fun skipSubTree(parser: XmlPullParser) {
        if (parser.eventType != XmlPullParser.START_TAG) return
        // Counts nesting depth from the current start tag and stops with the parser on its
        // matching end tag.
        var level = 1
        while (level != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> level--
                XmlPullParser.START_TAG -> level++
                else -> continue
            }
        }
    }
}
