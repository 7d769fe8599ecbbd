package livestatus

/**
 * A broadcast's status as the viewer API names it (value is the name sent by the server).
 */
enum class LiveStatus2(val value: String) {
    NONE("NONE"),
    STANDBY("STANDBY"),
    ONAIR("ONAIR"),
    TEMPORARY("TEMPORARY"),
    END("END"),
    BLOCK("BLOCK");

    /** On air. */
    val isStarted: Boolean get() = this == ONAIR

    /** Paused for a while during the broadcast. */
    val isPaused: Boolean get() = this == TEMPORARY
}
