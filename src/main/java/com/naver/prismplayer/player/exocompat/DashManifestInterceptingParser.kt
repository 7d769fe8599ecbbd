/*
 * Parses a DASH manifest with a base parser, by default the stock DashManifestParser, then passes
 * the result through optional manifest-to-manifest functions.
 */
package com.naver.prismplayer.player.exocompat

import android.net.Uri
import com.google.android.exoplayer2.source.dash.manifest.DashManifest
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser
import com.google.android.exoplayer2.upstream.ParsingLoadable
import java.io.InputStream

class DashManifestInterceptingParser(
    private val baseParser: ParsingLoadable.Parser<DashManifest> = DashManifestParser(),
    private val interceptors: List<(DashManifest) -> DashManifest>? = null
) : ParsingLoadable.Parser<DashManifest> {
    override fun parse(uri: Uri, inputStream: InputStream): DashManifest {
        // Parsing completes first, so interceptors see a full manifest; exceptions from the base
        // parser pass through unchanged.
        return baseParser.parse(uri, inputStream)
            .applyInterceptors(interceptors)
    }
}
