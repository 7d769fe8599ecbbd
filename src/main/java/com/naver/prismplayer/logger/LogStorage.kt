/*
 * Keeps a bounded in-memory history of formatted log lines for later collection as one string.
 * log() stamps the time on the calling thread, then posts to a lazily started handler thread that
 * splits the message into lines and appends them under the lock. collectLogs reads the buffer
 * under the same lock, optionally passing it through compressToBase64; verbose and warn do
 * nothing.
 */
package com.naver.prismplayer.logger

import android.os.Handler
import android.os.HandlerThread
import com.naver.prismplayer.utils.compressToBase64
import java.util.Calendar
import java.util.LinkedList

object LogStorage : Logger.Printer {
  const val MAX_LINES = 1000

  private val thread by lazy {
    HandlerThread("LogStorage.Thread").apply {
      start()
    }
  }
  private val handler by lazy {
    Handler(thread.looper)
  }

  private val lock = Any()
  private val logBuffer = LinkedList<String>()

  private object LineAppender {
    // NOTE: must call in handler thread
    fun addLine(log: String) {
      logBuffer.add(log)
      // Trimming at >= MAX_LINES leaves at most 999 lines, so the 1000th add drops the oldest.
      while (logBuffer.size >= MAX_LINES) {
        logBuffer.removeFirst()
      }
    }
  }

  private fun timeString(): String {
    val calendar = Calendar.getInstance()
    val hour = calendar.get(Calendar.HOUR_OF_DAY)
    val minute = calendar.get(Calendar.MINUTE)
    val second = calendar.get(Calendar.SECOND)
    val millisecond = calendar.get(Calendar.MILLISECOND)
    return String.format("%02d:%02d:%02d.%03d", hour, minute, second, millisecond)
  }

  fun collectLogs(limit: Int = MAX_LINES, compress: Boolean = false): String {
    val logs = synchronized(lock) {
      when {
        // takeLast() keeps the latest lines: a limit of 10 returns the last 10 buffered lines.
        limit < MAX_LINES -> logBuffer.takeLast(limit)
        else -> logBuffer
      }.joinToString("\n")
    }

    return when (compress) {
      true -> logs.compressToBase64()
      else -> logs
    }
  }

  private fun postToHandler(block: () -> Unit) {
    // runCatching swallows a failing block so the shared handler thread keeps running.
    handler.post { runCatching { block() } }
  }

  override fun verbose(tag: String, message: String) {}

  override fun warn(tag: String, message: String) {}

  override fun log(level: Int, tag: String, message: String, tr: Throwable?) {
    if (message.isBlank()) {
      return
    }

    // Taken before posting, so the stamp marks the call rather than when the handler runs.
    val time = timeString()

    postToHandler {
      synchronized(lock) {
        message.lines().forEach { line ->
          LineAppender.addLine("$time | ${level.toLabel()} | $tag | $line")
        }

        // Only the throwable's toString (class and message) is stored, not its stack trace.
        tr?.let {
          LineAppender.addLine(it.toString())
        }
      }
    }
  }
}
