/*
 * Turns error code strings from the play API into PrismPlayerException instances. A
 * case-insensitive lookup table maps each known code to a PlayApiError, which holds a player error
 * code and, for some entries, a user-facing message resource. playApiErrorOf looks up the incoming
 * code, falls back to the unknown error when there is no match, and builds the exception from that
 * entry plus the caller's optional message. Several codes share one message resource, and entries
 * built with only an error code leave the message resource to PlayApiError's default.
 */
package com.naver.prismplayer.api.playinfo

import com.naver.prismplayer.ErrorResources
import com.naver.prismplayer.player.PlayerErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.name
import java.util.TreeMap

/**
 * This single instance serves both as the "UNKNOWN_ERROR" entry and as the fallback, so an
 * unlisted code and the literal "UNKNOWN_ERROR" produce the same error code and resource.
 */
private val UNKNOWN_ERROR = PlayApiError(PlayerErrorCode.ApiErrors.PlayErrors.unknown)

/**
 * The map is built on first access through Kotlin's default synchronized lazy, so concurrent first
 * calls still share one map, and it is exposed only as a read-only Map.
 */
private val errorMap: Map<String, PlayApiError> by lazy {
    // CASE_INSENSITIVE_ORDER makes lookups ignore letter case, so "no_video" and "NO_VIDEO" both
    // resolve to the noVideo entry. Two keys that differ only in case would overwrite each other.
    TreeMap<String, PlayApiError>(String.CASE_INSENSITIVE_ORDER).apply {
        put("UNKNOWN_ERROR", UNKNOWN_ERROR)
        put(
            "INVALID_VIDEOID",
            PlayApiError(
                PlayerErrorCode.ApiErrors.PlayErrors.invalidVideoId,
                ErrorResources.Messages.invalidRequest
            )
        )
        put(
            "INVALID_PLAYAUTH",
            PlayApiError(
                PlayerErrorCode.ApiErrors.PlayErrors.invalidPlayAuth,
                ErrorResources.Messages.invalidPlayAuth
            )
        )
        put(
            "INVALID_KEY",
            PlayApiError(
                PlayerErrorCode.ApiErrors.PlayErrors.invalidKey,
                ErrorResources.Messages.invalidRequest
            )
        )
        put(
            "INVALID_PARAM",
            PlayApiError(
                PlayerErrorCode.ApiErrors.PlayErrors.invalidParam,
                ErrorResources.Messages.invalidRequest
            )
        )
        put(
            "EXPIRED_KEY",
            PlayApiError(
                PlayerErrorCode.ApiErrors.PlayErrors.expiredKey,
                ErrorResources.Messages.expiredKey
            )
        )
        put(
            "NO_SERVICE",
            PlayApiError(
                PlayerErrorCode.ApiErrors.PlayErrors.noService,
                ErrorResources.Messages.noService
            )
        )
        put(
            "NO_VIDEO",
            PlayApiError(
                PlayerErrorCode.ApiErrors.PlayErrors.noVideo,
                ErrorResources.Messages.invalidRequest
            )
        )
        put(
            "DELETED_VIDEO",
            PlayApiError(
                PlayerErrorCode.ApiErrors.PlayErrors.deletedVideo,
                ErrorResources.Messages.deletedVideo
            )
        )
        put("NO_ENCODED_VIDEO", PlayApiError(PlayerErrorCode.ApiErrors.PlayErrors.noEncodedVideo))
        // "NO_PREVIEW_VIDEOID" here and "NO_PREVIEW_VIDEO" on the next line map to the same
        // noPreviewVideo code.
        put("NO_PREVIEW_VIDEOID", PlayApiError(PlayerErrorCode.ApiErrors.PlayErrors.noPreviewVideo))
        put("NO_PREVIEW_VIDEO", PlayApiError(PlayerErrorCode.ApiErrors.PlayErrors.noPreviewVideo))
        put(
            "NOT_SATISFIED_AGE_RATE",
            PlayApiError(
                PlayerErrorCode.ApiErrors.PlayErrors.notSatisfiedAgeRate,
                ErrorResources.Messages.ageRestricted
            )
        )
        put("MUSIC_AUTH_ERROR", PlayApiError(PlayerErrorCode.ApiErrors.PlayErrors.musicAuthError))
        put("DRM_EXPIRED_DATA", PlayApiError(PlayerErrorCode.ApiErrors.PlayErrors.drmExpiredData))
        put("DRM_ERROR", PlayApiError(PlayerErrorCode.ApiErrors.PlayErrors.drmError))
        put("VIOLATE_PRINCIPLE", PlayApiError(PlayerErrorCode.ApiErrors.PlayErrors.violatePrinciple))
        put(
            "SUSPEND_POST_DEFAMATION",
            PlayApiError(
                PlayerErrorCode.ApiErrors.PlayErrors.suspendPostDefamation,
                ErrorResources.Messages.suspendedPost
            )
        )
        put(
            "SUSPEND_POST_INFRINGECOPYRIGHT",
            PlayApiError(
                PlayerErrorCode.ApiErrors.PlayErrors.suspendPostInfringeCopyright,
                ErrorResources.Messages.suspendedPost
            )
        )
        put(
            "MONITORING_INFRINGECOPYRIGHT",
            PlayApiError(PlayerErrorCode.ApiErrors.PlayErrors.monitoringInfringeCopyright)
        )
        put("MONITORING_COMMON", PlayApiError(PlayerErrorCode.ApiErrors.PlayErrors.monitoringCommon))
        put(
            "MONITORING_COMMON_X_EYE_FILTER",
            PlayApiError(PlayerErrorCode.ApiErrors.PlayErrors.monitoringCommonXEyeFilter)
        )
        put(
            "SUSPEND_POST_BY_REQUEST_OF_PROVIDER",
            PlayApiError(
                PlayerErrorCode.ApiErrors.PlayErrors.suspendPostByRequestOfProvider,
                ErrorResources.Messages.suspendedPost
            )
        )
        put(
            "NOW_ENCODING",
            PlayApiError(
                PlayerErrorCode.ApiErrors.PlayErrors.nowEncoding,
                ErrorResources.Messages.nowEncoding
            )
        )
        put(
            "DELETED_ILLEGAL_FROM_KCC",
            PlayApiError(
                PlayerErrorCode.ApiErrors.PlayErrors.deletedIllegalFromKcc,
                ErrorResources.Messages.deletedIllegal
            )
        )
        put("SUSPEND_POST_DELETE", PlayApiError(PlayerErrorCode.ApiErrors.PlayErrors.suspendPostDelete))
        put(
            "SUSPEND_POST_BY_KCC_INSPECTION",
            PlayApiError(PlayerErrorCode.ApiErrors.PlayErrors.suspendPostByKccInspection)
        )
        put(
            "SUSPEND_POST_BY_REQUEST_OF_COPYRIGHT",
            PlayApiError(PlayerErrorCode.ApiErrors.PlayErrors.suspendPostByRequestOfCopyright)
        )
    }
}

/**
 * For example, playApiErrorOf("deleted_video", "gone") matches DELETED_VIDEO. It yields the
 * deletedVideo code, the message "deleted_video: " followed by that code's name, the deletedVideo
 * string resource, and errorString "gone". An unlisted code such as "FOO" gets the unknown code
 * with message "FOO: " plus its name. When message is omitted, errorString is null.
 */
internal fun playApiErrorOf(code: String, message: String? = null): PrismPlayerException {
    // The Elvis fallback means an unrecognized code never fails the lookup. It always produces the
    // unknown error instead.
    val error = errorMap[code] ?: UNKNOWN_ERROR
    return PrismPlayerException(
        error.errorCode,
        message = "$code: ${error.errorCode.name}",
        errorStringRes = error.messageRes,
        errorString = message)
}
