/*
 * Builds VideoDownloadTask and download metadata from media held in memory. loaderOf gives a
 * loader whose load emits the given MediaItem, so the task checks exactly that media. One test
 * gives the task the wrong params or the wrong media and expects call to throw. The other builds
 * metadata for an MP4 URI and an m3u8 URI and checks where each is kept and which downloader the
 * factory makes for it.
 */
package com.naver.prismplayer.offline

import android.net.Uri
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaLoader2
import com.naver.prismplayer.MediaMetadata
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaTrack
import com.naver.prismplayer.offline.downloader.ProtocolDownloaderFactory
import com.naver.prismplayer.ui.PrismPlayerView
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The video download takes a VOD's media only, with a video's params; a progressive video is
 * kept in a file of its own, a playlist's streams in the download cache.
 */
@RunWith(RobolectricTestRunner::class)
class VideoDownloadTaskTest {
    /**
     * The loader ignores its source and param and emits the given media at once.
     */
    private fun loaderOf(media: MediaItem) = object : MediaLoader2 {
        override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2) = Single.just(media)
    }

    /**
     * A VOD with one track and a mediaId.
     */
    private val vod = MediaItem(streams = listOf(MediaTrack(listOf(MediaStream(Uri.parse("http://127.0.0.1/v.mp4"))), "s")),
        metadata = MediaMetadata(mediaId = "v"))

    @Test
    fun theTaskTakesAVodsMediaOnly() {
        PrismPlayerView(RuntimeEnvironment.getApplication())
        // Plain DownloadParams instead of VideoDownloadParams makes call throw
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { VideoDownloadTask<String>(DownloadParams(), loaderOf(vod), MediaSource2()).call() }
        val live = MediaItem(isLive = true, metadata = MediaMetadata(mediaId = "l"))
        // Live media with video params makes call throw IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { VideoDownloadTask<String>(VideoDownloadParams(), loaderOf(live), MediaSource2()).call() }
        // The same streams without the VOD's metadata also make call throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { VideoDownloadTask<String>(VideoDownloadParams(), loaderOf(MediaItem(streams = vod.streams)), MediaSource2()).call() }
    }

    @Test
    fun aProgressiveVideoIsKeptInItsFileAPlaylistInTheCache() {
        PrismPlayerView(RuntimeEnvironment.getApplication())
        // Runnable::run runs the factory's work on the calling thread.
        val factory = ProtocolDownloaderFactory(CacheDataSource.Factory(), Runnable::run)
        // createDownloadMetadata is an extension declared inside AudioDownloadTarget, so it can
        // only be called within its scope; here it is given quality 360 and video params.
        fun metaOf(uri: String) = with(AudioDownloadTarget) {
            createDownloadMetadata(MediaStream(Uri.parse(uri)).createMediaSource("v", "t"), Uri.EMPTY, 360, VideoDownloadParams(), null, 0, null, null)
        }
        // The request carries the meta's bytes, which the factory reads to choose a downloader.
        fun downloaderOf(meta: DownloadMeta) = factory.createDownloader(DownloadRequest.Builder("v", meta.manifestUri).setData(meta.toByteArray()).build())
        val progressive = metaOf("http://127.0.0.1/v.mp4")
        assertEquals(DownloadProtocol.PROGRESSIVE, progressive.protocol)
        // The progressive file's path lies under prismplayer_offline.
        assertTrue(progressive.file!!.path.contains("prismplayer_offline"))
        // The factory must not make ExoPlayer's ProgressiveDownloader, which writes into the
        // download cache, for a file kept on its own.
        assertTrue(downloaderOf(progressive) !is ProgressiveDownloader)
        val hls = metaOf("http://127.0.0.1/v.m3u8")
        assertEquals(DownloadProtocol.HLS, hls.protocol)
        // The HLS meta has no file, because its streams go into the download cache.
        assertNull(hls.file)
    }
}
