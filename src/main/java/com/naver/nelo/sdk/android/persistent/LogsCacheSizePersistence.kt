/*
 * Stores a Long under the cache-size key through PersistentValue, written and read back as decimal
 * text.
 */
package com.naver.nelo.sdk.android.persistent

import android.content.SharedPreferences
import java.util.concurrent.Future

internal class LogsCacheSizePersistence(
    loadStoredPreferences: Future<SharedPreferences>
) : PersistentValue<Long>(
    loadStoredPreferences,
    PersistentLoader.Constants.CACHE_SIZE,
    object : PersistentValue.Serializer<Long> {
        override fun serialize(item: Long): String {
            return java.lang.Long.toString(item)
        }

        override fun getDefaultValue(): Long {
            // -1 is what getValue returns while no size has been stored, and it is not cached.
            return -1L
        }

        override fun deserialize(value: String): Long {
            return java.lang.Long.valueOf(value)
        }
    }
)
