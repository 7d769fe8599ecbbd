/*
 * Holds shared string constants for log data: reserved key names, keys listed as not to override,
 * a not-remove list, and default labels and values. The arrays are exposed to Java as plain static
 * fields through @JvmField, while the const values are inlined at each use site.
 */
package nelo

object ReservedWords {
    @JvmField
    val reservedKeywords: Array<String> = arrayOf(
        "txtToken", "projectKey", "projectVersion", "projectName", "body", "Exception",
        "ExceptionType", "StackTraceHashkey", "Cause",
        "logLevel", "logType", "logSource", "logTime", "sendTime",
        "NeloSDK", "NeloInstallID", "NeloEvent", "SessionSaved", "SessionID", "Platform",
        "DmpData", "DmpReport", "DmpFormat", "DmpType", "DmpSymbol",
        "SystemMetric", "UserId"
    )

    @JvmField
    val notOverride: Array<String> = arrayOf(
        "Locale", "DeviceModel", "NetworkType", "Carrier", "FreeDiskSpace",
        "FreeMemory", "CountryCode", "Rooted", "LogcatMain", "LogcatRadio", "LogcatEvents"
    )

    /**
     * Empty, so any membership check against it finds nothing.
     */
    @JvmField
    val notRemove: Array<String> = emptyArray()

    const val crashDump = "CrashDump"
    const val nullValue = "-"
    const val unknown = "Unknown"
    const val defaultLogSource = "nelo2-android"

    const val defaultLogType = "nelo2-log"
    /**
     * Ends with a space, so appending a version gives e.g. "Android 13".
     */
    const val android = "Android "

    const val rooted = "Rooted"
    const val notRooted = "Not Rooted"

    // nelo log
    const val crashDefaultLog = "Nelo Crash Log"
    const val neloDefaultLog = "Nelo Log"
    const val neloInitLogType = "NeloInit"

    const val brokenInfo = "BROKEN_INFO"
}
