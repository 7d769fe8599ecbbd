/*
 * Turns a TextMediaSource's raw text into a play-info source and passes it to the base loader.
 * Trimmed text inside angle brackets is parsed as a DASH MPD. Text inside braces is parsed as
 * JSON. The new source keeps the original meta, extras, options, attributes and labels. Any other
 * source, or text that fails to parse, yields MediaLoader2.error().
 */
package com.naver.prismplayer

import com.naver.prismplayer.api.live.Live
import com.naver.prismplayer.api.playinfo.PlayInfo
import com.naver.prismplayer.api.playinfo.dash.MPDParser
import com.naver.prismplayer.utils.isEnclosed
import io.reactivex.Single

class PlayInfoLoader2(private val baseLoader: MediaLoader2) : MediaLoader2 {
    override fun load(source: MediaSource2, param: MediaLoader2.LoadParam2): Single<MediaItem> {
        if (source is TextMediaSource) {
            val text = source.text.trim()
            val playInfo = when {
                text.isEnclosed("<", ">") -> {
                    MPDParser().parse("", text)?.let {
                        PlayInfoMediaSource(
                            it, source.meta, source.extras, source.options, source.attributes,
                            source.labels
                        )
                    }
                }
                text.isEnclosed("{", "}") -> {
                    var playInfoMediaSource: MediaSource2? = null
                    // This is a plain substring test over the whole text, keys and values alike.
                    // Either word anywhere selects the live branch; otherwise the text is read as
                    // VOD PlayInfo.
                    if (!text.contains("streamSeq") && !text.contains("liveId")) {
                        // Only the first parsed PlayInfo is used. An empty list leaves the result
                        // null, which ends in the error below.
                        PlayInfo.from(text).getOrNull(0)?.let {
                            playInfoMediaSource = PlayInfoMediaSource(
                                it, source.meta, source.extras,
                                source.options, source.attributes, source.labels
                            )
                        }
                    } else {
                        Live.playInfoOf(text)?.let {
                            playInfoMediaSource = LiveSource(
                                it, source.meta, source.extras,
                                source.options, source.attributes, source.labels
                            )
                        }
                    }
                    playInfoMediaSource
                }
                else -> {
                    null
                }
            }
            // A null result skips this return and falls through to MediaLoader2.error().
            playInfo?.let {
                return baseLoader.load(it, param)
            }
        }
        return MediaLoader2.error()
    }
}
