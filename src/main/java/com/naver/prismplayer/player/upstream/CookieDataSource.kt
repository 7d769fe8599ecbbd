/*
 * Wraps an HttpDataSource so that each open first looks up a cookie header for the request URI and
 * sets it as a "Cookie" request property on the wrapped source. All other calls are forwarded
 * unchanged. The nested factory applies this wrapper to every source its base factory creates, so
 * the player never has to add cookies itself.
 */
package com.naver.prismplayer.player.upstream

import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.naver.prismplayer.net.getCookieHeader

/**
 * 쿠키값을 자동으로 요청 헤더에 추가해주는 유틸
 *
 * @see getCookieHeader 으로 쿠키값 수집
 * @see HttpDataSource 를 구현, 쿠키헤더를 추가해주는 데코레이터 역할
 */
internal class CookieDataSource(
    private val baseSource: HttpDataSource
) : HttpDataSource {

    /**
     * The cookie goes onto the wrapped source's request properties, not into the DataSpec. When
     * the lookup returns null, nothing is set or cleared.
     */
    override fun open(dataSpec: DataSpec): Long {
        with(dataSpec.uri) {
            // An empty URI skips the cookie lookup, and the request is opened without touching the
            // headers.
            if (this != null && this != Uri.EMPTY) {
                getCookieHeader(this)?.let {
                    setRequestProperty("Cookie", it)
                }
            }
        }
        // The base source is opened only after the header is set, so the cookie is sent with this
        // same request.
        return baseSource.open(dataSpec)
    }

    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int =
        baseSource.read(buffer, offset, readLength)

    override fun getResponseHeaders(): MutableMap<String, MutableList<String>> = baseSource.responseHeaders

    override fun setRequestProperty(name: String, value: String) {
        baseSource.setRequestProperty(name, value)
    }

    override fun addTransferListener(transferListener: TransferListener) {
        baseSource.addTransferListener(transferListener)
    }

    override fun close() {
        baseSource.close()
    }

    override fun getUri(): Uri? = baseSource.uri

    override fun getResponseCode(): Int = baseSource.responseCode

    override fun clearAllRequestProperties() {
        baseSource.clearAllRequestProperties()
    }

    override fun clearRequestProperty(name: String) {
        baseSource.clearRequestProperty(name)
    }

    /**
     * [com.google.android.exoplayer2.upstream.HttpDataSource.Factory] 를 구현, 쿠키 헤더자동 추가 데이터소스를 생산
     */
    class CookieDataSourceFactory(
        private val baseFactory: HttpDataSource.Factory
    ) : HttpDataSource.Factory {
        /**
         * Each call builds a fresh base source and wraps it, so cookie properties set on one
         * source are never shared with another.
         */
        override fun createDataSource(): HttpDataSource {
            val base = baseFactory.createDataSource()
            return CookieDataSource(base)
        }

        /**
         * This returns this wrapper, so chaining on the result yields sources with cookie headers.
         */
        override fun setDefaultRequestProperties(defaultRequestProperties: MutableMap<String, String>): HttpDataSource.Factory {
            baseFactory.setDefaultRequestProperties(defaultRequestProperties)
            return this
        }
    }
}
