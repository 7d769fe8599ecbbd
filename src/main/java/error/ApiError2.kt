package error

/**
 * A failed viewer API call: the HTTP status (stateCode), the server's error code and message,
 * and the throwable. The kinds of error the viewer tells apart are read from the error code.
 */
class ApiError2(
    var stateCode: Int = 0,
    var errorCode: String? = null,
    var message: String? = null,
    var throwable: Throwable? = null,
) {
    fun errorMessage(): String = message ?: ""

    /** What the failure's log shows with its message: the throwable. */
    fun detail(): Throwable? = throwable

    fun exception(): Throwable? = throwable

    fun isTimeout() = stateCode == StateCode.TIMEOUT.code

    fun isNetworkError() = stateCode == StateCode.NETWORK_ERROR.code

    fun isAdultError() = errorCode == ADULT

    fun isServiceError() = errorCode == SERVICE

    fun isDeletedError() = errorCode == DELETED

    fun isReplayPreparingError() = errorCode == REPLAY_PREPARING

    companion object {
        const val ADULT = "ADULT"
        const val SERVICE = "SERVICE"
        const val DELETED = "DELETED"
        const val REPLAY_PREPARING = "REPLAY_PREPARING"
    }
}
