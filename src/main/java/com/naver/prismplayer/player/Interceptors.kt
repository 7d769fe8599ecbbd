/*
 * Turns a function literal into a DataInterceptor whose intercept passes the request and
 * executeRequest callback straight to the lambda, returning its result, null included.
 */
package com.naver.prismplayer.player

fun createInterceptor(
        interceptor: (request: DataInterceptor.InterceptorRequest, executeRequest: (DataInterceptor.InterceptorRequest) -> DataInterceptor.InterceptorResponse)
        -> DataInterceptor.InterceptorResponse?) = object : DataInterceptor {
    override fun intercept(request: DataInterceptor.InterceptorRequest, executeRequest: (DataInterceptor.InterceptorRequest) -> DataInterceptor.InterceptorResponse) =
            interceptor(request, executeRequest)
}
