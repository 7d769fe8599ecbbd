package com.naver.prismplayer.player.exocompat

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParserFactory
import com.google.android.exoplayer2.upstream.ParsingLoadable

/** A change of an HLS multivariant playlist as it is parsed ([InterceptingHlsPlaylistParserFactory]). */
typealias HlsMultiVariantPlaylistInterceptor = (HlsMultivariantPlaylist) -> HlsMultivariantPlaylist

/** The playlist with other [variants] (its media playlists' addresses follow their order). */
fun HlsMultivariantPlaylist.withVariants(variants: List<HlsMultivariantPlaylist.Variant>) = HlsMultivariantPlaylist(
    baseUri, tags, variants, videos, audios, subtitles, closedCaptions, muxedAudioFormat, muxedCaptionFormats,
    hasIndependentSegments, variableDefinitions, sessionKeyDrmInitData
)

/** The playlist without its renditions (`EXT-X-MEDIA`: videos, audios, subtitles, captions) when [removedMediaRenditions]. */
fun HlsMultivariantPlaylist.copy(removedMediaRenditions: Boolean) = if (!removedMediaRenditions) this else HlsMultivariantPlaylist(
    baseUri, tags, variants, emptyList(), emptyList(), emptyList(), emptyList(), muxedAudioFormat, muxedCaptionFormats,
    hasIndependentSegments, variableDefinitions, sessionKeyDrmInitData
)

/** The video height a variant is known by. */
internal fun videoHeightOf(format: Format): Int = format.height

/** ExoPlayer's HLS playlist parsers, with each multivariant playlist put through [interceptors] in order. */
class InterceptingHlsPlaylistParserFactory(
    private val interceptors: List<HlsMultiVariantPlaylistInterceptor>
) : HlsPlaylistParserFactory {
    private val base = DefaultHlsPlaylistParserFactory()

    override fun createPlaylistParser() = intercepting(base.createPlaylistParser())

    override fun createPlaylistParser(multivariantPlaylist: HlsMultivariantPlaylist, previousMediaPlaylist: HlsMediaPlaylist?) =
        intercepting(base.createPlaylistParser(multivariantPlaylist, previousMediaPlaylist))

    private fun intercepting(parser: ParsingLoadable.Parser<HlsPlaylist>) = ParsingLoadable.Parser<HlsPlaylist> { uri, input ->
        when (val playlist = parser.parse(uri, input)) {
            is HlsMultivariantPlaylist -> interceptors.fold(playlist) { it, interceptor -> interceptor(it) }
            else -> playlist
        }
    }
}

/** [withVariants] as HlsResolutionRangeInterceptor calls it. */
fun HlsMultivariantPlaylist.copyMasterPlaylist(variants: List<HlsMultivariantPlaylist.Variant>) = withVariants(variants)

/** [videoHeightOf] as HlsResolutionRangeInterceptor calls it. */
internal fun Format.heightOf(): Int = videoHeightOf(this)
