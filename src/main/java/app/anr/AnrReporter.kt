/*
 * Uploads stored ANR reports and starts activity logging, once per process. enable() flips an
 * atomic flag so that later calls return early, calls sendAnrReports() when v.s() is true, then
 * starts ActivityLogger. sendAnrReports() loads every report file, keeps the valid ones sorted by
 * compareReports, posts up to five as a JSON array, and clears the valid reports in its callback
 * only on a successful response. Each method checks CrashShieldHandler first and passes any
 * throwable to it.
 */
package app.anr

import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import app.crashreporting.ActionItem
import app.crashreporting.DownloadParams
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.q0_2
import com.facebook.v
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONException

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object AnrReporter {

  private const val MAX_ANR_REPORT_NUM: Int = 5
  /**
   * getAndSet returns the old value, so only the first enable() call gets past the check.
   */
  private val enabled = AtomicBoolean(false)

  @JvmStatic
  @Synchronized
  fun enable() {
    if (CrashShieldHandler.isObjectCrashing(AnrReporter::class.java)) {
      return
    }
    try {
      if (enabled.getAndSet(true)) {
        return
      }
      if (v.s()) {
        sendAnrReports()
      }
      ActivityLogger.start()
    } catch (t: Throwable) {
      CrashShieldHandler.handleThrowable(t, AnrReporter::class.java)
    }
  }

  @JvmStatic
  @VisibleForTesting
  fun sendAnrReports() {
    if (CrashShieldHandler.isObjectCrashing(AnrReporter::class.java)) {
      return
    }
    try {
      if (q0_2.W()) {
        return
      }
      // get the exist ANR reports
      val anrReports: List<ActionItem> =
          DownloadParams.listReportFiles().map { file -> ActionItem.Loader.load(file) }
      // filter invalid reports and sort them
      val validReports =
          anrReports
              .filter { actionItem -> actionItem.isValid() }
              .sortedWith { o1, o2 -> compareReports(o1, o2) }

      // send at most MAX_ANR_REPORT_NUM reports
      val params = JSONArray()
      // With 8 valid reports, i runs from 0 to 4, so five reports are put.
      for (i in 0 until min(validReports.size, MAX_ANR_REPORT_NUM)) {
        params.put(validReports[i])
      }
      DownloadParams.sendReports(
          "anr_reports",
          params,
          { response ->
            if (!CrashShieldHandler.isObjectCrashing(AnrReporter::class.java)) {
              try {
                try {
                  // Clearing needs g() to be null and the "success" result from k() to be exactly
                  // true; a null k() makes the check false.
                  if (response.g() == null && response.k()?.e("success") == true) {
                    // clear the valid reports once the upload succeeded
                    for (validReport in validReports) {
                      validReport.clear()
                    }
                  }
                } catch (ignored: JSONException) {}
              } catch (t: Throwable) {
                CrashShieldHandler.handleThrowable(t, AnrReporter::class.java)
              }
            }
          })
    } catch (t: Throwable) {
      CrashShieldHandler.handleThrowable(t, AnrReporter::class.java)
    }
  }

  /**
   * Returns 0 when the shield is active or compareTo throws, so sortedWith keeps those reports in
   * their loaded order.
   */
  private fun compareReports(o1: ActionItem, o2: ActionItem): Int {
    if (CrashShieldHandler.isObjectCrashing(AnrReporter::class.java)) {
      return 0
    }
    try {
      return o1.compareTo(o2)
    } catch (t: Throwable) {
      CrashShieldHandler.handleThrowable(t, AnrReporter::class.java)
      return 0
    }
  }
}
