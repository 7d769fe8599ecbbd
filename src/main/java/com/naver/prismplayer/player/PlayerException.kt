/*
 * Turns player error codes into readable names and exceptions into short tags for logs, and builds
 * PrismPlayerException values from codes. The lazy table below is filled on first use of
 * `PlayerErrorCode.name`. That name is also the default message of `newPrismPlayerException`, so a
 * code missing from the table shows up as "UNKNOWN(...)". `find`, `contains` and `aka` all walk
 * the same `cause` links, starting at the receiver itself. The two `toDetails` helpers join into
 * one multi-line report of a decoder failure.
 */
package com.naver.prismplayer.player

import androidx.annotation.StringRes
import androidx.collection.SparseArrayCompat
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.audio.AudioProcessor
import com.google.android.exoplayer2.mediacodec.MediaCodecDecoderException
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.video.MediaCodecVideoDecoderException
import com.naver.prismplayer.R
import com.naver.prismplayer.api.HttpException
import io.reactivex.Single
import java.io.IOException

/**
 * [PrismPlayerException]과 함께 사용할 에러 코드 테이블
 */
private val errorCodes: SparseArrayCompat<String> by lazy {
    // The initial capacity of 64 only sizes the backing arrays, and the table grows past it if
    // needed. `append` is cheapest when keys arrive in ascending order, but out-of-order keys are
    // still inserted correctly. If two codes share a value, the later `append` replaces the
    // earlier name, as `put` would.
    SparseArrayCompat<String>(64).also {
        it.append(PlayerErrorCode.Unspecified, "UNSPECIFIED")
        it.append(PlayerErrorCode.InvalidState, "INVALID_STATE")
        it.append(PlayerErrorCode.InvalidArgument, "INVALID_ARGUMENT")

        it.append(PlayerErrorCode.ApiErrors.Unspecified, "Api.UNSPECIFIED")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.Unknown, "Api.Play.UNKNOWN")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.InvalidVideoId, "Api.Play.INVALID_VIDEO_ID")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.InvalidPlayAuth, "Api.Play.INVALID_PLAY_AUTH")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.InvalidKey, "Api.Play.INVALID_KEY")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.InvalidParam, "Api.Play.INVALID_PARAM")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.ExpiredKey, "Api.Play.EXPIRED_KEY")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.NoService, "Api.Play.NO_SERVICE")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.NoVideo, "Api.Play.NO_VIDEO")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.NoPublicEncodedVideo, "Api.Play.NO_ENCODED_VIDEO")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.DeletedVideo, "Api.Play.DELETED_VIDEO")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.NoPreviewVideoId, "Api.Play.NO_PREVIEW_VIDEO_ID")
        // Several strings here differ from their constant names: MemberOnly is stored as
        // "Api.Play.NOT_SATISFIED_AGE_RATE". Logs and default messages show the string, not the
        // Kotlin identifier, so searches must use the string.
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.MemberOnly, "Api.Play.NOT_SATISFIED_AGE_RATE")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.MusicContentAuth, "Api.Play.MUSIC_AUTH_ERROR")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.DrmError, "Api.Play.DRM_ERROR")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.DrmExpiredData, "Api.Play.DRM_EXPIRED_DATA")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.IllegalContent, "Api.Play.VIOLATE_PRINCIPLE")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.BlockedVideo, "Api.Play.SUSPEND_POST_DEFAMATION")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.CopyrightCriticism, "Api.Play.SUSPEND_POST_INFRINGE_COPYRIGHT")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.InappropriateContent, "Api.Play.SUSPEND_POST_BY_REQUEST_OF_PROVIDER")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.LoveContent, "Api.Play.MONITORING_COMMON")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.LoveCopyrightContent, "Api.Play.MONITORING_INFRINGE_COPYRIGHT")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.EncodingVideo, "Api.Play.NOW_ENCODING")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.IllegalCommentContent, "Api.Play.VIOLATE_KCC_RULE")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.PlayApiLoad, "Api.Play.PLAY_API_LOAD")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.LoveSmartEyeContent, "Api.Play.MONITORING_X_EYE")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.SuspendByRequestOfUser, "Api.Play.SUSPEND_POST_DELETE")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.SuspendByRequestOfCopyright, "Api.Play.SUSPEND_POST_BY_REQUEST_OF_COPYRIGHT")
        it.append(PlayerErrorCode.ApiErrors.PlayErrors.SuspendByInspectionOfKCC, "Api.Play.SUSPEND_POST_BY_KCC_INSPECTION")

        it.append(PlayerErrorCode.IoErrors.Unspecified, "Io.UNSPECIFIED")
        it.append(PlayerErrorCode.IoErrors.ConnectionFailed, "Io.CONNECTION_FAILED")
        it.append(PlayerErrorCode.IoErrors.ConnectionTimeout, "Io.CONNECTION_TIMEOUT")
        it.append(PlayerErrorCode.IoErrors.BadHttpStatus, "Io.BAD_HTTP_STATUS")
        it.append(PlayerErrorCode.IoErrors.InvalidResponse, "Io.INVALID_RESPONSE")
        it.append(PlayerErrorCode.IoErrors.FileNotFound, "Io.FILE_NOT_FOUND")
        it.append(PlayerErrorCode.IoErrors.NoPermission, "Io.NO_PERMISSION")
        it.append(PlayerErrorCode.IoErrors.CleartextNotPermitted, "Io.CLEARTEXT_NOT_PERMITTED")
        it.append(PlayerErrorCode.IoErrors.OutOfRange, "Io.OUT_OF_RANGE")

        it.append(PlayerErrorCode.IoErrors.TextErrors.Unspecified, "Io.Text.UNSPECIFIED")
        it.append(PlayerErrorCode.IoErrors.TextErrors.SyntaxError, "Io.Text.JSON_SYNTAX")

        it.append(PlayerErrorCode.IoErrors.ContainerErrors.Unspecified, "Io.Container.UNSPECIFIED")

        it.append(PlayerErrorCode.IoErrors.DashErrors.Unspecified, "Io.Dash.UNSPECIFIED")
        it.append(PlayerErrorCode.IoErrors.DashErrors.InvalidXml, "Io.Dash.INVALID_XML")
        it.append(PlayerErrorCode.IoErrors.DashErrors.EmptyPeriod, "Io.Dash.EMPTY_PERIOD")

        it.append(PlayerErrorCode.IoErrors.HlsErrors.Unspecified, "Io.Hls.UNSPECIFIED")

        it.append(PlayerErrorCode.LiveErrors.Unspecified, "Live.UNSPECIFIED")
        it.append(PlayerErrorCode.LiveErrors.BehindLiveWindow, "Live.BEHIND_LIVE_WINDOW")

        it.append(PlayerErrorCode.DrmErrors.Unspecified, "Drm.UNSPECIFIED")
        it.append(PlayerErrorCode.DrmErrors.UnsupportedScheme, "Drm.UNSUPPORTED")
        it.append(PlayerErrorCode.DrmErrors.ProvisioningFailed, "Drm.PROVISIONING_FAILED")
        it.append(PlayerErrorCode.DrmErrors.ContentError, "Drm.CONTENT_ERROR")
        it.append(PlayerErrorCode.DrmErrors.LicenceAcquisitionFailed, "Drm.LICENSE_ACQUISITION_FAILED")

        it.append(PlayerErrorCode.DrmErrors.NcgErrors.Unspecified, "Drm.Ncg.UNSPECIFIED")

        it.append(PlayerErrorCode.DrmErrors.ShlsErrors.Unspecified, "Drm.Shls.UNSPECIFIED")
        it.append(PlayerErrorCode.DrmErrors.ShlsErrors.InvalidKey, "Drm.Shls.INVALID_KEY")
        it.append(PlayerErrorCode.DrmErrors.ShlsErrors.Unauthorized, "Drm.Shls.UNAUTHORIZED")

        it.append(PlayerErrorCode.PlayerErrors.Unspecified, "Player.UNSPECIFIED")
        it.append(PlayerErrorCode.PlayerErrors.Timeout, "Player.TIMEOUT")
        it.append(PlayerErrorCode.PlayerErrors.Expired, "Player.EXPIRED")

        it.append(PlayerErrorCode.PlayerErrors.LoadErrors.Unspecified, "Player.Load.UNSPECIFIED")
        it.append(PlayerErrorCode.PlayerErrors.LoadErrors.UnsupportedSource, "Player.Load.UNSUPPORTED_SOURCE")
        it.append(PlayerErrorCode.PlayerErrors.LoadErrors.InvalidParams, "Player.Load.INVALID_PARAMS")
        it.append(PlayerErrorCode.PlayerErrors.LoadErrors.InterruptedKey, "Player.Load.IN_KEY")

        it.append(PlayerErrorCode.PlayerErrors.DecodeErrors.Unspecified, "Player.Decode.UNSPECIFIED")
        it.append(PlayerErrorCode.PlayerErrors.DecodeErrors.InitFailed, "Player.Decode.INIT_FAILED")
        it.append(PlayerErrorCode.PlayerErrors.DecodeErrors.DecodeFailed, "Player.Decode.DECODING_FAILED")
        it.append(PlayerErrorCode.PlayerErrors.DecodeErrors.Unsupported, "Player.Decode.UNSUPPORTED")

        it.append(PlayerErrorCode.PlayerErrors.ClipErrors.Unspecified, "Player.Clip.UNSPECIFIED")
        it.append(PlayerErrorCode.PlayerErrors.ClipErrors.NotSeekable, "Player.Clip.NOT_SEEKABLE")
        it.append(PlayerErrorCode.PlayerErrors.ClipErrors.StartExceedsEnd, "Player.Clip.START_EXCEEDS_END")

        it.append(PlayerErrorCode.PlayerErrors.RendererErrors.Unspecified, "Player.Renderer.UNSPECIFIED")
        it.append(PlayerErrorCode.PlayerErrors.RendererErrors.AudioRendererFailed, "Player.Renderer.AUDIO_RENDERER_FAILED")

        it.append(PlayerErrorCode.CastErrors.Unspecified, "Cast.UNSPECIFIED")

        it.append(PlayerErrorCode.AdErrors.Unspecified, "Ad.UNSPECIFIED")
    }
}

/**
 * 특정 조건을 만족하는 에러가 발생 예외 체인에 포함되어있는지 확인합니다.
 */
fun Throwable.contains(block: Throwable.() -> Boolean): Boolean = find(block) != null

/**
 * 특정 조건을 만족하는 예외를 예외 체인 중에 찾습니다.
 *
 * @return 예외를 발견하면 예외 그렇지 않으면 `null`을 반환합니다.
 */
fun Throwable.find(block: Throwable.() -> Boolean): Throwable? {
    // The receiver is tested first, so a match on the receiver wins over any match deeper in the
    // chain. The first match, nearest the receiver, is the one returned.
    var cause: Throwable? = this
    while (cause != null) {
        // `let` passes `cause` as the receiver of `block`, so the predicate can use members like
        // `message` without a qualifier.
        if (cause.let(block)) return cause
        cause = cause.cause
    }
    return null
}

/**
 * 예외 상황을 파악하기 쉽도록 예외를 약어로 표현합니다.
 */
val Throwable.aka: String
    get() {
        // Skips every PrismPlayerException and ExoPlaybackException layer, so the tag names the
        // underlying failure rather than the wrapper. For example, PrismPlayerException →
        // ExoPlaybackException → InvalidResponseCodeException(404) yields "H404".
        var err: Throwable? = this
        while (err is PrismPlayerException || err is ExoPlaybackException) {
            err = err?.cause
        }
        // If the wrappers run out with no cause, as with a PrismPlayerException whose cause is
        // null, the receiver itself is tagged. In that case the `else` branch abbreviates the
        // wrapper's own class name.
        val elem = err ?: this
        // `when` takes the first matching branch. BehindLiveWindowException and
        // HttpDataSource.InvalidResponseCodeException are listed above the IOException branch, so
        // they keep their own tags instead of collapsing to "IOE". The HTTP branches put the
        // status code after "H", so a 503 becomes "H503".
        return when (elem) {
            is IllegalStateException -> "ISE"
            is BehindLiveWindowException -> "BLWE"
            is HttpException -> "H${elem.code}"
            is HttpDataSource.InvalidResponseCodeException -> "H${elem.responseCode}"
            is UnsupportedOperationException -> "UOE"
            is AudioProcessor.UnhandledAudioFormatException -> "UFE"
            is IOException -> "IOE"
            is NullPointerException -> "NPE"
            is ParserException -> "PE"
            else -> {
                // For other types, a simple class name ending in "Exception" is reduced to its
                // capitals: ConcurrentModificationException becomes "CME" and ArithmeticException
                // becomes "AE". Any other name, such as an Error subclass, is returned unchanged.
                elem::class.java.simpleName.let {
                    if (it.endsWith("Exception")) {
                        it.filter { c -> c.isUpperCase() }
                    } else {
                        it
                    }
                }
            }
        }
    }

/**
 * 에러 코드 테이블에 등록된 이름을 반환합니다.
 */
val PlayerErrorCode.name: String
    get() = errorCodes.get(this.value, "UNKNOWN($this)")

/**
 * The report is a header, then the codec description from the `MediaCodecInfo.toDetails` below,
 * then the diagnostic info. A null `codecInfo` or `diagnosticInfo` is written as the text "null",
 * so the report never fails on missing data. Each line ends in '\n', including the last.
 */
fun MediaCodecDecoderException.toDetails(): String {
    return buildString {
        append("Decoder failed: ").append('\n')
        append("codecInfo: ").append(codecInfo?.toDetails() ?: "null").append('\n')
        append("diagnosticInfo: ").append(diagnosticInfo ?: "null").append('\n')

        // `this@toDetails` is needed because inside `buildString` the plain `this` is the
        // StringBuilder. The smart cast to MediaCodecVideoDecoderException adds the surface lines
        // only for video decoders.
        if (this@toDetails is MediaCodecVideoDecoderException) {
            append("surfaceIdentityHashCode: ").append(surfaceIdentityHashCode).append('\n')
            append("isSurfaceValid: ").append(isSurfaceValid).append('\n')
        }
    }
}

/**
 * `trimMargin` strips leading whitespace and the '|' from each line, which leaves a block indented
 * by two spaces under "MediaCodecInfo {". Lines without a '|' margin are kept as they are. Profile
 * and level are printed in hex with `toString(16)`, so profile 8 and level 256 read "0x8" and
 * "0x100". The "    {" prefix and "}" postfix of `joinToString` wrap the joined list once, not
 * each entry. An empty `profileLevels` therefore prints "    {}".
 */
fun com.google.android.exoplayer2.mediacodec.MediaCodecInfo.toDetails(): String {
    return """
        |MediaCodecInfo {
        |  name: $name
        |  mimeType: $mimeType
        |  codecMimeType: $codecMimeType
        |  adaptive: $adaptive
        |  tunneling: $tunneling
        |  secure: $secure
        |  hardwareAccelerated: $hardwareAccelerated
        |  softwareOnly: $softwareOnly
        |  vendor: $vendor
        |  profileLevels: [
        |${profileLevels.joinToString("\n", "    {", "}") { "profile: 0x${it.profile.toString(16)}, level: 0x${it.level.toString(16)}" }}
        |  ]
        |  maxSupportedInstances: $maxSupportedInstances
        |  isHdr10PlusOutOfBandMetadataSupported: $isHdr10PlusOutOfBandMetadataSupported
        |}
    """.trimMargin()
}

/**
 * [PrismPlayerException]을 생성합니다.
 */
fun PlayerErrorCode.newPrismPlayerException(
        message: String? = name,
        cause: Throwable? = null,
        @StringRes errorStringRes: Int = R.string.exo_media_descrambler_error
) = PrismPlayerException(this, message, cause, errorStringRes)

/** [newPrismPlayerException] with the code first, as the DASH play info's parser calls it. */
fun newPrismPlayerException(code: PlayerErrorCode, message: String?, cause: Throwable? = null) =
        code.newPrismPlayerException(message, cause)

/**
 * [PrismPlayerException]으로 single을 생성합니다.
 */
fun <R> PrismPlayerException.toSingle(): Single<R> {
    // The returned Single emits no value; each subscriber gets this exception through `onError`.
    // Because `R` is not bound by any argument, the same exception can feed a Single of whatever
    // type the caller's chain needs.
    return Single.error(this)
}
