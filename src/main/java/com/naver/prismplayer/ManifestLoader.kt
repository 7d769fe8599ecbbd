package com.naver.prismplayer

import com.naver.prismplayer.utils.io as ioToMainSingle
import io.reactivex.Single

/**
 * `Media` 파일의 Manifest까지 모두 읽어 완비된 `Media`를 로드하는 `MediaLoader`에 대한 구현이다.
 */
class ManifestLoader(private val baseLoader: MediaLoader2) : MediaLoader2 {

    /**
     * The manifest is loaded after the base loader succeeds, so a base failure skips it.
     */
    override fun load(source: MediaSource2,
                      param: MediaLoader2.LoadParam2): Single<MediaItem> = baseLoader.load(source, param)
            .flatMap { loadManifest(it) }
            .ioToMainSingle()

}
