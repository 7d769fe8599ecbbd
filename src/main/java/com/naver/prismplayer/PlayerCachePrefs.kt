/*
 * Keeps player-wide values as strings in the app's shared preferences: a player id, a random cache
 * secret key, a cache version and an optional group number. The backing store is built lazily on
 * first use, and its stored version is checked against "2" at that moment. Lazy properties create
 * and save a fresh value only when nothing usable is stored.
 */
package com.naver.prismplayer

import android.content.Context
import android.util.Base64
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.utils.EntryMap
import java.security.SecureRandom
import java.util.UUID

class PlayerCachePrefs(context: Context) {

    /**
     * Uses the application context so no shorter-lived context is held. If applicationContext is
     * null, it falls back to the player's configured context.
     */
    private val context = context.applicationContext ?: Player.config().context()

    private val pref: EntryMap<String, String?> by lazy {
        createPref()
    }

    // Stacks the stores over the shared preferences and migrates them when the stored version differs
    private fun createPref(): EntryMap<String, String?> {
        val prefs = context.getSharedPreferences("com.naver.prismplayer.pref", 0)
        var pref: EntryMap<String, String?> =
            VersionedStore(CacheStore(StringStore(SharedPrefsStore(prefs))))
        val version = pref.get(VERSION_NAME)

        // A missing version, as on first run, also counts as different. So migration runs before
        // the version is written.
        if (version != VERSION) {
            migratePreferences(context, pref, VERSION, version)
            pref.set(VERSION_NAME, VERSION)
        }
        return pref
    }

    fun getString(key: String): String? = pref[key]

    fun setString(key: String, value: String?) {
        pref[key] = value
    }

    fun clear() {
        // Clears all entries, then syncs so the cleared state is written out.
        pref.run { clear(); sync() }
    }

    val playerId by lazy {
        getString(PLAYER_ID) ?: UUID.randomUUID().toString().also {
            setString(PLAYER_ID, it)
        }
    }

    /**
     * An empty stored string counts as absent. In that case 32 random bytes are made and saved as
     * Base64 without line breaks, so later reads decode the same key.
     */
    internal val cacheSecretKey by lazy {
        getString(CACHE_SECRET_KEY)
            ?.takeUnless(String::isEmpty)
            ?.let {
                Base64.decode(it, 0)
            } ?: ByteArray(32).also {
            SecureRandom().nextBytes(it)
            setString(CACHE_SECRET_KEY, Base64.encodeToString(it, Base64.NO_WRAP))
        }
    }

    internal var cacheVersion: Int
        get() = getString(CACHE_VERSION)?.toIntOrNull() ?: 0
        set(value) = setString(CACHE_VERSION, value.toString())

    /**
     * Setting null or a negative number stores null. A stored non-numeric value reads back as
     * null.
     */
    var group
        get() = getString(PLAYER_GROUP)?.toIntOrNull()
        set(value) = setString(PLAYER_GROUP, value?.takeIf { it >= 0 }?.toString())

    companion object {
        private const val VERSION_NAME = "version"
        private const val VERSION = "2"

        // player id (uuid)
        private const val PLAYER_ID = "uuid"

        // cache secret key
        private const val CACHE_SECRET_KEY = "cacheSecretKey"

        // cache version
        private const val CACHE_VERSION = "cacheVersion"

        // Player Group
        private const val PLAYER_GROUP = "playerGroup.2"
    }
}
