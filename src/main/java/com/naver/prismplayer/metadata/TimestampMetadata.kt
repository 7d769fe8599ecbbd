package com.naver.prismplayer.metadata

/**
 * A live stream's timestamp metadata (the "com.navercorp.nmss.timestamp" owner's [data]): its
 * presence tells the seek thumbnails that the live carries its own timestamps.
 */
class TimestampMetadata(data: ByteArray) : OwnedMetadata("com.navercorp.nmss.timestamp", data)
