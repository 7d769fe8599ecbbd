/*
 * Merges change notifications from several ObservableValue sources into one callback that receives
 * every source's current value whenever any of them changes.
 */
package com.naver.prismplayer.ui

import com.naver.prismplayer.utils.ObservableValue

fun <T, R> ObservableValue<T>.combineSubscribe(
        property: ObservableValue<R>,
        onChange: (Pair<T, R>) -> Unit) {
    subscribe { value ->
        onChange(Pair(value, property.value))
    }
    // Pair order stays receiver first, argument second, whichever source fired.
    property.subscribe { value ->
        onChange(Pair(this.value, value))
    }
}

/** [first]'s [combineSubscribe] with [second], in the two-value form the components call. */
@JvmName("combineSubscribeBoth")
fun <T, R> combineSubscribe(first: ObservableValue<T>, second: ObservableValue<R>, onChange: (Pair<T, R>) -> Unit) =
        first.combineSubscribe(second, onChange)

fun combineSubscribeAll(
        vararg properties: ObservableValue<out Any>,
        onChange: (List<Any?>) -> Unit) {
    properties.forEach { property ->
        property.subscribe {
            // List follows vararg order; a property without a value yet gives null.
            onChange(properties.map { if (it.hasValue) it.value else null })
        }
    }
}
