/*
 * Wraps the short-clip viewer's remote calls in one stateless class, so its methods can be called
 * in any order. Each suspend method builds its arguments or a JSON body and returns what the
 * matching call on ShoppingLiveViewerSandBoxRetrofit (or ShoppingLiveLcsRetrofit for fetchLcs)
 * gives back. None of them catches anything, so whatever a call throws goes straight to the
 * coroutine that made it. The three subscribe methods instead build RxJava Flowable chains, hand
 * them with the caller's ApiSubscriber to subscribeWithIoToMain, and return the Disposable. Two of
 * those chains first read the other-service alarm status for one id, then choose which news-alarm
 * and zzim requests to send and in what order.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.shortclip

import app.rx.ApiSubscriber
import sandbox.ShoppingLiveViewerSandBoxRetrofit
import com.navercorp.android.selective.livecommerceviewer.api.lcs.ShoppingLiveLcsRetrofit
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.subscribeWithIoToMain
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveOtherServiceAlarmResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveOtherServiceAlarmStatusResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveVideoPlayBackResult
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipCountResult
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipDtRequest
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipLikeCreate
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipLikeResult
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipPagerResult
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipPvRequest
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipResult
import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

internal class ShortClipRepository {

    /**
     * Passes shortClipId and tr through as named arguments and returns the endpoint's result
     * unchanged.
     */
    suspend fun fetchShortClipInfo(
        shortClipId: Long,
        tr: String,
    ): ShoppingLiveViewerShortClipResult {
        return ShoppingLiveViewerSandBoxRetrofit.instance.api.requestShortClipInfo(
            shortClipId = shortClipId,
            tr = tr,
        )
    }

    /**
     * Looks up playback info by vid alone and returns the result as it comes.
     */
    suspend fun fetchVideoPlayHlsInfo(
        vid: String,
    ): ShoppingLiveVideoPlayBackResult {
        return ShoppingLiveViewerSandBoxRetrofit.instance.api.requestVideoPlayHlsInfo(
            vid = vid,
        )
    }

    /**
     * Pager fetch with no key; the two variants below add a key string and go to separate prev-key
     * and next-key endpoints.
     */
    suspend fun fetchShortClipPagerWithoutKey(
        shortClipId: Long,
    ): ShoppingLiveViewerShortClipPagerResult {
        return ShoppingLiveViewerSandBoxRetrofit.instance.api.requestShortClipPagerWithoutKey(
            shortclipId = shortClipId
        )
    }

    suspend fun fetchShortClipPagerPrevKey(
        shortClipId: Long,
        prevKey: String,
    ): ShoppingLiveViewerShortClipPagerResult {
        // The prevKey is handed to requestShortClipPagerWithPrevKey through its argument named
        // nextKey.
        return ShoppingLiveViewerSandBoxRetrofit.instance.api.requestShortClipPagerWithPrevKey(
            shortclipId = shortClipId,
            nextKey = prevKey,
        )
    }

    suspend fun fetchShortClipPagerNextKey(
        shortClipId: Long,
        nextKey: String,
    ): ShoppingLiveViewerShortClipPagerResult {
        return ShoppingLiveViewerSandBoxRetrofit.instance.api.requestShortClipPagerWithNextKey(
            shortclipId = shortClipId,
            nextKey = nextKey,
        )
    }

    suspend fun fetchLcs(
        url: String,
    ): Response<Unit> {
        // Returns the raw Response instead of a parsed body, so the caller reads the HTTP status
        // itself; url goes through whole.
        return ShoppingLiveLcsRetrofit.api.requestLcs(
            url = url,
        )
    }

    suspend fun postShortClipPv(
        request: ShoppingLiveViewerShortClipPvRequest,
    ): Response<Unit> {
        // Serializes the request to a JSON object, then to its string form, and sends that as the
        // body with media type application/json; postShortClipLike and sendShortClipDt build their
        // bodies the same way.
        val requestBody =
            request.toJsonObject().toString().toRequestBody("application/json".toMediaType())

        return ShoppingLiveViewerSandBoxRetrofit.instance.api.requestPv(
            requestBody = requestBody,
        )
    }

    suspend fun postShortClipLike(
        id: Int,
        count: Int,
        status: String,
    ): ShoppingLiveViewerShortClipLikeResult {
        // The status string becomes likeType and count becomes likeCount; id is not in the body
        // but names the clip in the call itself.
        val request = ShoppingLiveViewerShortClipLikeCreate(
            likeType = status,
            likeCount = count,
        )
        val requestBody =
            request.toJsonObject().toString().toRequestBody("application/json".toMediaType());

        return ShoppingLiveViewerSandBoxRetrofit.instance.api.requestLike(
            shortClipId = id,
            requestBody = requestBody,
        )
    }

    /**
     * Takes the clip id as Long here, while postShortClipLike takes it as Int.
     */
    suspend fun fetchShortClipCount(
        shortClipId: Long,
    ): ShoppingLiveViewerShortClipCountResult {
        return ShoppingLiveViewerSandBoxRetrofit.instance.api.requestShortClipCount(
            shortClipId = shortClipId,
        )
    }

    suspend fun sendShortClipDt(
        request: ShoppingLiveViewerShortClipDtRequest,
    ): Response<Unit> {
        val requestBody =
            request.toJsonObject().toString().toRequestBody("application/json".toMediaType())

        return ShoppingLiveViewerSandBoxRetrofit.instance.api.requestDt(
            requestBody = requestBody,
        )
    }

    /**
     * Asks about a single id by wrapping it in a one-element array; the String-keyed map is
     * returned exactly as received.
     */
    suspend fun fetchHostServiceAlarmStatus(id: Long,): Map<String, Boolean> {
        return ShoppingLiveViewerSandBoxRetrofit.instance.api.requestHostServiceAlarmStatus(
            ids = arrayOf(id),
        )
    }

    suspend fun turnHostServiceAlarmOn(
        broadcasterId: Long,
        broadcastId: Long,
        smartNotificationAccepted: Boolean,
        nightPushAccepted: Boolean,
        from: String?,
    ) {
        // broadcasterId is sent as memberId, and viewerServiceId is read from
        // ShoppingSolreRaSdkConfigsManager on every call. No response is returned, so a thrown
        // error is the caller's only sign of failure.
        ShoppingLiveViewerSandBoxRetrofit.instance.api.requestHostServiceAlarmOn(
            memberId = broadcasterId,
            broadcastId = broadcastId,
            smartNotificationAccepted = smartNotificationAccepted,
            nightPushAccepted = nightPushAccepted,
            viewerServiceId = ShoppingSolreRaSdkConfigsManager.getViewerServiceId(),
            from = from
        )
    }

    suspend fun turnHostServiceAlarmOff(
        broadcasterId: Long,
        broadcastId: Long,
        from: String?,
    ) {
        // Uses the same id mapping as turnHostServiceAlarmOn, but without the smart-notification
        // and night-push flags.
        ShoppingLiveViewerSandBoxRetrofit.instance.api.requestHostServiceAlarmOff(
            memberId = broadcasterId,
            broadcastId = broadcastId,
            viewerServiceId = ShoppingSolreRaSdkConfigsManager.getViewerServiceId(),
            from = from
        )
    }

    fun subscribeOtherServiceAlarmStatuses(
        id: Long,
        subscriber: ApiSubscriber<Map<String, ShoppingLiveOtherServiceAlarmStatusResult>>,
    ): Disposable {
        // One-id status lookup; the returned Disposable lets the caller cancel the subscription.
        val flowable = ShoppingLiveViewerSandBoxRetrofit.instance.api.requestOtherServiceAlarmStatus(
            ids = arrayOf(id),
        )

        return flowable.subscribeWithIoToMain(subscriber)
    }

    // Picks the follow-up requests from the channel's current news and zzim status.
    fun subscribeOtherServiceAlarmToggle(
        channelNo: Long,
        broadcastId: Long,
        from: String?,
        subscriber: ApiSubscriber<Unit>,
    ): Disposable {
        // Statuses are keyed by the id's string form. A missing key gives null, and because both
        // null == false and null == true are false, a missing channel falls through to the else
        // branch.
        val flowable = ShoppingLiveViewerSandBoxRetrofit.instance.api.requestOtherServiceAlarmStatus(
            ids = arrayOf(channelNo),
        ).flatMap { statuses ->
            val alarmStatus = statuses[channelNo.toString()]

            when {
                // News is off and zzim is on, so only zzim is turned off. The non-null result
                // implied by newsOn == false is what lets alarmStatus.zzim be read without ?.
                alarmStatus?.newsOn == false && alarmStatus.zzim == true -> {
                    ShoppingLiveViewerSandBoxRetrofit.instance.api.requestOtherServiceZzimOff(
                        channelNo = channelNo,
                        broadcastId = broadcastId,
                        from = from,
                    )
                }

                alarmStatus?.newsOn == false -> {
                    // News is off and zzim is not on, so no request is sent. Flowable.empty
                    // completes with no item, so the subscriber sees completion but no onNext.
                    Flowable.empty<Unit>()
                }

                alarmStatus?.zzim == true -> {
                    // News is on or unknown and zzim is on. The alarm is turned off first, and
                    // flatMap starts the zzim-off call only once that call emits an item. An error
                    // in the first call stops the second.
                    ShoppingLiveViewerSandBoxRetrofit.instance.api.requestOtherServiceAlarmOff(
                        channelNo = channelNo,
                        broadcastId = broadcastId,
                        viewerServiceId = ShoppingSolreRaSdkConfigsManager.getViewerServiceId(),
                        from = from,
                    ).flatMap {
                        ShoppingLiveViewerSandBoxRetrofit.instance.api.requestOtherServiceZzimOff(
                            channelNo = channelNo,
                            broadcastId = broadcastId,
                            from = from,
                        )
                    }
                }

                else -> {
                    // Reached when zzim is not on, including when the channel is missing from
                    // statuses. zzim-on, alarm-off and zzim-off then run one after another, and
                    // defaultIfEmpty(Unit) lets the chain continue even if zzim-on completes
                    // without emitting.
                    ShoppingLiveViewerSandBoxRetrofit.instance.api.requestOtherServiceZzimOn(
                        channelNo = channelNo,
                        broadcastId = broadcastId,
                        viewerServiceId = ShoppingSolreRaSdkConfigsManager.getViewerServiceId(),
                        from = from,
                    ).defaultIfEmpty(Unit).flatMap {
                        ShoppingLiveViewerSandBoxRetrofit.instance.api.requestOtherServiceAlarmOff(
                            channelNo = channelNo,
                            broadcastId = broadcastId,
                            viewerServiceId = ShoppingSolreRaSdkConfigsManager.getViewerServiceId(),
                            from = from,
                        ).flatMap {
                            ShoppingLiveViewerSandBoxRetrofit.instance.api.requestOtherServiceZzimOff(
                                channelNo = channelNo,
                                broadcastId = broadcastId,
                                from = from,
                            )
                        }
                    }
                }
            }
        }

        // An error from the status call or any later call ends the chain and reaches the
        // subscription as an error.
        return flowable.subscribeWithIoToMain(subscriber)
    }

    // Turns on whatever of news and zzim is not yet on for the broadcaster.
    fun subscribeOtherServiceAlarmResult(
        broadcasterId: Long,
        broadcastId: Long,
        smartNotificationAccepted: Boolean,
        nightPushAccepted: Boolean,
        from: String?,
        subscriber: ApiSubscriber<ShoppingLiveOtherServiceAlarmResult>,
    ): Disposable {
        // Looked up by broadcasterId.toString(). A missing entry is null and lands in the else
        // branch, which sends both on-requests.
        val flowable = ShoppingLiveViewerSandBoxRetrofit.instance.api.requestOtherServiceAlarmStatus(
            ids = arrayOf(broadcasterId),
        ).flatMap { statuses ->
            val alarmStatus = statuses[broadcasterId.toString()]

            when {
                alarmStatus?.newsOn == true && alarmStatus.zzim == true -> {
                    // Nothing is left to turn on, so a default-constructed result is emitted and
                    // no further request is made.
                    Flowable.just(ShoppingLiveOtherServiceAlarmResult())
                }

                alarmStatus?.newsOn == true -> {
                    // Only zzim is missing. Its response is dropped and replaced by a default
                    // result, so if zzim-on completes without an item, nothing reaches the
                    // subscriber's onNext.
                    ShoppingLiveViewerSandBoxRetrofit.instance.api.requestOtherServiceZzimOn(
                        channelNo = broadcasterId,
                        broadcastId = broadcastId,
                        viewerServiceId = ShoppingSolreRaSdkConfigsManager.getViewerServiceId(),
                        from = from,
                    ).flatMap {
                        Flowable.just(ShoppingLiveOtherServiceAlarmResult())
                    }
                }

                alarmStatus?.zzim == true -> {
                    // Only news is missing, so the alarm-on response itself is what the subscriber
                    // receives.
                    ShoppingLiveViewerSandBoxRetrofit.instance.api.requestOtherServiceAlarmOn(
                        channelNo = broadcasterId,
                        broadcastId = broadcastId,
                        smartNotificationAccepted = smartNotificationAccepted,
                        nightPushAccepted = nightPushAccepted,
                        viewerServiceId = ShoppingSolreRaSdkConfigsManager.getViewerServiceId(),
                        from = from,
                    )
                }

                else -> {
                    // Neither is on, so zzim-on runs first. defaultIfEmpty(Unit) makes alarm-on
                    // run even when zzim-on emits nothing, and alarm-on's result is what the
                    // subscriber receives.
                    ShoppingLiveViewerSandBoxRetrofit.instance.api.requestOtherServiceZzimOn(
                        channelNo = broadcasterId,
                        broadcastId = broadcastId,
                        viewerServiceId = ShoppingSolreRaSdkConfigsManager.getViewerServiceId(),
                        from = from,
                    ).defaultIfEmpty(Unit).flatMap {
                        ShoppingLiveViewerSandBoxRetrofit.instance.api.requestOtherServiceAlarmOn(
                            channelNo = broadcasterId,
                            broadcastId = broadcastId,
                            smartNotificationAccepted = smartNotificationAccepted,
                            nightPushAccepted = nightPushAccepted,
                            viewerServiceId = ShoppingSolreRaSdkConfigsManager.getViewerServiceId(),
                            from = from,
                        )
                    }
                }
            }
        }

        return flowable.subscribeWithIoToMain(subscriber)
    }
}
