/*
 * Rewrites request URIs for protected streams before ResolvingDataSource opens them. For Akamai
 * content, a secure parameter from the master URI's query is re-attached to each master, playlist
 * or segment request under the key for that resource kind. For AES128 content, a token is appended
 * to segment queries. masterUri and secureParam are mutable: if no master URI is given at
 * construction, the first encrypted playlist seen sets both.
 */
package com.naver.prismplayer.security

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.ResolvingDataSource
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.DrmType
import com.naver.prismplayer.nativesupport.NativeSupport
import com.naver.prismplayer.utils.appendQuery as appendQueryParam
import com.naver.prismplayer.utils.buildUri
import com.naver.prismplayer.utils.removeQueryParams

internal class SecureUriResolver(
    context: Context,
    private val contentProtection: ContentProtection?,
    private var masterUri: Uri = Uri.EMPTY,
) : ResolvingDataSource.Resolver {

    private val masterKey: String? = NativeSupport.getKey(context, 2)

    private val playlistKey: String? = NativeSupport.getKey(context, 3)

    private val dataKey: String? = NativeSupport.getKey(context, 4)

    /**
     * For Akamai this is null when masterKey is missing or the master URI lacks that parameter, so
     * requests pass unchanged until a playlist supplies it; other types start with an empty
     * string.
     */
    private var secureParam: String? = when (contentProtection?.drmType) {
        DrmType.Akamai -> masterUri.getQueryParameter(masterKey ?: "__undef")
        else -> ""
    }

    companion object {
        private fun hasSegmentExtension(path: String?): Boolean =
            !path.isNullOrEmpty() && (
                path.endsWith(".ts", ignoreCase = true)
                    || path.endsWith(".m4s", ignoreCase = true)
                    || path.endsWith(".m4i", ignoreCase = true)
                    || path.endsWith(".mp4", ignoreCase = true)
                    || path.endsWith(".m4v", ignoreCase = true)
                    || path.endsWith(".m4a", ignoreCase = true)
                    || path.endsWith(".cmfv", ignoreCase = true)
                    || path.endsWith(".cmfa", ignoreCase = true)
                    || path.endsWith(".cmft", ignoreCase = true)
                )
    }


    private fun isEncryptedPlaylist(uri: Uri): Boolean {
        val path = uri.path ?: return false
        return path.endsWith(".m3u8", ignoreCase = true)
            && masterKey?.let { uri.getQueryParameter(it) } != null
    }

    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        val uri = dataSpec.uri ?: return dataSpec

        val resolvedUri = when (contentProtection?.drmType) {
            DrmType.Akamai -> {
                // Without any one of the three keys no rewriting is possible, so the request is
                // returned as is.
                val masterKey = masterKey ?: return dataSpec
                val playlistKey = playlistKey ?: return dataSpec
                val dataKey = dataKey ?: return dataSpec

                // This capture happens only while masterUri is empty, so the first matching
                // playlist wins and later ones are ignored.
                if (masterUri == Uri.EMPTY && isEncryptedPlaylist(uri)) {
                    masterUri = uri
                    secureParam = uri.getQueryParameter(masterKey)
                }

                val param = secureParam ?: return dataSpec
                val path = uri.path ?: return dataSpec

                // Pick the key matching the kind of resource being requested
                val key = when {
                    masterUri.path == path -> masterKey
                    path.endsWith(".m3u8", true) -> playlistKey
                    hasSegmentExtension(path) -> dataKey
                    else -> null
                }

                // A parameter already present under the chosen key is kept. Otherwise all three
                // key parameters are stripped before the chosen one is appended, so a segment URI
                // carrying only the master parameter ends up with just the data key and the same
                // value.
                if (key != null && uri.getQueryParameter(key) == null) {
                    uri.removeQueryParams(
                        masterKey,
                        playlistKey,
                        dataKey
                    ).buildUri {
                        appendQueryParam(key, param)
                    }
                } else {
                    uri
                }
            }
            DrmType.AES128 -> {
                if (hasSegmentExtension(uri.path)) {
                    // The token is read on the first segment request and then reused from
                    // secureParam.
                    if (secureParam.isNullOrEmpty()) {
                        secureParam = contentProtection?.extras?.get("token")
                    }
                    val query = uri.query
                    // secureParam goes in as raw encoded query text, joined to any existing query
                    // with "&".
                    val newQuery = if (query == null) {
                        secureParam
                    } else {
                        "$query&$secureParam"
                    }
                    uri.buildUpon()
                        .encodedQuery(newQuery)
                        .build()
                } else {
                    uri
                }
            }
            else -> uri
        }
        return dataSpec.withUri(resolvedUri)
    }
}
