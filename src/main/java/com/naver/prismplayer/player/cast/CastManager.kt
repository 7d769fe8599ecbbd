/*
 * Coordinates the registered cast providers as a singleton. Scanning runs while at least one
 * start() call is outstanding and casting is enabled. start() and stop() keep a request count:
 * startScan launches every provider and points each one's event listener at a forwarder to all
 * registered listeners. stopScan, called when the count reaches zero or casting is disabled,
 * detaches and stops them. Device queries combine results across providers, and selection goes to
 * a provider that reports the device's id.
 */
package com.naver.prismplayer.player.cast

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.cast.CastProvider.CastDevice
import com.naver.prismplayer.player.cast.CastProvider.CastProviderFactory
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object CastManager {

    /**
     * This counts outstanding start() calls; stop() never lowers it below zero.
     */
    private val requestCount = AtomicInteger(0)
    /**
     * This flag keeps providers from being started or stopped twice; only startScan and stopScan
     * change it.
     */
    private val running = AtomicBoolean(false)
    private var castProviders = CopyOnWriteArraySet<CastProvider>()
    private var eventListeners = CopyOnWriteArraySet<CastProvider.CastEventListener>()
    private var enable: Boolean = true

    // region CastManager - Device
    @JvmStatic
    val selectedDevice: CastDevice?
        get() {
            return selectedProvider?.selectedDevice
        }

    @JvmStatic
    val onDevices: List<CastDevice>?
        get() {
            // A device reported by two providers appears once for each provider.
            return onProviders?.flatMap { it.devices.values }
        }
    // endregion

    // region CastManager - Provider
    @JvmStatic
    val selectedProvider: CastProvider?
        get() = castProviders.find { it.selectedDevice != null }

    @JvmStatic
    val onProviders: List<CastProvider>?
        get() = castProviders.filter { it.devices.isNotEmpty() }
    // endregion

    /** Whether a device to cast to has been found. */
    @JvmStatic
    fun isCastAvailable(): Boolean = !onDevices.isNullOrEmpty()

    @JvmStatic
    val selected: Boolean
        get() = selectedDevice != null

    @JvmStatic
    fun removeEventListener(castEventListener: CastProvider.CastEventListener) {
        eventListeners.remove(castEventListener)
    }

    @JvmStatic
    fun addEventListener(castEventListener: CastProvider.CastEventListener) {
        eventListeners.add(castEventListener)
    }

    /**
     * Re-enabling resumes scanning only if start requests are pending. Disabling stops the scan
     * but keeps the count, so a later enable restarts it.
     */
    var enabled: Boolean
        @Synchronized get() = enable
        @Synchronized set(value) {
            if (value == enable) {
                return
            }

            enable = value
            if (value) {
                if (requestCount.get() > 0) {
                    startScan()
                }
            } else {
                stopScan()
            }
        }

    @JvmStatic
    @Synchronized
    fun start() {
        Logger.e(TAG, "start:")
        requestCount.incrementAndGet()
        // The count is positive after the increment, so startScan is reached, which returns early
        // if scanning is already running or disabled.
        if (requestCount.get() > 0) {
            startScan()
        }
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        Logger.e(TAG, "stop:")
        // Extra stop() calls leave the count at zero instead of going negative: start, stop, stop
        // gives counts 1, 0, 0, and scanning stops at the first stop.
        if (requestCount.get() > 0) {
            requestCount.decrementAndGet()
        }

        if (requestCount.get() == 0) {
            stopScan()
        }
    }

    @JvmStatic
    fun registerProviders(vararg castProvider: CastProvider) {
        // Providers added while scanning runs are not started until a later startScan.
        addProviders(*castProvider)
    }

    @JvmStatic
    fun registerProviderFactories(vararg castProviderFactory: CastProviderFactory) {
        castProviderFactory.forEach {
            addProvider(it.createProvider())
        }
    }

    private fun startScan() {
        if (!enable) {
            return
        }

        if (requestCount.get() == 0) {
            return
        }
        if (running.get()) {
            return
        }

        running.set(true)
        Logger.e(TAG, "startScan:")
        // This replaces each provider's listener, so any listener set on a provider directly is
        // overwritten.
        castProviders.forEach {
            it.eventListener = object : CastProvider.CastEventListener {
                override fun onCastEvent(castEvent: CastEvent) {
                    notifyEvent(castEvent)
                }
            }
            it.start()
        }
    }

    private fun stopScan() {
        if (!running.get()) {
            return
        }
        running.set(false)
        Logger.e(TAG, "stopScan:")
        // The listener is cleared before stop(), so events a provider sends while stopping are not
        // forwarded.
        castProviders.forEach {
            it.eventListener = null
            it.stop()
        }
    }

    private fun addProvider(castProvider: CastProvider) {
        castProviders.add(castProvider)
    }

    private fun removeProvider(castProvider: CastProvider) {
        castProviders.remove(castProvider)
    }

    private fun addProviders(vararg castProviders: CastProvider) {
        this.castProviders.addAll(castProviders)
    }

    @JvmStatic
    @Synchronized
    fun selectDevice(castDevice: CastDevice?) {
        // Null clears the selection on whichever provider currently holds one, if any.
        if (castDevice == null) {
            selectedProvider?.selectDevice(null)
            return
        }

        // 복수의 플랫폼에서 동일 디바이스(Chromecast) 노출되는 경우
        // 어느 Provider 하나를 선택한다.
        val provider = onProviders?.find {
            it.devices[castDevice.id] != null
        }

        // If no provider reports this device id, nothing is selected and no error is raised.
        provider?.selectDevice(castDevice)
    }

    private fun notifyEvent(event: CastEvent) {
        eventListeners.forEach {
            it.onCastEvent(event)
        }
    }

    /**
     * 해당 플레이어가 캐스팅 중인지 여부
     */
    @JvmStatic
    fun isPlayerCasting(player: Player?): Boolean {
        // Both the player's device and the manager's selected device must report casting; the two
        // devices themselves are not compared.
        if (player?.castDevice?.castingState?.value == true) {
            if (selectedDevice?.castingState?.value == true) {
                return true
            }
        }

        return false
    }

    private const val TAG = "CastOn"
}
