package error

/**
 * The state (HTTP status, or one of these below zero where no answer came) of a failed call.
 */
enum class StateCode(val code: Int) {
    UNKNOWN(-1),
    NETWORK_ERROR(-2),
    UNKNOWN_HOST(-3),
    TIMEOUT(-4),
    JSON_PARSE(-5),
}

/**
 * The error code of a failure the app finds itself, beside the codes the server gives.
 */
enum class ErrorCode(val code: String) {
    UNKNOWN("UNKNOWN"),
    NOT_CONNECTED_NETWORK("NOT_CONNECTED_NETWORK"),
    UNKNOWN_HOST("UNKNOWN_HOST"),
    TIMEOUT("TIMEOUT"),
    JSON_PARSE("JSON_PARSE"),
}
