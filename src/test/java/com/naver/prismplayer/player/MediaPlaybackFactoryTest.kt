/*
 * Checks what createConfiguration builds from a MediaItem: which stream set (track group) it
 * chooses, which stream in that set starts, which track counts as selected, and what an ad's
 * request leaves out. The video and audio helpers build streams on a local address whose extension
 * marks the format, and facts reduces each configuration to three values (group index, start
 * stream id, selected track) so each case compares one short list.
 */
package com.naver.prismplayer.player

import android.net.Uri
import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.MediaMetadata
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MediaTrack
import com.naver.prismplayer.player.quality.AudioTrack
import com.naver.prismplayer.player.quality.VideoTrack2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The request the app's player plays (createConfiguration): its stream set, its stream, and an ad's. */
@RunWith(RobolectricTestRunner::class)
class MediaPlaybackFactoryTest {
    private fun video(id: String, ext: String, height: Int) =
        MediaStream(Uri.parse("http://127.0.0.1/$id.$ext"), VideoTrack2(id, height = height, resolution = height))

    private fun audio(id: String, bitrate: Int) = MediaStream(Uri.parse("http://127.0.0.1/$id.m4a"), AudioTrack(id, bitrate))

    /**
     * Takes selectedTrack under key 0 if present, else under key 1, so one list shape serves both
     * the video cases and the audio case.
     */
    private fun facts(media: MediaItem, tracks: Map<Int, String> = emptyMap()) =
        createConfiguration(media, tracks).let { listOf(it.selectedTrackGroupIndex, it.startStream?.id, it.selectedTrack[0] ?: it.selectedTrack[1]) }

    @Test
    fun theSetIsTheRequestedTracksElseTheFirstHlsOrDashOne() {
        val empty = MediaTrack(emptyList(), "empty")
        val pd = MediaTrack(listOf(video("p480", "mp4", 480), video("p720", "mp4", 720)), "pd")
        val hls = MediaTrack(listOf(video("h360", "m3u8", 360), video("h1080", "m3u8", 1080)), "hls")
        // The empty set comes first and the HLS set last, so the default case has to skip both the
        // empty set and the progressive mp4 one to reach index 2.
        val media = MediaItem(streams = listOf(empty, pd, hls))
        // none asked: the HLS set, at the params' 720 or the nearest below
        assertEquals(listOf(2, "h360", "h360"), facts(media))
        // a track asked for: its set, at its height
        assertEquals(listOf(1, "p480", "p480"), facts(media, mapOf(0 to "p480")))
        // no HLS or DASH set: the first one with streams
        assertEquals(listOf(1, "p720", "p720"), facts(MediaItem(streams = listOf(empty, pd))))
    }

    @Test
    fun anAudioSetPlaysTheStreamNearestTheAskedBitrate() {
        // Bitrates 96000, 160000 and 320000 against the asked 128000: 96000 and 160000 are each
        // 32000 away, so the tie keeps the earlier a96.
        val media = MediaItem(streams = listOf(MediaTrack(listOf(audio("a96", 96000), audio("a160", 160000), audio("a320", 320000)), "a")))
        // none asked: nearest 128000, a tie going to the first
        assertEquals(listOf(0, "a96", "a96"), facts(media))
        // An id asked under key 1 picks that stream outright, even though it is the one farthest
        // from the default bitrate.
        assertEquals(listOf(0, "a320", "a320"), facts(media, mapOf(1 to "a320")))
    }

    @Test
    fun anAdsRequestDropsTheTextMetadataAndManifest() {
        // Builds the same item twice, differing only in isAd, and reads back the fields an ad
        // drops: the caption URL, metadata, media id and whether a manifest is kept.
        fun request(isAd: Boolean) = createConfiguration(
            MediaItem(
                streams = listOf(MediaTrack(listOf(video("v", "m3u8", 720)), "0")), metadata = MediaMetadata(mediaId = "m1"),
                mediaTexts = listOf(MediaText("ko", Uri.parse("http://127.0.0.1/ko.vtt"))), hlsManifest = ManifestResource(emptyList()),
                isAd = isAd
            )
        ).let { listOf(it.isAd, it.multiTrackUrlTemplate, it.meta?.mediaId, it.mediaId, it.manifestResource != null) }
        assertEquals(listOf(false, "http://127.0.0.1/ko.vtt", "m1", "m1", true), request(false))
        // For an ad every one of those reads back null or false, while isAd itself turns true.
        assertEquals(listOf(true, null, null, null, false), request(true))
    }
}
