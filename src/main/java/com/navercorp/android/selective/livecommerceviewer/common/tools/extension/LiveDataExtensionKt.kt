package com.navercorp.android.selective.livecommerceviewer.common.tools.extension

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner

/** Runs [action] with each value the live data gives while the owner is started. */
internal fun <T> LiveData<T>.observeEvent(owner: LifecycleOwner, action: (T) -> Unit) {
    observe(owner) { action(it) }
}
