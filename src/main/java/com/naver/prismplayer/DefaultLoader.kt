/*
 * Picks a loader for a media source by its runtime type and returns a Single of the loaded
 * MediaItem. A PostProcessingSource goes straight to DvaMetaLoader. Every other source gets a
 * loader from the when below, wrapped in MetadataLoader. Several loaders receive this
 * DefaultLoader; ScheduledLoader, for one, hands the transformed source back to it.
 */
package com.naver.prismplayer

import io.reactivex.Single

open class DefaultLoader : MediaLoader2 {
    override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2): Single<MediaItem> {
        // PostProcessingSource 는 MetadataLoader 를 거치지 않고 바로 로드
        if (source is PostProcessingSource) {
            return DvaMetaLoader().load(source, param)
        }
        // Branches are tested top to bottom, so a source implementing several of these types gets
        // the first match. A URI is only checked when no type matched.
        val loader = when {
            source is MediaWrapperSource -> MediaPassthroughLoader()
            source is OfflineMediaSource -> DownloadSourceLoader()
            source is SecureVodSource -> SecureVodResolver()
            source is MultiMediaSource -> ZipLoader(this)
            source is RtmpSource -> RtmpLoader(this)
            source is CacheSource -> MediaSourceResolver()
            source is AdSource -> ClippingLoader(this)
            source is DrmSource -> BaseLoaderWrapper(this)
            source is TransformSource -> ScheduledLoader(this)
            source is LocalSource -> {
                MediaSourceLoader()
            }
            source is PipelineProvider -> {
                MediaSourceLoader2()
            }

            // 일반형 uri
            SourceType.from(source.uri) != SourceType.UNKNOWN -> UriMediaLoader()
            else -> FallbackLoader()
        }
        return MetadataLoader(loader).load(source, param)
    }
}
