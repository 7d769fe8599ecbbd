/*
 * Keeps a pool of Gson instances that share the same LiveStatus and Uri type adapters. Callers
 * borrow one with acquire and hand it back with release, or wrap both in withGson. A single lock
 * guards every pool access, and a new instance is built only when acquire finds the pool empty.
 */
package com.naver.prismplayer.api

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.naver.prismplayer.api.serializer.EnumSerializer
import com.naver.prismplayer.api.serializer.UriSerializer
import com.naver.prismplayer.live.LiveStatus
import java.util.LinkedList

internal object GsonPool {
    private val lock = Any()
    private val pool = LinkedList<Gson>()

    fun acquire(): Gson = synchronized(lock) {
        pool.run {
            if (isEmpty()) {
                GsonBuilder()
                    .registerTypeAdapter(
                        LiveStatus::class.java,
                        EnumSerializer(LiveStatus::class.java)
                    )
                    .registerTypeAdapter(
                        Uri::class.java,
                        UriSerializer()
                    ).create()
            } else {
                removeFirst()
            }
        }
    }

    fun release(gson: Gson) {
        synchronized(lock) { pool.add(gson) }
    }

    /**
     * The instance is returned only after block returns, so the block has that Gson to itself
     * while it runs.
     */
    inline fun <R> withGson(block: (Gson) -> R): R = acquire().let { gson -> block(gson).also { release(gson) } }
}
