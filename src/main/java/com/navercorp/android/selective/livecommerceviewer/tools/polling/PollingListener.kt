package com.navercorp.android.selective.livecommerceviewer.tools.polling

/**
 * 다양한 폴링 유형의 이벤트를 수신하기 위한 콜백 인터페이스입니다.
 *
 */
internal interface PollingListener {

    /**
     * 폴링 중 다양한 이벤트 유형을 처리합니다.
     *
     * @param pollingType 발생한 폴링 관련 이벤트 유형
     */
    fun onPollingType(pollingType: PollingType)
}
