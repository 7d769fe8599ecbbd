package com.naver.prismplayer.utils

import java.util.concurrent.CopyOnWriteArraySet

/**
 * A value that tells its subscribers each change. A subscriber given takeCurrentValue = true hears
 * the current value at once; a value set equal to the current one is not told again.
 */
open class ObservableValue<T>(defaultValue: T, private val takeCurrentValue: Boolean = true) {
    private val observers = CopyOnWriteArraySet<(T) -> Unit>()

    /**
     * False until a value is set, unless the default value is not null.
     */
    var hasValue: Boolean = defaultValue != null
        private set

    var value: T = defaultValue
        set(newValue) {
            val changed = !hasValue || field != newValue
            field = newValue
            hasValue = true
            if (changed) {
                observers.forEach { it(newValue) }
            }
        }

    open fun subscribe(takeCurrentValue: Boolean = this.takeCurrentValue, onChange: (T) -> Unit): Cancelable {
        observers.add(onChange)
        if (takeCurrentValue && hasValue) {
            onChange(value)
        }
        return object : Cancelable {
            override fun cancel() {
                observers.remove(onChange)
            }
        }
    }

    fun observe(takeCurrentValue: Boolean = this.takeCurrentValue, onChange: (T) -> Unit): Cancelable = subscribe(takeCurrentValue, onChange)

    /** Ends [onChange]'s subscription (as its [Cancelable] does). */
    fun removeListener(onChange: (T) -> Unit) {
        observers.remove(onChange)
    }
}

/** [ObservableValue.observe] as the UI components import it: hears the current value at once, then each change. */
fun <T> ObservableValue<T>.observe(onChange: (T) -> Unit): Cancelable = subscribe(true, onChange)
