package com.naver.prismplayer.security

import android.content.Context
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.ResolvingDataSource
import com.naver.prismplayer.DrmType
import com.naver.prismplayer.MediaTrack

/**
 * The player's media requests for the stream sets of a media: through [SecureUriResolver] when a stream of it is a secure
 * live's (its first such protection: Akamai's token auth or a signed token), else as they are.
 */
internal fun DataSource.Factory.securedFor(context: Context, streamSets: List<MediaTrack>?): DataSource.Factory =
    streamSets.orEmpty().flatMap { it.streams }.flatMap { it.protections.orEmpty() }
        .firstOrNull { it.drmType == DrmType.Akamai || it.drmType == DrmType.AES128 }
        ?.let { ResolvingDataSource.Factory(this, SecureUriResolver(context, it)) } ?: this
