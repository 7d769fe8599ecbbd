/*
 * Thin wrappers over ExoPlayer codec utilities. getCodecCountOfType converts the player's track
 * type to ExoPlayer's before counting codecs.
 */
package com.naver.prismplayer.utils

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.util.Util as ExoUtil
import com.naver.prismplayer.player.exocompat.toExoTrackType

/** The DolbyVision four character code starts with this chunk. */
internal const val DOLBY_VISION_FOUR_CC_PREFIX = "dvh"

fun getCodecCountOfType(codecs: String?, trackType: Int): Int {
    return ExoUtil.getCodecCountOfType(codecs, trackType.toExoTrackType())
}

@JvmOverloads
fun isDecoderAvailable(mimeType: String, secure: Boolean = false, tunneling: Boolean = false): Boolean {
    // Returns true when MediaCodecUtil finds a decoder for this MIME type that meets the secure
    // and tunneling flags.
    return MediaCodecUtil.getDecoderInfo(mimeType, secure, tunneling) != null
}

fun splitCodecs(codecs: String?): Array<String> = ExoUtil.splitCodecs(codecs)
