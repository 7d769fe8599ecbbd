package com.naver.prismplayer.live

import com.naver.prismplayer.MediaItem
import com.naver.prismplayer.logger.Logger

/**
 * 임의의 [LiveStatus] 정보를 직접 반영할 수 있는 [LiveProvider]를 구현할 수 있도록 돕는 클래스
 */
class MutableLiveProvider : BaseLiveProvider() {
    /**
     * Reads and writes go through `currentExtra`, and the write is skipped when the value is
     * unchanged.
     */
    private var extra: Any? = null
        get() = currentExtra
        set(value) {
            if (currentExtra != value) {
                field = value
                currentExtra = value
            }
        }

    private var liveStatus: LiveStatus? = null
        get() = currentStatus
        set(value) {
            if (currentStatus != value) {
                field = value
                currentStatus = value
            }
        }

    /**
     * Only `ACTION_UPDATE_LIVE_STATUS` with a `Param` argument has an effect; any other action or
     * argument type is only logged.
     */
    override fun command(action: String, argument: Any?) {
        Logger.e(TAG, "command: `$action`")
        when (action) {
            ACTION_UPDATE_LIVE_STATUS -> (argument as? Param)?.let {
                update(it.liveStatus, it.extra)
            }
        }
    }

    override fun onStart(media: MediaItem) = Unit

    override fun update() {
        Logger.e(TAG, "update: liveStatus=$liveStatus, extra=$extra")
        publish()
    }


    /**
     * 라이브 메타데이터 & LiveStatus 파라미터를 변경합니다.
     */
    fun update(liveStatus: LiveStatus? = null, extra: Any? = null) {
        Logger.e(TAG, "updateLiveStatus: status=$liveStatus, extra=$extra")
        // Both fields are overwritten, so omitting an argument clears it to null instead of
        // keeping the old value.
        this.liveStatus = liveStatus
        this.extra = extra
        // Publishes even when neither status nor extra changed.
        update()
    }

    /**
     * [ACTION_UPDATE_LIVE_STATUS] 명령에 전달하는 파라미터
     *
     * @property liveStatus 반영할 라이브 상태
     * @property extra 반영할 부가 정보
     */
    data class Param(
            val liveStatus: LiveStatus? = null,
            val extra: Any? = null
    )

    companion object {
        private const val TAG = "MutableLiveProvider"
        /**
         * 라이브 상태를 내부적으로 변경하고 [LiveProvider] API를 발행합니다.
         * 인자로 [LiveStatus] 정보를 갖고 있는 [Param]을 전달합니다.
         */
        const val ACTION_UPDATE_LIVE_STATUS = "ACTION_UPDATE_LIVE_STATUS"
    }
}
