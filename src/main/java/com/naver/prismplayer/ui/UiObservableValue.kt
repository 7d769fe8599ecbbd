/*
 * Wraps ObservableValue with plain get and set accessors and a factory, and passes the Cancelable
 * from each subscribe call to an optional internal hook right after the subscription is made.
 */
package com.naver.prismplayer.ui

import com.naver.prismplayer.utils.Cancelable

class UiObservableValue<T>(defaultValue: T, takeCurrentValue: Boolean = true) :
  com.naver.prismplayer.utils.ObservableValue<T>(defaultValue, takeCurrentValue) {

  companion object {

    fun <T> create(defaultValue: T, takeCurrentValue: Boolean = true): UiObservableValue<T> {
      return UiObservableValue(defaultValue, takeCurrentValue)
    }
  }

  fun get(): T = value

  fun set(value: T) {
    this.value = value
  }

  /**
   * Receives the new Cancelable once per subscribe call; while it is null, nothing is reported.
   */
  internal var subscriptionObserver: ((Cancelable) -> Unit)? = null

  override fun subscribe(takeCurrentValue: Boolean, onChange: (T) -> Unit): Cancelable {
    return super.subscribe(takeCurrentValue, onChange).also {
      subscriptionObserver?.invoke(it)
    }
  }
}

/** [ObservableValue.observe] under the ad layout's name: skipAfterBind = false hears the current value at once. */
fun <T> UiObservableValue<T>.observe(skipAfterBind: Boolean, onChange: (T) -> Unit): Cancelable = observe(!skipAfterBind, onChange)
