/*
 * Checks how PrismPlayerException picks its PlayerErrorCode. fromPlayerCause looks through the
 * cause chain for ExoPlayer's PlaybackException and maps its error code, keeping that exception as
 * the cause; fromLoadCause maps the kind of a load failure; the constructor narrows an UNSPECIFIED
 * code by the type of its cause. The errorCode text and string resource are checked alongside, so
 * values shown to users stay tied to the code.
 */
package com.naver.prismplayer.player

import com.google.android.exoplayer2.PlaybackException
import com.naver.prismplayer.api.HttpException
import com.naver.prismplayer.resource.StringIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

/**
 * A player error gets its code from what caused it: ExoPlayer's error code anywhere in the cause
 * chain, the kind of a load failure, or, for an unspecified code, the kind of its cause.
 */
@RunWith(RobolectricTestRunner::class)
class PrismPlayerExceptionTest {
    @Test
    fun playerAndLoadCausesMapToErrorCodes() {
        val exo = PlaybackException("status 500", null, PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS)
        // The PlaybackException sits inside a RuntimeException, so the mapping has to search past
        // the outer cause; e.cause is then the inner PlaybackException, not the wrapper.
        val e = PrismPlayerException.fromPlayerCause(RuntimeException(exo))
        assertSame(PlayerErrorCode.Io.BAD_HTTP_STATUS, e.code)
        assertSame(exo, e.cause)
        assertEquals("Io.BAD_HTTP_STATUS", e.code.name)
        // The errorCode text comes from the separate IoErrors value, not from code.name.
        assertEquals(PlayerErrorCode.IoErrors.BadHttpStatus.toString(), e.errorCode)
        assertEquals(StringIds.PLAYER_ERROR, e.errorStringRes)

        // several ExoPlayer codes share one code; unknown ones fall back to a playback error
        val parsing = PrismPlayerException.fromPlayerCause(PlaybackException("x", null, PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED))
        assertEquals(PlayerErrorCode.Io.Parsing.FAILED, parsing.code)
        // With no PlaybackException anywhere in the chain the code falls back to
        // Playback.UNSPECIFIED.
        assertEquals(PlayerErrorCode.Playback.UNSPECIFIED, PrismPlayerException.fromPlayerCause(IllegalStateException("no exo")).code)

        val load = PrismPlayerException.fromLoadCause(HttpException(404, "Not Found"))
        assertEquals(PlayerErrorCode.Io.BAD_HTTP_STATUS, load.code)
        // The message is built from the status and reason: 404 and Not Found give HTTP 404 Not
        // Found.
        assertEquals("HTTP 404 Not Found", load.message)
        assertEquals(StringIds.HTTP_ERROR, load.errorStringRes)
        assertEquals(PlayerErrorCode.Playback.Load.UNSUPPORTED, PrismPlayerException.fromLoadCause(UnsupportedOperationException()).code)
    }

    @Test
    fun anUnspecifiedCodeIsNarrowedByItsCause() {
        assertEquals(PlayerErrorCode.ILLEGAL_STATE, PrismPlayerException(PlayerErrorCode.UNSPECIFIED, cause = IllegalStateException()).code)
        assertEquals(PlayerErrorCode.ILLEGAL_ARGUMENT, PrismPlayerException(PlayerErrorCode.UNSPECIFIED, cause = IllegalArgumentException()).code)
        assertEquals(PlayerErrorCode.Io.UNSPECIFIED, PrismPlayerException(PlayerErrorCode.UNSPECIFIED, cause = IOException()).code)
        assertEquals(PlayerErrorCode.UNSPECIFIED, PrismPlayerException(PlayerErrorCode.UNSPECIFIED).code)
        // Only the top-level UNSPECIFIED is narrowed; a specific code such as Live.UNSPECIFIED
        // stays as given even with an IOException cause.
        assertEquals(PlayerErrorCode.Live.UNSPECIFIED, PrismPlayerException(PlayerErrorCode.Live.UNSPECIFIED, cause = IOException()).code)
    }
}
