/*
 * Wraps player, load, live and ad failures in one exception that carries a PlayerErrorCode, a
 * source for the message shown to users and an error report sent at most once. Both constructors
 * fix the code at creation: the deprecated one derives it from a LogCategory, and the current one
 * takes the given code or, when that is UNSPECIFIED, derives it from the kind of cause. The
 * companion factories sort a raw Throwable into a code, a message and a string resource, then
 * build the exception through newPrismPlayerException. report turns the code and the cause chain
 * into text and passes it to ExceptionReporter.
 */
package com.naver.prismplayer.player

import android.util.Log
import androidx.annotation.StringRes
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.mediacodec.MediaCodecDecoderException
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.naver.prismplayer.api.HttpException
import com.naver.prismplayer.hostApplication
import com.naver.prismplayer.logging.ExceptionReporter
import com.naver.prismplayer.resource.StringIds
import java.io.IOException
import java.security.InvalidParameterException

open class PrismPlayerException : Exception {
    /**
     * Fixed once in the constructor, and the source of errorCode, the report header and toString.
     */
    val code: PlayerErrorCode

    /**
     * The deprecated constructor stores the category it is given; the code-based constructor
     * always stores LogCategory.UNKNOWN.
     */
    @Deprecated("'code' 로 대체")
    val type: LogCategory

    /**
     * Used by errorMessage only when errorString is null.
     */
    @StringRes
    val errorStringRes: Int

    /**
     * Takes precedence over errorStringRes when not null.
     */
    val errorString: String?

    @Deprecated("'code' 로 대체")
    private val preferredErrorCode: String?

    private var sent = false

    /**
     * Stores the category as given and derives code from it, one code per category; for example,
     * DEV becomes ILLEGAL_STATE rather than an UNSPECIFIED code.
     */
    @Deprecated("[ErrorCode.toException] 사용")
    constructor(
        type: LogCategory,
        message: String? = null,
        cause: Throwable? = null,
        @StringRes errorStringRes: Int = StringIds.UNKNOWN_ERROR,
        errorString: String? = null,
        preferredErrorCode: String? = null
    ) : super(message, cause) {
        // The when must cover every LogCategory value, so a new category will not compile until it
        // is given a code here.
        code = when (type) {
            LogCategory.LOAD -> PlayerErrorCode.Playback.Load.UNSPECIFIED
            LogCategory.PLAYER -> PlayerErrorCode.Playback.UNSPECIFIED
            LogCategory.AD -> PlayerErrorCode.Ad.UNSPECIFIED
            LogCategory.DEV -> PlayerErrorCode.ILLEGAL_STATE
            LogCategory.LIVE -> PlayerErrorCode.Live.UNSPECIFIED
            LogCategory.UNKNOWN -> PlayerErrorCode.UNSPECIFIED
        }
        this.type = type
        this.errorStringRes = errorStringRes
        this.errorString = errorString
        this.preferredErrorCode = preferredErrorCode
    }

    /**
     * Tests this.cause, which super(message, cause) has already set, so the narrowing sees the
     * same cause that the exception reports.
     */
    constructor(
        code: PlayerErrorCode,
        message: String? = null,
        cause: Throwable? = null,
        @StringRes errorStringRes: Int = StringIds.UNKNOWN_ERROR,
        errorString: String? = null
    ) : super(message, cause) {
        // An unspecified code is narrowed down by the kind of cause
        this.code = if (code == PlayerErrorCode.UNSPECIFIED) {
            // Only these three cause types narrow the code. For example, UNSPECIFIED with an
            // IOException cause becomes Io.UNSPECIFIED, while any code other than UNSPECIFIED is
            // kept whatever the cause.
            when (this.cause) {
                is IllegalStateException -> PlayerErrorCode.ILLEGAL_STATE
                is IllegalArgumentException -> PlayerErrorCode.ILLEGAL_ARGUMENT
                is IOException -> PlayerErrorCode.Io.UNSPECIFIED
                else -> PlayerErrorCode.UNSPECIFIED
            }
        } else {
            code
        }
        this.type = LogCategory.UNKNOWN
        this.errorStringRes = errorStringRes
        this.errorString = errorString
        // This constructor never sets a preferred code.
        this.preferredErrorCode = null
    }

    /**
     * The numeric value of code as text; used in report and toString.
     */
    val errorCode: String
        get() = code.value.toString()

    /**
     * Resolves the resource through hostApplication on each read, so it follows the app's current
     * resources unless an explicit errorString was given.
     */
    val errorMessage: String
        get() = errorString
                ?: hostApplication.getString(errorStringRes)

    /** Sends the error report for this exception only once. */
    fun report(prismPlayer: Player, tag: String) {
        // The flag is set before the report is built, so a second call on the same instance
        // returns without building or sending anything.
        if (sent) return
        sent = true
        val chainedCauses = causeChain
        // The report starts with two header lines (code value and code name). Each throwable in
        // causeChain then adds a "----" separator, its class name, its message if not null, and
        // its stack trace.
        val report = StringBuilder().run {
            append("ErrorCode=").append(errorCode).append('\n')
            append("ErrorCodeName=").append(code.name).append('\n')
            chainedCauses.forEach {
                append("----").append('\n')
                append(it.javaClass.name).append('\n')
                it.message?.let { append(it).append('\n') }
                append(Log.getStackTraceString(it)).append('\n')
            }
            toString()
        }
        // The assembled text is passed together with the player, aka and the caller's tag.
        ExceptionReporter(prismPlayer, aka, report, tag)
    }

    /**
     * Gives the simple class name, the quoted error code and the message in backticks, for example
     * PrismPlayerException('<code value>') `load error`.
     */
    override fun toString() = "${javaClass.simpleName}('${errorCode}') `$message`"

    companion object {
        @JvmStatic
        @JvmOverloads
        @Deprecated(message = "'ErrorCode.toException()' 사용.", replaceWith = ReplaceWith(expression = "ErrorCode.AD_UNSPECIFIED.toException(message = message, cause = cause,)", imports = ["com.naver.prismplayer.player.PrismPlayerException", "com.naver.prismplayer.player.ErrorCode"]))
        fun fromMessage(message: String, cause: Throwable? = null): PrismPlayerException =
                PlayerErrorCode.Ad.UNSPECIFIED.newPrismPlayerException(message, cause)

        /**
         * A cause that is already a PrismPlayerException is returned unchanged, so wrapping never
         * nests.
         */
        @JvmStatic
        @Deprecated(message = "'ErrorCode.toException()' 사용.")
        fun fromLiveCause(cause: Throwable) = when (cause) {
            is PrismPlayerException -> cause
            else -> {
                // Only HttpException gets a synthesized message ("HTTP <status> <message>") and
                // the HTTP string resource; the other branches fall back to the cause's own
                // message.
                val (errorCode, messageString, errorStringRes) = when (cause) {
                    is HttpException -> Triple(
                        PlayerErrorCode.Live.UNSPECIFIED,
                        "HTTP ${cause.code} ${cause.message}",
                        StringIds.HTTP_ERROR
                    )
                    is BehindLiveWindowException -> Triple(
                        PlayerErrorCode.Live.BEHIND_LIVE_WINDOW,
                        null,
                        StringIds.UNKNOWN_ERROR
                    )
                    else -> Triple(
                        PlayerErrorCode.Live.UNSPECIFIED,
                        null,
                        StringIds.UNKNOWN_ERROR
                    )
                }
                // The message falls back in order: synthesized text, then cause.message, then
                // "LIVE error". For example, a BehindLiveWindowException with no message becomes
                // BEHIND_LIVE_WINDOW with message "LIVE error".
                errorCode.newPrismPlayerException(
                    messageString ?: cause.message ?: "LIVE error",
                    cause,
                    errorStringRes
                )
            }
        }

        /** A player's error of any cause (as [fromPlayerCause]). */
        @JvmStatic
        fun from(cause: Throwable): PrismPlayerException = fromPlayerCause(cause)

        /**
         * Same scheme as fromLiveCause with load codes, except that an HttpException maps to
         * Io.BAD_HTTP_STATUS rather than a load code.
         */
        @JvmStatic
        @Deprecated(message = "'ErrorCode.toException()' 사용.")
        fun fromLoadCause(cause: Throwable) = when (cause) {
            is PrismPlayerException -> cause
            else -> {
                val (errorCode, messageString, errorStringRes) = when (cause) {
                    is HttpException -> Triple(
                        PlayerErrorCode.Io.BAD_HTTP_STATUS,
                        "HTTP ${cause.code} ${cause.message}",
                        StringIds.HTTP_ERROR
                    )
                    is UnsupportedOperationException -> Triple(
                        PlayerErrorCode.Playback.Load.UNSUPPORTED,
                        null,
                        StringIds.UNKNOWN_ERROR
                    )
                    is InvalidParameterException -> Triple(
                        PlayerErrorCode.Playback.Load.INVALID_PARAMETER,
                        null,
                        StringIds.UNKNOWN_ERROR
                    )
                    else -> Triple(
                        PlayerErrorCode.Playback.Load.UNSPECIFIED,
                        null,
                        StringIds.UNKNOWN_ERROR
                    )
                }
                // When both the synthesized message and cause.message are null, the message
                // becomes "load error".
                errorCode.newPrismPlayerException(
                    messageString ?: cause.message ?: "load error",
                    cause,
                    errorStringRes
                )
            }
        }

        // Maps an ExoPlayer PlaybackException error code to the player's own error code
        private fun toErrorCode(exoErrorCode: Int): PlayerErrorCode {
            // Several source codes can share a target. For example, 3001 through 3004 all map to
            // Io.Parsing.FAILED, and any unlisted value, such as 9999, falls to
            // Playback.UNSPECIFIED.
            return when (exoErrorCode) {
                5001, 5002 -> PlayerErrorCode.Playback.AudioTrack.FAILED
                1000 -> PlayerErrorCode.Playback.UNSPECIFIED
                1001 -> PlayerErrorCode.Remote.UNSPECIFIED
                1002 -> PlayerErrorCode.Live.BEHIND_LIVE_WINDOW
                1003 -> PlayerErrorCode.Playback.TIMEOUT
                1004 -> PlayerErrorCode.Playback.UNSPECIFIED
                2000 -> PlayerErrorCode.Io.UNSPECIFIED
                2001 -> PlayerErrorCode.Io.CONNECTION_FAILED
                2002 -> PlayerErrorCode.Io.CONNECTION_TIMEOUT
                2003 -> PlayerErrorCode.Io.INVALID_CONTENT_TYPE
                2004 -> PlayerErrorCode.Io.BAD_HTTP_STATUS
                2005 -> PlayerErrorCode.Io.FILE_NOT_FOUND
                2006 -> PlayerErrorCode.Io.NO_PERMISSION
                2007 -> PlayerErrorCode.Io.CLEARTEXT_NOT_PERMITTED
                2008 -> PlayerErrorCode.Io.READ_POSITION_OUT_OF_RANGE
                3001, 3002, 3003, 3004 -> PlayerErrorCode.Io.Parsing.FAILED
                4001, 4002 -> PlayerErrorCode.Playback.Decoder.INIT_FAILED
                4003 -> PlayerErrorCode.Playback.Decoder.DECODING_FAILED
                4004, 4005 -> PlayerErrorCode.Playback.Decoder.UNSUPPORTED_FORMAT
                6000 -> PlayerErrorCode.Drm.UNSPECIFIED
                6001 -> PlayerErrorCode.Drm.SCHEME_UNSUPPORTED
                6002 -> PlayerErrorCode.Drm.PROVISIONING_FAILED
                6003 -> PlayerErrorCode.Drm.CONTENT_ERROR
                6004 -> PlayerErrorCode.Drm.LICENSE_ACQUISITION_FAILED
                6005, 6006, 6007 -> PlayerErrorCode.Drm.UNSPECIFIED
                else -> PlayerErrorCode.Playback.UNSPECIFIED
            }
        }

        @JvmStatic
        @Deprecated(message = "'ErrorCode.toException()' 사용.")
        fun fromPlayerCause(cause: Throwable): PrismPlayerException {
            // This check runs first, so a match found by find decides the result. That throwable,
            // not the original cause, becomes the wrapped cause and the message source.
            val playbackException = cause.find { this is PlaybackException }
            if (playbackException != null) {
                return toErrorCode((playbackException as PlaybackException).errorCode).newPrismPlayerException(
                    playbackException.message,
                    playbackException,
                    StringIds.PLAYER_ERROR
                )
            }
            // Reached only when find matched nothing; the search then walks the cause chain for an
            // ExoPlaybackException.
            val exoPlaybackException = cause.findExoPlaybackException()
            val decoderException = exoPlaybackException?.cause

            // Only the direct cause of the ExoPlaybackException is checked, and its toDetails text
            // replaces the message.
            if (decoderException is MediaCodecDecoderException) {
                return PlayerErrorCode.Playback.Decoder.MEDIA_CODEC_ERROR.newPrismPlayerException(
                    decoderException.toDetails(), cause,
                    StringIds.PLAYER_ERROR
                )
            }
            // A null exoPlaybackException, or an unknown type, takes the else branch. Every branch
            // uses the original cause's message.
            val (e, s) = when (exoPlaybackException?.type) {
                ExoPlaybackException.TYPE_SOURCE ->
                    PlayerErrorCode.Playback.Load.UNSPECIFIED to cause.message
                ExoPlaybackException.TYPE_RENDERER ->
                    PlayerErrorCode.Playback.UNSPECIFIED to cause.message
                ExoPlaybackException.TYPE_REMOTE ->
                    PlayerErrorCode.Remote.UNSPECIFIED to cause.message
                else -> PlayerErrorCode.Playback.UNSPECIFIED to cause.message
            }
            return e.newPrismPlayerException(s, cause, StringIds.PLAYER_ERROR)
        }

        /**
         * Tail-recursive walk along cause links. It returns the first ExoPlaybackException found,
         * or null once a throwable has no cause.
         */
        private tailrec fun Throwable.findExoPlaybackException(): ExoPlaybackException? {
            if (this is ExoPlaybackException) return this
            val next = cause ?: return null
            return next.findExoPlaybackException()
        }
    }
}
