/*
 * Forwards player log entries, custom attributes and user ids to the Nelo2 LogManager under one
 * fixed project name. Each call wraps its LogManager work in a closure that swallows any
 * Throwable. The closure runs inline when already on the "LoggerThread" looper and is posted to
 * that thread's handler otherwise, so LogManager calls run in posting order. The init block posts
 * setup first, so later posted calls queue behind it.
 */
package com.naver.prismplayer.logger

import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import com.navercorp.nelo2.android.HttpsConnectorFactory
import com.navercorp.nelo2.android.LogManager

/**
 * Nelo2를 이용한 [LogWriter] 의 구현체
 *
 */

class NeloLogger2(
    application: Application,
    reportServer: String,
    projectVersion: String,
    appName: String,
    appVersion: String,
    playerId: String,
    userId: String? = null
) : LogWriter {
    /**
     * The field updates at once on the caller's thread, while the LogManager update may wait
     * behind work already queued.
     */
    override var userId: String? = null
        set(value) {
            field = value
            // A null or blank value is sent as an empty string.
            val action: () -> Unit = {
                try {
                    LogManager.setUserId(PROJECT_NAME, (if (value.isNullOrBlank()) null else value) ?: "")
                } catch (ignored: Throwable) {
                }
            }
            if (Looper.myLooper() == thread.looper) {
                action()
            } else {
                handler.post(action)
            }
        }

    /**
     * Created and started on first access, which happens in the init block's looper check.
     */
    private val thread: HandlerThread by lazy {
        val thread = HandlerThread("LoggerThread")
        thread.start()
        thread
    }
    /**
     * Bound to the logger thread's looper, so posted actions run one at a time in posting order.
     */
    private val handler: Handler by lazy { Handler(thread.looper) }

    init {
        // Throws IllegalStateException if this project name is already initialized, for example
        // when a second instance is built.
        check(!LogManager.isInitialized(PROJECT_NAME))
        val action: () -> Unit = {
            try {
                // Inside init, userId is the constructor parameter, which shadows the property,
                // and null becomes "".
                LogManager.init(
                    PROJECT_NAME,
                    application,
                    reportServer,
                    HttpsConnectorFactory(),
                    INSTANCE_NAME,
                    projectVersion,
                    userId ?: ""
                )
                LogManager.putCustomMessage(PROJECT_NAME, "AppName", appName)
                LogManager.putCustomMessage(PROJECT_NAME, "AppVersion", appVersion)
                LogManager.putCustomMessage(PROJECT_NAME, "PlayerId", playerId)
            } catch (ignored: Throwable) {
            }
        }
        if (Looper.myLooper() == thread.looper) {
            action()
        } else {
            handler.post(action)
        }
    }

    /**
     * Runs the block with this writer as receiver, using the same inline-or-post dispatch and
     * error swallowing.
     */
    private fun runOnLogThread(block: LogWriter.() -> Unit) {
        val action: () -> Unit = {
            // LOG 에러가 프로그램을 죽이는 것은 막아야 함
            try {
                this.block()
            } catch (ignored: Throwable) {
            }
        }
        if (Looper.myLooper() == thread.looper) {
            action()
        } else {
            handler.post(action)
        }
    }

    override fun log(
        level: Int,
        tag: String,
        message: String,
        errorCode: String,
        throwable: Throwable?
    ) {
        val action: () -> Unit = {
            try {
                // Tag is stored as a custom attribute before the log call, and it stays set until
                // the next log call replaces it.
                LogManager.putCustomMessage(PROJECT_NAME, "Tag", tag)
                // Levels not listed, such as Log.VERBOSE, match no branch and are not sent.
                when (level) {
                    Log.DEBUG -> LogManager.debug(PROJECT_NAME, throwable, errorCode, message)
                    Log.INFO -> LogManager.info(PROJECT_NAME, throwable, errorCode, message)
                    Log.WARN -> LogManager.warn(PROJECT_NAME, throwable, errorCode, message)
                    Log.ERROR -> LogManager.error(PROJECT_NAME, throwable, errorCode, message)
                    Log.ASSERT -> LogManager.fatal(PROJECT_NAME, throwable, errorCode, message)
                }
                // ERROR (6) and ASSERT (7) are flushed at once, while WARN (5) and lower stay
                // buffered.
                if (level >= Log.ERROR) {
                    LogManager.flush(PROJECT_NAME)
                }
            } catch (ignored: Throwable) {
            }
        }
        if (Looper.myLooper() == thread.looper) {
            action()
        } else {
            handler.post(action)
        }
    }

    override fun addAttributes(vararg attributes: Pair<String, String?>) {
        val action: () -> Unit = {
            try {
                // A null value removes the key, so the pair "Quality" to null clears an earlier
                // value.
                attributes.forEach { (key, value) ->
                    if (value == null) {
                        LogManager.removeCustomMessage(PROJECT_NAME, key)
                    } else {
                        LogManager.putCustomMessage(PROJECT_NAME, key, value)
                    }
                }
            } catch (ignored: Throwable) {
            }
        }
        if (Looper.myLooper() == thread.looper) {
            action()
        } else {
            handler.post(action)
        }
    }

    companion object {
        /**
         * Every LogManager call in this class is keyed by this name.
         */
        private const val PROJECT_NAME = "neonplayer-android"
        private const val INSTANCE_NAME = "neonplayer-android"
    }
}
