package com.naver.prismplayer.logger

import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import com.navercorp.nelo2.android.f_2
import com.navercorp.nelo2.android.u_2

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
     * The setter only stores the value and forwards it, while the constructor's userId goes only
     * to initialization, so this property reads null until it is assigned.
     */
    override var userId: String? = null
        set(value) {
            field = value
            // A null or blank value is sent as an empty string.
            val action: () -> Unit = {
                try {
                    u_2.E2(PROJECT_NAME, (if (value.isNullOrBlank()) null else value) ?: "")
                } catch (ignored: Throwable) {
                }
            }
            // Running inline on the logger thread keeps calls made from posted work in order; any
            // other thread posts, so all library calls share that one thread.
            if (Looper.myLooper() == thread.looper) {
                action()
            } else {
                handler.post(action)
            }
        }

    /**
     * The lazy thread is started on first use, which is init, because the userId setter is not
     * called during construction.
     */
    private val thread: HandlerThread by lazy {
        val thread = HandlerThread("LoggerThread")
        thread.start()
        thread
    }
    private val handler: Handler by lazy { Handler(thread.looper) }

    init {
        // Construction fails if the library already reports this project name as set up, so only
        // one instance per process can be built.
        check(!u_2.A1(PROJECT_NAME))
        val action: () -> Unit = {
            try {
                u_2.y1(
                    PROJECT_NAME,
                    application,
                    reportServer,
                    f_2(),
                    INSTANCE_NAME,
                    projectVersion,
                    userId ?: ""
                )
                u_2.D1(PROJECT_NAME, "AppName", appName)
                u_2.D1(PROJECT_NAME, "AppVersion", appVersion)
                u_2.D1(PROJECT_NAME, "PlayerId", playerId)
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
     * The same thread dispatch as the other methods, with every Throwable from the block
     * swallowed.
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
                // The tag is stored as a shared attribute before the entry is sent, so it stays
                // set for later entries too.
                u_2.D1(PROJECT_NAME, "Tag", tag)
                // Levels outside DEBUG to ASSERT, such as VERBOSE, send no entry but still update
                // the tag.
                when (level) {
                    Log.DEBUG -> u_2.y(PROJECT_NAME, throwable, errorCode, message)
                    Log.INFO -> u_2.q1(PROJECT_NAME, throwable, errorCode, message)
                    Log.WARN -> u_2.N2(PROJECT_NAME, throwable, errorCode, message)
                    Log.ERROR -> u_2.G(PROJECT_NAME, throwable, errorCode, message)
                    Log.ASSERT -> u_2.O(PROJECT_NAME, throwable, errorCode, message)
                }
                // ERROR and ASSERT entries are followed by one more library call that other levels
                // never make.
                if (level >= Log.ERROR) {
                    u_2.R(PROJECT_NAME)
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
                attributes.forEach { (key, value) ->
                    if (value == null) {
                        u_2.F1(PROJECT_NAME, key)
                    } else {
                        u_2.D1(PROJECT_NAME, key, value)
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
        private const val PROJECT_NAME = "neonplayer-android"
        private const val INSTANCE_NAME = "neonplayer-android"
    }
}
