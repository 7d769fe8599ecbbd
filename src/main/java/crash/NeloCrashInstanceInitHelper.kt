package crash

/**
 * Swaps the crash-report instance while the viewer runs (init) and puts the previous one back
 * (release).
 */
interface NeloCrashInstanceInitHelper {
    fun init()
    fun release()
}
