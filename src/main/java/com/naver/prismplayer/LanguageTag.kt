package com.naver.prismplayer

import com.naver.prismplayer.metadata.device.DeviceInfo
import com.naver.prismplayer.metadata.device.DvaDeviceMetaSource
import com.naver.prismplayer.metadata.device.supportsDolbyVisionDva
import io.reactivex.Single

/**
 * The loader DvaMetaLoader gives a `hint.dva.meta` source: it loads the [wrappedSource] through [baseLoader].
 * Given the [deviceInfo] (DvaMetaLoader2), a media that needs the Dolby Vision meta ([supportsDolbyVisionDva]) gets
 * the device's, when it has one, as its extra [DvaDeviceMetaSource.EXTRA_DVA_META_KEY]; else it goes on as it loads.
 */
class LanguageTag(
    private val wrappedSource: MediaSource2,
    private val baseLoader: MediaLoader2 = DefaultLoader(),
    private val deviceInfo: DeviceInfo? = null
) : MediaLoader2 {
    /** The loader of a loaded [media] (DvaMetaLoader2): it goes on as it is, with the device's meta. */
    constructor(media: MediaItem, deviceInfo: DeviceInfo) : this(MediaWrapperSource(media), MediaPassthroughLoader(), deviceInfo)

    override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2): Single<MediaItem> =
        baseLoader.load(wrappedSource, param).flatMap { media ->
            if (deviceInfo == null || !supportsDolbyVisionDva(media.features, media.dimension ?: MediaDimension())) {
                Single.just(media)
            } else {
                deviceInfo.meta.map {
                    if (it.isEmpty()) media else media.newBuilder().addExtras(mapOf(DvaDeviceMetaSource.EXTRA_DVA_META_KEY to it)).build()
                }.onErrorReturnItem(media)
            }
        }
}
