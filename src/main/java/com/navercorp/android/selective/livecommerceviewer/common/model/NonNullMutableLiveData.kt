/*
 * LiveData that starts with a value, returns that value as non-null, and calls actionAfterSet
 * after every setValue, including the one made in init.
 */
package com.navercorp.android.selective.livecommerceviewer.common.model

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class NonNullMutableLiveData<T : Any>(
	initValue: T,
	private val actionAfterSet: ((T) -> Unit)? = null) : MutableLiveData<T>() {
	override fun getValue(): T {
		return super.getValue()!!
	}

	override fun setValue(value: T) {
		try {
			super.setValue(value)
		} catch (e: Exception) {
			// When super.setValue throws, as it does off the main thread, the value is posted
			// instead; actionAfterSet still runs right away.
			postValue(value)
		}
		actionAfterSet?.invoke(value)
	}

	init {
		setValue(initValue)
	}

	fun observe(owner: LifecycleOwner, body: (T) -> Unit) {
		observe(owner, Observer<T> { t ->
			body(t)
		})
	}
}
