package com.naver.prismplayer.player.proxy

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.upstream.DataSource
import fi.iki.elonen.NanoHTTPD
import java.io.InputStream

/** The media proxy's NanoHTTPD responses. */
internal object ProxyResponses {
    /**
     * A response whose body is read from an opened [dataSource], closed with the body; sent chunked when
     * [contentLength] is unset.
     */
    class DataSourceResponse(status: NanoHTTPD.Response.IStatus, dataSource: DataSource, contentLength: Long) :
        NanoHTTPD.Response(status, null, DataSourceBody(dataSource), contentLength)

    private class DataSourceBody(private val dataSource: DataSource) : InputStream() {
        override fun read(): Int {
            val b = ByteArray(1)
            return if (read(b, 0, 1) == -1) -1 else b[0].toInt() and 0xff
        }

        override fun read(b: ByteArray, off: Int, len: Int): Int {
            if (len == 0) return 0
            val n = dataSource.read(b, off, len)
            return if (n == C.RESULT_END_OF_INPUT) -1 else n
        }

        override fun close() = dataSource.close()
    }
}
