package model

/** A media's info as the player reads its loudness effect ([com.naver.prismplayer.player.createLoudnessEffect]). */
class MediaInfo {
    /** The effect's type ("transparent", "gaudio"), its metadata (Base64, in [encoding]) and target loudness. */
    class AudioEffectParams(val type: String?, val metadata: String?, val encoding: String?, val targetLoudness: Float?)
}
