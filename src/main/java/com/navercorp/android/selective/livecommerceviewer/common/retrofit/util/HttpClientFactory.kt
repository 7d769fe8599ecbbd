package com.navercorp.android.selective.livecommerceviewer.common.retrofit.util

import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager
import com.navercorp.android.selective.livecommerceviewer.common.tools.LocaleResolver
import com.navercorp.android.selective.livecommerceviewer.common.tools.Logger
import com.navercorp.android.selective.livecommerceviewer.tools.ShoppingSolreRaUserAgentFinder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * The viewer's HTTP clients: each call is logged (its line only when [isLogMin], with its
 * request headers otherwise). No inspector (isChucker) is available in this build. Each request
 * carries the viewer's user agent, its locale's language and the external link's slCtx (header
 * and cookie, [ViewerRequestInterceptor]); a success without a body reads as a 200
 * ([SuccessResponseInterceptor]).
 */
object HttpClientFactory {
    private const val TAG = "HttpClientFactory"
    private const val TIMEOUT_SECONDS = 10L

    @Suppress("UNUSED_PARAMETER")
    fun createClient(isLogMin: Boolean, baseUrl: String, isChucker: Boolean): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(ViewerRequestInterceptor)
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
            .addInterceptor(SuccessResponseInterceptor())
            .build()
}

private object ViewerRequestInterceptor : Interceptor, SlCtxRequestModifier {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
            .header("User-Agent", ShoppingSolreRaUserAgentFinder.appUserAgent)
            .header("Accept-Language", LocaleResolver.resolveLocale(CommonManager.context).toLanguageTag())
        builder.addSlCtxHeader()
        return chain.proceed(modifyRequest(builder))
    }
}

/**
 * The success codes whose answer has no body (Retrofit hands a null for them, which an RxJava
 * stream of `Unit` cannot carry); as 200 the body reads as empty.
 */
internal fun rewritableResponseCodes(): List<Int> = listOf(204, 205)
