/*
 * Routes loading of post-processing sources. A source whose hint equals "hint.dva.meta" goes
 * through a LanguageTag loader that is built for each call with fresh device info, and every other
 * hint falls back to the parent loader.
 */
package com.naver.prismplayer

import com.naver.prismplayer.MediaLoader2.LoaderErrors
import com.naver.prismplayer.metadata.device.DeviceInfo
import io.reactivex.Single

internal class DvaMetaLoader2 : DvaMetaLoader() {

    private fun createMetaLoader(media: Media) = LanguageTag(media, deviceInfo = DeviceInfo.create())

    override fun load(source: MediaSource2, param: LoadParam2): Single<Media> {
        // Any other source type fails the returned Single at once with a loader error.
        if (source !is PostProcessingSource) return LoaderErrors.error("Source isn't PostProcessingSource")
        return if (source.hint == "hint.dva.meta")
            createMetaLoader(source.media).load(source, param)
        else
            super.load(source, param)
    }
}
