package com.navercorp.android.selective.livecommerceviewer.api.sandbox

import com.navercorp.android.selective.livecommerceviewer.common.livechat.model.ShoppingLiveUserChatListResult
import com.navercorp.android.selective.livecommerceviewer.model.result.ShoppingLiveInfoResult
import io.reactivex.Flowable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The viewer server's REST API (on the viewer base url), with the calls the live screen makes:
 * a live's info, and its viewers' chat after the cursor [next].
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
}
