/*
 * Keeps one process-wide NeloLogger, backed by NoOpLogHandler until a Builder's build succeeds.
 * init stores the application context, reads the debug flag, installs the crash handler and queues
 * StartupTask on BufferManager. Builder collects crash dialog settings and flush and cache limits.
 * build delegates to LoggerBuilder, copies the crash settings into CrashConfig and queues the
 * clamped limits onto BufferManager. Each AtomicBoolean is set, under a lock on the AppLogger
 * class, only after its step fully succeeds. Static helpers forward flush, clearing and crash
 * calls to their managers and log errors instead of throwing.
 */
package com.naver.nelo.sdk.android

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import com.naver.nelo.sdk.android.buffer.BufferManager
import com.naver.nelo.sdk.android.buffer.EventStorage
import com.naver.nelo.sdk.android.crash.CrashCallback
import com.naver.nelo.sdk.android.crash.CrashHandler
import com.naver.nelo.sdk.android.flush.FlushManager
import com.naver.nelo.sdk.android.logger.LoggerBuilder
import com.naver.nelo.sdk.android.logger.NeloLogger
import com.naver.nelo.sdk.android.logger.loghandler.LogcatLogHandler
import com.naver.nelo.sdk.android.logger.loghandler.NoOpLogHandler
import com.naver.nelo.sdk.android.utils.AppInfoUtils
import com.naver.nelo.sdk.android.utils.innerLogger
import config.CrashConfig
import config.SdkConfig
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Entry Point of Nelo Logger
 */
@SuppressLint("StaticFieldLeak")
object AppLogger {
    /**
     * Set by init to the application context; applyConfig checks isInitialized before reading it,
     * because build may run before init.
     */
    internal lateinit var context: Context
    /**
     * Holds the most recent Builder whose build ended with a NoOpLogHandler.
     */
    internal var lastBuilder: Builder? = null

    /**
     * Written by checkDebuggable from the manifest's FLAG_DEBUGGABLE bit.
     */
    internal var isDebug = false
    /**
     * build swaps this out; getLogger returns it as is, even before any build.
     */
    private var appLogger: NeloLogger = NeloLogger(NoOpLogHandler())
    internal val isAlreadyBuild = AtomicBoolean(false)
    internal val isAlreadyInit = AtomicBoolean(false)

    internal var isFirstInstalled = false

    class Builder constructor(
        reportServer: String?,
        txtToken: String?,
        projectVersion: String?,
    ) : LoggerBuilder<Builder>(reportServer, txtToken, projectVersion) {
        private var internalLogEnabled: Boolean = false

        private var crashReportMode = CrashReportMode.SILENT
        private var crashDialogTitle = "App has crashed."
        private var crashDialogText =
            "An unexpected error occurred forcing the application to stop. " +
                "Please help us fix this by sending us error data, all you have to do is click OK."

        // Config
        private var flushInterval: Long = 5 * 1000
        /**
         * Default trigger size; applyConfig clamps any value to [50, 200].
         */
        private var flushTriggerSize: Int = 100
        /**
         * Default of 16 MiB; outside the main process only a different value logs an error, so
         * leaving the default is silent.
         */
        private var cacheSize: Long = 16 * 1024 * 1024

        /**
         * Every setter catches exceptions and returns this, so a chain of calls never breaks.
         * Internal logging turns on at once, so debug lines from later setters are written; build
         * sets the flag again from this builder.
         */
        fun enableInternalLog(): Builder =
            try {
                this.apply {
                    internalLogEnabled = true
                    innerLogger.isEnabled = true
                }
            } catch (e: Exception) {
                innerLogger.warn("enableInternalLog error", e)
                this
            }

        fun setCrashDialogText(crashDialogText: String): Builder =
            try {
                this.apply {
                    innerLogger.debug("Builder.setCrashDialogText $crashDialogText")
                    this.crashDialogText = crashDialogText
                }
            } catch (e: Exception) {
                innerLogger.warn("setCrashDialogText error", e)
                this
            }

        fun setCrashDialogTitle(crashDialogTitle: String): Builder =
            try {
                this.apply {
                    innerLogger.debug("Builder.setCrashDialogTitle $crashDialogTitle")
                    this.crashDialogTitle = crashDialogTitle
                }
            } catch (e: Exception) {
                innerLogger.warn("setCrashDialogTitle error", e)
                this
            }

        fun setCrashReportMode(crashReportMode: CrashReportMode): Builder =
            try {
                this.apply {
                    innerLogger.debug("Builder.setCrashReportMode $crashReportMode")
                    this.crashReportMode = crashReportMode
                }
            } catch (e: Exception) {
                innerLogger.warn("setCrashReportMode error", e)
                this
            }

        fun setFlushTriggerSize(flushTriggerSize: Int): Builder =
            try {
                this.apply {
                    innerLogger.debug("Builder.setFLushTriggerSize $flushTriggerSize")
                    this.flushTriggerSize = flushTriggerSize
                }
            } catch (e: Exception) {
                innerLogger.warn("setFLushTriggerSize error", e)
                this
            }

        fun setFlushInterval(flushInterval: Long): Builder =
            try {
                this.apply {
                    innerLogger.debug("Builder.setFlushInterval $flushInterval")
                    this.flushInterval = flushInterval
                }
            } catch (e: Exception) {
                innerLogger.warn("setFlushInterval error", e)
                this
            }

        fun setMaxCacheSize(maxCacheSizeInByte: Long): Builder =
            try {
                this.apply {
                    innerLogger.debug("Builder.setMaxCacheSize $maxCacheSizeInByte")
                    this.cacheSize = maxCacheSizeInByte
                }
            } catch (e: Exception) {
                innerLogger.warn("setMaxCacheSize error", e)
                this
            }

        /**
         * Runs on every build, including builds whose handler ends up as NoOpLogHandler, so
         * CrashConfig always takes this builder's crash settings.
         */
        private fun applyCrashConfig() {
            CrashConfig.instance.apply {
                setCrashReportMode(crashReportMode)
                setCrashDialogTitle(crashDialogTitle)
                setCrashDialogText(crashDialogText)
            }
        }

        /**
         * Runs later on the BufferManager thread, not inside build. A value is only reported when
         * clamping changed it.
         */
        private fun applyConfig() {
            val mainProcess = AppInfoUtils.instance
            // The cache size may only be changed from the main process
            if (mainProcess.isMainProcess(context) ||
                (AppLogger::context.isInitialized && mainProcess.isMainProcess(AppLogger.context))
            ) {
                // Example: 40 MiB (41943040) becomes 30 MiB (31457280), differs from the input,
                // logs a warning, and EventStorage receives the clamped value.
                SdkConfig.instance.let { config ->
                    config.setMaxCacheSize(config.clampLong(cacheSize, 10 * 1024 * 1024, 30 * 1024 * 1024))
                    if (config.getMaxCacheSize() != cacheSize) {
                        innerLogger.warn(
                            "cacheSize configurable range is [${10 * 1024 * 1024}, ${30 * 1024 * 1024}], " +
                                "input = $cacheSize",
                        )
                    }
                    EventStorage.instance.applyMaxCacheSize(config.getMaxCacheSize())
                }
            } else {
                if ((16 * 1024 * 1024L) != cacheSize) {
                    innerLogger.error("cacheSize can only be set in the main process, ignored")
                }
            }
            // Example: flushTriggerSize 30 becomes 50, and flushInterval 60000 becomes 30000, each
            // with a warning; in-range inputs log nothing.
            SdkConfig.instance.let { config ->
                config.setFlushTriggerSize(config.clampInt(flushTriggerSize, 50, 200))
                if (config.getFlushTriggerSize() != flushTriggerSize) {
                    innerLogger.warn(
                        "flushTriggerSize configurable range is [50, 200], input = $flushTriggerSize",
                    )
                }
                config.setFlushInterval(config.clampLong(flushInterval, 5 * 1000, 30 * 1000))
                if (config.getFlushInterval() != flushInterval) {
                    innerLogger.warn(
                        "flushInterval configurable range is [5000, 30000], input = $flushInterval",
                    )
                }
                innerLogger.debug(
                    "config set: cacheSize = ${config.getMaxCacheSize()}, " +
                        "flushTriggerSize = ${config.getFlushTriggerSize()}, " +
                        "flushInterval = ${config.getFlushInterval()}",
                )
            }
        }

        /**
         * Locks the same class monitor as init and getLogger, so two builds cannot both replace
         * appLogger.
         */
        override fun build(): NeloLogger {
            try {
                synchronized(AppLogger::class.java) {
                    // A second build after a success changes nothing and returns the existing
                    // logger.
                    if (isAlreadyBuild.get()) {
                        innerLogger.warn(
                            "AppLogger has already been built, " +
                                "please use Logger instead of AppLogger if you want build another~",
                        )
                        return appLogger
                    }

                    // Taken from this builder, so a builder without enableInternalLog turns
                    // internal logs off again.
                    innerLogger.isEnabled = internalLogEnabled
                    innerLogger.debug("Start building App Logger")

                    appLogger = super.build()
                    applyCrashConfig()

                    // Success means LoggerBuilder produced a real handler. The flag is set only
                    // after setupHandlers returns, so an exception before it leaves the flag clear
                    // and a later build runs again.
                    if (appLogger.logHandler !is NoOpLogHandler) {
                        BufferManager.instance.execute { applyConfig() }
                        setupHandlers()
                        isAlreadyBuild.set(true)
                    } else {
                        innerLogger.warn("Builder App Logger failed~")
                        lastBuilder = this
                    }
                }
            } catch (e: Exception) {
                // Exceptions are swallowed, and the caller gets whatever appLogger holds at that
                // point.
                innerLogger.warn("build AppLogger error", e)
            }
            return appLogger
        }
    }

    @JvmStatic
    fun clearLocalLogs() {
        try {
            innerLogger.debug("AppLogger.clearLocalLogs")
            // Errors are logged at error level and never reach the caller.
            FlushManager.instance.deleteAll()
        } catch (e: Exception) {
            innerLogger.error("AppLogger.clearLocalLogs error", e)
        }
    }

    @JvmStatic
    fun flush() {
        try {
            innerLogger.debug("AppLogger.flush")
            // setFlushFlag is called before requestFlush.
            FlushManager.instance.run {
                setFlushFlag()
                requestFlush()
            }
        } catch (e: Exception) {
            innerLogger.error("AppLogger.flush error", e)
        }
    }

    @JvmStatic
    fun getLogger(): NeloLogger =
        synchronized(AppLogger::class.java) {
            // Does not throw before build; it warns and returns the current logger, which is
            // NoOp-backed until a build succeeds.
            if (!isAlreadyBuild.get()) {
                innerLogger.warn("AppLogger has not been built, please first call the AppLogger.Builder().build() to build AppLogger")
            }
            appLogger
        }

    @JvmStatic
    fun setCrashCallback(callback: CrashCallback?) {
        try {
            innerLogger.debug("AppLogger.setCrashCallback $callback")
            // Passing null stores null into the crash handler's callback.
            CrashHandler.instance.crashCallback = callback
        } catch (e: Exception) {
            innerLogger.error("AppLogger.setCrashCallback error", e)
        }
    }

    @JvmStatic
    fun setCrashReportMode(crashReportMode: CrashReportMode?) {
        try {
            innerLogger.debug("AppLogger.setCrashReportMode $crashReportMode")
            // A null mode is ignored, and the current CrashConfig mode stays.
            if (crashReportMode != null) {
                CrashConfig.instance.setCrashReportMode(crashReportMode)
            }
        } catch (e: Exception) {
            innerLogger.error("AppLogger.setCrashReportMode error", e)
        }
    }

    private fun checkDebuggable(context: Context): Boolean {
        // Kotlin's infix and binds tighter than !=, so this tests whether the FLAG_DEBUGGABLE bit
        // is set in the flags.
        isDebug = 0 != context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
        if (isDebug) LogcatLogHandler.initIgnoredClassNames()
        return isDebug
    }

    /**
     * Initializes the AppLogger
     */
    fun init(context: Context) {
        try {
            synchronized(AppLogger::class.java) {
                // Repeated calls after a successful init return at once.
                if (isAlreadyInit.get()) return

                // The application context is stored, not the passed one, because this static field
                // outlives any Activity.
                AppLogger.context = context.applicationContext
                checkDebuggable(context)

                // prepare runs first, then the crash handler is installed, then StartupTask is
                // queued.
                BufferManager.instance.run {
                    prepare()
                    CrashHandler.instance.installCrashHandler()
                    execute(StartupTask)
                }

                // Set only after every step; an exception leaves it clear, so init can be called
                // again.
                isAlreadyInit.set(true)
            }
        } catch (e: Exception) {
            innerLogger.warn("internalInit error", e)
        }
    }
}
