package com.naver.prismplayer.metadata.device

import io.reactivex.Single

/**
 * The device a media plays on, as its Dolby Vision meta is asked for ([getDeviceMeta]: the app's local PQ meta
 * provider for this model, empty when the app has none).
 */
class DeviceInfo(val meta: Single<String>) {
    companion object {
        fun create() = DeviceInfo(getDeviceMeta())
    }
}
