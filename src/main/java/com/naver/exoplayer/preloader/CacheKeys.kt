/*
 * Builds cache keys from a URI's path, optionally tagged with a content id as the cache_content_id
 * query parameter, and reads that id back from such a key or URI.
 */
package com.naver.exoplayer.preloader

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec

object CacheKeys {

    private fun appendContentId(path: Uri, id: String): Uri {
        return if (path != Uri.EMPTY && id.isNotEmpty()) {
            path.buildUpon().appendQueryParameter("cache_content_id", id).build()
        } else {
            path
        }
    }

    private fun appendIdToPath(path: String, id: String): String {
        return if (path.isNotEmpty() && id.isNotEmpty()) {
            val cacheKey = Uri.parse(path)
            appendContentId(cacheKey, id).toString()
        } else {
            path
        }
    }

    fun getCacheKey(uri: Uri, id: String): String {
        val path = uri.path ?: return uri.toString()
        return if (id.isNotEmpty()) {
            appendIdToPath(path, id)
        } else {
            path
        }
    }

    fun getSpecCacheKey(spec: DataSpec, id: String): String {
        // A key already set on the spec wins, and a null or empty key falls through to the URI.
        return spec.key.takeIf { !it.isNullOrEmpty() }
            ?: getCacheKey(spec.uri, id)
    }


    fun getContentId(uri: Uri?): String? {
        return uri?.getQueryParameter("cache_content_id")
    }

    fun getContentIdFromPath(path: String?): String? {
        return if (path.isNullOrEmpty()) {
            null
        } else {
            getContentId(Uri.parse(path))
        }
    }
}
