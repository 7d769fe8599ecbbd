package com.naver.prismplayer.ui

import com.naver.prismplayer.utils.Cancelable

class UiObservableValue<T>(defaultValue: T, takeCurrentValue: Boolean = true) :
  com.naver.prismplayer.utils.ObservableValue<T>(defaultValue, takeCurrentValue) {

  companion object {

    fun <T> create(defaultValue: T, takeCurrentValue: Boolean = true): UiObservableValue<T> {
      return UiObservableValue(defaultValue, takeCurrentValue)
    }
  }

  internal var subscriptionObserver: ((Cancelable) -> Unit)? = null

  override fun subscribe(takeCurrentValue: Boolean, onChange: (T) -> Unit): Cancelable {
    return super.subscribe(takeCurrentValue, onChange).also {
      subscriptionObserver?.invoke(it)
    }
  }
}
