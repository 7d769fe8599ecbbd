package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.Disposable

/**
 * Disposes [disposable] when its lifecycle owner is destroyed, and stops observing it.
 */
class DisposeOnDestroyObserver(private val disposable: Disposable) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        disposable.dispose()
        owner.lifecycle.removeObserver(this)
    }
}
