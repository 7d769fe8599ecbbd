/*
 * Keeps the context and a preferences future, loaded off the calling thread, and maps keys to
 * persistent value objects bound to that future. init must come before getPersistent; each
 * getPersistent call builds a new object, so cached values are not shared between calls.
 */
package com.naver.nelo.sdk.android.persistent

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import java.util.concurrent.Future

@SuppressLint("StaticFieldLeak")
internal object PersistentLoader {
    private lateinit var storedPreferences: Future<SharedPreferences>

    private var appContext: Context? = null
    
    @SuppressWarnings("checkstyle:HiddenField")
    fun init(context: Context) {
        this.appContext = context
        this.storedPreferences = PrefsLoader().loadPreferences(context, Constants.PREFS_NAME)
    }

    @SuppressWarnings("checkstyle:HiddenField")
    fun getPersistent(persistentKey: String?): PersistentValue<*>? {
        // Only the context is checked; init sets both fields together.
        if(appContext == null) throw RuntimeException("you should call 'PersistentLoader.init()' first")
        
        // Null, empty and unknown keys all yield null.
        return if (TextUtils.isEmpty(persistentKey)) {
            null
        } else when (persistentKey) {
            Constants.CACHE_SIZE -> LogsCacheSizePersistence(storedPreferences)
            else -> null
        }
    }

    internal interface Constants {
        companion object {
            const val PREFS_NAME = "Nelo_prefs"
            const val CACHE_SIZE = "logs_cache_size"
        }
    }
}
