package com.naver.prismplayer.offline

/** What the download params ([OfflineAudioParams]) have besides the cloud params: free space and cover. */
interface AudioCloudCommon {
    val minStorageSpacePercentage: Int
    val downloadCoverImage: Boolean
    fun toQueryString(): String

    /** The downloads' priority (0: as it is); whether the cover is downloaded too ([downloadCoverImage]). */
    val priority: Int get() = 0
    val downloadCover: Boolean get() = downloadCoverImage
}
