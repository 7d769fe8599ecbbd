package app.crashreporting

import androidx.annotation.RestrictTo
import com.facebook.internal.FeatureManager
import com.facebook.v
import app.crashreporting.b_2
import w0.c_2
import x0.e_2
import y0.a_2

/**
 * SDK 기능 플래그 상태에 따라 크래시/에러/ANR 리포트 처리를 활성화한다.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object CrashFeatureInitializer {

    @JvmStatic
    fun registerReportListeners() {
        // No feature listener is registered while v.s() returns false.
        if (!v.s()) {
            return
        }

        /* 1. CrashReport 기능 상태 수신 — CrashReport, CrashShield, ThreadCheck */
        FeatureManager.checkFeature(FeatureManager.Feature.CrashReport) { applyCrashReportFeatures(it) }

        /* 2. ErrorReport 기능 상태 수신 */
        FeatureManager.checkFeature(FeatureManager.Feature.ErrorReport) { applyErrorReport(it) }

        /* 3. AnrReport 기능 상태 수신 */
        FeatureManager.checkFeature(FeatureManager.Feature.AnrReport) { applyAnrReport(it) }
    }

    /**
     * CrashShield and ThreadCheck are checked only here, so both stay off whenever CrashReport is
     * reported disabled.
     */
    private fun applyCrashReportFeatures(enabled: Boolean) {
        if (!enabled) {
            return
        }

        /* 1. CrashReport 활성화 설정 */
        c_2.b.c()

        /* 2. CrashShield 활성화 설정 */
        if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
            b_2.b()
            com.facebook.internal.instrument.crashshield.b_2.b()
        }

        /* 3. ThreadCheck 활성화 설정 */
        if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) {
            a_2.a()
        }
    }

    private fun applyErrorReport(enabled: Boolean) {
        if (!enabled) {
            return
        }

        e_2.d()
    }

    private fun applyAnrReport(enabled: Boolean) {
        if (!enabled) {
            return
        }

        v0.e_2.c()
    }
}
