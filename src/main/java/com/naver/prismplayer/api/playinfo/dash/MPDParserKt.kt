package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.player.PlayerErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.newPrismPlayerException
import org.xmlpull.v1.XmlPullParserException

/**
 * Runs a parse step so that it only ever throws PrismPlayerException. An existing
 * PrismPlayerException passes through unchanged, so nested calls do not wrap it twice.
 */
private inline fun <R> runThrowing(block: () -> R) = try {
    block()
} catch (e: Throwable) {
    throw if (e is PrismPlayerException) {
        e
    } else {
        // Malformed XML gets its own error code, so callers can tell it apart from other parse
        // failures.
        if (e is XmlPullParserException) {
            newPrismPlayerException(
                PlayerErrorCode.IoErrors.DashErrors.XML_PARSE,
                e.message,
                cause = e
            )
        } else {
            newPrismPlayerException(
                PlayerErrorCode.IoErrors.DashErrors.PARSE,
                e.message,
                cause = e
            )
        }
    }
}
