/*
 * Rx helpers that pair the latest values of two streams and choose the threads for subscribing and
 * observing. They also register Disposables, and Cancelables wrapped as Disposables, in composites
 * so one dispose call releases them all.
 */
package com.naver.prismplayer.utils

import android.os.Looper
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

internal fun <T : Any, R : Any> Observable<T>.combineLatest(observable: Observable<R>): Observable<Pair<T, R>> = Observable.combineLatest(this, observable,
        BiFunction<T, R, Pair<T, R>> { a, b -> a to b })

/**
 * Upstream work runs on the io pool and results are delivered on the Android main thread.
 */
fun <T> Observable<T>.io(): Observable<T> = this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.subscribeOnIo(): Single<T> = this.subscribeOn(Schedulers.io())

fun <T> Single<T>.observeOnIo(): Single<T> = this.observeOn(Schedulers.io())

fun <T> Single<T>.observeOnUi(): Single<T> = this.observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.observeOnUiIfNeeded() =
        this.flatMap {
            // This is checked on the thread where the upstream emits; a thread with no Looper also
            // gets null here, so it hops too.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Single.just(it).observeOnUi()
            } else Single.just(it)
        }

fun <T> Single<T>.io() = this.subscribeOnIo().observeOnUi()

fun Disposable.addTo(compositeDisposable: CompositeDisposable): Disposable {
    compositeDisposable.add(this)
    return this
}

/**
 * The tag is handed to addWithTag so that entries can later be grouped by it.
 */
fun Disposable.addTo(tag: Any, compositeDisposable: TaggedCompositeDisposable): Disposable {
    compositeDisposable.addWithTag(tag, this)
    return this
}

/**
 * The Cancelable is wrapped in a CancelRunnable inside a Disposable, so disposing the composite
 * runs that runnable.
 */
internal operator fun CompositeDisposable.plusAssign(cancelable: Cancelable) {
    this.add(Disposables.fromRunnable(CancelRunnable(cancelable)))
}

operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    this.add(disposable)
}
