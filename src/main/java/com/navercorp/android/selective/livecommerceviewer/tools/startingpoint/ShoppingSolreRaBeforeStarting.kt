package com.navercorp.android.selective.livecommerceviewer.tools.startingpoint

import com.navercorp.android.selective.livecommerceviewer.common.tools.NetworkStatus.SdkLifecycle
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.addTo
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.flowableIoToMain
import com.navercorp.android.selective.livecommerceviewer.model.ShoppingSolreRaRequestInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveClipResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveVideoPlayBackResult
import com.navercorp.android.selective.livecommerceviewer.tools.ViewerLogger
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

/**
 * 플레이 백 방송의 시작 설정을 담당하는 서브 클래스
 * 기본적으로 StartingPoint 상속 받고 특정 작업을 덮어씌워 재사용성을 보장한다.
 *
 * @property viewerRequestInfo 요청 설정에 필요한 플레그 값을 담고 있는 데이터 모델 클래스
 * @property disposable RxJava Disposable 관리를 위한 CompositeDisposable 인스턴스
 */
internal class ShoppingSolreRaBeforeStarting(
    viewerRequestInfo: ShoppingSolreRaRequestInfo,
    disposable: CompositeDisposable,
    beforeStartingCallback: StartingCallback
) : StartingPoint(
    viewerRequestInfo, disposable, beforeStartingCallback
) {
    // Set API
    private fun requestClip(): Flowable<ShoppingLiveClipResult> =
        repository.getClip(viewerRequestInfo.getClipId())
            .doOnNext {
                ViewerLogger.logInfo(
                    TAG,
                    "0. API 응답(성공) - ShoppingSolreRaBeforeStarting > requestClip() ==> response=$it"
                )
            }.doOnError {
                ViewerLogger.logError(
                    TAG,
                    "0. API 응답(실패) - ShoppingSolreRaBeforeStarting > requestClip() > message=${it.message}",
                    it
                )
            }

    private fun requestVideoPlayHlsInfo(vid: String): Flowable<ShoppingLiveVideoPlayBackResult> =
        repository.getVideoPlayHlsInfo(vid)
            .doOnNext {
                ViewerLogger.logInfo(
                    TAG,
                    "0. API 응답(성공) - ShoppingSolreRaBeforeStarting > requestVideoPlayHlsInfo() ==> response=$it"
                )
            }
            .doOnError {
                ViewerLogger.logError(
                    TAG,
                    "0. API 응답(실패) - ShoppingSolreRaBeforeStarting > requestVideoPlayHlsInfo() > message=${it.message}",
                    it
                )
            }

    /**
     * 플레이 백 방송 시작 설정을 수행하는 메서드
     * - SDK 가 중지 상태이면 취소 콜백을 호출하고 종료함
     * - 클립 API 를 호출하여 받은 vid 로 재생 정보 API 를 다시 호출하고, 재생 정보를 담은 클립 결과를 콜백으로 전달함
     * - 요청 실패 시 에러 콜백을 호출함
     */
    override fun start() {
        // SDK 중지 상태 확인
        if (SdkLifecycle.isCheckStopState()) {
            // Cancelling here means no request is made and neither onClipLoaded nor onClipError is
            // called.
            beforeStartingCallback.onStartingCancelled()
            return
        }

        ViewerLogger.logInfo(TAG, "0. ShoppingSolreRaBeforeStarting > initStart > Clip")
        // The clip request and the playback request run in sequence, because the second needs the
        // vid from the first.
        val stream = requestClip().flatMap { response ->
            val vid = response.vid
            // A clip without a vid cannot fetch playback info, so the stream fails and reaches
            // onClipError instead of emitting.
            if (vid.isNullOrEmpty()) {
                ViewerLogger.logInfo(TAG, "0. ShoppingSolreRaBeforeStarting > vid IsNullOrEmpty")
                Flowable.error(Throwable("vid isNullOrEmpty"))
            } else {
                requestVideoPlayHlsInfo(vid).map {
                    // Each clip response is paired with its own playback result, so the delivered
                    // clip carries the playback data.
                    response.copyWithPlayback(it.playBack)
                }
            }
        }.flowableIoToMain()
        val subscribe = stream.subscribe({
            // Api Request Finish
            super.start()
            beforeStartingCallback.onClipLoaded(it)
        }, {
            // Api Request Fail Return
            beforeStartingCallback.onClipError(Throwable(it.message))
        })
        // Registering with the shared CompositeDisposable lets the owner cancel the pending
        // requests, so callbacks do not arrive after disposal.
        subscribe.addTo(disposable)
    }
}
