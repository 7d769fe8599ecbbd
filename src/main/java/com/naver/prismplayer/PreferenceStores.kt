package com.naver.prismplayer

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.naver.prismplayer.utils.EntryMap

/**
 * The layers of the player's preferences ([PlayerCachePrefs]):
 * `VersionedStore(CacheStore(StringStore(SharedPrefsStore(prefs))))`.
 */
private const val SYNC_KEY = "AsyncPreferenceMap.SYNC"

private const val VERSION_KEY = "version"

/**
 * A preferences file: each value kept under its own type, a null removes its key. Writes reach
 * the file in the background; a null under the sync key ([sync]) writes the file now.
 */
internal class SharedPrefsStore(private val prefs: SharedPreferences) : EntryMap<String, Any> {
    override fun get(key: String): Any? = prefs.all[key]

    @SuppressLint("ApplySharedPref")
    override fun set(key: String, value: Any?) {
        if (key == SYNC_KEY) {
            prefs.edit().commit()
            return
        }
        val editor = prefs.edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    override fun clear() = prefs.edit().clear().apply()

    override val entries: List<Pair<String, Any>>
        get() = prefs.all.mapNotNull { (key, value) -> value?.let { key to it } }
}

/**
 * The values of a store read as strings (a stored number or boolean as its text).
 */
internal class StringStore(private val store: EntryMap<String, Any>) : EntryMap<String, String?> {
    override fun get(key: String): String? = store[key]?.toString()

    override fun set(key: String, value: String?) {
        store[key] = value
    }

    override fun clear() = store.clear()

    override val entries: List<Pair<String, String?>>
        get() = store.entries.map { (key, value) -> key to value.toString() }
}

/**
 * Keeps a store's entries in memory: the store is read once, then only written through.
 */
internal class CacheStore(private val store: EntryMap<String, String?>) : EntryMap<String, String?> {
    private val cache by lazy { store.entries.toMap(HashMap()) }

    override fun get(key: String): String? = synchronized(this) { cache[key] }

    override fun set(key: String, value: String?) = synchronized(this) {
        if (value == null) cache.remove(key) else cache[key] = value
        store[key] = value
    }

    override fun clear() = synchronized(this) {
        cache.clear()
        store.clear()
    }

    override val entries: List<Pair<String, String?>>
        get() = synchronized(this) { cache.toList() }
}

/**
 * Preferences of a stored version: clearing them keeps the version entry, so cleared preferences
 * are not migrated again.
 */
internal class VersionedStore(private val store: EntryMap<String, String?>) : EntryMap<String, String?> by store {
    override fun clear() {
        val version = store[VERSION_KEY]
        store.clear()
        store[VERSION_KEY] = version
    }
}
