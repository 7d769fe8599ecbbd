package com.naver.prismplayer.utils

import io.reactivex.disposables.Disposable

/**
 * Disposable 객체를 Runnable 내에서 dispose 처리하는 Runnable 객체
 */
class DisposingRunnable(private val disposable: Disposable) : Runnable {

    override fun run() {
        // Checking first keeps a repeated run from disposing twice.
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
