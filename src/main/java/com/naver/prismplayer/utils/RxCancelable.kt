/*
 * Adapts an Rx Disposable to Cancelable, disposing it only if not already disposed.
 */
package com.naver.prismplayer.utils

import io.reactivex.disposables.Disposable

internal class RxCancelable(
    private val disposable: Disposable
) : Cancelable {
    override fun cancel() {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
