package com.naver.prismplayer.offline

/** What the download params ([OfflineAudioParams]) have besides the cloud params: free space and cover. */
interface AudioCloudCommon {
    val minStorageSpacePercentage: Int
    val downloadCoverImage: Boolean
    fun toQueryString(): String
}
