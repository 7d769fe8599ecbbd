package com.navercorp.android.selective.livecommerceviewer.common.retrofit.util

import com.navercorp.android.selective.livecommerceviewer.common.tools.Logger
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The viewer's HTTP clients: each call is logged (its line only when [isLogMin], with its
 * request headers otherwise). No inspector (isChucker) is available in this build.
 */
object HttpClientFactory {
    private const val TAG = "HttpClientFactory"
    private const val TIMEOUT_SECONDS = 10L

    @Suppress("UNUSED_PARAMETER")
    fun createClient(isLogMin: Boolean, baseUrl: String, isChucker: Boolean): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val request = chain.request()
                val response = chain.proceed(request)
                Logger.logDebug(
                    TAG,
                    "${request.method} ${request.url} -> ${response.code}" +
                        if (isLogMin) "" else " ${request.headers}"
                )
                response
            }
            .build()
}
