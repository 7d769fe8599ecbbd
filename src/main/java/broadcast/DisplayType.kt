package broadcast

/**
 * How a broadcast is displayed, as the viewer API names it; a blinded live shows no content.
 */
enum class DisplayType {
    NORMAL,
    BLIND;

    val isLiveBlind: Boolean
        get() = this == BLIND
}
