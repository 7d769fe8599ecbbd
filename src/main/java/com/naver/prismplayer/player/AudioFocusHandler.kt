package com.naver.prismplayer.player

/**
 * How a player answers the audio focus changes of the device: [onAudioFocusChange] with the new
 * and previous focus state (1 gain, 2 loss, 3 transient loss, 4 transient loss that may duck).
 */
interface AudioFocusHandler {
    val abandonAtLossTransient: Boolean

    /** Whether the focus may be granted later rather than at once. */
    val delayedFocus: Boolean

    val reactToVolumeChanges: Boolean

    val allowPlaybackWithoutFocus: Boolean

    val willPauseWhenDucked: Boolean

    fun onAudioFocusChange(audioFocusOwner: AudioFocusOwner, state: Int, previousState: Int)
}

/**
 * The player whose audio focus an [AudioFocusHandler] handles.
 */
interface AudioFocusOwner {
    fun setPlayWhenReady(playWhenReady: Boolean)

    fun setVolumeMultiplier(multiplier: Float)

    fun onAudioFocusStateChanged(state: Int)
}
