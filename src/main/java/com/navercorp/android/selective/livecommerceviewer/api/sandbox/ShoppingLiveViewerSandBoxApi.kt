/*
 * Declares the viewer server's HTTP calls for Retrofit. Each method's annotation gives the verb
 * and a path relative to the client's base url; Retrofit fills each {name} from the @Path argument
 * of that name and appends each @Query argument to the url. The return type picks the RxJava
 * wrapper: Single for one result, Completable when only success or failure matters, and Flowable
 * elsewhere. With Retrofit's RxJava adapter the request goes out when the caller subscribes, not
 * when the method is called. Bodies arrive as ready RequestBody values, so encoding them is the
 * caller's job.
 */
package com.navercorp.android.selective.livecommerceviewer.api.sandbox

import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ReplayCommentCursorResponse
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveNoticeResult
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveUserChatListResult
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveUserChatResult
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingSolreRaLikeResult
import com.navercorp.android.selective.livecommerceviewer.common.model.live.ShoppingLiveViewerGroupLiveCountResult
import com.navercorp.android.selective.livecommerceviewer.common.model.live.ShoppingLiveViewerGroupLiveInfoResult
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
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveReplyCommentResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveShareRebateUrlResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveSubtitleResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveVideoPlayBackResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingSolreRaExternalLinkTrackResult
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.ShoppingLiveProductDetailGiftResult
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.ShoppingLiveProductDetailPurchaseCartResult
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.ShoppingLiveProductOptionSelectResult
import com.navercorp.android.selective.livecommerceviewer.model.solution.ShoppingLiveViewerExternalTokenResult
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The viewer server's REST API (on the viewer base url): the calls of [ShoppingSolreRaRepository][com.navercorp.android.selective.livecommerceviewer.api.ShoppingSolreRaRepository].
 */
interface ShoppingLiveViewerSandBoxApi {
    @GET("v1/broadcast/{liveId}")
    fun requestLiveInfo(
        @Path("liveId") liveId: Long,
        @Query("from") from: String?,
        @Query("tr") tr: String?,
        @Query("arProduct") arProduct: Boolean
    ): Flowable<ShoppingLiveInfoResult>

    @GET("v1/broadcast/{liveId}/comments")
    fun requestUserChatList(
        @Path("liveId") shoppingLiveKey: Long,
        @Query("next") next: Long
    ): Single<ShoppingLiveUserChatListResult>

    /**
     * Unlike most calls here, the live id is an Int, so a caller holding a Long id must narrow it.
     * The like body is built by the caller.
     */
    @POST("v1/broadcast/{liveId}/like")
    fun requestLike(
        @Path("liveId") shoppingLiveKey: Int,
        @Body body: RequestBody
    ): Single<ShoppingSolreRaLikeResult>

    /**
     * Every Boolean is sent as true or false, and every String parameter is non-null. So each call
     * puts all eighteen query values after v1/broadcast/{liveId}/extras, including the flags that
     * are false.
     */
    @GET("v1/broadcast/{liveId}/extras")
    fun requestExtras(
        @Path("liveId") key: Long,
        @Query("statUniqueId") statUniqueId: String,
        @Query("coupons") coupons: Boolean,
        @Query("eventSupplyInfo") eventSupplyInfo: Boolean,
        @Query("extraAuthority") extraAuthority: Boolean,
        @Query("extraCount") extraCount: Boolean,
        @Query("following") following: Boolean,
        @Query("hasBridge") hasBridge: Boolean,
        @Query("recentNotice") recentNotice: Boolean,
        @Query("rewardConfig") rewardConfig: Boolean,
        @Query("shareRebatePolicy") shareRebatePolicy: Boolean,
        @Query("benefits") benefits: Boolean,
        @Query("liveSubscribeInfo") liveSubscribeInfo: Boolean,
        @Query("replyCommentCount") replyCommentCount: Boolean,
        @Query("viewerServiceId") viewerServiceId: String,
        @Query("polling") polling: Boolean,
        @Query("extraPollingInterval") extraPollingInterval: Boolean,
        @Query("commentPollingInterval") commentPollingInterval: Boolean,
        @Query("tr") tr: String
    ): Flowable<ShoppingLiveExtraResult>

    @GET("v1/broadcast/{liveId}/promotions")
    fun requestPromotions(@Path("liveId") liveId: Long): Single<ShoppingLivePromotionsResult>

    /**
     * broadcastId fills {liveId}. productKey is a String, which Retrofit url-encodes before it
     * replaces {productKey}.
     */
    @GET("v1/broadcast/{liveId}/products/{productKey}/option-select")
    fun requestProductOptionSelect(
        @Path("liveId") broadcastId: Long,
        @Path("productKey") productKey: String
    ): Single<ShoppingLiveProductOptionSelectResult>

    /**
     * Cart, purchase and gift use the same path shape and differ only in the last segment. Cart
     * and purchase also return the same result type.
     */
    @POST("v1/broadcast/{liveId}/products/{productKey}/cart")
    fun requestProductOnCart(
        @Path("liveId") broadcastId: Long,
        @Path("productKey") productKey: String,
        @Body body: RequestBody
    ): Single<ShoppingLiveProductDetailPurchaseCartResult>

    @POST("v1/broadcast/{liveId}/products/{productKey}/purchase")
    fun requestProductOnPurchase(
        @Path("liveId") broadcastId: Long,
        @Path("productKey") productKey: String,
        @Body body: RequestBody
    ): Single<ShoppingLiveProductDetailPurchaseCartResult>

    @POST("v1/broadcast/{liveId}/products/{productKey}/gift")
    fun requestProductOnGift(
        @Path("liveId") broadcastId: Long,
        @Path("productKey") productKey: String,
        @Body body: RequestBody
    ): Single<ShoppingLiveProductDetailGiftResult>

    /**
     * Completable gives the caller only completion or an error; no response body is read.
     */
    @POST("v1/broadcast/{liveId}/products/{productKey}/eye")
    fun requestProductOnEye(
        @Path("liveId") broadcastId: Long,
        @Path("productKey") productKey: String,
        @Body body: RequestBody
    ): Completable

    /**
     * next is nullable, so a null cursor drops the parameter from the url, while size is always
     * sent.
     */
    @GET("v1/broadcast/{liveId}/reply-comments")
    fun requestReplyComments(
        @Path("liveId") liveId: Long,
        @Query("next") next: Long?,
        @Query("size") size: Int
    ): Flowable<ShoppingLiveReplyCommentResult>

    @GET("v1/broadcast/{liveId}/faqs")
    fun requestFaqs(@Path("liveId") liveId: Long): Flowable<ShoppingLiveFaqListResult>

    @GET("v1/group-live/{id}/count")
    fun requestGroupLiveCount(@Path("id") id: Long): Single<ShoppingLiveViewerGroupLiveCountResult>

    /**
     * The group is addressed by its own id, and the current broadcast goes as a query value.
     */
    @GET("v1/group-live/{id}")
    fun requestGroupLiveInfo(
        @Path("id") id: Long,
        @Query("broadcastId") broadcastId: Long
    ): Single<ShoppingLiveViewerGroupLiveInfoResult>

    /**
     * Turning an alarm on (POST) and off (DELETE) share one path. Only the on call sends the two
     * consent flags, smartNotificationAccepted and nightPushAccepted.
     */
    @POST("v1/host-service/{broadcasterId}/alarm")
    fun requestHostServiceAlarmOn(
        @Path("broadcasterId") broadcasterId: Long,
        @Query("broadcastId") broadcastId: Long,
        @Query("smartNotificationAccepted") smartNotificationAccepted: Boolean,
        @Query("nightPushAccepted") nightPushAccepted: Boolean,
        @Query("viewerServiceId") viewerServiceId: String,
        @Query("from") from: String
    ): Flowable<Void>

    @DELETE("v1/host-service/{broadcasterId}/alarm")
    fun requestHostServiceAlarmOff(
        @Path("broadcasterId") broadcasterId: Long,
        @Query("broadcastId") broadcastId: Long,
        @Query("viewerServiceId") viewerServiceId: String,
        @Query("from") from: String
    ): Flowable<Void>

    @GET("v1/host-service/alarm-status")
    fun requestHostServiceAlarmStatus(@Query("ids") ids: Array<Long>): Flowable<Map<String, Boolean>>

    /**
     * This mirrors the host-service alarm, but the on call here returns a result body. The off
     * call's result is typed as Unit rather than Void.
     */
    @POST("v1/other-service/{broadcasterId}/alarm")
    fun requestOtherServiceAlarmOn(
        @Path("broadcasterId") broadcasterId: Long,
        @Query("broadcastId") broadcastId: Long,
        @Query("smartNotificationAccepted") smartNotificationAccepted: Boolean,
        @Query("nightPushAccepted") nightPushAccepted: Boolean,
        @Query("viewerServiceId") viewerServiceId: String,
        @Query("from") from: String
    ): Flowable<ShoppingLiveOtherServiceAlarmResult>

    @DELETE("v1/other-service/{broadcasterId}/alarm")
    fun requestOtherServiceAlarmOff(
        @Path("broadcasterId") broadcasterId: Long,
        @Query("broadcastId") broadcastId: Long,
        @Query("viewerServiceId") viewerServiceId: String,
        @Query("from") from: String
    ): Flowable<Unit>

    /**
     * Each element of ids is repeated as its own query value, as in the host-service status call.
     * Each string key maps to a status object rather than a Boolean.
     */
    @GET("v1/other-service/alarm-status")
    fun requestOtherServiceAlarmStatus(
        @Query("ids") ids: Array<Long>
    ): Flowable<Map<String, ShoppingLiveOtherServiceAlarmStatusResult>>

    /**
     * Unlike the on call, the zzim off call below sends no viewerServiceId.
     */
    @POST("v1/other-service/{broadcasterId}/zzim")
    fun requestOtherServiceZzimOn(
        @Path("broadcasterId") broadcasterId: Long,
        @Query("broadcastId") broadcastId: Long,
        @Query("viewerServiceId") viewerServiceId: String,
        @Query("from") from: String
    ): Flowable<Unit>

    @DELETE("v1/other-service/{broadcasterId}/zzim")
    fun requestOtherServiceZzimOff(
        @Path("broadcasterId") broadcasterId: Long,
        @Query("broadcastId") broadcastId: Long,
        @Query("from") from: String
    ): Flowable<Unit>

    /**
     * A null externalServiceId drops the parameter, so the url then holds only the live id.
     */
    @GET("v1/broadcast/{liveId}/init-configurations")
    fun requestInitConfigurations(
        @Path("liveId") liveId: Long,
        @Query("externalServiceId") externalServiceId: String?
    ): Single<ShoppingLiveInitConfigurationResult>

    /**
     * The pager's paging state travels in the caller-built body, not in query values.
     */
    @POST("v1/broadcast/{liveId}/pager")
    fun requestLivePager(@Path("liveId") liveId: Long, @Body body: RequestBody): Single<ShoppingLivePagerResult>

    @POST("v1/members/{channelNo}/coupons")
    fun requestMembersCoupons(
        @Path("channelNo") channelNo: Long,
        @Query("couponIds") couponIdList: List<String>
    ): Completable

    /**
     * This call has no path placeholder; the subscription is identified only by the two query
     * values.
     */
    @POST("v1/live-notification/subscribe")
    fun requestLiveNotificationSubscribe(
        @Query("nightPushAccepted") nightPushAccepted: Boolean,
        @Query("viewerServiceId") viewerServiceId: String
    ): Flowable<LiveNotificationSubscribeResponse>

    /**
     * Playback is looked up by live id and returns a Single. The hls call below is looked up by a
     * String vid and returns a Flowable, yet both yield the same result type.
     */
    @GET("v1/broadcast/{liveId}/playback")
    fun requestPlayBack(@Path("liveId") liveId: Long): Single<ShoppingLiveVideoPlayBackResult>

    @GET("v1/video/{vid}/hls")
    fun requestVideoPlayHlsInfo(@Path("vid") vid: String): Flowable<ShoppingLiveVideoPlayBackResult>

    /**
     * All eight query values are always present, because none of the parameters is nullable.
     */
    @POST("v1/broadcast/{liveId}/pv")
    fun requestPv(
        @Path("liveId") liveId: Long,
        @Query("from") from: String,
        @Query("replay") replay: Boolean,
        @Query("srk") srk: String,
        @Query("statUniqueId") statUniqueId: String,
        @Query("status") status: String,
        @Query("viewerServiceId") viewerServiceId: String,
        @Query("eventBroadcast") eventBroadcast: Boolean
    ): Flowable<Void>

    /**
     * The replay is addressed by an Int playbackId. Paging uses both lastId and lastCommentNo,
     * plus a reverse flag for direction.
     */
    @GET("v1/replay/{playbackId}/comments")
    fun requestReplayComments(
        @Path("playbackId") playbackId: Int,
        @Query("reverse") reverse: Boolean,
        @Query("lastId") lastId: Long,
        @Query("lastCommentNo") lastCommentNo: Long,
        @Query("size") size: Int
    ): Flowable<ReplayCommentCursorResponse>

    /**
     * The query names differ from the parameter names: playerTypeVodLive is sent as isMy, and
     * params as tr.
     */
    @GET("v1/replay/{liveId}/extras")
    fun requestReplayExtras(
        @Path("liveId") shoppingLiveKey: Long,
        @Query("statUniqueId") statUniqueId: String,
        @Query("isMy") playerTypeVodLive: Boolean,
        @Query("tr") params: String,
        @Query("viewerServiceId") viewerServiceId: String
    ): Flowable<ShoppingLiveReplayExtraResult>

    @GET("v1/broadcast/{liveId}/clip")
    fun requestClip(@Path("liveId") liveId: Long): Flowable<ShoppingLiveClipResult>

    /**
     * includeBefore and next are always sent, so there is no form of this call that omits the
     * cursor.
     */
    @GET("v1/replay/{id}/notices")
    fun requestReplayNotices(
        @Path("id") id: Long,
        @Query("includeBefore") includeBefore: Boolean,
        @Query("next") next: Long
    ): Flowable<ShoppingLiveReplayNoticeResult>

    /**
     * The reported comment goes in the body, as the caller encodes it.
     */
    @POST("v1/broadcast/{liveId}/comment/report")
    fun requestCommentReport(@Path("liveId") id: Long, @Body body: RequestBody): Flowable<Void>

    /**
     * The same paging pair, includeBefore and next, is used as for replay notices, with from and
     * tr always sent.
     */
    @GET("v1/replay/{liveId}/products")
    fun requestReplayProducts(
        @Path("liveId") liveId: Long,
        @Query("from") from: String,
        @Query("includeBefore") includeBefore: Boolean,
        @Query("next") next: Long,
        @Query("tr") tr: String
    ): Flowable<ShoppingLiveReplayProductResult>

    /**
     * The live id is an Int here, as for likes. The comment goes in the body, while the live's
     * status goes as a query value.
     */
    @POST("v1/broadcast/{liveId}/comment")
    fun requestCreateComment(
        @Path("liveId") id: Int,
        @Body body: RequestBody,
        @Query("status") status: String
    ): Flowable<ShoppingLiveUserChatResult>

    /**
     * No live id appears in the path, so the body alone has to say which live the notice belongs
     * to.
     */
    @POST("v1/notice")
    fun requestCreateLiveNotice(@Body body: RequestBody): Flowable<ShoppingLiveNoticeResult>

    @POST("v1/broadcast/{liveId}/declaration")
    fun requestDeclaration(@Path("liveId") liveId: Long, @Body requestBody: RequestBody): Flowable<Void>

    @GET("v1/broadcast/{liveId}/share-rebate-url")
    fun requestShareRebateUrl(@Path("liveId") liveId: Long): Flowable<ShoppingLiveShareRebateUrlResult>

    /**
     * Both the notice id and the broadcast id are Ints, and the broadcast goes as a query value on
     * the DELETE.
     */
    @DELETE("v1/notice/{noticeId}")
    fun requestDeleteLiveNotice(
        @Path("noticeId") noticeId: Int,
        @Query("broadcastId") broadcastId: Int
    ): Flowable<Void>

    @GET("v1/broadcast/{liveId}/subtitle-valid")
    fun requestSubtitleValid(@Path("liveId") liveId: Long): Single<ShoppingLiveSubtitleResult>

    /**
     * durationTime is an Int. collectDurationTime is sent as true or false on every call.
     */
    @POST("v1/broadcast/{liveId}/events/duration-time")
    fun requestDurationTime(
        @Path("liveId") liveId: Long,
        @Query("durationTime") durationTime: Int,
        @Query("statUniqueId") statUniqueId: String,
        @Query("status") status: String,
        @Query("collectDurationTime") collectDurationTime: Boolean,
        @Query("viewerServiceId") viewerServiceId: String
    ): Completable

    @GET("v1/broadcast/{liveId}/event-banner")
    fun requestEventBanner(@Path("liveId") liveId: Long): Flowable<ShoppingLiveEventBannerResult>

    /**
     * The answer is typed as a nullable Boolean.
     */
    @GET("v1/broadcast/{liveId}/declaration/exist")
    fun requestExistDeclaration(@Path("liveId") liveId: Long): Flowable<Boolean?>

    /**
     * All four values are nullable, and each null one is dropped. A call with only fm set sends
     * just ?fm=value.
     */
    @GET("v1/external-link-track")
    fun requestExternalLinkTrack(
        @Query("fm") fm: String?,
        @Query("sn") sn: String?,
        @Query("ea") ea: String?,
        @Query("slCtx") slCtx: String?
    ): Single<ShoppingSolreRaExternalLinkTrackResult>

    /**
     * The token to renew travels only in the caller-built body. The answer is a Single holding the
     * new token result.
     */
    @POST("v1/token/live-solution/externals/renew-access-token")
    fun requestExternalRenewAccessToken(@Body token: RequestBody): Single<ShoppingLiveViewerExternalTokenResult>
}
