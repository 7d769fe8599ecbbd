/*
 * Wraps another loader with an LRU cache keyed by source id and shared by every instance through
 * the companion object. Only loads whose parameter asks for caching read or fill that cache.
 */
package com.naver.prismplayer

import android.util.LruCache
import com.naver.prismplayer.MediaLoader2.LoadParam2
import io.reactivex.Single

/**
 * `Loader`로 캐시를 지원하는 `MediaLoader`구현이다.
 *
 * [setCache]로 `LruCache`의 영역을 변경할 수도 있다.
 *
 * @see LruCache
 */
open class CachingMediaLoader(private val baseLoader: MediaLoader2) : MediaLoader2 {

    companion object {

        /**
         * Holds at most 50 entries until setCache replaces it.
         */
        private var cache = LruCache<String, MediaItem>(50)

        fun clearCache() {
            this.cache.evictAll()
        }

        fun setCache(cache: LruCache<String, MediaItem>) {
            this.cache = cache
        }

    }

    /**
     * `Media`를 로드한다.
     * [LoadParam2.useCache]가 설정된 경우에는 2차 캐시를 사용한다.
     */
    override fun load(source: MediaSource2,
                      param: LoadParam2): Single<MediaItem> {
        if (!param.useCache) {
            return baseLoader.load(source, param)
        }

        cache[source.id]
                ?.let { return Single.just(it) }

        // On a miss, the wrapped loader is called with useCache turned off. Only a successful
        // result is stored, so a failed load is retried next time.
        return baseLoader.load(source, param.copy(useCache = false))
                .doOnSuccess {
                    cache.put(source.id, it)
                }

    }

}
