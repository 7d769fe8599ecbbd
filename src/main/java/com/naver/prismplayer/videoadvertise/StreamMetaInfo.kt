package com.naver.prismplayer.videoadvertise

/**
 * A live stream's ad meta, handed in an [AdStreamEvent]'s extra data under [EXTRA_STREAM_META_INFO]: the stream's
 * ad channel, the event now on it and its type.
 */
class StreamMetaInfo(
    val channel: String? = null,
    val currentEvent: String? = null,
    val streamMetaType: StreamMetaType? = null
)

/** The kind of a stream's ad meta ([StreamMetaInfo]); no file names one. */
enum class StreamMetaType
