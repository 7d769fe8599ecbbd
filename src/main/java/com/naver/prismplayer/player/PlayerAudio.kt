/*
 * Turns a media item's audio-effect parameters into loudness-normalization settings, and finds the
 * ad player attached to a player. The metadata is Base64-decoded first. A decoding failure is
 * logged and the metadata is left out rather than thrown. The effect type then picks the mode.
 */
package com.naver.prismplayer.player

import android.util.Base64
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.audio.AudioNormalizeParams
import com.naver.prismplayer.utils.toLowerCaseEnglish
import adplayer.VideoAdPlayer
import model.MediaInfo

internal fun createLoudnessEffect(params: MediaInfo.AudioEffectParams): AudioNormalizeParams? {
    val type = params.type ?: return null

    //Process metadata
    var data: ByteArray? = null
    params.metadata?.let { metadata ->
        data = runCatching {
            // A "base64" encoding in any letter case uses the standard alphabet. Any other value
            // uses the URL-safe alphabet.
            if (params.encoding.equals("base64", ignoreCase = true)) {
                Base64.decode(metadata, Base64.DEFAULT)
            } else {
                Base64.decode(metadata, Base64.URL_SAFE)
            }
        }.onFailure {
            Logger.e("Loudness", "Loudness Metadata Error", it)
        }.getOrNull()
    }

    // "gaudio" gives STRICT only when the metadata decoded, and CLIENT otherwise. Unknown types
    // give NONE. Target loudness falls back to -16.
    return AudioNormalizeParams(
        when (type.toLowerCaseEnglish()) {
            "transparent" -> AudioNormalizeParams.NormalizeMode.TRANSPARENT
            "gaudio" -> data?.let { AudioNormalizeParams.NormalizeMode.STRICT }
                ?: AudioNormalizeParams.NormalizeMode.CLIENT
            else -> {
                AudioNormalizeParams.NormalizeMode.NONE
            }
        },
        params.targetLoudness ?: -16f,
        data
    )
}

internal fun Player.findAdPlayer(): VideoAdPlayer? {
    // Returns null when the attribute is missing or is not a VideoAdPlayer.
    return getAttribute("FIND_AD_PLAYER") as? VideoAdPlayer
}
