package com.navercorp.android.selective.livecommerceviewer.api.lcs

import com.navercorp.android.selective.livecommerceviewer.api.ApiUrlHelper
import com.navercorp.android.selective.livecommerceviewer.common.retrofit.util.HttpClientFactory
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingSolreRaUserAgentFinder
import okhttp3.OkHttpClient

/**
 * The HTTP client of the LCS (log collection) calls: the viewer's client on the LCS host, with
 * the LCS user agent.
 */
object LcsHttpClientFactory {
    fun createClient(): OkHttpClient =
        HttpClientFactory.createClient(isLogMin = true, baseUrl = ApiUrlHelper.getLcsBaseUrl(), isChucker = false)
            .newBuilder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("User-Agent", ShoppingSolreRaUserAgentFinder.lcsUserAgent).build())
            }
            .build()
}
