/*
 * A HashMap-backed EntryMap where storing null deletes the key.
 */
package com.naver.prismplayer.utils

class SimpleMap<K, V> : EntryMap<K, V> {

    private val map = HashMap<K, V>()

    override fun clear() = map.clear()

    override fun get(key: K) = map[key]

    /**
     * Each read builds a new list of pairs.
     */
    override val entries: List<Pair<K, V>>
        get() = map.entries.map { (key, value) -> key to value }

    override fun set(key: K, value: V?) {
        if (value == null) {
            map.remove(key)
        } else {
            map[key] = value
        }
    }
}
