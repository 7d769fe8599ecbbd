/*
 * Wraps the calls of the sandbox API that SandBoxApiProvider.getSandBoxApi() hands out for the
 * live and replay viewer screens: chat, replies and FAQs, notices, products, alarms, likes, page
 * views and extras. Each method builds its request arguments, often adding the viewer service id
 * from ShoppingSolreRaSdkConfigsManager, and either returns the Rx stream through one of the
 * IoToMain helpers or subscribes it right away with a caller's ApiSubscriber. Part of the
 * subscriptions are kept in one shared CompositeDisposable, which clearDisposables and disposeAll
 * act on. The chat list keeps a cursor between calls, and the other-service alarm methods first
 * read the current status and then pick a chain of follow-up requests from it.
 */
package com.navercorp.android.selective.livecommerceviewer.api

import com.navercorp.android.selective.livecommerceviewer.api.sandbox.ShoppingLiveViewerSandBoxApi
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ReplayCommentCursorResponse
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveCommentReportCreate
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveNoticeResult
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveUserChatListResult
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveUserChatResult
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingSolreRaCommentCreate
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingSolreRaLikeCreate
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingSolreRaLikeResult
import com.navercorp.android.selective.livecommerceviewer.common.model.live.ShoppingLiveViewerGroupLiveCountResult
import com.navercorp.android.selective.livecommerceviewer.common.model.live.ShoppingLiveViewerGroupLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.addTo
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.completableIoToMain
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.flowableIoToMain
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.observableIoToMain
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.subscribeWithIoToMain
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.toJsonObject
import com.navercorp.android.selective.livecommerceviewer.common.tools.extension.toSafeList
import com.navercorp.android.selective.livecommerceviewer.config.ShoppingSolreRaSdkConfigsManager
import com.navercorp.android.selective.livecommerceviewer.model.LiveExtraRequestParams
import com.navercorp.android.selective.livecommerceviewer.model.result.LiveNotificationSubscribeResponse
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveClipResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveEventBannerResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveExtraResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveFaqListResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveInfoResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveInitConfigurationResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveOtherServiceAlarmResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveOtherServiceAlarmStatusResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLivePagerResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLivePromotionsResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveReplayExtraResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveReplayNoticeResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveReplayProductResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveReplyAndFaqResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveReplyCommentResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveShareRebateUrlResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveSubtitleResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveVideoPlayBackResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingSolreRaExternalLinkTrackResult
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.ShoppingLiveProductDetailGiftResult
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.ShoppingLiveProductDetailPurchaseCartResult
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.ShoppingLiveProductOptionSelectResult
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import network.SandBoxApiProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.reactivestreams.Publisher
import app.rx.ApiSubscriber

/**
 * Holds no state apart from the shared disposables and the chat cursor, and fetches the API object
 * anew from SandBoxApiProvider on every call. Methods that return Single, Flowable or Completable
 * leave subscribing to the caller, while those that take an ApiSubscriber start the request at
 * once.
 */
class ShoppingSolreRaRepository {

    /**
     * Gets the subscriptions of sendPageView, getReplayComments, getReplayNotices, reportComment,
     * createComment, createLiveNotice, postDeclaration, getShareRebateUrl, deleteLiveNotice and
     * getExistDeclaration. The other subscriber-based methods only return their Disposable, so the
     * caller must cancel those itself.
     */
    private val disposables = CompositeDisposable()
    /**
     * Cursor sent as next by getUserChatList. It starts at 0 and is rewritten after every
     * successful chat list response; being public, a caller can also reset it.
     */
    var nextUserChatList = 0L

    /**
     * A response whose next is 57 makes the following call ask from 57, while a null next sets the
     * cursor back to 0, so the next request starts from the beginning again.
     */
    private fun updateNextChatCursor(result: ShoppingLiveUserChatListResult) {
        nextUserChatList = result.next ?: 0
    }

    /**
     * Only getReplyAndFaq calls this, with the defaults, so it always asks for the first page of
     * 20 replies with a null cursor.
     */
    private fun fetchReplyComments(
        liveId: Long,
        next: Long? = null,
        size: Int = 20
    ): Flowable<ShoppingLiveReplyCommentResult> = flowableIoToMain(
        SandBoxApiProvider.getSandBoxApi().requestReplyComments(liveId, next, size)
    )

    private fun fetchFaqs(liveId: Long): Flowable<ShoppingLiveFaqListResult> =
        flowableIoToMain(SandBoxApiProvider.getSandBoxApi().requestFaqs(liveId))

    /**
     * zip pairs the first reply emission with the first FAQ emission and builds one result from
     * them via combineReplyAndFaq. An error from either request fails the whole stream, and if
     * either completes without emitting, nothing is emitted.
     */
    fun getReplyAndFaq(
        liveId: Long
    ): Flowable<ShoppingLiveReplyAndFaqResult> = flowableIoToMain(
        Flowable.zip(
            fetchReplyComments(liveId),
            fetchFaqs(liveId),
            ::combineReplyAndFaq
        )
    )

    fun getGroupLiveCount(
        id: Long
    ): Single<ShoppingLiveViewerGroupLiveCountResult> = observableIoToMain(
        SandBoxApiProvider.getSandBoxApi().requestGroupLiveCount(id)
    )

    fun getGroupLiveInfo(
        id: Long,
        broadcastId: Long
    ): Single<ShoppingLiveViewerGroupLiveInfoResult> = observableIoToMain(
        SandBoxApiProvider.getSandBoxApi().requestGroupLiveInfo(id, broadcastId)
    )

    /**
     * The returned Disposable is not added to disposables, so clearDisposables does not cancel
     * this request.
     */
    fun hostServiceAlarmOff(
        broadcasterId: Long,
        broadcastId: Long,
        from: String,
        subscriber: ApiSubscriber<Void>
    ): Disposable {
        return subscribeWithIoToMain(
            SandBoxApiProvider.getSandBoxApi().requestHostServiceAlarmOff(
                broadcasterId,
                broadcastId,
                viewerServiceId = ShoppingSolreRaSdkConfigsManager.getViewerServiceId(),
                from = from
            ),
            subscriber
        )
    }

    /**
     * Like hostServiceAlarmOff, the viewer service id is read from the configs manager at call
     * time and the Disposable is left to the caller.
     */
    fun hostServiceAlarmOn(
        broadcasterId: Long,
        broadcastId: Long,
        smartNotificationAccepted: Boolean,
        nightPushAccepted: Boolean,
        from: String,
        subscriber: ApiSubscriber<Void>
    ): Disposable {
        return subscribeWithIoToMain(
            SandBoxApiProvider.getSandBoxApi().requestHostServiceAlarmOn(
                broadcasterId,
                broadcastId,
                smartNotificationAccepted,
                nightPushAccepted,
                viewerServiceId = ShoppingSolreRaSdkConfigsManager.getViewerServiceId(),
                from = from
            ),
            subscriber
        )
    }

    /**
     * The status endpoint takes an array of ids; here it always holds just the one id, and the
     * result arrives as a map of booleans.
     */
    fun getHostServiceAlarmStatus(
        id: Long,
        subscriber: ApiSubscriber<Map<String, Boolean>>
    ): Disposable {
        return subscribeWithIoToMain(
            SandBoxApiProvider.getSandBoxApi().requestHostServiceAlarmStatus(
                arrayOf(id)
            ),
            subscriber
        )
    }

    fun getInitConfigurations(
        liveId: Long,
        externalServiceId: String? = null
    ): Single<ShoppingLiveInitConfigurationResult> {
        return observableIoToMain(
            SandBoxApiProvider.getSandBoxApi().requestInitConfigurations(liveId, externalServiceId)
        )
    }

    fun postViewerLike(
        id: Int,
        count: Int,
        status: String
    ): Single<ShoppingSolreRaLikeResult> {
        // The body is the JSON form of ShoppingSolreRaLikeCreate, sent as application/json. The
        // id is passed as the shoppingLiveKey path value.
        val param = ShoppingSolreRaLikeCreate(
            count = count,
            status = status
        )
        // The model is turned into a JSON object and then into a string before it becomes the
        // request body.
        val body = param.toJsonObject().toString()
            .toRequestBody("application/json".toMediaType())

        return observableIoToMain(
            SandBoxApiProvider.getSandBoxApi().requestLike(
                shoppingLiveKey = id,
                body = body
            )
        )
    }

    fun getLiveInfo(
        liveId: Long,
        from: String? = null,
        tr: String,
        arProduct: Boolean = false
    ): Flowable<ShoppingLiveInfoResult> = flowableIoToMain(
        SandBoxApiProvider.getSandBoxApi().requestLiveInfo(
            liveId,
            from,
            tr,
            arProduct
        )
    )

    fun getLivePager(
        liveId: Long,
        body: RequestBody
    ): Single<ShoppingLivePagerResult> {
        return observableIoToMain(
            SandBoxApiProvider.getSandBoxApi().requestLivePager(liveId, body)
        )
    }

    /**
     * The cursor is read when this method runs, not when the Single is subscribed, and doOnSuccess
     * moves it on only after a successful response. Two calls made before the first one succeeds
     * therefore send the same cursor value.
     */
    fun getUserChatList(
        liveId: Long
    ): Single<ShoppingLiveUserChatListResult> {
        return observableIoToMain(
            SandBoxApiProvider.getSandBoxApi().requestUserChatList(
                shoppingLiveKey = liveId,
                next = nextUserChatList
            ).doOnSuccess { result -> updateNextChatCursor(result) }
        )
    }

    fun postMembersCoupons(
        channelNo: Long,
        couponIdList: List<String>
    ): Completable = completableIoToMain(
        SandBoxApiProvider.getSandBoxApi().requestMembersCoupons(channelNo, couponIdList)
    )

    fun getLiveNotificationSubscribe(
        nightPushAccepted: Boolean
    ): Flowable<LiveNotificationSubscribeResponse> = flowableIoToMain(
        SandBoxApiProvider.getSandBoxApi().requestLiveNotificationSubscribe(
            nightPushAccepted = nightPushAccepted,
            viewerServiceId = ShoppingSolreRaSdkConfigsManager.getViewerServiceId()
        )
    )

    /**
     * Reads the current other-service status for the channel first, then lets onAlarmStatusToggle
     * choose the follow-up requests. channelNo is passed on as the broadcasterId that the status
     * map is looked up by.
     */
    fun toggleOtherServiceAlarm(
        channelNo: Long,
        broadcastId: Long,
        from: String,
        subscriber: ApiSubscriber<Unit>
    ): Disposable {
        val observable = SandBoxApiProvider.getSandBoxApi()
            .requestOtherServiceAlarmStatus(arrayOf(channelNo))
            .flatMap { onAlarmStatusToggle(channelNo, broadcastId, from, it) }
        return subscribeWithIoToMain(observable, subscriber)
    }

    /**
     * Same two-step pattern as toggleOtherServiceAlarm, but onAlarmStatusForEnable picks the
     * requests, and the smart and night push flags are passed through to it.
     */
    fun setOtherServiceAlarm(
        channelNo: Long,
        broadcastId: Long,
        smartNotificationAccepted: Boolean,
        nightPushAccepted: Boolean,
        from: String,
        subscriber: ApiSubscriber<ShoppingLiveOtherServiceAlarmResult>
    ): Disposable {
        val observable = SandBoxApiProvider.getSandBoxApi()
            .requestOtherServiceAlarmStatus(arrayOf(channelNo))
            .flatMap { status ->
                onAlarmStatusForEnable(
                    channelNo,
                    broadcastId,
                    from,
                    smartNotificationAccepted,
                    nightPushAccepted,
                    status
                )
            }

        return subscribeWithIoToMain(observable, subscriber)
    }

    fun getOtherServiceAlarmStatus(
        id: Long,
        subscriber: ApiSubscriber<Map<String, ShoppingLiveOtherServiceAlarmStatusResult>>
    ): Disposable {
        return subscribeWithIoToMain(
            SandBoxApiProvider.getSandBoxApi().requestOtherServiceAlarmStatus(arrayOf(id)),
            subscriber
        )
    }

    /**
     * A null id makes no request and gives back a default-built result at once, without going
     * through observableIoToMain.
     */
    fun getPlayBack(
        liveId: Long?
    ): Single<ShoppingLiveVideoPlayBackResult> {
        return when (liveId) {
            null -> Single.just(ShoppingLiveVideoPlayBackResult())
            else -> observableIoToMain(SandBoxApiProvider.getSandBoxApi().requestPlayBack(liveId))
        }
    }

    fun postProductOnCart(
        broadcastId: Long,
        productKey: String,
        body: RequestBody
    ): Single<ShoppingLiveProductDetailPurchaseCartResult> = observableIoToMain(
        SandBoxApiProvider.getSandBoxApi().requestProductOnCart(broadcastId, productKey, body)
    )

    fun postProductOnGift(
        broadcastId: Long,
        productKey: String,
        body: RequestBody
    ): Single<ShoppingLiveProductDetailGiftResult> = observableIoToMain(
        SandBoxApiProvider.getSandBoxApi().requestProductOnGift(broadcastId, productKey, body)
    )

    fun postProductOnEye(
        broadcastId: Long,
        productKey: String,
        body: RequestBody
    ): Completable = completableIoToMain(
        SandBoxApiProvider.getSandBoxApi().requestProductOnEye(broadcastId, productKey, body)
    )

    fun getProductOptionSelect(
        broadcastId: Long,
        productKey: String
    ): Single<ShoppingLiveProductOptionSelectResult> = observableIoToMain(
        SandBoxApiProvider.getSandBoxApi().requestProductOptionSelect(broadcastId, productKey)
    )

    fun postProductOnPurchase(
        broadcastId: Long,
        productKey: String,
        body: RequestBody
    ): Single<ShoppingLiveProductDetailPurchaseCartResult> = observableIoToMain(
        SandBoxApiProvider.getSandBoxApi().requestProductOnPurchase(broadcastId, productKey, body)
    )

    fun getPromotions(
        liveId: Long
    ): Single<ShoppingLivePromotionsResult> = observableIoToMain(
        SandBoxApiProvider.getSandBoxApi().requestPromotions(liveId)
    )

    /**
     * The Disposable is returned and also added to disposables, so both the caller and
     * clearDisposables can cancel the page view request.
     */
    fun sendPageView(
        liveId: Long,
        from: String,
        replay: Boolean,
        srk: String,
        statUniqueId: String,
        status: String,
        eventBroadcast: Boolean,
        subscriber: ApiSubscriber<Void>
    ): Disposable {
        val observable = SandBoxApiProvider.getSandBoxApi().requestPv(
            liveId,
            from,
            replay,
            srk,
            statUniqueId,
            status,
            ShoppingSolreRaSdkConfigsManager.getViewerServiceId(),
            eventBroadcast
        )
        return subscribeWithIoToMain(observable, subscriber).addTo(disposables)
    }

    /**
     * includeBeforeComment is sent as reverse and lastCreatedAtMilli as lastId. With the defaults
     * the request asks for 100 comments, with 0 for both cursor values.
     */
    fun getReplayComments(
        id: Int,
        includeBeforeComment: Boolean = false,
        lastCommentNo: Long = 0,
        lastCreatedAtMilli: Long = 0,
        size: Int = 100,
        subscriber: ApiSubscriber<ReplayCommentCursorResponse>
    ) {
        subscribeWithIoToMain(
            SandBoxApiProvider.getSandBoxApi().requestReplayComments(
                playbackId = id,
                reverse = includeBeforeComment,
                lastId = lastCreatedAtMilli,
                lastCommentNo = lastCommentNo,
                size = size
            ),
            subscriber
        ).addTo(disposables)
    }

    /**
     * CompositeDisposable.clear disposes every tracked subscription but leaves the container
     * usable for later calls.
     */
    fun clearDisposables() = disposables.clear()

    /**
     * After dispose the container stays disposed, so any subscription later given to
     * addTo(disposables) is disposed at once; call this only when the repository is no longer
     * used.
     */
    fun disposeAll() = disposables.dispose()

    /**
     * The arguments are renamed on the way: from is sent as statUniqueId, isMy as
     * playerTypeVodLive and tr as params.
     */
    fun getReplayExtras(
        liveId: Long,
        from: String,
        isMy: Boolean = false,
        tr: String
    ): Flowable<ShoppingLiveReplayExtraResult> = flowableIoToMain(
        SandBoxApiProvider.getSandBoxApi().requestReplayExtras(
            shoppingLiveKey = liveId,
            statUniqueId = from,
            playerTypeVodLive = isMy,
            params = tr,
            viewerServiceId = ShoppingSolreRaSdkConfigsManager.getViewerServiceId()
        )
    )

    fun getClip(liveId: Long): Flowable<ShoppingLiveClipResult> = flowableIoToMain(
        SandBoxApiProvider.getSandBoxApi().requestClip(liveId)
    )

    /**
     * includeBefore and next are passed through unchanged, and the subscription is tracked in
     * disposables.
     */
    fun getReplayNotices(
        id: Long,
        includeBefore: Boolean,
        next: Long,
        subscriber: ApiSubscriber<ShoppingLiveReplayNoticeResult>
    ) {
        subscribeWithIoToMain(
            SandBoxApiProvider.getSandBoxApi().requestReplayNotices(id, includeBefore, next),
            subscriber
        ).addTo(disposables)
    }

    /**
     * The body is the JSON form of ShoppingLiveCommentReportCreate holding only the comment
     * number, while id goes to the API as a separate argument.
     */
    fun reportComment(
        id: Long,
        commentNo: Long,
        subscriber: ApiSubscriber<Void>
    ) {
        val body = ShoppingLiveCommentReportCreate(
            commentNo
        ).toJsonObject().toString().toRequestBody("application/json".toMediaType())

        subscribeWithIoToMain(SandBoxApiProvider.getSandBoxApi().requestCommentReport(id, body), subscriber)
            .addTo(disposables)
    }

    /**
     * Unlike the other replay methods, this subscription is not added to disposables, so only the
     * returned Disposable can cancel it.
     */
    fun getReplayProducts(
        liveId: Long,
        from: String,
        includeBefore: Boolean,
        next: Long,
        tr: String,
        subscriber: ApiSubscriber<ShoppingLiveReplayProductResult>
    ): Disposable = subscribeWithIoToMain(
        SandBoxApiProvider.getSandBoxApi().requestReplayProducts(
            liveId,
            from,
            includeBefore,
            next,
            tr
        ),
        subscriber
    )

    /**
     * The comment model goes through displayNickNameIfLiveSolution before it is serialized, so the
     * JSON body is built from that result. status is sent as a separate argument, not in the body.
     */
    fun createComment(
        id: Int,
        contents: String,
        status: String,
        commentType: String,
        subscriber: ApiSubscriber<ShoppingLiveUserChatResult>
    ) {
        val body = ShoppingSolreRaCommentCreate(
            text = contents,
            type = commentType
        ).displayNickNameIfLiveSolution.toJsonObject()
            .toString()
            .toRequestBody("application/json".toMediaType())

        subscribeWithIoToMain(
            SandBoxApiProvider.getSandBoxApi().requestCreateComment(id, body, status),
            subscriber
        ).addTo(disposables)
    }

    /**
     * The whole notice result object is serialized as the JSON body of the create request.
     */
    fun createLiveNotice(
        liveNotice: ShoppingLiveNoticeResult,
        subscriber: ApiSubscriber<ShoppingLiveNoticeResult>
    ) {
        val body = liveNotice.toJsonObject().toString()
            .toRequestBody("application/json".toMediaType())
        subscribeWithIoToMain(SandBoxApiProvider.getSandBoxApi().requestCreateLiveNotice(body), subscriber)
            .addTo(disposables)
    }

    fun postDeclaration(
        liveId: Long,
        requestBody: RequestBody,
        subscriber: ApiSubscriber<Void>
    ): Disposable {
        return subscribeWithIoToMain(SandBoxApiProvider.getSandBoxApi().requestDeclaration(liveId, requestBody), subscriber)
            .addTo(disposables)
    }

    fun getShareRebateUrl(
        liveId: Long,
        subscriber: ApiSubscriber<ShoppingLiveShareRebateUrlResult>
    ): Disposable {
        return subscribeWithIoToMain(SandBoxApiProvider.getSandBoxApi().requestShareRebateUrl(liveId), subscriber)
            .addTo(disposables)
    }

    fun deleteLiveNotice(
        noticeId: Int,
        broadcastId: Int,
        subscriber: ApiSubscriber<Void>
    ) {
        subscribeWithIoToMain(
            SandBoxApiProvider.getSandBoxApi().requestDeleteLiveNotice(noticeId, broadcastId),
            subscriber
        ).addTo(disposables)
    }

    fun getSubtitleValid(liveId: Long): Single<ShoppingLiveSubtitleResult> =
        observableIoToMain(
            SandBoxApiProvider.getSandBoxApi().requestSubtitleValid(liveId)
        )

    /**
     * collectDurationTime defaults to false, and the viewer service id comes from the configs
     * manager rather than from the caller.
     */
    fun postDurationTime(
        liveId: Long,
        durationTime: Int,
        statUniqueId: String,
        status: String,
        collectDurationTime: Boolean = false
    ): Completable = completableIoToMain(
        SandBoxApiProvider.getSandBoxApi().requestDurationTime(
            liveId,
            durationTime,
            statUniqueId,
            status,
            collectDurationTime,
            ShoppingSolreRaSdkConfigsManager.getViewerServiceId()
        )
    )

    /**
     * A null vid gives a default-built result at once without any request, as getPlayBack does for
     * a null id.
     */
    fun getVideoPlayHlsInfo(vid: String?): Flowable<ShoppingLiveVideoPlayBackResult> {
        return when (vid) {
            null -> Flowable.just(ShoppingLiveVideoPlayBackResult())
            else -> flowableIoToMain(SandBoxApiProvider.getSandBoxApi().requestVideoPlayHlsInfo(vid))
        }
    }

    fun getEventBanner(liveId: Long): Flowable<ShoppingLiveEventBannerResult> = flowableIoToMain(
        SandBoxApiProvider.getSandBoxApi().requestEventBanner(liveId)
    )

    fun getExistDeclaration(
        liveId: Long,
        subscriber: ApiSubscriber<Boolean?>
    ): Disposable {
        return subscribeWithIoToMain(SandBoxApiProvider.getSandBoxApi().requestExistDeclaration(liveId), subscriber)
            .addTo(disposables)
    }

    fun getExternalLinkTrack(
        fm: String?,
        sn: String?,
        ea: String?,
        slCtx: String?
    ): Single<ShoppingSolreRaExternalLinkTrackResult> = observableIoToMain(
        SandBoxApiProvider.getSandBoxApi().requestExternalLinkTrack(fm, sn, ea, slCtx)
    )

    /**
     * Copies each field of requestParams into a named argument and sends liveId as key. The viewer
     * service id here comes from requestParams, not from the configs manager.
     */
    fun getExtras(
        liveId: Long,
        requestParams: LiveExtraRequestParams
    ): Flowable<ShoppingLiveExtraResult> = flowableIoToMain(
        SandBoxApiProvider.getSandBoxApi().requestExtras(
            key = liveId,
            statUniqueId = requestParams.statUniqueId,
            coupons = requestParams.coupons,
            eventSupplyInfo = requestParams.eventSupplyInfo,
            extraAuthority = requestParams.extraAuthority,
            extraCount = requestParams.extraCount,
            following = requestParams.following,
            hasBridge = requestParams.hasBridge,
            recentNotice = requestParams.recentNotice,
            rewardConfig = requestParams.rewardConfig,
            shareRebatePolicy = requestParams.shareRebatePolicy,
            benefits = requestParams.benefits,
            liveSubscribeInfo = requestParams.liveSubscribeInfo,
            replyCommentCount = requestParams.replyCommentCount,
            viewerServiceId = requestParams.viewerServiceId,
            polling = requestParams.polling,
            extraPollingInterval = requestParams.extraPollingInterval,
            commentPollingInterval = requestParams.commentPollingInterval,
            tr = requestParams.tr
        )
    )

    companion object {
        // Simple class name, for use as a log tag.
        val TAG: String = ShoppingSolreRaRepository::class.java.simpleName

        // Both lists go through toSafeList before being stored in the combined result, and
        // fixedFaq is passed on as it is.
        private fun combineReplyAndFaq(
            liveReply: ShoppingLiveReplyCommentResult,
            liveFaq: ShoppingLiveFaqListResult
        ): ShoppingLiveReplyAndFaqResult {
            return ShoppingLiveReplyAndFaqResult(
                replyComment = liveReply.list.toSafeList(),
                liveFaq = liveFaq.broadcastFaqs.toSafeList(),
                fixedFaq = liveFaq.fixedFaq
            )
        }

        // Turns the other-service alarm off, turning the zzim off as well when it is on.
        private fun onAlarmStatusToggle(
            broadcasterId: Long,
            broadcastId: Long,
            from: String,
            broadcasterAlarmStatusMap: Map<String, ShoppingLiveOtherServiceAlarmStatusResult>
        ): Publisher<Unit> {
            // The status map is keyed by the id as a string, so channel 123 is looked up under
            // "123". A missing key gives null, which leads to the last branch below.
            val status = broadcasterAlarmStatusMap[broadcasterId.toString()]
            // First branch, when newsOn is false. It sends a zzim-off request if zzim is true;
            // otherwise Flowable.empty() emits nothing, so the subscriber gets no item. Both
            // outcomes are non-null, so the later branches are not reached.
            return status?.takeIf { it.newsOn == false }?.run {
                if (zzim == true) {
                    SandBoxApiProvider.getSandBoxApi().requestOtherServiceZzimOff(broadcasterId, broadcastId, from)
                } else {
                    Flowable.empty()
                }
            } ?: status?.takeIf { it.zzim == true }?.run {
                SandBoxApiProvider.getSandBoxApi().requestOtherServiceAlarmOff(
                    broadcasterId,
                    broadcastId,
                    viewerServiceId = ShoppingSolreRaSdkConfigsManager.getViewerServiceId(),
                    from = from
                ).flatMap {
                    SandBoxApiProvider.getSandBoxApi().requestOtherServiceZzimOff(broadcasterId, broadcastId, from)
                }
            } ?: run {
                SandBoxApiProvider.getSandBoxApi().requestOtherServiceZzimOn(
                    broadcasterId,
                    broadcastId,
                    viewerServiceId = ShoppingSolreRaSdkConfigsManager.getViewerServiceId(),
                    from = from
                ).defaultIfEmpty(Unit)
                    .flatMap {
                        SandBoxApiProvider.getSandBoxApi().requestOtherServiceAlarmOff(
                            broadcasterId,
                            broadcastId,
                            viewerServiceId = ShoppingSolreRaSdkConfigsManager.getViewerServiceId(),
                            from = from
                        ).flatMap {
                            SandBoxApiProvider.getSandBoxApi().requestOtherServiceZzimOff(broadcasterId, broadcastId, from)
                        }
                    }
            }
        }

        // Makes sure both the zzim and the other-service alarm end up on.
        private fun onAlarmStatusForEnable(
            broadcasterId: Long,
            broadcastId: Long,
            from: String,
            smartNotificationAccepted: Boolean,
            nightPushAccepted: Boolean,
            broadcasterAlarmStatusMap: Map<String, ShoppingLiveOtherServiceAlarmStatusResult>
        ): Publisher<ShoppingLiveOtherServiceAlarmResult> {
            // Same lookup as in onAlarmStatusToggle, so a missing entry falls through to the last
            // branch and sends both on requests.
            val status = broadcasterAlarmStatusMap[broadcasterId.toString()]
            // When newsOn is true and zzim is true, no request is made and a default result is
            // emitted. When zzim is not true, only the zzim-on request is sent, and its output is
            // replaced by a default result.
            return status?.takeIf { it.newsOn == true }
                ?.run {
                    if (zzim == true) {
                        Flowable.just(ShoppingLiveOtherServiceAlarmResult())
                    } else {
                        SandBoxApiProvider.getSandBoxApi()
                            .requestOtherServiceZzimOn(
                                broadcasterId,
                                broadcastId,
                                viewerServiceId = ShoppingSolreRaSdkConfigsManager.getViewerServiceId(),
                                from = from
                            )
                            .flatMap { Flowable.just(ShoppingLiveOtherServiceAlarmResult()) }
                    }
                } ?: status?.takeIf { it.zzim == true }?.run {
                // Reached when newsOn is not true but zzim is true; only the alarm-on request
                // runs, and its result is emitted as it is.
                SandBoxApiProvider.getSandBoxApi()
                    .requestOtherServiceAlarmOn(
                        broadcasterId,
                        broadcastId,
                        smartNotificationAccepted,
                        nightPushAccepted,
                        viewerServiceId = ShoppingSolreRaSdkConfigsManager.getViewerServiceId(),
                        from = from
                    )
            } ?: SandBoxApiProvider.getSandBoxApi().requestOtherServiceZzimOn(
                broadcasterId,
                broadcastId,
                viewerServiceId = ShoppingSolreRaSdkConfigsManager.getViewerServiceId(),
                from = from
            ).defaultIfEmpty(Unit)
                .flatMap {
                    SandBoxApiProvider.getSandBoxApi().requestOtherServiceAlarmOn(
                        broadcasterId,
                        broadcastId,
                        smartNotificationAccepted, nightPushAccepted,
                        viewerServiceId = ShoppingSolreRaSdkConfigsManager.getViewerServiceId(),
                        from = from
                    )
                }
        }
    }
}
