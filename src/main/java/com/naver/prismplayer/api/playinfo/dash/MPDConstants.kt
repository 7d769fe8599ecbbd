/*
 * Holds the element names, attribute names and schemeIdUri values that MPDParser compares against
 * tag names and attribute values in a DASH manifest, plus the spherical-video scheme URIs grouped
 * under DimensionScheme. Matching is exact and case-sensitive, so each value must keep the
 * manifest's spelling.
 */
package com.naver.prismplayer.api.playinfo.dash

@Suppress("SpellCheckingInspection")
object MPDConstants {
    /**
     * Element names start with a capital letter; MPDParser checks the root tag against MPD and
     * matches its other start tags against these names.
     */
    const val MPD = "MPD"
    const val PERIOD = "Period"
    const val ADAPTATION_SET = "AdaptationSet"
    const val REPRESENTATION = "Representation"

    const val PROGRAM_INFORMATION = "ProgramInformation"

    const val BASE_URL = "BaseURL"
    const val SEGMENT_BASE = "SegmentBase"
    const val SEGMENT_LIST = "SegmentList"
    const val SEGMENT_TEMPLATE = "SegmentTemplate"
    const val SEGMENT_TIMELINE = "SegmentTimeline"
    const val SEGMENT_URL = "SegmentURL"
    const val INITIALIZATION = "Initialization"
    const val UTC_TIMING = "UTCTiming"
    const val LOCATION = "Location"
    /**
     * Attribute names are lower camel case; MPDParser reads MEDIA_PRESENTATION_DURATION from the
     * root as an ISO-8601 duration, so PT1M30S becomes 90000 ms.
     */
    const val AVAILABILITY_START_TIME = "availabilityStartTime"
    const val MIN_BUFFER_TIME = "minBufferTime"
    const val MEDIA_PRESENTATION_DURATION = "mediaPresentationDuration"
    const val MINIMUM_UPDATE_PERIOD = "minimumUpdatePeriod"
    const val SUGGESTED_PRESENTATION_DELAY = "suggestedPresentationDelay"

    const val TIMESHIFT_BUFFER_DEPTH = "timeShiftBufferDepth"

    const val EVENT_STREAM = "EventStream"

    const val AUDIO_CHANNEL_CONFIGURATION = "AudioChannelConfiguration"

    /**
     * ID is an attribute name, while LABEL and ROLE are element names read inside a text
     * AdaptationSet.
     */
    const val ID = "id"
    const val LABEL = "Label"
    const val ROLE = "Role"

    const val CONTENT_PROTECTION = "ContentProtection"
    const val CONTENT_COMPONENT = "ContentComponent"

    const val ASSET_IDENTIFIER = "AssetIdentifier"
    const val SUPPLEMENTAL_PROPERTY = "SupplementalProperty"
    const val ESSENTIAL_PROPERTY = "EssentialProperty"
    const val INBAND_EVENT_STREAM = "InbandEventStream"
    const val ACCESSIBILITY = "Accessibility"

    const val START = "start"

    const val DYNAMIC = "dynamic"
    /**
     * An Error element carries its code and message as attributes; the parser keeps both and still
     * returns an MPD.
     */
    const val ERROR = "Error"
    const val ERROR_CODE = "code"
    const val ERROR_MESSAGE = "message"

    const val MAIN = "main"

    /**
     * MPDParser takes the video id and tracking event streams only from elements whose schemeIdUri
     * equals NAVER_VOD_INFO_SCHEME.
     */
    const val NAVER_VOD_INFO_SCHEME = "urn:naver:vod:information:2019"
    const val NAVER_LOUDNESS_NORMALIZE_SCHEME = "urn:naver:vod:loudnessnormalize:2019-0"
    const val SVOD_CONTENT_PROTECTION_SCHEME = "urn:naver:vod:shls:2020"
    const val SEA_CONTENT_PROTECTION_SCHEME = "urn:mpeg:dash:sea:2012"

    object DimensionScheme {
        const val STEREOSCOPIC = "urn:naver:vod:video:spherical:stereoscopic:2019"
        const val PROJECTION_TYPE = "urn:naver:vod:video:spherical:projection:type:2019"
        const val DIMENSION = "urn:naver:vod:video:spherical:dimension:2019"
        const val PROJECTION_HEADER_YAW = "urn:naver:vod:video:spherical:projection:header:yaw:2019"
        const val PROJECTION_HEADER_ROLL =
            "urn:naver:vod:video:spherical:projection:header:roll:2019"
        const val PROJECTION_HEADER_PITCH =
            "urn:naver:vod:video:spherical:projection:header:pitch:2019"
    }
}
