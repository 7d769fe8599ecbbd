package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner

/** Runs [action] with each value the live data gives while the owner is started. */
internal fun <T> LiveData<T>.observeEvent(owner: LifecycleOwner, action: (T) -> Unit) {
    observe(owner) { action(it) }
}

/** Runs [action] with each number an event hands on once, while the owner is started. */
internal fun LiveData<com.navercorp.android.selective.livecommerceviewer.common.tools.Event<Int>>.observeIntEvent(owner: LifecycleOwner, action: (Int) -> Unit) {
    observe(owner) { event -> event.getContentIfNotHandled()?.let(action) }
}
