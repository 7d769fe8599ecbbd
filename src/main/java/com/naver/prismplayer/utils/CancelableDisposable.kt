package com.naver.prismplayer.utils

import io.reactivex.disposables.Disposable

/** A [Cancelable] that disposes of an Rx subscription. */
class CancelableDisposable(private val disposable: Disposable) : Cancelable {
    override fun cancel() = disposable.dispose()
}
