/*
 * Holds loudness normalization settings as an AudioEffectParams value. Because metadata is a
 * ByteArray, equals and hashCode are overridden to compare the array contents rather than array
 * identity. Two instances with equal mode, loudness and bytes therefore match, which keeps set
 * lookups and removals working.
 */
package com.naver.prismplayer.player.audio

/**
 * Represents [AudioEffectParams] for normalization.
 *
 * @param normalizeMode [NormalizeMode].
 * @param targetLoudness Target loudness value.
 * @param metadata ByteArray. Metadata for normalization.
 */
data class AudioNormalizeParams @JvmOverloads constructor(
    var normalizeMode: NormalizeMode = NormalizeMode.NONE,
    var targetLoudness: Float = DEFAULT_TARGET_LOUDNESS,
    var metadata: ByteArray? = null
) : AudioEffectParams {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and any other type before the cast below.
        if (javaClass != other?.javaClass) return false

        other as AudioNormalizeParams

        if (normalizeMode != other.normalizeMode) return false
        if (targetLoudness != other.targetLoudness) return false
        // Copied to a local so it can be smart-cast. Null metadata equals only null metadata.
        val thisMetadata = metadata
        if (thisMetadata != null) {
            val otherMetadata = other.metadata ?: return false
            if (!thisMetadata.contentEquals(otherMetadata)) return false
        } else if (other.metadata != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = normalizeMode.hashCode()
        result = 31 * result + targetLoudness.hashCode()
        // A content hash keeps hashCode consistent with the content-based equals, and null
        // metadata contributes 0.
        result = 31 * result + (metadata?.contentHashCode() ?: 0)
        return result
    }

    enum class NormalizeMode {
        DEFAULT,
        CLIENT,
        STRICT,
        QUALITY_SECURE,
        TRANSPARENT,
        NONE
    }

    companion object {
        const val DEFAULT_TARGET_LOUDNESS = -16.0f
        const val EXTRA_DEBUG = "AudioNormalizer.EXTRA_DEBUG"
    }
}
