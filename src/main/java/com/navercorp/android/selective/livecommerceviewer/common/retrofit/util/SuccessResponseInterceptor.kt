package com.navercorp.android.selective.livecommerceviewer.common.retrofit.util

import okhttp3.Interceptor
import okhttp3.Response

/*
* 조건에 따라서 code 를 200 으로 변조하여 정상 처리 하게 하는 interceptor
*/
class SuccessResponseInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())

        if (!response.isSuccessful) return response

        // Only successful responses whose code is in rewritableResponseCodes() are rewritten to
        // 200; others pass through as is.
        if (rewritableResponseCodes().find { it == response.code } == null) return response

        return response.newBuilder()
            .code(200)
            .build()
    }
}
