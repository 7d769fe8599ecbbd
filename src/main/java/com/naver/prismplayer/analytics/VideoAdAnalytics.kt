package com.naver.prismplayer.analytics

import com.naver.prismplayer.videoadvertise.VideoAdCollection

/** The player's events told to its ads ([videoAdCollection]) where they hear them (an [AnalyticsListener2] collection). */
class VideoAdAnalytics(videoAdCollection: VideoAdCollection) :
    MultiAnalyticsListener(listOfNotNull(videoAdCollection as? AnalyticsListener2))
