package com.navercorp.android.selective.livecommerceviewer.common.tools

/** A value handed on once: the first reader takes it, later readers get null. */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
