package com.navercorp.android.selective.livecommerceviewer.ui.top

import com.navercorp.android.selective.livecommerceviewer.common.livesocket.LiveSocketListener
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveInitConfigurationResult

/**
 * 라이브 뷰어 화면의 콜백을 처리하는 인터페이스입니다.
 * 라이브 소켓 이벤트에 더해 라이브 정보, 설정, 화면 상태 및 에러 이벤트를 처리합니다.
 */
interface SolreRaCallback : LiveSocketListener {

    /**
     * 에러가 발생했을 때 호출됩니다.
     *
     * @param error 발생한 예외 객체
     */
    fun onErrorOccurred(error: Throwable?)

    /**
     * 라이브 정보가 로드되었을 때 호출됩니다.
     *
     * @param liveInfoResult 라이브 정보 결과 객체
     */
    fun onLiveInfoLoaded(liveInfoResult: ShoppingLiveInfoResult)

    /**
     * 초기 설정 데이터가 로드되었을 때 호출됩니다.
     *
     * @param response 초기 설정 결과 객체
     */
    fun onInitConfigLoaded(response: ShoppingLiveInitConfigurationResult)

    /**
     * 돌비 모드 상태가 변경되었을 때 호출됩니다.
     *
     * @param isDolby 돌비 모드 활성화 여부
     */
    fun onDolbyChanged(isDolby: Boolean)

    /**
     * 화면 가로 모드(Landscape) 가능 여부가 변경되었을 때 호출됩니다.
     *
     * @param isLandscapePossible 가로 모드 가능 여부
     */
    fun onLandscapePossibleChanged(isLandscapePossible: Boolean)

    /**
     * 화면 방향이 가로 모드(Landscape)로 변경되었을 때 호출됩니다.
     *
     * @param isLandscape 가로 모드 활성화 여부
     */
    fun onLandscapeChanged(isLandscape: Boolean)

}
