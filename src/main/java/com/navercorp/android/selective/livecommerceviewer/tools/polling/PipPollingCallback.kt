package com.navercorp.android.selective.livecommerceviewer.tools.polling

/**
 * Picture-in-Picture 모드 폴링을 위한 확장된 콜백 인터페이스입니다.
 *
 * 기본 폴링 콜백([PollingCallback])을 확장하여 PIP 모드 관련 기능을 추가합니다.
 *
 */
internal interface PipPollingCallback : PollingCallback {

    /**
     * PIP(Picture-in-Picture) 모드 활성화 상태를 설정합니다.
     * 상태 변경 시 새로운 폴링 상태에 따라 폴링 작업을 다시 확인합니다.
     *
     * @param isPipStartMode PIP 모드 활성화 여부
     *
     */
    fun setPipStartMode(isPipStartMode: Boolean)
}
