package com.navercorp.android.selective.livecommerceviewer.common.tools

import android.widget.EditText
import com.navercorp.android.selective.livecommerceviewer.common.tools.emojis.EmojiUtils
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger

/**
 * Limits an EditText to a byte budget in which each emoji counts 8 and each other character counts
 * 4. When new input is too long, the text is either truncated to the longest prefix that fits or
 * reverted to the previous string, and the cursor is kept where possible.
 */
object StringLengthChecker {

  private val TAG = StringLengthChecker::class.java.simpleName

  private const val EMOJI_CHAR_BYTE = 8

  // Default character byte : 4
  @Suppress("SameParameterValue")
  private fun measureByteLength(
    str: String,
    defaultCharByte: Int = 4
  ): Int {
    // For "ab" plus one emoji, as counted by EmojiUtils, this gives 8 + 2 * 4 = 16.
    val emojisBytes = EmojiUtils.countEmojis(str) * EMOJI_CHAR_BYTE
    val strBytes = EmojiUtils.removeEmojis(str).length * defaultCharByte
    Logger.logDebug(TAG, "emojiBytes=$emojisBytes, strBytes=$strBytes, (emojisBytes + strBytes)=${(emojisBytes + strBytes)}")
    return emojisBytes + strBytes
  }

  private fun isNothingBefore(before: Int): Boolean = before == 0

  private fun isAtLimit(
    str: String,
    maxLengthByte: Int
  ): Boolean = measureByteLength(str) == maxLengthByte

  private fun exceedsLimit(
    str: String,
    maxLengthByte: Int
  ): Boolean = measureByteLength(str) > maxLengthByte

  private fun setTextKeepingCursor(editText: EditText, str: String) {
    // If the cursor is not at the end, it goes one position before its old start. Otherwise, or if
    // that position is 0 or less, it goes to the end of the new text.
    val selectionEnd = if (editText.selectionStart != editText.text.length) {
      editText.selectionStart - 1
    } else 0

    Logger.logDebug(TAG, "editText.selectionStart=${editText.selectionStart}, text.length=${editText.text.length}, selectionStart=$selectionEnd")
    editText.setText(str)
    editText.setSelection(if (selectionEnd <= 0) editText.text.length else selectionEnd)
  }

  /**
   * @param editText EditText
   * @param str Changed string
   * @param maxLengthByte Maximum allowed string byte length
   * @param lastString Previous string
   * @param before Number of deleted characters
   */
  fun checkMaxLength(
    editText: EditText,
    str: String?,
    maxLengthByte: Int,
    lastString: String,
    before: Int
  ) {
    try {
      if (str == null) return

      // Nothing deleted: keep lastString if it is already at the limit
      if (isNothingBefore(before)) {

        if (isAtLimit(lastString, maxLengthByte)) {
          setTextKeepingCursor(editText, lastString)
          return
        }

        // Calculate string bytes for each characters
        val stringBuilder = StringBuilder()

        EmojiUtils.splitEmojis(str).run {
          for (w in this) {
            // Splitting by emoji keeps an emoji from being cut through its middle.
            if (exceedsLimit(stringBuilder.toString() + w, maxLengthByte)) {
              setTextKeepingCursor(editText, stringBuilder.toString())
              return
            }
            stringBuilder.append(w)
          }
        }

        return
      }

      // Check if the input text is longer than maxLength
      if (exceedsLimit(str, maxLengthByte)) {
        setTextKeepingCursor(editText, lastString)
      }
    } catch (e: Throwable) {
      ViewerLogger.logError(TAG, "StringLengthChecker > checkMaxLength > editText:$editText" +
              " str:$str, maxLengthByte:$maxLengthByte lastString:$lastString, before:$before", e)
    }
  }
}
