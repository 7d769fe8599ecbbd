/*
 * Rx helpers that run upstream work on the IO scheduler and deliver results on the Android main
 * thread, as operators, as subscribe calls and as plain functions. Some also tie a subscription to
 * a CompositeDisposable or a lifecycle owner, and one shares a single upstream among several
 * subscribers.
 */
package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

import androidx.lifecycle.LifecycleOwner

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber

import org.reactivestreams.Subscriber

/**
 * Returns the same disposable, so the call can end a subscribe chain.
 */
inline fun Disposable.addTo(compositeDisposable: CompositeDisposable) =
    apply { compositeDisposable.add(this) }

inline fun LifecycleOwner.disposeOnDestroy(disposable: Disposable) =
    lifecycle.addObserver(
        DisposeOnDestroyObserver(disposable))

/**
 * subscribeOn moves the subscription and upstream work to the IO pool; observeOn hands every
 * signal to the main thread, so downstream code may touch views.
 */
inline fun Completable.completableIoToMain() =
    this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

inline fun <T> Flowable<T>.flowableIoToMain() =
    this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

inline fun <T> Single<T>.singleIoToMain() =
    this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

inline fun <T> Observable<T>.observableIoToMain() =
    this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * subscribeWith returns the observer passed in, so the caller gets back the same object.
 */
inline fun <T> Single<T>.observeIoToMain(observer: SingleObserver<T>) =
    this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer)

inline fun <T> Flowable<T>.subscribeWithIoToMain(subscriber: DisposableSubscriber<T>) =
    this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(subscriber)

inline fun <T> Flowable<T>.subscribeAddTo(subscriber: DisposableSubscriber<T>, compositeDisposable: CompositeDisposable) {
    // Adding the subscriber before subscribing means disposing the composite also cancels this
    // stream.
    compositeDisposable.add(subscriber)
    this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber)
}

inline fun <T> Flowable<T>.subscribeEachIoToMain(listSubscriber: List<Subscriber<T>>) {
    // publish turns the chain into one shared ConnectableFlowable that emits nothing until
    // connect.
    val connectableFlowable = this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .publish()
    listSubscriber.forEach { connectableFlowable.subscribe(it) }
    // Connecting only after every subscriber is attached makes one upstream subscription feed all
    // of them from the first item; connecting earlier could let items go past subscribers not yet
    // attached.
    connectableFlowable.connect()
}

inline fun <T> Flowable<T>.subscribeIoToMain(subscriber: Subscriber<T>) {
    this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber)
}

inline fun <T> Flowable<T>.subscribeIoToMainWithCallbacks(
    onNext: Consumer<T>,
    onError: Consumer<in Throwable>,
    onComplete: Action
) {
    this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(onNext, onError, onComplete)
}

inline fun <T> Array<out Flowable<T>>.mergeIoToMain(subscriber: Subscriber<T>) {
    // Items from all sources are interleaved as they arrive; the merged stream completes only
    // after every source completes, and an error from any source ends it.
    Flowable.mergeArray(*this)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriber)
}

inline fun <T> Flowable<T>.subscribeIoToMainNullable(subscriber: Subscriber<T>? = null): Flowable<T> =
    this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .apply {
            // With a null subscriber nothing subscribes here; the scheduled Flowable is still
            // returned for the caller to subscribe later.
            if (subscriber != null) {
                subscribe(subscriber)
            }
        }

// The same, in the plain-call form ShoppingSolreRaRepository uses (a Single's under observableIoToMain).
@JvmName("flowableIoToMainOf")
fun <T> flowableIoToMain(flowable: Flowable<T>) = flowable.flowableIoToMain()

/**
 * It takes and returns a Single, delegating to singleIoToMain.
 */
@JvmName("singleIoToMainOf")
fun <T> observableIoToMain(single: Single<T>) = single.singleIoToMain()

/**
 * Without the JvmName this function and the Completable extension above would compile to the same
 * static method signature.
 */
@JvmName("completableIoToMainOf")
fun completableIoToMain(completable: Completable) = completable.completableIoToMain()

@JvmName("subscribeWithIoToMainOf")
fun <T> subscribeWithIoToMain(flowable: Flowable<T>, subscriber: DisposableSubscriber<T>) =
    flowable.subscribeWithIoToMain(subscriber)
