/*
 * Supplies the Retrofit client for the file-fetch API. createRetrofit builds it on the viewer base
 * URL, with a Gson converter and an HttpClientFactory client that has minimal logging and Chucker
 * turned off. The api property then turns that client into a ShoppingSolreRaApi proxy.
 */
package com.navercorp.android.selective.livecommerceviewer.api

import apiclient.ApiClient
import com.navercorp.android.selective.livecommerceviewer.common.retrofit.util.HttpClientFactory
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ShoppingSolreRaRetrofit : ApiClient() {

    override fun createRetrofit(): Retrofit {
        return ApiClient.buildRetrofit(
            baseUrl = ApiUrlHelper.getViewerBaseUrl(),
            client = HttpClientFactory.createClient(
                isLogMin = true,
                baseUrl = "https://live.example/android",
                isChucker = false
            ),
            converterFactory = GsonConverterFactory.create(),
        )
    }

    /**
     * Each read asks getRetrofit() for the client and builds a new service proxy, so callers may
     * cache the result.
     */
    val api: ShoppingSolreRaApi
        get() = getRetrofit().create(ShoppingSolreRaApi::class.java)

    override fun refresh() {
        super.refresh()
        createRetrofit()
    }

}
