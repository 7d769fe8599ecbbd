/*
 * Forwards log calls to Android logcat at the same priority; verbose and warn calls are dropped.
 */
package com.naver.prismplayer.logger

import android.util.Log

class LogcatLogger : Logger.Printer {
  override fun verbose(tag: String, message: String) {}

  override fun warn(tag: String, message: String) {}

  override fun log(level: Int, tag: String, message: String, tr: Throwable?) {
    // With a throwable, a level outside these six logs nothing, since the when yields Unit rather
    // than null.
    tr?.let {
      when (level) {
        Log.WARN -> Log.w(tag, message, it)
        Log.ERROR -> Log.e(tag, message, it)
        Log.ASSERT -> Log.wtf(tag, message, it)
        Log.INFO -> Log.i(tag, message, it)
        Log.DEBUG -> Log.d(tag, message, it)
        Log.VERBOSE -> Log.v(tag, message, it)
      }
    } ?: Log.println(level, tag, message)
  }
}
