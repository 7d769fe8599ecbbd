package com.naver.prismplayer

import io.reactivex.Single

/**
 * Turns a [MediaSource2] into the [MediaItem] a player plays.
 */
interface MediaLoader2 {
    fun load(source: MediaSource2, param: LoadParam2 = LoadParam2()): Single<MediaItem>

    /**
     * How a load goes: [useCache] lets a loader answer from what it loaded before.
     */
    data class LoadParam2(val useCache: Boolean = true, val onlyUpdateMetadata: Boolean = false)

    companion object LoaderErrors {
        /**
         * The answer of a loader that cannot load the source it was given.
         */
        fun <T> unsupported(): Single<T> = unsupported("unsupported source")

        fun <T> unsupported(message: String): Single<T> = Single.error(UnsupportedOperationException(message))

        // The forms the loaders give it: a source of a type they don't load, a load that can't be made.
        fun <T> unsupportedSource(): Single<T> = unsupported()
        fun <T> failure(): Single<T> = unsupported()
        fun <T> error(): Single<T> = error("the source has nothing to load")
        fun <T> notSupported(): Single<T> = unsupported("not supported")

        /** The answer of a loader that fails with [message]. */
        fun <T> error(message: String): Single<T> = Single.error(IllegalArgumentException(message))
    }
}

/** [MediaLoader2.LoadParam2] as the loaders name it. */
typealias LoadParam2 = MediaLoader2.LoadParam2
