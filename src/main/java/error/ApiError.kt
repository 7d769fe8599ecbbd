package error

/** The chat's and the token observers' name for a failed viewer API call. */
typealias ApiError = ApiError2
