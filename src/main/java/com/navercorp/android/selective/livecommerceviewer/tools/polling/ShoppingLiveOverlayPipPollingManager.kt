package com.navercorp.android.selective.livecommerceviewer.tools.polling

import com.navercorp.android.selective.livecommerceviewer.common.tools.Logger
import com.navercorp.android.selective.livecommerceviewer.common.tools.NetworkStatus.SdkLifecycle
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingLiveExtraRequestParamsHolder
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo

/**
 * PIP(Picture-in-Picture) 모드에서 사용하는 폴링 매니저입니다.
 *
 * 이 클래스는 Overlay PIP 화면이 활성화 되었을 때만 폴링 기능을 동작하도록 관리합니다.
 */
internal class ShoppingLiveOverlayPipPollingManager(
    viewerRequestInfo: ShoppingSolreRaRequestInfo?,
    liveExtraRequestParamsHolder: ShoppingLiveExtraRequestParamsHolder?,
    pollingCallback: PollingListener? = null,
) : BaseShoppingLivePollingManager(viewerRequestInfo, liveExtraRequestParamsHolder, pollingCallback, TAG),
    PipPollingCallback {

    /**
     * Pip 화면 활성화 여부를 저장하는 변수 입니다.
     */
    private var isPipStart = false

    /**
     * PIP 모드에서의 폴링 실행 조건을 확인하고 적절한 폴링 작업을 시작합니다.
     *
     * 기본 폴링 조건(SDK 중지 상태, PIP 모드 활성화)을 확인한 후:
     * - SDK 가 중지 상태이거나 PIP 모드가 비활성화된 경우 모든 폴링을 중단합니다.
     * - PIP 모드가 활성화된 경우 다양한 폴링 작업을 시작합니다:
     *   - 라이브 정보 폴링
     *   - 추가 데이터 요청 폴링
     *   - Long 폴링
     *   - None 상태 폴링
     *   - 시간 관련 작업
     *   - 보상 확인 작업
     *
     */
    override fun checkPolling() {
        // SDK 생명주기 확인으로 폴링 실행 조건 확인
        if (SdkLifecycle.isCheckStopState()) {
            // A stopped SDK wins over the PIP flag, so no polling runs even while isPipStart is
            // true.
            stopAllPolling()
            return
        }
        Logger.logInfo(TAG, "[$TAG]::checkPolling ==> isLive:${viewerRequestInfo?.isLive()}")

        // PIP 진입 여부 확인 (PIP에 진입하지 않았을 경우 모든 작업 중지)
        if (!isPipStart) {
            Logger.logInfo(TAG, "[$TAG]::checkPolling ==> isPipStart is false")
            // Leaving PIP stops every polling job, not just the PIP-specific ones.
            stopAllPolling()
            return
        }

        // 아래의 작업들을 실행하기 전에 먼저 라이브 정보를 호출
        checkLiveInfoPolling()
        // Live info polling is started before the others, which the comment above says depend on
        // it being called first.
        checkExtraPolling()

        // Pip 모드에서 필요한 폴링 처리
        checkExtraLongPolling()
        checkExtraNonePolling()
        checkDurationTimePolling()
        checkRewardCheckPolling()
    }

    /**
     * PIP(Picture-in-Picture) 모드 활성화 상태를 설정합니다.
     * 상태 변경 시 새로운 폴링 상태에 따라 폴링 작업을 다시 확인합니다.
     *
     * @param isPipStartMode PIP 모드 활성화 여부
     */
    override fun setPipStartMode(isPipStartMode: Boolean) {
        isPipStart = isPipStartMode
        // Every call re-evaluates polling, even if the mode did not change, so passing false stops
        // all polling at once.
        checkPolling()
    }

    companion object {
        /**
         * Used both as the log tag and passed to the base class.
         */
        private val TAG = ShoppingLiveOverlayPipPollingManager::class.java.simpleName
    }
}
