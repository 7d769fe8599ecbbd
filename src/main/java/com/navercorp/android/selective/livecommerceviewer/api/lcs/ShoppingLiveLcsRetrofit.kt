/*
 * Supplies the Retrofit client for LCS calls, built on the LCS base URL with
 * LcsHttpClientFactory's client and a Gson converter. The api property turns it into a
 * ShoppingLiveLcsApi proxy.
 */
package com.navercorp.android.selective.livecommerceviewer.api.lcs

import apiclient.ApiClient
import com.navercorp.android.selective.livecommerceviewer.api.ApiUrlHelper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ShoppingLiveLcsRetrofit : ApiClient() {

    override fun createRetrofit(): Retrofit {
        return ApiClient.buildRetrofit(
            baseUrl = ApiUrlHelper.getLcsBaseUrl(),
            client = LcsHttpClientFactory.createClient(),
            converterFactory = GsonConverterFactory.create()
        )
    }

    /**
     * Every access creates a fresh proxy from getRetrofit().
     */
    val api: ShoppingLiveLcsApi
        get() = getRetrofit().create(ShoppingLiveLcsApi::class.java)

    override fun refresh() {
        super.refresh()
        createRetrofit()
    }

}
