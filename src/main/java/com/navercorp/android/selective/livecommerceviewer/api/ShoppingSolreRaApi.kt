/*
 * Declares a Retrofit GET that fetches a file from a full URL as a raw response body.
 */
package com.navercorp.android.selective.livecommerceviewer.api

import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Url

interface ShoppingSolreRaApi {

    @GET
    fun getFile(@Url fileUrl: String): Single<ResponseBody>

}
