/*
 * A key-value store with nullable values; putAll copies another map's entries in through set.
 */
package com.naver.prismplayer.utils

interface EntryMap<K, V> {
    operator fun set(key: K, value: V?)
    operator fun get(key: K): V?
    fun clear()
    val entries: List<Pair<K, V>>

    fun putAll(map: EntryMap<K, V>) {
        map.entries.forEach { (key, value) ->
            set(key, value)
        }
    }
}
