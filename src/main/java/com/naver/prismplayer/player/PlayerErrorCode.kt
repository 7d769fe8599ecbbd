/*
 * Defines the player's error codes in two forms: plain Int constants nested by group, and
 * PlayerErrorCode instances built from those constants for the exception to carry. Each wrapper
 * takes a constant rather than a literal, so changing a constant changes every wrapper that uses
 * it. As a data class, two codes are equal whenever their values match, so PlayerErrorCode(2003)
 * equals Io.BAD_HTTP_STATUS. The const vals can be used as when-branch labels and annotation
 * arguments. The @JvmField objects show up in Java as static fields with no getters.
 */
package com.naver.prismplayer.player

/**
 * An error code of the player, carried by [PrismPlayerException]. The codes are numbered by group
 * (0 general, 1000 API, 2000 I/O, 3000 live, 4000 DRM, 5000 player, 6000 cast, 7000 ad, a group's
 * subgroups by hundreds); the table in PlayerException.kt names each one. The named codes
 * ([UNSPECIFIED], [Playback], [Io], ...) are the codes the exception is built with.
 */
data class PlayerErrorCode(val value: Int) {
    /**
     * API errors: 1000 stands for the group as a whole. The play subgroup starts at 1100
     * (Unknown), and its codes run in order from 1101 to 1127.
     */
    object ApiErrors {
        const val Unspecified = 1000
        object PlayErrors {
            const val Unknown = 1100
            const val InvalidVideoId = 1101
            const val InvalidPlayAuth = 1102
            const val InvalidKey = 1103
            const val InvalidParam = 1104
            const val ExpiredKey = 1105
            const val NoService = 1106
            const val NoVideo = 1107
            const val NoPublicEncodedVideo = 1108
            const val DeletedVideo = 1109
            const val NoPreviewVideoId = 1110
            const val MemberOnly = 1111
            const val MusicContentAuth = 1112
            const val DrmError = 1113
            const val DrmExpiredData = 1114
            const val IllegalContent = 1115
            const val BlockedVideo = 1116
            const val CopyrightCriticism = 1117
            const val InappropriateContent = 1118
            const val LoveContent = 1119
            const val LoveCopyrightContent = 1120
            const val EncodingVideo = 1121
            const val IllegalCommentContent = 1122
            const val PlayApiLoad = 1123
            const val LoveSmartEyeContent = 1124
            const val SuspendByRequestOfUser = 1125
            const val SuspendByRequestOfCopyright = 1126
            const val SuspendByInspectionOfKCC = 1127

            // The codes the play API's errors map to (PlayApiErrorKt), by the names PlayerException.kt's
            // table gives them.
            @JvmField val unknown = PlayerErrorCode(Unknown)
            /**
             * Each wrapper carries the value of the constant passed to it, not of a constant with
             * its own name. For example, notSatisfiedAgeRate carries 1111 (MemberOnly) and
             * violatePrinciple carries 1115 (IllegalContent).
             */
            @JvmField val invalidVideoId = PlayerErrorCode(InvalidVideoId)
            @JvmField val invalidPlayAuth = PlayerErrorCode(InvalidPlayAuth)
            @JvmField val invalidKey = PlayerErrorCode(InvalidKey)
            @JvmField val invalidParam = PlayerErrorCode(InvalidParam)
            @JvmField val expiredKey = PlayerErrorCode(ExpiredKey)
            @JvmField val noService = PlayerErrorCode(NoService)
            @JvmField val noVideo = PlayerErrorCode(NoVideo)
            @JvmField val noEncodedVideo = PlayerErrorCode(NoPublicEncodedVideo)
            @JvmField val deletedVideo = PlayerErrorCode(DeletedVideo)
            @JvmField val noPreviewVideo = PlayerErrorCode(NoPreviewVideoId)
            @JvmField val notSatisfiedAgeRate = PlayerErrorCode(MemberOnly)
            @JvmField val musicAuthError = PlayerErrorCode(MusicContentAuth)
            @JvmField val drmError = PlayerErrorCode(DrmError)
            @JvmField val drmExpiredData = PlayerErrorCode(DrmExpiredData)
            @JvmField val violatePrinciple = PlayerErrorCode(IllegalContent)
            @JvmField val suspendPostDefamation = PlayerErrorCode(BlockedVideo)
            @JvmField val suspendPostInfringeCopyright = PlayerErrorCode(CopyrightCriticism)
            @JvmField val suspendPostByRequestOfProvider = PlayerErrorCode(InappropriateContent)
            @JvmField val monitoringCommon = PlayerErrorCode(LoveContent)
            @JvmField val monitoringInfringeCopyright = PlayerErrorCode(LoveCopyrightContent)
            @JvmField val nowEncoding = PlayerErrorCode(EncodingVideo)
            @JvmField val deletedIllegalFromKcc = PlayerErrorCode(IllegalCommentContent)
            @JvmField val monitoringCommonXEyeFilter = PlayerErrorCode(LoveSmartEyeContent)
            @JvmField val suspendPostDelete = PlayerErrorCode(SuspendByRequestOfUser)
            @JvmField val suspendPostByRequestOfCopyright = PlayerErrorCode(SuspendByRequestOfCopyright)
            @JvmField val suspendPostByKccInspection = PlayerErrorCode(SuspendByInspectionOfKCC)
        }
    }
    /**
     * I/O errors: 2001 to 2008 cover transport and access failures. The text, container, DASH and
     * HLS subgroups start at 2100, 2200, 2300 and 2400, and each opens with its own Unspecified.
     */
    object IoErrors {
        const val Unspecified = 2000
        const val ConnectionFailed = 2001
        const val ConnectionTimeout = 2002
        const val BadHttpStatus = 2003
        const val InvalidResponse = 2004
        const val FileNotFound = 2005
        const val NoPermission = 2006
        const val CleartextNotPermitted = 2007
        const val OutOfRange = 2008
        object TextErrors {
            const val Unspecified = 2100
            const val SyntaxError = 2101
        }
        object ContainerErrors {
            const val Unspecified = 2200
        }
        /**
         * DASH errors: 2301 is XML that cannot be read and 2302 is an empty period.
         */
        object DashErrors {
            const val Unspecified = 2300
            const val InvalidXml = 2301
            const val EmptyPeriod = 2302
            // The errors of a DASH play info's parse (MPDParser): malformed XML, any other failure.
            @JvmField val XML_PARSE = PlayerErrorCode(InvalidXml)
            /**
             * PARSE takes the DASH group's Unspecified, so a parse failure other than bad XML
             * reports 2300, the same code as any unclassified DASH error.
             */
            @JvmField val PARSE = PlayerErrorCode(Unspecified)
        }
        object HlsErrors {
            const val Unspecified = 2400
        }
    }
    object LiveErrors {
        const val Unspecified = 3000
        const val BehindLiveWindow = 3001
    }
    /**
     * DRM errors: 4001 to 4004, plus NCG and SHLS subgroups at 4100 and 4200. Only the top-level
     * codes 4000 to 4004 get wrappers, in Drm below.
     */
    object DrmErrors {
        const val Unspecified = 4000
        const val UnsupportedScheme = 4001
        const val ProvisioningFailed = 4002
        const val ContentError = 4003
        const val LicenceAcquisitionFailed = 4004
        object NcgErrors {
            const val Unspecified = 4100
        }
        object ShlsErrors {
            const val Unspecified = 4200
            const val InvalidKey = 4201
            const val Unauthorized = 4202
        }
    }
    /**
     * Player errors: 5001 is a timeout and 5002 an expiry. The load, decode, clip and renderer
     * subgroups start at 5100, 5200, 5300 and 5400.
     */
    object PlayerErrors {
        const val Unspecified = 5000
        const val Timeout = 5001
        const val Expired = 5002
        object LoadErrors {
            const val Unspecified = 5100
            const val UnsupportedSource = 5101
            const val InvalidParams = 5102
            const val InterruptedKey = 5103
        }
        object DecodeErrors {
            const val Unspecified = 5200
            const val InitFailed = 5201
            const val DecodeFailed = 5202
            const val Unsupported = 5203
        }
        object ClipErrors {
            const val Unspecified = 5300
            const val NotSeekable = 5301
            const val StartExceedsEnd = 5302
        }
        object RendererErrors {
            const val Unspecified = 5400
            const val AudioRendererFailed = 5401
        }
    }
    /**
     * The cast and ad groups hold only their Unspecified codes, 6000 and 7000, which Remote and Ad
     * wrap below.
     */
    object CastErrors {
        const val Unspecified = 6000
    }
    object AdErrors {
        const val Unspecified = 7000
    }

    /**
     * These are the wrappers the exception is built with, grouped by topic rather than by number.
     * Playback draws on PlayerErrors, so Playback.UNSPECIFIED is 5000, not 0.
     */
    object Playback {
        @JvmField val UNSPECIFIED = PlayerErrorCode(PlayerErrors.Unspecified)
        @JvmField val TIMEOUT = PlayerErrorCode(PlayerErrors.Timeout)

        /**
         * The load wrappers are 5100, 5101 and 5102. INVALID_PARAMETER comes from InvalidParams.
         */
        object Load {
            @JvmField val UNSPECIFIED = PlayerErrorCode(PlayerErrors.LoadErrors.Unspecified)
            @JvmField val UNSUPPORTED = PlayerErrorCode(PlayerErrors.LoadErrors.UnsupportedSource)
            @JvmField val INVALID_PARAMETER = PlayerErrorCode(PlayerErrors.LoadErrors.InvalidParams)
        }

        /**
         * MEDIA_CODEC_ERROR takes the decode subgroup's Unspecified, so it reports 5200. The other
         * decoder wrappers are 5201 to 5203, in the same order as their constants.
         */
        object Decoder {
            @JvmField val MEDIA_CODEC_ERROR = PlayerErrorCode(PlayerErrors.DecodeErrors.Unspecified)
            @JvmField val INIT_FAILED = PlayerErrorCode(PlayerErrors.DecodeErrors.InitFailed)
            @JvmField val DECODING_FAILED = PlayerErrorCode(PlayerErrors.DecodeErrors.DecodeFailed)
            @JvmField val UNSUPPORTED_FORMAT = PlayerErrorCode(PlayerErrors.DecodeErrors.Unsupported)
        }

        /**
         * FAILED is 5401, taken from the renderer subgroup rather than from a group of its own.
         */
        object AudioTrack {
            @JvmField val FAILED = PlayerErrorCode(PlayerErrors.RendererErrors.AudioRendererFailed)
        }
    }

    // A clipping's errors (ClippingLoader): a live can't be clipped, a start must come before the end.
    object Source {
        /**
         * These codes sit under Source but come from the player's clip subgroup: notSeekable is
         * 5301 and startExceedsEnd is 5302.
         */
        object Clipping {
            @JvmField val notSeekable = PlayerErrorCode(PlayerErrors.ClipErrors.NotSeekable)
            @JvmField val startExceedsEnd = PlayerErrorCode(PlayerErrors.ClipErrors.StartExceedsEnd)
        }
    }

    object Io {
        @JvmField val UNSPECIFIED = PlayerErrorCode(IoErrors.Unspecified)
        @JvmField val CONNECTION_FAILED = PlayerErrorCode(IoErrors.ConnectionFailed)
        @JvmField val CONNECTION_TIMEOUT = PlayerErrorCode(IoErrors.ConnectionTimeout)
        /**
         * INVALID_CONTENT_TYPE reports InvalidResponse, 2004, so the wrapper's name and its
         * constant's name differ.
         */
        @JvmField val INVALID_CONTENT_TYPE = PlayerErrorCode(IoErrors.InvalidResponse)
        @JvmField val BAD_HTTP_STATUS = PlayerErrorCode(IoErrors.BadHttpStatus)
        @JvmField val FILE_NOT_FOUND = PlayerErrorCode(IoErrors.FileNotFound)
        @JvmField val NO_PERMISSION = PlayerErrorCode(IoErrors.NoPermission)
        @JvmField val CLEARTEXT_NOT_PERMITTED = PlayerErrorCode(IoErrors.CleartextNotPermitted)
        @JvmField val READ_POSITION_OUT_OF_RANGE = PlayerErrorCode(IoErrors.OutOfRange)

        /**
         * Parsing.FAILED takes the container subgroup's Unspecified, 2200, not a DASH or HLS code.
         */
        object Parsing {
            @JvmField val FAILED = PlayerErrorCode(IoErrors.ContainerErrors.Unspecified)
        }
    }

    /**
     * BEHIND_LIVE_WINDOW is 3001, the only live code besides the group's own 3000.
     */
    object Live {
        @JvmField val UNSPECIFIED = PlayerErrorCode(LiveErrors.Unspecified)
        @JvmField val BEHIND_LIVE_WINDOW = PlayerErrorCode(LiveErrors.BehindLiveWindow)
    }

    object Drm {
        @JvmField val UNSPECIFIED = PlayerErrorCode(DrmErrors.Unspecified)
        @JvmField val SCHEME_UNSUPPORTED = PlayerErrorCode(DrmErrors.UnsupportedScheme)
        @JvmField val PROVISIONING_FAILED = PlayerErrorCode(DrmErrors.ProvisioningFailed)
        @JvmField val CONTENT_ERROR = PlayerErrorCode(DrmErrors.ContentError)
        @JvmField val LICENSE_ACQUISITION_FAILED = PlayerErrorCode(DrmErrors.LicenceAcquisitionFailed)
    }

    /**
     * Remote wraps the cast group, so a remote player's unspecified error reports 6000.
     */
    object Remote {
        @JvmField val UNSPECIFIED = PlayerErrorCode(CastErrors.Unspecified)
    }

    object Ad {
        @JvmField val UNSPECIFIED = PlayerErrorCode(AdErrors.Unspecified)
    }

    /**
     * The general group, 0 to 2, sits in the companion object. This lets its constants and
     * wrappers be reached straight from the class, as PlayerErrorCode.Unspecified and
     * PlayerErrorCode.UNSPECIFIED.
     */
    companion object {
        const val Unspecified = 0
        const val InvalidState = 1
        const val InvalidArgument = 2

        /**
         * This UNSPECIFIED is 0. It is separate from the group-level wrappers with the same name,
         * such as Io.UNSPECIFIED (2000) or Drm.UNSPECIFIED (4000), which must be qualified by
         * their object.
         */
        @JvmField val UNSPECIFIED = PlayerErrorCode(Unspecified)
        @JvmField val ILLEGAL_STATE = PlayerErrorCode(InvalidState)
        @JvmField val ILLEGAL_ARGUMENT = PlayerErrorCode(InvalidArgument)
    }
}
