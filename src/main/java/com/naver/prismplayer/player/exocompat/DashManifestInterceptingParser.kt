package com.naver.prismplayer.player.exocompat

import android.net.Uri
import com.google.android.exoplayer2.source.dash.manifest.c_2
import com.google.android.exoplayer2.source.dash.manifest.d_2
import com.google.android.exoplayer2.upstream.i0_2
import java.io.InputStream

class DashManifestInterceptingParser(
    private val baseParser: i0_2.a_2<c_2> = d_2(),
    private val interceptors: List<(c_2) -> c_2>? = null
) : i0_2.a_2<c_2> {
    /**
     * The base parser's result is passed through applyInterceptors with the configured list, which
     * may be null.
     */
    override fun a(uri: Uri, inputStream: InputStream): c_2 {
        return baseParser.a(uri, inputStream)
            .applyInterceptors(interceptors)
    }
}
