/*
 * Guards one value with the instance's monitor so reads, swaps and writes from different threads
 * cannot interleave. exchangeValue returns the getter-mapped old value and stores the raw new one.
 */
package com.naver.prismplayer.utils

/**
 * 멀티쓰레드 환경에서 동기화 된 property 객체
 *
 */
class SyncProperty<T>(
    private var value: T,
    private val getter: (T) -> T = { v -> v }
) {
    @Synchronized
    fun getValue() = getter(value)

    @Synchronized
    fun exchangeValue(newValue: T): T = getter(value).also {
        value = newValue
    }

    @Synchronized
    fun setValue(newValue: T) {
        value = newValue
    }
}
