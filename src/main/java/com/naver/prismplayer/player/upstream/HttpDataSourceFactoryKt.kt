/*
 * Builds the HTTP data source factory for the player: a DefaultHttpDataSource.Factory gets the
 * user agent, an optional transfer listener and connect and read timeouts (8000 ms each by
 * default), and may follow redirects between http and https. The result is then wrapped in
 * CookieDataSource.CookieDataSourceFactory.
 */
package com.naver.prismplayer.player.upstream

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.naver.prismplayer.player.PrismPlayer

/**
 * [HttpDataSource.Factory]를 생성합니다.
 *
 * @param userAgent User Agent
 * @param transferListener Transfer Listener
 * @param connectTimeoutMs 연결시의 Timeout (millisecond)
 * @param readTimeoutMs 읽기시의 Timeout (millisecond)
 */
internal fun createHttpDataSourceFactory(
        userAgent: String = PrismPlayer.config().userAgent,
        transferListener: TransferListener? = null,
        connectTimeoutMs: Int = 8000,
        readTimeoutMs: Int = 8000
): HttpDataSource.Factory =
        DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setTransferListener(transferListener)
                .setConnectTimeoutMs(connectTimeoutMs)
                .setReadTimeoutMs(readTimeoutMs)
                .setAllowCrossProtocolRedirects(true)
                .let {
                    // Wrapping is the last step, so callers receive the cookie factory, while
                    // every setting above stays on the wrapped delegate.
                    CookieDataSource.CookieDataSourceFactory(it)
                }
