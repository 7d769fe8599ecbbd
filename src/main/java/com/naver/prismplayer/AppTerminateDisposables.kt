/*
 * Holds subscriptions in one process-wide CompositeDisposable so they can be disposed once the app
 * is terminated, meaning the tracker reports DESTROYED and counts zero activities. addDisposable
 * is the only way into the set. It skips disposables that are already disposed, and it skips them
 * while a focused player is available. Once the app is terminated it disposes them at once.
 * subscribeUntilTerminate registers each subscription and removes it when the subscription
 * finishes. disposeAll clears the set only after termination.
 */
package com.naver.prismplayer

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PlayerFocus
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

private val disposeOnTerminate = CompositeDisposable()

fun addDisposable(disposable: Disposable) {
    if (disposable.isDisposed) {
        return
    }
    val player = PlayerFocus.currentFocus?.player
    if (player != null
        && player.isAvailable) {
        // Player가 활성 상태면 여기서 관리하지 않음.
        return
    }

    if (isApplicationTerminated()) {
        disposable.dispose()
    } else {
        disposeOnTerminate.add(disposable)
    }
}

private fun isApplicationTerminated() = ActivityLifecycleTracker.currentLifecycle == LifecycleState.DESTROYED
        && ActivityLifecycleTracker.count() == 0

fun <T> Single<T>.subscribeUntilTerminate(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) {
    var disposable: Disposable? = null
    // A Single that finishes during subscribe() runs its callbacks while disposable is still null,
    // so nothing is removed there. The isDisposed check in addDisposable then keeps the finished
    // subscription out of the set.
    disposable = subscribe(
        {
            onSuccess(it)
            disposable?.let {
                disposeOnTerminate.remove(it)
            }
        },
        {
            onError(it)
            disposable?.let {
                disposeOnTerminate.remove(it)
            }
        })
    addDisposable(disposable)
}

internal fun disposeAll(msg: String) {
    // Before termination this does nothing, not even log, so subscriptions keep running.
    if (isApplicationTerminated()) {
        if (disposeOnTerminate.size() > 0) {
            Logger.d("@lifecycle", "`$msg` dispose!! size=${disposeOnTerminate.size()}")
            disposeOnTerminate.clear()
        } else {
            Logger.e("@lifecycle", "`$msg` nothing to be disposed!")
        }
    }
}
