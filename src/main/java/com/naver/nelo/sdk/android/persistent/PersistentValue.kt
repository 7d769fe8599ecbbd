/*
 * Caches one typed value in memory and mirrors it to a shared-preferences string entry, converting
 * with the supplied serializer. Reads and writes block until the preferences future finishes
 * loading, and both lock on that future, which PersistentLoader shares between instances. The
 * cache fills on the first successful read or on any write; until then each read goes back to
 * storage.
 */
package com.naver.nelo.sdk.android.persistent

import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.naver.nelo.sdk.android.utils.InternalUtils
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

@SuppressLint("CommitPrefEdits")
internal abstract class PersistentValue<T>(
    private val storedPreferences: Future<SharedPreferences>,
    private val persistentKey: String,
    private val serializer: Serializer<T>
) {

    /**
     * Null means not yet read or written; setValue sets it before any storage access.
     */
    private var value: T? = null

    @SuppressWarnings("checkstyle:HiddenField")
    fun setValue(value: T) {
        this.value = value

        // Locked on the future so writes and reads through any instance sharing it do not
        // interleave.
        synchronized(storedPreferences) {
            val sharedPreferences = try {
                // Blocks until the background load finishes; if it failed, the value stays cached
                // but nothing is written.
                storedPreferences.get()
            } catch (e: ExecutionException) {
                InternalUtils.logger.error(TAG +
                        "Cannot commit distinct ids from sharedPreferences.", throwable = e)
                null
            } catch (e: InterruptedException) {
                InternalUtils.logger.error(TAG +
                        "Cannot commit distinct ids from sharedPreferences.", throwable = e)
                null
            }

            sharedPreferences?.let {
                    with(it.edit()) {
                        if (this@PersistentValue.value == null) {
                            this@PersistentValue.value = serializer.getDefaultValue()
                        }
                        putString(persistentKey, serializer.serialize(this@PersistentValue.value!!))
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background.
                        apply()
                    }
            }
        }
    }

    fun getValue(): T {
        return if (value == null) {
            synchronized(storedPreferences) {
                val storedValue = try {
                    // Load failures are logged and treated like a missing key, so they also yield
                    // the default.
                    storedPreferences.get()?.getString(persistentKey, null)
                } catch (e: ExecutionException) {
                    InternalUtils.logger.error(TAG +
                            "Cannot read distinct ids from sharedPreferences.", throwable = e)
                    null
                } catch (e: InterruptedException) {
                    InternalUtils.logger.error(TAG +
                            "Cannot read distinct ids from sharedPreferences.", throwable = e)
                    null
                }

                // Nothing stored yet: hand out the default without caching it
                if (storedValue == null) {
                    return serializer.getDefaultValue()
                } else {
                    value = serializer.deserialize(storedValue)
                }
            }
            value!!
        } else {
            value!!
        }
    }

    /**
     * deserialize must accept whatever serialize produced, since getValue feeds it the stored
     * string directly.
     */
    internal interface Serializer<T> {
        @SuppressWarnings("checkstyle:HiddenField")
        fun serialize(item: T): String
        fun getDefaultValue(): T
        @SuppressWarnings("checkstyle:HiddenField")
        fun deserialize(value: String): T
    }

    private companion object {
        private const val TAG = "PersistentIdentity"
    }
}
