/*
 * Reaches an optional ad loader class only through reflection, so the player works whether or not
 * that class is packaged. isGladImplemented probes for the class once and keeps the answer in two
 * shared atomic flags; createLoader and the wrapping loader check it before touching the class.
 * buildCustomParams turns a MediaItem into the parameter map that is attached as the ad stream's
 * custom params.
 */
package com.naver.prismplayer.glad

import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.PlaybackFeature
import com.naver.prismplayer.isGlad
import com.naver.prismplayer.isSupported
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.videoadvertise.AdSettings2
import com.naver.prismplayer.videoadvertise.AdStreamEvent
import com.naver.prismplayer.videoadvertise.VideoAdCollection
import java.util.concurrent.atomic.AtomicBoolean

private const val GLAD_AD_LOADER = "com.naver.prismplayer.glad.GladAdLoader"
/**
 * Holds the probe result; it is meaningful only after checked has been set.
 */
private val gladImplemented = AtomicBoolean(true)
private val checked = AtomicBoolean(false)

/**
 * Glad 광고이면서 stream 정보가 없는 경우 Glad custom params를 담은 stream을 설정합니다.
 */
internal fun MediaItem.applyCustomParamsForGlad() = if (advertise.isGlad &&
    advertise?.stream == null) {
    // Only a Glad advertise with no stream is rebuilt, so an existing stream and its params are
    // never overwritten.
    toBuilder()
        .advertise(advertise?.copy(stream = AdStreamEvent(customParams = buildCustomParams(this))))
        .build()
} else this

/**
 * glad 모듈의 에드 로더를 리플렉션으로 생성합니다. 생성할 수 없으면 null을 반환합니다.
 */
fun createLoader(adSettings:AdSettings2) =
    if (!isGladImplemented()) null
    else try {
        // Any throwable during lookup or construction gives null, and as? also gives null when the
        // instance is not a VideoAdCollection.
        Class.forName(GLAD_AD_LOADER)
            .getConstructor(AdSettings2::class.java)
            .newInstance(adSettings) as? VideoAdCollection
    } catch (e: Throwable) { null }

internal fun buildCustomParams(media: MediaItem): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
    put("tid", media.content.tid)
    put("vid", media.content.vid)
    // Live media sends "-1"; otherwise duration is divided by 1000f, so a duration of 90500
    // becomes "90.5".
    put("pt", if (media.isLive) "-1" else "${media.duration / 1000f}")
    put("pid", Player.instance().pid)
    put("lo", if (PlaybackFeature.GAUDIO_AUDIO_PROCESSOR.isSupported(media.features)) "Y" else "N")
    put("sid", "${media.content.sid}")
    put("pcmo", "mo")
}

/**
 * glad 에드 로더 클래스가 있는지 최초 한 번만 확인합니다.
 */
internal fun isGladImplemented(): Boolean {
    // Only the caller that flips checked from false runs the probe; every later call returns the
    // cached result.
    if (checked.compareAndSet(false, true)) {
        gladImplemented.set(try {
            Class.forName(GLAD_AD_LOADER)
            true
        } catch (e: Throwable) {
            false
        })
    }
    return gladImplemented.get()
}
