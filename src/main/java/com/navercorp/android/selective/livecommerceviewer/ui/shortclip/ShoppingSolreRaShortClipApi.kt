package com.navercorp.android.selective.livecommerceviewer.ui.shortclip

import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveOtherServiceAlarmResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveOtherServiceAlarmStatusResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveVideoPlayBackResult
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipCountResult
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipLikeResult
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipPagerResult
import com.navercorp.android.selective.livecommerceviewer.model.shortclip.ShoppingLiveViewerShortClipResult

import io.reactivex.Flowable

import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ShoppingSolreRaShortClipApi {

    /**
     * 쇼트클립 상세페이지 정보를 조회한다.
     *
     * @param shortClipId
     * @param tr
     * @return
     */
    @GET("v1/shortclip/{shortclipId}")
    suspend fun requestShortClipInfo(
        @Path("shortclipId") shortClipId: Long,
        @Query("tr") tr: String
    ): ShoppingLiveViewerShortClipResult

    /**
     * 쇼트클립 상세페이지 목록 데이터 조회(다음 키 요청)
     *
     * @param shortclipId
     * @param nextKey
     * @return
     */
    @GET("v1/shortclip/{shortclipId}/pager")
    suspend fun requestShortClipPagerWithNextKey(
        @Path("shortclipId") shortclipId: Long,
        @Query("nextKey") nextKey: String
    ): ShoppingLiveViewerShortClipPagerResult

    /**
     * 쇼트클립 상세페이지 목록 데이터 조회(이전 키 요청)
     *
     * @param shortclipId
     * @param nextKey 이전 키
     * @return
     */
    @GET("v1/shortclip/{shortclipId}/pager")
    suspend fun requestShortClipPagerWithPrevKey(
        @Path("shortclipId") shortclipId: Long,
        @Query("prevKey") nextKey: String
    ): ShoppingLiveViewerShortClipPagerResult

    /**
     * 쇼트클립 상세페이지 목록 데이터 조회(목록 최초 요청)
     *
     * @param shortclipId
     * @return
     */
    @GET("v1/shortclip/{shortclipId}/pager")
    suspend fun requestShortClipPagerWithoutKey(
        @Path("shortclipId") shortclipId: Long,
    ): ShoppingLiveViewerShortClipPagerResult

    /**
     * 쇼트클립 상세페이지 좋아요 버튼 토글(on/off 작업)
     *
     * @param shortClipId
     * @param requestBody
     * @return
     */
    @POST("v1/shortclip/{shortclipId}/like")
    suspend fun requestLike(
        @Path("shortclipId") shortClipId: Int,
        @Body requestBody: RequestBody
    ): ShoppingLiveViewerShortClipLikeResult

    /**
     * 쇼트클립 상세페이지 댓글수, 좋아요 수 조회
     *
     * @param shortClipId
     * @return
     */
    @GET("v1/shortclip/{shortclipId}/counts")
    suspend fun requestShortClipCount(
        @Path("shortclipId") shortClipId: Long,
    ): ShoppingLiveViewerShortClipCountResult

    /**
     * 쇼트클립 상세페이지 호스트 서비스 알림 on/off 가능 상태 확인
     *
     * @param ids 호스트 아이디
     * @return
     */
    @GET("v1/member/is-followings")
    suspend fun requestHostServiceAlarmStatus(
        @Query("targetMemberIds") ids: Array<Long>
    ): Map<String, Boolean>

    /**
     * 쇼트클립 상세페이지 호스트 서비스 알림 전체 off
     *
     * @param memberId
     * @param broadcastId
     * @param viewerServiceId
     * @param from
     * @return
     */
    @DELETE("v1/member/{memberId}/unfollow")
    suspend fun requestHostServiceAlarmOff(
        @Path("memberId") memberId: Long,
        @Query("broadcastId") broadcastId: Long,
        @Query("viewerServiceId") viewerServiceId: String,
        @Query("from") from: String?
    ): Response<Unit>

    /**
     * 쇼트클립 상세페이지 호스트 서비스 알림 전체 on
     *
     * @param memberId
     * @param broadcastId
     * @param smartNotificationAccepted
     * @param nightPushAccepted
     * @param viewerServiceId
     * @param from
     * @return
     */
    @POST("v1/member/{memberId}/follow")
    suspend fun requestHostServiceAlarmOn(
        @Path("memberId") memberId: Long,
        @Query("broadcastId") broadcastId: Long,
        @Query("smartNotificationAccepted") smartNotificationAccepted : Boolean,
        @Query("nightPushAccepted") nightPushAccepted : Boolean,
        @Query("viewerServiceId") viewerServiceId: String,
        @Query("from") from: String?
    ): Response<Unit>

    /**
     * 팔로잉 소식받기 : 전체오프 API 작업
     *
     * @param channelNo
     * @param broadcastId
     * @param viewerServiceId
     * @param from
     */
    @DELETE("v1/members/{channelNo}/news")
    fun requestOtherServiceAlarmOff(
        @Path("channelNo") channelNo: Long,
        @Query("broadcastId") broadcastId: Long,
        @Query("viewerServiceId") viewerServiceId: String,
        @Query("from") from: String?
    ): Flowable<ShoppingLiveOtherServiceAlarmResult>

    /**
     * 팔로잉 소식받기 : 전체온 API 작업
     *
     * @param channelNo
     * @param broadcastId
     * @param smartNotificationAccepted
     * @param nightPushAccepted
     * @param viewerServiceId
     * @param from
     */
    @POST("v1/members/{channelNo}/news")
    fun requestOtherServiceAlarmOn(
        @Path("channelNo") channelNo: Long,
        @Query("broadcastId") broadcastId: Long,
        @Query("smartNotificationAccepted") smartNotificationAccepted : Boolean,
        @Query("nightPushAccepted") nightPushAccepted : Boolean,
        @Query("viewerServiceId") viewerServiceId: String,
        @Query("from") from: String?
    ): Flowable<ShoppingLiveOtherServiceAlarmResult>

    /**
     * 팔로잉 소식받기 상태 조회
     *
     * @param ids 채널 아이디
     * @return
     */
    @GET("v1/members/is-zzim")
    fun requestOtherServiceAlarmStatus(
        @Query("channelNos") ids: Array<Long>
    ): Flowable<Map<String, ShoppingLiveOtherServiceAlarmStatusResult>>

    /**
     * 다른 서비스 찜 하기 on
     *
     * @param channelNo
     * @param broadcastId
     * @param viewerServiceId
     * @param from
     */
    @POST("v1/members/{channelNo}/zzim")
    fun requestOtherServiceZzimOn(
        @Path("channelNo") channelNo: Long,
        @Query("broadcastId") broadcastId: Long,
        @Query("viewerServiceId") viewerServiceId: String,
        @Query("from") from: String?
    ): Flowable<Unit>

    /**
     * 다른 서비스 찜 하기 off
     *
     * @param channelNo
     * @param broadcastId
     * @param from
     * @return
     */
    @DELETE("v1/members/{channelNo}/zzim")
    fun requestOtherServiceZzimOff(
        @Path("channelNo") channelNo: Long,
        @Query("broadcastId") broadcastId: Long,
        @Query("from") from: String?
    ): Flowable<Unit>

    /**
     * 동영상 HLS URL 정보 조회
     *
     * @param vid 동영상 아이디
     * @return videoPlay 정보
     */
    @GET("v1/video/hls-url")
    suspend fun requestVideoPlayHlsInfo(
        @Query("vid") vid: String
    ): ShoppingLiveVideoPlayBackResult

    /**
     * 쇼트클립 시청 시간 이벤트 전송
     */
    @POST("v1/shortclip/events/duration-time")
    suspend fun requestDt(
        @Body requestBody: RequestBody
    ): Response<Unit>

    /**
     * 쇼트클립 조회 이벤트 전송
     */
    @POST("v1/shortclip/events/view")
    suspend fun requestPv(
        @Body requestBody: RequestBody
    ): Response<Unit>
}
