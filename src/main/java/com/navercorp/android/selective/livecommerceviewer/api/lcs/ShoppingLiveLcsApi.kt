/*
 * Declares two GET calls to an LCS URL given in full: a deprecated Flowable one, and a suspending
 * one that returns the Retrofit Response with a Unit body.
 */
package com.navercorp.android.selective.livecommerceviewer.api.lcs

import io.reactivex.Flowable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface ShoppingLiveLcsApi {

    /**
     * 사용 금지 메서드
     *
     * requestLcs로 변경 요망
     */
    @Deprecated("아래 메서드 사용해주세요")
    @GET
    fun requestLce(@Url url: String): Flowable<Unit>

    @GET
    suspend fun requestLcs(@Url url: String): Response<Unit>

}
