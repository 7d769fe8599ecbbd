package com.navercorp.android.selective.livecommerceviewer.api.sandbox

import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveUserChatListResult
import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingSolreRaLikeResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveInfoResult
import io.reactivex.Flowable
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The viewer server's REST API (on the viewer base url), with the calls the live screen makes:
 * a live's info, its viewers' chat after the cursor [next], and the viewer's likes.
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

    @POST("v1/broadcast/{liveId}/like")
    fun requestLike(
        @Path("liveId") shoppingLiveKey: Int,
        @Body body: RequestBody
    ): Single<ShoppingSolreRaLikeResult>
}
