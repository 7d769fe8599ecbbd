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

    val isNone: Boolean
        get() = this == NONE

    /** An ended or blocked broadcast changes no more: its status is not asked again. */
    val isStopLiveInfoPolling: Boolean
        get() = this == END || this == BLOCK

    /** A live's extras are polled from standby until it ends (a none status has its own polling). */
    val isStopLiveExtraPolling: Boolean
        get() = this == NONE || this == END || this == BLOCK

    val isStopExtraLongPolling: Boolean
        get() = isStopLiveExtraPolling

    /** Watching rewards are counted only while the live is on air. */
    val isStopCheckRewardPolling: Boolean
        get() = !isStarted
}
