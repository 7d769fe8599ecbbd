/*
 * Rewrites segment URIs for a ResolvingDataSource by replacing each case-insensitive regex match
 * in the full URI with a track id that is fetched again on every resolve. Any request it cannot
 * handle passes through unchanged.
 */
package com.naver.prismplayer.player.upstream

import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.ResolvingDataSource
import androidx.core.net.toUri as parseUri
import java.util.regex.Pattern

/**
 * @param template 변환할 경로를 매칭하기 위한 Pattern
 * @param trackIdProvider Resolver에서 대체에 사용할 Track Id를 제공하기 위한 Provider
 * @constructor PatternTrackIdResolver를 생성합니다.
 */
private class PatternTrackIdResolver(template: String, private val trackIdProvider: () -> String?) :
    ResolvingDataSource.Resolver {

    /**
     * An invalid template gives null instead of throwing, which makes the resolver a pass-through.
     */
    private val pattern: Pattern? = runCatching { Pattern.compile(template, Pattern.CASE_INSENSITIVE) }.getOrNull()

    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        return pattern?.let(fun(pattern: Pattern): DataSpec {
            val trackId = trackIdProvider() ?: return dataSpec
            val uri = dataSpec.uri ?: return dataSpec
            val lastSegment = uri.lastPathSegment ?: return dataSpec
            // Only .ts and .m4v segments, compared case-insensitively, are rewritten; for example,
            // playlist.m3u8 is left alone.
            if (!lastSegment.endsWith(".ts", true) && !lastSegment.endsWith(".m4v", true)) {
                return dataSpec
            }
            // replaceAll reads $ and \ in the track id as group references, not as literal text.
            return dataSpec.withUri(pattern.matcher(uri.toString()).replaceAll(trackId).parseUri())
        }) ?: run {
            return dataSpec
        }
    }
}
