package com.navercorp.android.selective.livecommerceviewer.common.tools

import androidx.lifecycle.Observer

/**
 * onEventUnhandledContent is *only* called if the [Event]'s contents has not been handled.
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<out T>> {
    /**
     * The content is delivered at most once, so a second observer of the same Event sees nothing.
     */
    override fun onChanged(event: Event<out T>) {
        event.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}
