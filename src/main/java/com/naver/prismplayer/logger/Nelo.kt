/*
 * Routes player log output to a remote NELO writer, choosing at init between two writer
 * implementations. Calls made while disabled, or attribute updates made before a writer exists,
 * are stored in pendingJobs by job id; setting enabled to true takes them under this object's lock
 * and runs them outside it. userId, errorCode and the writer are state shared by every log path,
 * and each log call does nothing until init has set a writer.
 */
package com.naver.prismplayer.logger

import android.app.Application
import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.collection.SparseArrayCompat
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.utils.isJapanRegionCode

object Nelo : Logger.Printer {
    private const val TAG = "NELO"

    var errorCode: String? = null

    /**
     * If set before init, the value still reaches the writer because init passes it to the
     * constructor; if set after, the setter forwards it. Setting the same value again is ignored.
     */
    internal var userId: String? = null
        set(value) {
            if (field == value) return

            field = value
            logger?.setUserId(value)
        }

    internal val logStorage: LogStorage = LogStorage

    /**
     * Volatile so that log calls can read it without taking the lock that init holds.
     */
    @Volatile
    internal var logger: LogWriter? = null

    @VisibleForTesting
    internal const val JOB_INIT = 1

    @VisibleForTesting
    internal const val JOB_UPDATE_ATTRS = 2

    @VisibleForTesting
    internal val pendingJobs = SparseArrayCompat<() -> Unit>()

    var enabled = true
        @Synchronized get
        set(value) {
            // 대기 중인 작업을 2번 비운다.
            run {
                synchronized(this) {
                    field = value
                    PendingJobsTaker.takePendingJobs(value)
                }.let { PendingJobsRunner.runJobs(it) }
            }
            // The first batch runs outside the lock, so another thread may queue new jobs
            // meanwhile; this second take picks those up.
            run {
                synchronized(this) {
                    PendingJobsTaker.takePendingJobs(value)
                }.let { PendingJobsRunner.runJobs(it) }
            }
        }

    private object PendingJobsRunner {
        @JvmStatic
        fun runJobs(pendingJobs: SparseArrayCompat<() -> Unit>?) {
            // Null means nothing was taken, either because the new value was false or because the
            // queue was empty.
            val size = pendingJobs?.size() ?: return
            if (size <= 0) return

            for (index in 0 until size) {
                pendingJobs.keyAt(index)
                pendingJobs.valueAt(index).invoke()
            }
        }

    }

    private object PendingJobsTaker {
        @JvmStatic
        fun takePendingJobs(newValue: Boolean): SparseArrayCompat<() -> Unit>? {
            // Jobs are handed out only when enabling. The clone lets the queue be cleared under
            // the lock while the copy runs later without it.
            return if (newValue && !pendingJobs.isEmpty()) {
                pendingJobs.clone().also {
                    pendingJobs.clear()
                }
            } else {
                null
            }
        }
    }

    @Synchronized
    internal fun init(application: Application, appName: String, appVersion: String, playerId: String, region: String?) {
        // Re-queues itself with the same arguments; a second call while disabled overwrites the
        // first.
        if (!enabled) {
            pendingJobs.put(JOB_INIT) { init(application, appName, appVersion, playerId, region) }
            return
        }

        // The region picks which pair of keys is fetched. If a key or the version cannot be
        // obtained, init returns and leaves any existing writer unchanged.
        val (reportServer, version) = try {
            val reportServer = if (isJapanRegionCode(region)) {
                NativeSupport.getKey(application, 103)
            } else {
                NativeSupport.getKey(application, 101)
            }
            val version = Player.getVersionName().toNeloCompatibleVersionName(application)
            reportServer to version
        } catch (e: Throwable) {
            Log.w(TAG, "Failed to get key.", e)
            return
        }

        // The first writer's failure is kept so that, if the fallback also fails, the warning
        // reports this earlier cause.
        var neLoError: Throwable? = null
        var neloLogger: LogWriter? = null
        try {
            val txtToken = if (isJapanRegionCode(region)) {
                NativeSupport.getKey(application, 102)
            } else {
                NativeSupport.getKey(application, 100)
            }
            neloLogger = NeloLogger(
                reportServer,
                txtToken,
                version,
                appName,
                appVersion,
                playerId,
                userId
            )
        } catch (e: Throwable) {
            neLoError = e
        }
        logger = neloLogger
        if (logger != null) {
            Log.i(TAG, "${if (isJapanRegionCode(region)) "FABRIKAM" else "CONTOSO"} NELO 1.x activated.")
            return
        }

        // The fallback writer is tried only when the first could not be built. If both fail,
        // logger becomes null and every log call is dropped.
        try {
            neloLogger = NeloLogger2(application, reportServer, version, appName, appVersion, playerId, userId)
        } catch (e: Throwable) {
            Log.w(TAG, "NELO deactivated.", neLoError ?: e)
        }
        logger = neloLogger
        if (logger != null) {
            Log.i(TAG, "${if (isJapanRegionCode(region)) "FABRIKAM" else "CONTOSO"} NELO 0.x activated.")
        }
    }

    internal fun logError(
        errorCode: String,
        location: String,
        message: String,
        throwable: Throwable? = null
    ) {
        logger?.log(Log.ERROR, location, message, errorCode, throwable)
    }

    internal fun logWarn(errorCode: String, location: String, body: String) {
        logger?.log(Log.WARN, location, body, errorCode)
    }

    internal fun logDebug(errorCode: String, location: String, body: String) {
        logger?.log(Log.DEBUG, location, body, errorCode)
    }

    internal fun logInfo(errorCode: String, location: String, body: String) {
        logger?.log(Log.INFO, location, body, errorCode)
    }

    internal fun addAttributes(vararg attributes: Pair<String, String>) {
        // 아직 logger가 없으면 초기화 이후에 다시 적용한다.
        val logger = logger ?: synchronized(this) {
            logger ?: run {
                // Only the latest queued call survives because every call shares the
                // JOB_UPDATE_ATTRS key, so earlier queued attributes are replaced.
                pendingJobs.put(JOB_UPDATE_ATTRS) { addAttributes(*attributes) }
                return
            }
        }
        logger.addAttributes(*attributes)
    }

    override fun verbose(tag: String, message: String) {
        // 전송하지 않는다.
    }

    override fun debug(tag: String, message: String) {
        // 전송하지 않는다.
    }

    override fun log(level: Int, tag: String, message: String, e: Throwable?) {
        val logger = logger ?: return
        // errorCode는 한 번만 사용되고, 없으면 "log"를 쓴다.
        val errorCode = errorCode
        // For example, errorCode = "E1" tags the next log call with "E1" and the call after that
        // with "log".
        if (errorCode != null) {
            this.errorCode = null
        }
        logger.log(level, tag, message, errorCode ?: "log", e)
    }

    @VisibleForTesting
    internal fun reset() {
        // Queued jobs are cleared first so that setting enabled below has nothing to run.
        synchronized(this) {
            pendingJobs.clear()
        }
        enabled = true
        errorCode = null
        userId = null
        logger = null
    }
}
