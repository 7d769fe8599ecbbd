package com.naver.prismplayer.videoadvertise

/**
 * NCast 광고 시스템 이름입니다.
 */
const val NLIVE_CAST_SYSTEM = "ncast.advertisement"

/**
 * [StreamMetaInfo] 데이터를 전달하기 위한 [AdStreamEvent.extraData]의 키입니다.
 *
 * @see [StreamMetaInfo]
 */
const val EXTRA_STREAM_META_INFO = "EXTRA_STREAM_META_INFO_KEY"

/**
 * [streamMetaInfo]의 채널 정보입니다.
 *
 * @see [streamMetaInfo]
 */
inline val AdStreamEvent.channel: String?
    get() = (extraData[EXTRA_STREAM_META_INFO] as? StreamMetaInfo)?.channel

/**
 * [streamMetaInfo]의 현재 이벤트 정보입니다.
 *
 * @see [streamMetaInfo]
 */
inline val AdStreamEvent.currentEvent: String?
    get() = (extraData[EXTRA_STREAM_META_INFO] as? StreamMetaInfo)?.currentEvent

/**
 * [EXTRA_STREAM_META_INFO] 키로 전달된 [StreamMetaInfo]입니다.
 *
 * @see [StreamMetaInfo]
 */
inline val AdStreamEvent.streamMetaInfo: StreamMetaInfo?
    get() = extraData[EXTRA_STREAM_META_INFO] as? StreamMetaInfo

/**
 * [streamMetaInfo]의 StreamMeta 타입입니다.
 *
 * @see [StreamMetaType]
 */
inline val AdStreamEvent.streamMetaType: StreamMetaType?
    get() = (extraData[EXTRA_STREAM_META_INFO] as? StreamMetaInfo)?.streamMetaType
