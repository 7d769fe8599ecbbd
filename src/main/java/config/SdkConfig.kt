package config

/**
 * The SDK's flush and cache settings, set once by AppLogger.Builder within their ranges.
 */
object SdkConfig {
    val instance: SdkConfig
        get() = this

    private const val CRASH_RETENTION_TIME = 7 * 24 * 60 * 60 * 1000L
    private const val NORMAL_RETENTION_TIME = 3 * 24 * 60 * 60 * 1000L

    @Volatile
    private var maxCacheSize: Long = 16 * 1024 * 1024L

    @Volatile
    private var flushTriggerSize: Int = 100

    /** Milliseconds between timed flushes. */
    @JvmField
    @Volatile
    var flushInterval: Long = 5 * 1000L

    fun clampLong(value: Long, min: Long, max: Long): Long = value.coerceIn(min, max)

    fun clampInt(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    fun setMaxCacheSize(size: Long) {
        maxCacheSize = size
    }

    fun getMaxCacheSize(): Long = maxCacheSize

    fun setFlushTriggerSize(size: Int) {
        flushTriggerSize = size
    }

    fun getFlushTriggerSize(): Int = flushTriggerSize

    fun setFlushInterval(interval: Long) {
        flushInterval = interval
    }

    fun getFlushInterval(): Long = flushInterval

    /** So many stored logs make the next log flush at once. */
    fun getFlushThreshold(): Int = flushTriggerSize

    fun getCrashRetentionTime(): Long = CRASH_RETENTION_TIME

    fun getNormalRetentionTime(): Long = NORMAL_RETENTION_TIME
}
