package com.navercorp.android.selective.livecommerceviewer.common.tools.emojis

import android.icu.lang.UCharacter
import android.icu.lang.UProperty
import android.icu.text.BreakIterator

/**
 * Emojis in a text: each user-perceived character (a grapheme, so a joined or modified emoji is
 * one) that holds an emoji-presentation code point or the emoji variation selector.
 */
object EmojiUtils {
    private const val EMOJI_VARIATION_SELECTOR = 0xFE0F

    /** The text cut into its user-perceived characters, in order. */
    fun splitEmojis(text: String): List<String> {
        val iterator = BreakIterator.getCharacterInstance()
        iterator.setText(text)
        val units = mutableListOf<String>()
        var start = iterator.first()
        var end = iterator.next()
        while (end != BreakIterator.DONE) {
            units += text.substring(start, end)
            start = end
            end = iterator.next()
        }
        return units
    }

    fun countEmojis(text: String): Int = splitEmojis(text).count { isEmoji(it) }

    fun removeEmojis(text: String): String = splitEmojis(text).filterNot { isEmoji(it) }.joinToString("")

    private fun isEmoji(unit: String): Boolean = unit.codePoints().anyMatch {
        it == EMOJI_VARIATION_SELECTOR || UCharacter.hasBinaryProperty(it, UProperty.EMOJI_PRESENTATION)
    }
}
