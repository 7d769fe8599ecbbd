/*
 * Downloads an HLS stream into the cache and limits each media playlist's TS segments to a clip
 * window taken from a PreloadSource. create builds a clipped MediaItem, and the SegmentDownloader
 * base fetches the top playlist and calls getSegments. getSegments expands a multivariant playlist
 * into its media playlists, lists each one with its init segments, encryption keys and media
 * segments, then trims that list per playlist. Every request is keyed through CacheKeys with the
 * media id, so cached entries carry the content id.
 */
package com.naver.exoplayer.preloader.downloader

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.offline.SegmentDownloader
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsMultivariantPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.util.UriUtil
import com.google.android.exoplayer2.util.Util
import com.naver.exoplayer.preloader.CacheKeys
import com.naver.exoplayer.preloader.PreloadSource
import com.naver.exoplayer.preloader.Preloader
import java.io.IOException
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale
import java.util.concurrent.Executor

/**
 * A downloader for HLS playlists whose segments are limited to the clipping range of the media item.
 */
class HlsPlaylistDownloader private constructor(
    private val mediaItem: MediaItem,
    cacheDataSourceFactory: CacheDataSource.Factory,
    executor: Executor
) : SegmentDownloader<HlsPlaylist>(
    mediaItem,
    HlsPlaylistParser(),
    cacheDataSourceFactory, executor
) {

    companion object {

        fun create(source: PreloadSource, executor: Executor = Preloader.defaultExecutor()): HlsPlaylistDownloader {
            val mediaItem = MediaItem.Builder()
                .setMediaId(source.id)
                .setUri(source.uri)
                .setClippingConfiguration(
                    MediaItem.ClippingConfiguration.Builder()
                        .setStartPositionMs(source.startPositionMs)
                        .setEndPositionMs(
                            if (source.durationMs == Long.MIN_VALUE) {
                                Long.MIN_VALUE
                            } else {
                                source.startPositionMs + source.durationMs
                            }
                        )
                        .build()
                )
                .build()
            return HlsPlaylistDownloader(
                mediaItem,
                source.cacheDataSourceFactory,
                executor
            )
        }
    }

    override fun getSegments(dataSource: DataSource, playlist: HlsPlaylist, allowIncompleteList: Boolean): List<Segment> {
        val mediaPlaylistDataSpecs = ArrayList<DataSpec>()
        // A multivariant playlist yields one spec per variant URL, while a media playlist is
        // fetched again from its own base URI.
        if (playlist is HlsMultivariantPlaylist) {
            addPlaylistSpecs(playlist.mediaPlaylistUrls, mediaPlaylistDataSpecs)
        } else {
            mediaPlaylistDataSpecs.add(createSpec(Uri.parse(playlist.baseUri)))
        }
        val segments = ArrayList<Segment>()
        // This set is shared by all media playlists, so a key referenced by several variants is
        // listed only once.
        val encryptionKeyUris = HashSet<Uri>()
        for (dataSpec in mediaPlaylistDataSpecs) {
            // The media playlist file is listed untrimmed at time 0, so it is queued even if it
            // later fails to load or all its segments are trimmed.
            segments.add(Segment(0, dataSpec))
            val mediaPlaylist: HlsMediaPlaylist = try {
                getManifest(dataSource, dataSpec, allowIncompleteList) as HlsMediaPlaylist
            } catch (e: IOException) {
                // Media playlists for the incomplete variants can be missing, so suppress the
                // exception and continue the download of the remaining media playlists.
                if (allowIncompleteList) {
                    continue
                }
                throw e
            }
            var lastInitializationSegment: HlsMediaPlaylist.Segment? = null
            val playlistSegments = ArrayList<Segment>()
            for (segment in mediaPlaylist.segments) {
                val initSegment = segment.initializationSegment
                // An init segment is listed only when it differs from the one before it, so a run
                // of segments sharing one map adds it once.
                if (initSegment != null && initSegment != lastInitializationSegment) {
                    lastInitializationSegment = initSegment
                    addSegment(mediaPlaylist, initSegment, encryptionKeyUris, playlistSegments)
                }
                addSegment(mediaPlaylist, segment, encryptionKeyUris, playlistSegments)
            }
            // Trimming runs separately on each media playlist, because each one has its own
            // segment timeline.
            segments.addAll(trimSegments(playlistSegments))
        }
        return segments
    }

    private fun addPlaylistSpecs(playlistUrls: List<Uri>, out: MutableList<DataSpec>) {
        for (i in playlistUrls.indices) {
            val playlistUri = playlistUrls[i]
            out.add(createSpec(playlistUri))
        }
    }

    private fun addSegment(
        mediaPlaylist: HlsMediaPlaylist,
        segment: HlsMediaPlaylist.Segment,
        encryptionKeyUris: HashSet<Uri>,
        out: MutableList<Segment>
    ) {
        val baseUri = mediaPlaylist.baseUri
        // The absolute start is the playlist start plus the segment's offset, so 10 s plus 4 s
        // gives 14 s, in microseconds.
        val startTimeUs = mediaPlaylist.startTimeUs + segment.relativeStartTimeUs
        val encryptionKeyUri = segment.fullSegmentEncryptionKeyUri
        if (encryptionKeyUri != null) {
            val keyUri = UriUtil.resolveToUri(baseUri, encryptionKeyUri)
            // add returns false for a key already seen, so each key is listed once, stamped with
            // the start time of the first segment that uses it.
            if (encryptionKeyUris.add(keyUri)) {
                out.add(Segment(startTimeUs, createSpec(keyUri)))
            }
        }
        val segmentUri = UriUtil.resolveToUri(baseUri, segment.url)
        // The byte-range offset and length go into the spec, so a byte-range segment caches only
        // its slice, under a key built from the path and the media id.
        val cacheKey = CacheKeys.getCacheKey(segmentUri, mediaItem.mediaId)
        val dataSpec = DataSpec.Builder()
            .setUri(segmentUri)
            .setPosition(segment.byteRangeOffset)
            .setLength(segment.byteRangeLength)
            .setKey(cacheKey)
            .build()
        out.add(Segment(startTimeUs, dataSpec))
    }

    // Keeps non-TS entries, and TS segments from the one before the clip start up to the clip end.
    private fun trimSegments(segments: List<Segment>): List<Segment> {
        val clippingConfiguration = mediaItem.clippingConfiguration
        val startPositionUs = Util.msToUs(clippingConfiguration.startPositionMs)
        // -1 means the clip has no end, and the end check below runs only when the value is not
        // -1.
        val endPositionRelativeMs = if (clippingConfiguration.endPositionMs != Long.MIN_VALUE) {
            (clippingConfiguration.endPositionMs - clippingConfiguration.startPositionMs)
        } else {
            -1L
        }
        val endPositionRelativeUs = Util.msToUs(endPositionRelativeMs)
        var startSegmentFound = false
        var previousTsSegment: Segment? = null
        val clippedSegments = ArrayList<Segment>()
        for (index in segments.indices) {
            val segment = segments[index]
            val path  = segment.dataSpec.uri.path
            // An entry without a path cannot be classed by extension, so it is kept.
            if (path == null) {
                clippedSegments.add(segment)
                continue
            } else {
                val extension = path.lowercase(Locale.US)
                // Only .ts paths are trimmed, while keys, init segments and other files pass
                // through the else branch.
                if (extension.endsWith(".ts")) {
                    if (!startSegmentFound) {
                        // The first segment starting after the clip start is found, and the
                        // segment before it, which contains the start, is kept too. Example: start
                        // 5 s and segments at 0, 4, 8 s keep 4 s and 8 s. That earlier entry is
                        // the previous TS segment.
                        if (startPositionUs < segment.startTimeUs) {
                            startSegmentFound = true
                            if (previousTsSegment != null) {
                                clippedSegments.add(previousTsSegment)
                            }
                            clippedSegments.add(segment)
                        } else {
                            previousTsSegment = segment
                        }
                    } else {
                        // The end is measured from the clip start, so start 5 s with a 10 s
                        // duration stops at the first TS segment at or after 15 s. This break only
                        // ends the current media playlist.
                        if (endPositionRelativeMs != -1L && startPositionUs + endPositionRelativeUs <= segment.startTimeUs) {
                            break
                        }
                        clippedSegments.add(segment)
                    }
                } else {
                    // Non-TS entries are kept wherever they fall, except those after the break
                    // above, which are dropped along with the remaining TS segments.
                    clippedSegments.add(segment)
                }
            }
        }
        return clippedSegments
    }

    /**
     * Builds a spec for a whole resource, starting at position 0 with length -1 (unbounded) and
     * gzip allowed, keyed by path and media id.
     */
    private fun createSpec(uri: Uri): DataSpec {
        val cacheKey = CacheKeys.getCacheKey(uri, mediaItem.mediaId)
        return DataSpec.Builder()
            .setUri(uri)
            .setPosition(0L)
            .setLength(-1L)
            .setKey(cacheKey)
            .setFlags(DataSpec.FLAG_ALLOW_GZIP)
            .build()
    }
}
