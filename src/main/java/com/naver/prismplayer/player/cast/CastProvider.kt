package com.naver.prismplayer.player.cast

import com.naver.prismplayer.utils.ObservableValue

/**
 * A platform that finds cast devices and casts to the one selected ([CastManager] scans through
 * each registered one between [start] and [stop] and hands on its events).
 */
interface CastProvider {
    /** The devices found, by id. */
    val devices: Map<String, CastDevice>

    val selectedDevice: CastDevice?

    /** Gets the provider's events while [CastManager] scans. */
    var eventListener: CastEventListener?

    fun start()

    fun stop()

    /** Casts to [device] (one of [devices]); null ends the casting. */
    fun selectDevice(device: CastDevice?)

    /** Makes the player that plays on the selected device ([com.naver.prismplayer.player.BridgePlayer.selectPlayer]); none by default. */
    val playerFactory: com.naver.prismplayer.player.Player2.EventListener?
        get() = null

    /**
     * A device found: [castingState] is true while it casts; [selection] is whether it is the
     * selected one, and since when (ms).
     */
    open class CastDevice(val id: String, val name: String?) {
        val castingState = ObservableValue(false)

        var selection: Pair<Boolean, Long> = false to 0L
    }

    interface CastProviderFactory {
        fun createProvider(): CastProvider
    }

    interface CastEventListener {
        fun onCastEvent(castEvent: CastEvent)
    }
}

/** What a cast provider tells: [Reset] when casting starts or ends, so what shows locally starts over. */
sealed class CastEvent {
    class Reset : CastEvent()
}
