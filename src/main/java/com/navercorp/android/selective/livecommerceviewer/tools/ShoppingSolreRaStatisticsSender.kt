/*
 * Sends two kinds of viewer statistics through a ShoppingSolreRaRepository: viewing-duration
 * reports (requestDt) and page views (requestPv). Both paths log the request and their outcome,
 * printing the login cookie only as "none" or "****". On failure, both paths use one shared field,
 * requestExternalRenewAccessTokenOnlyOneHelper, holding a OnceAction. That action asks
 * ShoppingSolreRaExternalTokenManager to renew the external token for the error, then replays the
 * same request with the same arguments. Only onSuccess and
 * clearRequestExternalRenewAccessTokenOnlyOneHelper reset that field, so a helper built for a
 * page-view failure is also the one invoked on a later duration failure.
 */
package com.navercorp.android.selective.livecommerceviewer.tools

import livestatus.LiveStatus2
import app.preferences.PrefsManager
import app.rx.ApiSubscriber
import com.navercorp.android.selective.livecommerceviewer.api.ShoppingSolreRaRepository
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.addTo
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.livesolution.ShoppingSolreRaExternalTokenManager
import error.ApiError2
import error.ErrorMapper
import io.reactivex.disposables.CompositeDisposable

object ShoppingSolreRaStatisticsSender {

    private val TAG = ShoppingSolreRaStatisticsSender::class.java.simpleName

    // API 호출 실패 후 ExternalToken 발급 뒤 재시도할 때 무한 루프를 막기 위한 헬퍼
    private var requestExternalRenewAccessTokenOnlyOneHelper: OnceAction<Unit>? = null

    // 로그인 쿠키는 로그에 남기지 않고 존재 여부만 표시
    private fun maskedLoginCookie(): String =
        if (ShoppingSolreRaSdkConfigsManager.getNaverLoginCookie().isNullOrEmpty()) "none" else "****"

    // liveId가 없거나, 이미 PV를 보낸 리플레이면 true
    private fun shouldSkipPv(liveId: Long, replay: Boolean): Boolean {
        // A zero liveId always skips the page view, even before the replay check, so nothing is
        // written to preferences for it.
        if (liveId == 0L) {
            return true
        }

        // For a replay with liveId 42: the first call finds no "42" in "pvStatistics", writes the
        // one-element set {"42"} and returns false, so the PV is sent. A later call for 42 finds
        // it and returns true. Live (non-replay) views are never skipped here.
        if (replay) {
            val exitInfo = PrefsManager.getInstance().getStringSet("pvStatistics").contains(liveId.toString())
            if (!exitInfo) {
                val statisticsSet = setOf(liveId.toString())
                PrefsManager.getInstance().putStringSet("pvStatistics", statisticsSet)
            }
            return exitInfo
        } else {
            return false
        }
    }

    /**
     * Public reset, so the next failure builds a fresh helper instead of reusing the held one.
     */
    fun clearRequestExternalRenewAccessTokenOnlyOneHelper() {
        requestExternalRenewAccessTokenOnlyOneHelper = null
    }

    fun requestDt(
        liveId: Long,
        durationTimeMillis: Int,
        watchingTimeMillisecond: Long,
        statUniqueId: String,
        status: LiveStatus2?,
        collectDurationTime: Boolean,
        repository: ShoppingSolreRaRepository,
        compositeDisposable: CompositeDisposable
    ) {
        // A null status sends nothing, because status.name is part of the request.
        if (status == null) return

        ViewerLogger.logInfo(
            TAG,
            " 시청보상 API 요청 - durationTime=" + durationTimeMillis +
                    ", watchingTimeMillisecond=" + watchingTimeMillisecond +
                    ", statUniqueId=" + statUniqueId +
                    ", livestatus=" + status.name +
                    ", 로그인여부=" + ShoppingSolreRaSdkConfigsManager.isNaverLoggedIn() +
                    ", naverId=" + ShoppingSolreRaSdkConfigsManager.getUserId() +
                    ", loginCookies=" + maskedLoginCookie() +
                    ", ShoppingSolreRaSdkConfigsManager.isLiveSolution()=" + ShoppingSolreRaSdkConfigsManager.isLiveSolution() +
                    ", requestDt() 폴링 호출됨"
        )

        // Success and error are handed to SendRunnable and SendErrorConsumer, which get the same
        // arguments. The error side also gets repository and compositeDisposable so a retry can
        // subscribe again. The subscription joins compositeDisposable, so disposing it cancels the
        // request.
        repository.postDurationTime(liveId, durationTimeMillis, statUniqueId, status.name, collectDurationTime)
            .subscribe(
                SendRunnable(liveId, watchingTimeMillisecond, durationTimeMillis, status, collectDurationTime, statUniqueId),
                SendErrorConsumer(
                    liveId, watchingTimeMillisecond, durationTimeMillis, status, collectDurationTime, statUniqueId,
                    repository, compositeDisposable
                )
            ).addTo(compositeDisposable)
    }

    /** [requestDt]'s answer: the duration time was taken. */
    @JvmStatic
    fun onSuccess(
        liveId: Long,
        watchingTimeMillisecond: Long,
        durationTimeMillis: Int,
        status: LiveStatus2,
        collectDurationTime: Boolean,
        statUniqueId: String
    ) {
        ViewerLogger.logInfo(
            TAG,
            "시청보상 API 응답(성공) - API = v1/broadcast/{id}/events/duration-time, ShoppingSolreRaStatisticsSender.requestDt() 호출 성공," +
                    " liveId:" + liveId +
                    " watchingTimeMillisecond=" + watchingTimeMillisecond +
                    " durationTimeMillis:" + durationTimeMillis +
                    " status:" + status +
                    " collectDurationTime:" + collectDurationTime +
                    " statUniqueId:" + statUniqueId +
                    " loginCookie:" + maskedLoginCookie() + " "
        )
        // Dropping the helper after success means the next failure starts a new renew-and-retry
        // cycle rather than invoking the old one.
        clearRequestExternalRenewAccessTokenOnlyOneHelper()
    }

    /** [requestDt]'s failure: an external token error renews the token and asks once more. */
    @JvmStatic
    fun onHttpFailure(
        liveId: Long,
        watchingTimeMillisecond: Long,
        durationTimeMillis: Int,
        status: LiveStatus2,
        collectDurationTime: Boolean,
        statUniqueId: String,
        repository: ShoppingSolreRaRepository,
        compositeDisposable: CompositeDisposable,
        throwable: Throwable
    ) {
        ViewerLogger.logError(
            TAG,
            "시청보상 API 응답(실패) - API = v1/broadcast/{id}/events/duration-time, ShoppingSolreRaStatisticsSender.requestDt() 호출 실패," +
                    " liveId:" + liveId +
                    " watchingTimeMillisecond=" + watchingTimeMillisecond +
                    " durationTimeMillis:" + durationTimeMillis +
                    " status:" + status +
                    " collectDurationTime:" + collectDurationTime +
                    " statUniqueId:" + statUniqueId +
                    " loginCookie:" + maskedLoginCookie(),
            throwable
        )
        // The elvis branch runs when no helper is held or when invoke yields null. Only then is a
        // new OnceAction built for this throwable and invoked. When a helper is already held, it
        // is invoked instead, and no new retry is built.
        requestExternalRenewAccessTokenOnlyOneHelper?.invoke(Unit) ?: run {
            requestExternalRenewAccessTokenOnlyOneHelper = OnceAction {
                ShoppingSolreRaExternalTokenManager.requestExternalTokenIfExternalTokenError(
                    ErrorMapper.toErrorInfo(throwable)
                ) {
                    // The retry reuses the original arguments unchanged, so the duration report is
                    // sent again as it was.
                    requestDt(
                        liveId,
                        durationTimeMillis,
                        watchingTimeMillisecond,
                        statUniqueId,
                        status,
                        collectDurationTime,
                        repository,
                        compositeDisposable
                    )
                }
            }
            // Invoked right after creation, so the token check for the current error runs
            // immediately.
            requestExternalRenewAccessTokenOnlyOneHelper?.invoke(Unit)
        }
    }

    fun requestPv(
        liveId: Long,
        from: String,
        replay: Boolean,
        srk: String,
        statUniqueId: String,
        status: String,
        eventBroadcast: Boolean,
        repository: ShoppingSolreRaRepository,
    ) {
        // Skipped calls return before logging, so they leave no trace in the log.
        if (shouldSkipPv(liveId, replay)) return

        ViewerLogger.logInfo(
            TAG,
            "requestPv() 호출됨: liveId=" + liveId +
                    ", from=" + from +
                    ", replay=" + replay +
                    ", srk=" + srk +
                    ", statUniqueId=" + statUniqueId +
                    ", status=" + status +
                    ", eventBroadcast=" + eventBroadcast + ","
        )

        // The subscriber is created per call. Its callbacks capture this call's arguments so a
        // retry can resend the same page view.
        repository.sendPageView(
            liveId,
            from,
            replay,
            srk,
            statUniqueId,
            status,
            eventBroadcast,
            object : ApiSubscriber<Void>() {
                // Success only logs. Unlike onSuccess for durations, it does not clear the shared
                // helper.
                override fun onDone() {
                    ViewerLogger.logInfo(
                        TAG,
                        "API 응답(성공) - ShoppingSolreRaStatisticsSender.requestPv() 호출 성공"
                    )
                }

                // Same renew-and-retry pattern as onHttpFailure. The ApiError2 is passed to the
                // token manager directly, with no ErrorMapper conversion.
                override fun onFailed(error: ApiError2) {
                    ViewerLogger.logError(
                        TAG,
                        "API 응답(실패) - ShoppingSolreRaStatisticsSender.requestPv() 호출 실패, message=${error.message}",
                        error.throwable
                    )
                    requestExternalRenewAccessTokenOnlyOneHelper?.invoke(Unit)
                        ?: run {
                            requestExternalRenewAccessTokenOnlyOneHelper = OnceAction {
                                ShoppingSolreRaExternalTokenManager.requestExternalTokenIfExternalTokenError(error) {
                                    // The retry goes through shouldSkipPv again. A replay PV whose
                                    // id was stored by the first attempt returns true there and is
                                    // not resent.
                                    requestPv(
                                        liveId,
                                        from,
                                        replay,
                                        srk,
                                        statUniqueId,
                                        status,
                                        eventBroadcast,
                                        repository,
                                    )
                                }
                            }
                            requestExternalRenewAccessTokenOnlyOneHelper?.invoke(Unit)
                        }
                }
            }
        )
    }
}
