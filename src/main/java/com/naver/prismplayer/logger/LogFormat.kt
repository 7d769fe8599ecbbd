/*
 * Converts bytes to printable ASCII text and Android log priorities to short labels; an unknown
 * priority such as 9 becomes L#9.
 */
package com.naver.prismplayer.logger

import android.util.Log

internal fun Int.isPrintableAscii(): Boolean {
  return this in 32..126
}

fun ByteArray.toAsciiString(): String {
  val sb = StringBuilder()
  for (ch in this) {
    // Signed bytes above 127 are negative here, so they print as dots.
    if (ch.toInt().isPrintableAscii()) {
      sb.append(ch.toInt().toChar())
    } else {
      sb.append('.')
    }
  }
  return sb.toString()
}

fun Int.toLabel(): String {
  return when (this) {
    Log.VERBOSE -> "V"
    Log.DEBUG -> "D"
    Log.INFO -> "I"
    Log.WARN -> "W"
    Log.ERROR -> "E"
    Log.ASSERT -> "A"
    else -> "L#$this"
  }
}
