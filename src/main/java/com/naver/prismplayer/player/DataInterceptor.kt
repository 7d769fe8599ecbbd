package com.naver.prismplayer.player

import android.net.Uri

/**
 * Sees each data request of a player's stream ([ProxyStreamPlayer]'s, a setup's) and answers it,
 * itself or through [intercept]'s `executeRequest`; null leaves it to the player.
 */
interface DataInterceptor {
    fun intercept(
        request: InterceptorRequest,
        executeRequest: (InterceptorRequest) -> InterceptorResponse
    ): InterceptorResponse?

    /** A request as ExoPlayer's `DataSpec` has it (`upstream.DataSpecMapper`). */
    class InterceptorRequest(
        val uri: Uri,
        val method: String? = null,
        val body: ByteArray? = null,
        val headers: Map<String, String> = emptyMap(),
        val position: Long = 0L,
        val length: Long = -1L,
        val extras: Map<String, Any> = emptyMap()
    )

    /** The answer to an [InterceptorRequest]. */
    class InterceptorResponse
}
