/*
 * Single-method callback that receives a value of type T.
 */
package com.naver.prismplayer.utils

interface ValueConsumer<T> {
    fun accept(t: T)
}
