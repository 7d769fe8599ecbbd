package com.naver.prismplayer

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 스케쥴러를 변경해야 할 때 사용하는 로더
 */
class ScheduledLoader(private val baseLoader: MediaLoader2) : MediaLoader2 {
    override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2): Single<MediaItem> {
        return if (source is TransformSource) {
            val scheduler = when {
                // A source with a looper runs on that looper's Android scheduler; otherwise it
                // runs on the scheduler from Schedulers.io().
                source.looper != null -> source.looper?.run(AndroidSchedulers::from)
                else -> Schedulers.io()
            }
            // The transform runs inside the chain, so an exception it throws becomes an error of
            // the returned Single.
            Single.just(source)
                .map { source.transform(it) }
                .subscribeOn(scheduler)
                .flatMap { baseLoader.load(it, param) }
        } else baseLoader.load(source, param)
    }
}
