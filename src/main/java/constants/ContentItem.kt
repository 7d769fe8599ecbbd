package constants

/**
 * The viewer activity's lifecycle state as the service app's configs keep it (currentActivityState).
 */
enum class ContentItem {
    ON_PAUSE
}
