package com.naver.prismplayer.videoadvertise

/**
 * An event of the ad being played ([type]), as the player's listeners are told of it. (The
 * tree's AdEvent.kt is an analytics dispatch under the same name.) [AD_META_LOADED] carries the media's text ad ([adData]).
 */
class AdEvent @JvmOverloads constructor(val type: AdEventType, val adData: AdData? = null) {
    enum class AdEventType {
        LOADED,
        STARTED,
        CONTENT_PAUSE_REQUESTED,
        CONTENT_RESUME_REQUESTED,
        COMPLETED,
        SKIPPED,
        SHOW_AD_BREAK_NOTICE,
        HIDE_AD_BREAK_NOTICE,
        AD_META_LOADED,
        CLICKED,
        ICON_CLICKED,
        STREAM_AD_CLICKED,
        TOUCH_EVENT,
        ALL_ADS_COMPLETED,
        PROGRESS,
        LOG
    }
}
