package com.naver.prismplayer.player.exocompat

import android.net.Uri
import android.os.SystemClock
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser
import com.google.android.exoplayer2.upstream.ParsingLoadable
import com.naver.prismplayer.EJECTED
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.SourceType
import com.naver.prismplayer.player.quality.QualityTrack
import com.naver.prismplayer.player.upstream.createHttpDataSourceFactory
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

// The manifest loading of a media (ManifestLoaderKt): an HLS master playlist or a DASH manifest fetched over the
// player's HTTP (its data sources) and parsed by ExoPlayer's parsers, its variants put in the place of the stream that named it.

/** The HLS playlist at [url] and its address; a failed fetch is asked again each [pollingInterval] ms within [pollingTimeout] ms. */
fun fetchHlsManifest(url: String, headers: Map<String, String>?, pollingInterval: Long, pollingTimeout: Long): Single<Pair<HlsPlaylist, Uri>> =
    fetch(url, headers, pollingInterval, pollingTimeout, HlsPlaylistParser())

/** The DASH manifest at [url] and its address, fetched as [fetchHlsManifest] is. */
fun fetchDashManifest(url: String, headers: Map<String, String>?, pollingInterval: Long, pollingTimeout: Long): Single<Pair<DashManifest, Uri>> =
    fetch(url, headers, pollingInterval, pollingTimeout, DashManifestParser())

/** [media] with a stream for each variant of a master [playlist] in the place of [stream] (of the set at [streamIndex]); a media playlist changes nothing. */
fun applyHlsPlaylist(media: MediaItem, playlist: HlsPlaylist, stream: MediaStream, streamIndex: Int, uri: Uri): MediaItem =
    media.withStreams(stream, streamIndex, (playlist as? HlsMultivariantPlaylist)?.variants.orEmpty().mapNotNull { toTrack(it.format, C.TRACK_TYPE_VIDEO) }, uri, SourceType.HLS)

/** [media] with a stream for each video and audio representation of [manifest]'s periods in the place of [stream]. */
fun applyDashManifest(media: MediaItem, manifest: DashManifest, stream: MediaStream, streamIndex: Int, uri: Uri): MediaItem =
    media.withStreams(stream, streamIndex, (0 until manifest.periodCount).flatMap { manifest.getPeriod(it).adaptationSets }
        .filter { it.type == C.TRACK_TYPE_VIDEO || it.type == C.TRACK_TYPE_AUDIO }
        .flatMap { set -> set.representations.mapNotNull { toTrack(it.format, set.type) } }, uri, SourceType.DASH)

private fun <T : Any> fetch(url: String, headers: Map<String, String>?, pollingInterval: Long, pollingTimeout: Long, parser: ParsingLoadable.Parser<T>) =
    Single.defer<Pair<T, Uri>> {
        val deadline = SystemClock.elapsedRealtime() + pollingTimeout
        Single.fromCallable {
            val http = createHttpDataSourceFactory().apply { headers?.let { setDefaultRequestProperties(it) } }
            val uri = Uri.parse(url)
            ParsingLoadable.load(http.createDataSource(), parser, uri, C.DATA_TYPE_MANIFEST) to uri
        }.retryWhen { errors ->
            errors.flatMap { e ->
                if (pollingInterval > 0 && SystemClock.elapsedRealtime() + pollingInterval <= deadline) {
                    Flowable.timer(pollingInterval, TimeUnit.MILLISECONDS)
                } else {
                    Flowable.error(e)
                }
            }
        }
    }

private fun MediaItem.withStreams(stream: MediaStream, streamIndex: Int, tracks: List<QualityTrack>, uri: Uri, type: SourceType): MediaItem {
    val loaded = tracks.map {
        MediaStream(uri, it, stream.authInfo, stream.sourceFrom, stream.contentProtections, dynamicStreaming = type == SourceType.DASH, sourceType = type)
    }
    if (loaded.isEmpty()) return this
    val sets = streams.toMutableList()
    sets[streamIndex] = sets[streamIndex].copy(streams = sets[streamIndex].streams.flatMap { if (it === stream) loaded else listOf(it) })
    return newBuilder().streams(sets).addExtras(mapOf(EJECTED to listOf(stream))).build()
}
