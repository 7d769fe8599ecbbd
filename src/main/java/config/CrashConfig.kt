/*
 * Holds the process-wide crash-report mode and crash dialog texts in one instance, created lazily
 * the first time it is accessed.
 */
package config

import com.naver.nelo.sdk.android.CrashReportMode

/**
 * How the SDK's crash handler reports, and the texts of a crash dialog.
 */
class CrashConfig private constructor() {
    companion object {
        @JvmStatic
        val instance: CrashConfig by lazy { CrashConfig() }
    }

    /**
     * Volatile makes a mode set on one thread visible to readers on other threads.
     */
    @Volatile
    private var crashReportMode = CrashReportMode.SILENT
    private var crashDialogTitle: String? = null
    private var crashDialogText: String? = null

    fun setCrashReportMode(mode: CrashReportMode) {
        crashReportMode = mode
    }

    fun getCrashReportMode(): CrashReportMode = crashReportMode

    fun setCrashDialogTitle(title: String) {
        crashDialogTitle = title
    }

    fun setCrashDialogText(text: String) {
        crashDialogText = text
    }
}
