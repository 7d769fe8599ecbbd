/*
 * Singleton function object that creates a fresh CompositeDisposable on each invocation.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip

import io.reactivex.disposables.CompositeDisposable

object DisposableFactory : () -> CompositeDisposable {
    override fun invoke(): CompositeDisposable = CompositeDisposable()
}
