/*
 * Turns a manifest HTTP response into an AudioManifest for an RxJava map step, shared through a
 * single companion instance.
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.api.audioplatform.AudioManifest
import com.naver.prismplayer.logger.Logger
import io.reactivex.functions.Function

internal class AudioManifestMapper : Function<HttpResponse, AudioManifest> {
    override fun apply(response: HttpResponse): AudioManifest? {
        return runCatching {
            parseJson<AudioManifest>(response.body, AudioManifest::class.java)
        }.onFailure {
            Logger.warn("AudioApi", "requestAudioManifest: fail to deserialize (response -> \n${response.body}\n)")
        }.getOrThrow()
    }

    companion object {
        val instance = AudioManifestMapper()
    }
}
