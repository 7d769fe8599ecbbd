package com.naver.prismplayer.player

/**
 * Default implementation of [AudioFocusHandler].
 */
data class DefaultAudioFocusHandler @JvmOverloads constructor(

    /**
     * [abandonAtLossTransient]의 기본값(`!resumeAtGain`)을 결정합니다.
     */
    @Deprecated("abandonAtLossTransient 로 대체", ReplaceWith("!abandonAtLossTransient"))
    private val resumeAtGain: Boolean = true,

    /**
     * true 이면 state 가 1일 때 재생을 재개하지 않습니다.
     */
    override val abandonAtLossTransient: Boolean = !resumeAtGain,

    /**
     * true 이면 state 가 3일 때 일시정지합니다.
     */
    private val pauseAtLossTransient: Boolean = true,

    /**
     * state 가 4일 때 플레이어 볼륨에 적용할 값입니다.
     */
    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("willPauseWhenDucked 를 false 로 지정하여 볼륨 조절을 시스템에 위임하는 것을 권장")
    private val duckedVolumeMultiplier: Float = 0.2f,

    override val delayedFocus: Boolean = false,

    override val reactToVolumeChanges: Boolean = false,

    override val allowPlaybackWithoutFocus: Boolean = false,

    override val willPauseWhenDucked: Boolean = false,
) : AudioFocusHandler {

    /**
     * [state]에 따라 재생/일시정지와 볼륨을 조정한 뒤 [audioFocusOwner]에 [state]를 전달합니다.
     */
    override fun onAudioFocusChange(audioFocusOwner: AudioFocusOwner, state: Int, previousState: Int) {
        // Only states 1, 2 and 3 change playWhenReady; state 4 and any other value leave it as it
        // is and only set the volume below.
        when (state) {
            1 -> {
                if (!abandonAtLossTransient) {
                    audioFocusOwner.setPlayWhenReady(true)
                }
            }
            2 -> audioFocusOwner.setPlayWhenReady(false)
            3 -> {
                if (pauseAtLossTransient) {
                    audioFocusOwner.setPlayWhenReady(false)
                }
            }
        }
        // state 4 에서만 볼륨을 낮춥니다.
        if (state == 4) {
            // The multiplier is applied as given, with no clamping, so values outside 0 to 1 reach
            // the owner unchanged.
            audioFocusOwner.setVolumeMultiplier(duckedVolumeMultiplier)
        } else {
            // Every state other than 4 resets the volume to 1.0, so a ducked player returns to
            // full volume on the next change of any kind.
            audioFocusOwner.setVolumeMultiplier(1.0f)
        }
        // The owner is told of the state only after play and volume are set.
        audioFocusOwner.onAudioFocusStateChanged(state)
    }
}
